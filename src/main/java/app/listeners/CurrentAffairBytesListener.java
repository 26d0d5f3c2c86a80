package app.listeners;

/** The screen that pages through current affairs (CurrentAffairBytesFragment). */
public interface CurrentAffairBytesListener {
}
