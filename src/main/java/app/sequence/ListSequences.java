package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class ListSequences extends SequenceBase {

    /**
     * Drains the sequence in iteration order into a new list, then returns it read-only (an empty or one-element
     * list in its compact form).
     */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList<T> list = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T element = iterator.next();
            list.add(element);
        }
        return CollectionsKt.toList(list);
    }

}
