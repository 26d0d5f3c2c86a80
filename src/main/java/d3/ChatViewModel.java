package d3;

// viewmodel.ChatViewModel under the name some screens obtain it by
public class ChatViewModel extends viewmodel.ChatViewModel {
}
