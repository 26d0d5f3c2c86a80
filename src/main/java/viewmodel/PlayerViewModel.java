package viewmodel;

// QuizAttemptViewModel under the name CoreYoutubePlayer2Activity obtains it by
public class PlayerViewModel extends QuizAttemptViewModel {
}
