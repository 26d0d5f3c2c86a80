package listeners;

// DiscountListener under the name some coupon hosts implement it by
public interface PaymentProgressListener extends DiscountListener {
}
