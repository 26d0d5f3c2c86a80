package e;

// config.ViewBindings under the name PurchaseActivity imports it by
public class ViewBindings extends config.ViewBindings {
}
