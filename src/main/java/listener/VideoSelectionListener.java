/*
 * One callback that takes the AllRecordModel of the picked class.
 */
package listener;

import com.tornevo.core.model.AllRecordModel;

/** A list that selects recorded classes. */
public interface VideoSelectionListener {

    void onRecordSelected(AllRecordModel model);
}
