package b3;

// app.image.ImageLoader (formatTime) under the name LivePlayer2Activity imports it by
public class TimeUtils extends app.image.ImageLoader {
}
