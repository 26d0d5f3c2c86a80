/*
 * Wraps five small UI actions in one Runnable type: re-enabling an item row's action view, showing
 * a payment helper's dialog, or finishing a paged load in one of three list fragments. Each
 * constructor stores its argument in target along with a matching caseId, and run() switches on
 * caseId to cast target back and act on it. The three paging branches follow the same sequence.
 * Each drops the adapter's last row, clears the fragment's isLoading flag, then appends the next
 * slice of at most 15 items from the fragment's full recyclerList through prepareList and redraws.
 * Every branch changes views or adapters, so run() must execute on the thread that owns those
 * views.
 */
package app.ui.adapters;

import app.fragments.QuizTestTitleFragment;
import app.fragments.TestPdfFragment;
import app.fragments.TestSubjectiveFragment;

import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.utils.PaymentHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// Runs one of several actions; the constructor used picks the action.
public final class ActionRunnable implements Runnable {
    /**
     * Set by the constructor that ran. Each constructor pairs one target type with one caseId from
     * 0 to 4, and run() casts target by caseId. A changed id or a new constructor must keep that
     * pairing, or the cast throws ClassCastException.
     */
    public final int caseId;
    /**
     * The object the action works on. Both fields are final and set only by the constructors, so
     * target's runtime type always matches caseId unless target is null.
     */
    public final Object target;

    /**
     * Paging completion for the PDF test list, handled by case 1.
     */
    public ActionRunnable(TestPdfFragment fragment) {
        this.caseId = 1;
        this.target = fragment;
    }

    public ActionRunnable(TestSubjectiveFragment fragment) {
        this.caseId = 2;
        this.target = fragment;
    }

    public ActionRunnable(QuizTestTitleFragment fragment) {
        this.caseId = 3;
        this.target = fragment;
    }

    /**
     * The constructors are not in caseId order: the row holder gets 0, and its action is to
     * re-enable actionView.
     */
    public ActionRunnable(ItemAdapter.ItemViewHolder holder) {
        this.caseId = 0;
        this.target = holder;
    }

    /**
     * Shows the helper's dialog when run, handled by case 4.
     */
    public ActionRunnable(PaymentHelper paymentHelper) {
        this.caseId = 4;
        this.target = paymentHelper;
    }

