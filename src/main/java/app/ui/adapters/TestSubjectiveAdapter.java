/*
 * Lists subjective tests through ItemAdapter, with each test's question as its second line.
 * Opening a row hands the test to the fragment's openSubjectiveTest, so the fragment decides what
 * the screen shows.
 */
package app.ui.adapters;

import com.tornevo.core.model.TestSubjectiveModel;

import app.fragments.TestSubjectiveFragment;

/** The subjective tests of a series; a tap opens one. */
public class TestSubjectiveAdapter extends ItemAdapter<TestSubjectiveModel> {

    public final TestSubjectiveFragment fragment;

    public TestSubjectiveAdapter(TestSubjectiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle(TestSubjectiveModel subjective) {
        return subjective.getTitle();
    }

    @Override
    public String getSubtitle(TestSubjectiveModel subjective) {
        return subjective.getQuestion();
    }

    @Override
    public void open(TestSubjectiveModel subjective) {
        fragment.openSubjectiveTest(subjective);
    }
}
