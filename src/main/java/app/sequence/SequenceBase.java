package app.sequence;

import java.util.Iterator;

import t9.s7_2;

public class SequenceBase extends s7_2 {

    public static final <T> vj.c_2<T> asSequence(final Iterator<? extends T> it) {
        vj.c_2<T> sequence = new vj.c_2<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public Iterator<T> iterator() {
                return (Iterator<T>) it;
            }
        };
        // The anonymous sequence is never a vj.a_2, so it is always wrapped. Every iterator() call
        // returns the same iterator, so it yields one pass only.
        return sequence instanceof vj.a_2 ? sequence : new vj.a_2<>(sequence);
    }

}
