/*
 * Builds one fragment page per sub-category, picking GoogleDriveCourseFragment or
 * CourseListFragment by a flag fixed at construction, and hands each page the category and its
 * sub-category type. Page titles are those same type strings.
 */
package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tornevo.core.model.SubCategoryType;

import java.util.List;

import app.fragments.CourseListFragment;
import app.fragments.GoogleDriveCourseFragment;

/** One page per sub-category of a category: its courses, or its Google Drive courses. */
public class CourseTypePagerAdapter extends FragmentStatePagerAdapter {

    private final List<SubCategoryType> types;
    private final String category;
    private final boolean googleDrive;

    public CourseTypePagerAdapter(FragmentManager fragmentManager, List<SubCategoryType> types, String category, boolean googleDrive) {
        // Only the visible page is resumed, and neighbouring pages stay merely started; the state
        // adapter saves and destroys pages that leave the window.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.types = types;
        this.category = category;
        this.googleDrive = googleDrive;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment each call, since the pager asks for a page only when it holds none for
        // that position.
        Fragment page = googleDrive ? new GoogleDriveCourseFragment() : new CourseListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putString("sub_category", types.get(position).getType());
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getType();
    }
}
