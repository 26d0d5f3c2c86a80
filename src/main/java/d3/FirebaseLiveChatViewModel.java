package d3;

// viewmodel.FirebaseLiveDoubtViewModel under the name LivePlayer2Activity obtains it by
public class FirebaseLiveChatViewModel extends viewmodel.FirebaseLiveDoubtViewModel {
}
