package y2;

// listener.PaymentView under the name PurchaseActivity implements it by
public interface PaymentView extends listener.PaymentView {
}
