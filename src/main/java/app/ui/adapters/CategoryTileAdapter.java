/*
 * Base of the category tile lists: it copies the categories in and titles each row by exam
 * category with an empty subtitle, leaving only open to each subclass.
 */
package app.ui.adapters;

import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

/** Course category tiles, titled by their exam category; each kind opens its category its own way. */
public abstract class CategoryTileAdapter extends ItemAdapter<CourseCategoryItem> {

    protected CategoryTileAdapter(List<CourseCategoryItem> items) {
        this.items.addAll(items);
    }

    @Override
    public String getTitle(CourseCategoryItem item) {
        return item.getExamCategory();
    }

    @Override
    public String getSubtitle(CourseCategoryItem item) {
        return "";
    }
}
