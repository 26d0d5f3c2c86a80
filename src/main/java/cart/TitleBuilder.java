/*
 * Appends the title to the caller's own builder, so reusing one builder keeps the earlier titles.
 */
package cart;

// The purchase title: the item's name after the builder's prefix
public final class TitleBuilder {

    public static String build(String title, StringBuilder prefix) {
        return prefix.append(title).toString();
    }
}
