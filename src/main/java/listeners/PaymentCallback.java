package listeners;

// DiscountListener under the name CourseActivity implements it by
public interface PaymentCallback extends DiscountListener {
}
