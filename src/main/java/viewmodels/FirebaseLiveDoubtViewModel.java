package viewmodels;

/** The live-class view model (viewmodel.FirebaseLiveDoubtViewModel) under the name the doubt screen imports. */
public class FirebaseLiveDoubtViewModel extends viewmodel.FirebaseLiveDoubtViewModel {
}
