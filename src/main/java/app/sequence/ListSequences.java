package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListSequences extends SequenceBase {

    /**
     * Drains the sequence in iteration order into a new list, then hands it to fj.d_2.p.
     */
    public static final <T> List<T> toList(vj.c_2<? extends T> sequence) {
        ArrayList<T> list = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T element = iterator.next();
            list.add(element);
        }
        return fj.d_2.p(list);
    }

}
