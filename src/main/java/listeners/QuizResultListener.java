package listeners;

// listener.QuizResultListener under the name ExoLiveActivity implements it by
public interface QuizResultListener extends listener.QuizResultListener {
}
