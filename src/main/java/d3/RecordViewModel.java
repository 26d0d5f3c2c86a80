package d3;

// viewmodel.QuizAttemptViewModel under the name StreamingActivity obtains it by
public class RecordViewModel extends viewmodel.QuizAttemptViewModel {
}
