/*
 * Forwards getInstance to network.ApiClient and returns whatever that call returns.
 */
package api;

// network.ApiClient under the name some screens import it by
public final class ApiClient {

    public static network.ApiClient getInstance() {
        return network.ApiClient.getInstance();
    }
}
