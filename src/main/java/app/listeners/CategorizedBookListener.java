/*
 * A single callback that receives the category a user picked.
 */
package app.listeners;

import com.tornevo.core.model.CategorizedBookDataModel;

/** Opens the books of a category. */
public interface CategorizedBookListener {

    void openCategory(CategorizedBookDataModel category);
}