    @Override
    public final void run() {
        // There is no default branch, so an id outside 0 to 4 would make run() do nothing; the
        // constructors only ever set 0 to 4.
        switch (this.caseId) {
            case 0:
                ItemAdapter.ItemViewHolder itemHolder = (ItemAdapter.ItemViewHolder) this.target;
                // This branch only enables actionView; nothing in this class disables it.
                itemHolder.actionView.setEnabled(true);
                return;
            case 1:
                TestPdfFragment pdfFragment = (TestPdfFragment) this.target;
                // The constructors accept null, and a null target passes the cast above, so
                // checkNotNullParameter is where a null fragment throws.
                Intrinsics.checkNotNullParameter(pdfFragment, "pdfFragment");
                TestPdfAdapter pdfAdapter = pdfFragment.recyclerAdapter;
                // A null recyclerAdapter means the fragment has not set it yet, and this call
                // throws UninitializedPropertyAccessException. The throw null after it is never
                // reached and only ends the branch for Java's flow checks. The same pattern
                // repeats for every later read of recyclerAdapter or recyclerList.
                if (pdfAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestPdfModel> pdfItems = pdfAdapter.items;
                // Removes the adapter's last row before new rows are added; with 21 rows, index 20
                // goes. An empty items list gives index -1 and throws IndexOutOfBoundsException.
                pdfItems.remove(pdfAdapter.getItemCount() - 1);
                // The count is read after the removal. When getItemCount follows items, it equals
                // the index just removed: 21 rows become 20, and position 20 is reported as
                // removed.
                pdfAdapter.notifyItemRemoved(pdfAdapter.getItemCount());
                // isLoading is cleared before the append, so it is already false even if the
                // slicing below throws.
                pdfFragment.isLoading = false;
                TestPdfAdapter pdfPagingAdapter = pdfFragment.recyclerAdapter;
                if (pdfPagingAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                // End index of the next page, 15 past the rows already shown: with 20 rows shown,
                // pdfLast is 35.
                int pdfLast = pdfPagingAdapter.getItemCount() + 15;
                List<TestPdfModel> pdfList = pdfFragment.recyclerList;
                if (pdfList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (pdfList.size() > pdfLast) {
                    TestPdfAdapter pdfAppendAdapter = pdfFragment.recyclerAdapter;
                    if (pdfAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestPdfModel> pdfSource = pdfFragment.recyclerList;
                    if (pdfSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    // The start index is the adapter's row count, so the rows shown must be the
                    // first entries of recyclerList in the same order. subList returns a view
                    // backed by recyclerList, and that view is what prepareList receives.
                    List<TestPdfModel> pdfPage = pdfSource.subList(pdfAppendAdapter.getItemCount(), pdfLast);
                    List<TestPdfModel> pdfPrepared = pdfFragment.prepareList(pdfPage);
                    List<TestPdfModel> pdfTarget = pdfAppendAdapter.items;
                    pdfTarget.addAll(pdfPrepared);
                    // Redraws the whole list, not just the appended range.
                    pdfAppendAdapter.notifyDataSetChanged();
                    return;
                } else {
                    TestPdfAdapter pdfAppendAdapter = pdfFragment.recyclerAdapter;
                    if (pdfAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestPdfModel> pdfSource = pdfFragment.recyclerList;
                    if (pdfSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int pdfStart = pdfAppendAdapter.getItemCount();
                    List<TestPdfModel> pdfEndList = pdfFragment.recyclerList;
                    if (pdfEndList != null) {
                        // Throws IndexOutOfBoundsException if the adapter shows more rows than
                        // recyclerList holds, because the start would then exceed the size.
                        List<TestPdfModel> pdfRest = pdfSource.subList(pdfStart, pdfEndList.size());
                        List<TestPdfModel> pdfRestPrepared = pdfFragment.prepareList(pdfRest);
                        List<TestPdfModel> pdfTarget = pdfAppendAdapter.items;
                        pdfTarget.addAll(pdfRestPrepared);
                        pdfAppendAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                }
            // Same steps as case 1, applied to the subjective test fragment, its adapter and its
            // recyclerList.
            case 2:
                TestSubjectiveFragment subjectiveFragment = (TestSubjectiveFragment) this.target;
                Intrinsics.checkNotNullParameter(subjectiveFragment, "subjectiveFragment");
                TestSubjectiveAdapter subjectiveAdapter = subjectiveFragment.recyclerAdapter;
                if (subjectiveAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestSubjectiveModel> subjectiveItems = subjectiveAdapter.items;
                subjectiveItems.remove(subjectiveAdapter.getItemCount() - 1);
                subjectiveAdapter.notifyItemRemoved(subjectiveAdapter.getItemCount());
                subjectiveFragment.isLoading = false;
                TestSubjectiveAdapter subjectivePagingAdapter = subjectiveFragment.recyclerAdapter;
                if (subjectivePagingAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                // A page is again 15 rows past the count left after removing the last row.
                int subjectiveLast = subjectivePagingAdapter.getItemCount() + 15;
                List<TestSubjectiveModel> subjectiveList = subjectiveFragment.recyclerList;
                if (subjectiveList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (subjectiveList.size() > subjectiveLast) {
                    TestSubjectiveAdapter subjectiveAppendAdapter = subjectiveFragment.recyclerAdapter;
                    if (subjectiveAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectiveSource = subjectiveFragment.recyclerList;
                    if (subjectiveSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectivePage = subjectiveSource.subList(subjectiveAppendAdapter.getItemCount(), subjectiveLast);
                    List<TestSubjectiveModel> subjectivePrepared = subjectiveFragment.prepareList(subjectivePage);
                    List<TestSubjectiveModel> subjectiveTarget = subjectiveAppendAdapter.items;
                    subjectiveTarget.addAll(subjectivePrepared);
                    subjectiveAppendAdapter.notifyDataSetChanged();
                    return;
                } else {
                    TestSubjectiveAdapter subjectiveAppendAdapter = subjectiveFragment.recyclerAdapter;
                    if (subjectiveAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectiveSource = subjectiveFragment.recyclerList;
                    if (subjectiveSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int subjectiveStart = subjectiveAppendAdapter.getItemCount();
                    List<TestSubjectiveModel> subjectiveEndList = subjectiveFragment.recyclerList;
                    if (subjectiveEndList != null) {
                        List<TestSubjectiveModel> subjectiveRest = subjectiveSource.subList(subjectiveStart, subjectiveEndList.size());
                        List<TestSubjectiveModel> subjectiveRestPrepared = subjectiveFragment.prepareList(subjectiveRest);
                        List<TestSubjectiveModel> subjectiveTarget = subjectiveAppendAdapter.items;
                        subjectiveTarget.addAll(subjectiveRestPrepared);
                        subjectiveAppendAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                }
            // Same steps as case 1, applied to the test title fragment, its adapter and its
            // recyclerList.
            case 3:
                QuizTestTitleFragment titleFragment = (QuizTestTitleFragment) this.target;
                Intrinsics.checkNotNullParameter(titleFragment, "titleFragment");
                TestTitleAdapter titleAdapter = titleFragment.recyclerAdapter;
                if (titleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestTitleModel> titleItems = titleAdapter.items;
                titleItems.remove(titleAdapter.getItemCount() - 1);
                titleAdapter.notifyItemRemoved(titleAdapter.getItemCount());
                titleFragment.isLoading = false;
                TestTitleAdapter titlePagingAdapter = titleFragment.recyclerAdapter;
                if (titlePagingAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                // With 40 rows left after the removal, titleLast is 55; a list of 50 titles takes
                // the else branch and appends items 40 to 49.
                int titleLast = titlePagingAdapter.getItemCount() + 15;
                List<TestTitleModel> titleList = titleFragment.recyclerList;
                if (titleList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (titleList.size() > titleLast) {
                    TestTitleAdapter titleAppendAdapter = titleFragment.recyclerAdapter;
                    if (titleAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestTitleModel> titleSource = titleFragment.recyclerList;
                    if (titleSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    List<TestTitleModel> titlePage = titleSource.subList(titleAppendAdapter.getItemCount(), titleLast);
                    List<TestTitleModel> titlePrepared = titleFragment.prepareList(titlePage);
                    List<TestTitleModel> titleTarget = titleAppendAdapter.items;
                    titleTarget.addAll(titlePrepared);
                    titleAppendAdapter.notifyDataSetChanged();
                    return;
                } else {
                    TestTitleAdapter titleAppendAdapter = titleFragment.recyclerAdapter;
                    if (titleAppendAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestTitleModel> titleSource = titleFragment.recyclerList;
                    if (titleSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int titleStart = titleAppendAdapter.getItemCount();
                    List<TestTitleModel> titleEndList = titleFragment.recyclerList;
                    if (titleEndList != null) {
                        List<TestTitleModel> titleRest = titleSource.subList(titleStart, titleEndList.size());
                        List<TestTitleModel> titleRestPrepared = titleFragment.prepareList(titleRest);
                        List<TestTitleModel> titleTarget = titleAppendAdapter.items;
                        titleTarget.addAll(titleRestPrepared);
                        titleAppendAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                }
            case 4:
                ((PaymentHelper) this.target).dialog.show();
                return;
        }
    }
}
