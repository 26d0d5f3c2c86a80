package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class SequenceBase {

    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> it) {
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public Iterator<T> iterator() {
                return (Iterator<T>) it;
            }
        };
        // Every iterator() call returns the same iterator, so it yields one pass only; constrainOnce
        // makes a second pass fail.
        return SequencesKt.constrainOnce(sequence);
    }

}
