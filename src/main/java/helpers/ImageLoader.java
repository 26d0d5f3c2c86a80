package helpers;

// app.image.ImageLoader under the name some screens import it by
public class ImageLoader extends app.image.ImageLoader {
}
