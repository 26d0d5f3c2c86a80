/*
 * One callback that takes the list of quality entries the current video offers.
 */
package listeners;

import com.tornevo.core.model.QualityResponseDataItem;

import java.util.List;

/** A player screen, told of its video's qualities by VideoViewModel. */
public interface ScreenListener {

    void populateQualities(List<QualityResponseDataItem> qualities);
}
