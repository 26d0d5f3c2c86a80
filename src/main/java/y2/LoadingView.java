package y2;

// listener.LoadingView under the name PurchaseActivity implements it by
public interface LoadingView extends listener.LoadingView {
}
