package d3;

// viewmodel.LiveChatViewModel under the name StreamingActivity obtains it by
public class ChatMessagesViewModel extends viewmodel.LiveChatViewModel {
}
