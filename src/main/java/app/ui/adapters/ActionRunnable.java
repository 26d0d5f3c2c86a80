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
    public final Object target;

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

    public ActionRunnable(ItemAdapter.ItemViewHolder holder) {
        this.caseId = 0;
        this.target = holder;
    }

    public ActionRunnable(PaymentHelper paymentHelper) {
        this.caseId = 4;
        this.target = paymentHelper;
    }

    @Override
    public final void run() {
        // Each case does one step on its target and returns, so no case falls through into the
        // next.
        switch (this.caseId) {
            case 0:
                ItemAdapter.ItemViewHolder itemHolder = (ItemAdapter.ItemViewHolder) this.target;
                itemHolder.actionView.setEnabled(true);
                return;
            // Appends the next page of at most 15 entries from recyclerList to the adapter. The
            // adapter's items must mirror the first getItemCount() entries of recyclerList,
            // because the new page starts at that index.
            case 1:
                TestPdfFragment pdfFragment = (TestPdfFragment) this.target;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                TestPdfAdapter pdfAdapter = pdfFragment.recyclerAdapter;
                if (pdfAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestPdfModel> pdfItems = pdfAdapter.items;
                // The adapter's last item is dropped first, so the count read below is where the
                // next page starts. With an empty items list this is remove(-1), which throws
                // IndexOutOfBoundsException.
                pdfItems.remove(pdfAdapter.getItemCount() - 1);
                // After the removal the count equals the removed item's index. With 11 items,
                // index 10 is removed and the count becomes 10, so position 10 is reported.
                pdfAdapter.notifyItemRemoved(pdfAdapter.getItemCount());
                // Cleared before the append, whichever branch follows.
                pdfFragment.isLoading = false;
                TestPdfAdapter pdfAdapter2 = pdfFragment.recyclerAdapter;
                if (pdfAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                // End index of the next page. With 20 items left in the adapter it is 35.
                int pdfLast = pdfAdapter2.getItemCount() + 15;
                List<TestPdfModel> pdfList = pdfFragment.recyclerList;
                if (pdfList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (pdfList.size() > pdfLast) {
                    TestPdfAdapter pdfAdapter3 = pdfFragment.recyclerAdapter;
                    if (pdfAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestPdfModel> pdfList2 = pdfFragment.recyclerList;
                    if (pdfList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    // In the example, prepareList gets entries 20 to 34 of recyclerList.
                    List<TestPdfModel> pdfPage = pdfList2.subList(pdfAdapter3.getItemCount(), pdfLast);
                    List<TestPdfModel> pdfPrepared = pdfFragment.prepareList(pdfPage);
                    List<TestPdfModel> pdfTarget = pdfAdapter3.items;
                    pdfTarget.addAll(pdfPrepared);
                    pdfAdapter3.notifyDataSetChanged();
                    return;
                } else {
                    TestPdfAdapter pdfAdapter4 = pdfFragment.recyclerAdapter;
                    if (pdfAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestPdfModel> pdfList3 = pdfFragment.recyclerList;
                    if (pdfList3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int pdfStart = pdfAdapter4.getItemCount();
                    List<TestPdfModel> pdfList4 = pdfFragment.recyclerList;
                    if (pdfList4 != null) {
                        // Takes everything from the adapter count to the end. With 20 in the
                        // adapter and 30 in the list, that is entries 20 to 29. subList throws if
                        // the list is shorter than the adapter count.
                        List<TestPdfModel> pdfRest = pdfList3.subList(pdfStart, pdfList4.size());
                        List<TestPdfModel> pdfRestPrepared = pdfFragment.prepareList(pdfRest);
                        List<TestPdfModel> pdfTarget2 = pdfAdapter4.items;
                        pdfTarget2.addAll(pdfRestPrepared);
                        pdfAdapter4.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                }
            // Same paging steps as case 1, for the subjective list and its adapter.
            case 2:
                TestSubjectiveFragment subjectiveFragment = (TestSubjectiveFragment) this.target;
                Intrinsics.checkNotNullParameter(subjectiveFragment, "this$0");
                TestSubjectiveAdapter subjectiveAdapter = subjectiveFragment.recyclerAdapter;
                if (subjectiveAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestSubjectiveModel> subjectiveItems = subjectiveAdapter.items;
                subjectiveItems.remove(subjectiveAdapter.getItemCount() - 1);
                subjectiveAdapter.notifyItemRemoved(subjectiveAdapter.getItemCount());
                subjectiveFragment.isLoading = false;
                TestSubjectiveAdapter subjectiveAdapter2 = subjectiveFragment.recyclerAdapter;
                if (subjectiveAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                int subjectiveLast = subjectiveAdapter2.getItemCount() + 15;
                List<TestSubjectiveModel> subjectiveList = subjectiveFragment.recyclerList;
                if (subjectiveList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (subjectiveList.size() > subjectiveLast) {
                    TestSubjectiveAdapter subjectiveAdapter3 = subjectiveFragment.recyclerAdapter;
                    if (subjectiveAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectiveList2 = subjectiveFragment.recyclerList;
                    if (subjectiveList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectivePage = subjectiveList2.subList(subjectiveAdapter3.getItemCount(), subjectiveLast);
                    List<TestSubjectiveModel> subjectivePrepared = subjectiveFragment.prepareList(subjectivePage);
                    List<TestSubjectiveModel> subjectiveTarget = subjectiveAdapter3.items;
                    subjectiveTarget.addAll(subjectivePrepared);
                    subjectiveAdapter3.notifyDataSetChanged();
                    return;
                } else {
                    TestSubjectiveAdapter subjectiveAdapter4 = subjectiveFragment.recyclerAdapter;
                    if (subjectiveAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestSubjectiveModel> subjectiveList3 = subjectiveFragment.recyclerList;
                    if (subjectiveList3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int subjectiveStart = subjectiveAdapter4.getItemCount();
                    List<TestSubjectiveModel> subjectiveList4 = subjectiveFragment.recyclerList;
                    if (subjectiveList4 != null) {
                        List<TestSubjectiveModel> subjectiveRest = subjectiveList3.subList(subjectiveStart, subjectiveList4.size());
                        List<TestSubjectiveModel> subjectiveRestPrepared = subjectiveFragment.prepareList(subjectiveRest);
                        List<TestSubjectiveModel> subjectiveTarget2 = subjectiveAdapter4.items;
                        subjectiveTarget2.addAll(subjectiveRestPrepared);
                        subjectiveAdapter4.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                }
            // Same paging steps as case 1, for the title list and its adapter.
            case 3:
                QuizTestTitleFragment titleFragment = (QuizTestTitleFragment) this.target;
                Intrinsics.checkNotNullParameter(titleFragment, "this$0");
                TestTitleAdapter titleAdapter = titleFragment.recyclerAdapter;
                if (titleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                List<TestTitleModel> titleItems = titleAdapter.items;
                titleItems.remove(titleAdapter.getItemCount() - 1);
                titleAdapter.notifyItemRemoved(titleAdapter.getItemCount());
                titleFragment.isLoading = false;
                TestTitleAdapter titleAdapter2 = titleFragment.recyclerAdapter;
                if (titleAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
                int titleLast = titleAdapter2.getItemCount() + 15;
                List<TestTitleModel> titleList = titleFragment.recyclerList;
                if (titleList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                    throw null;
                } else if (titleList.size() > titleLast) {
                    TestTitleAdapter titleAdapter3 = titleFragment.recyclerAdapter;
                    if (titleAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestTitleModel> titleList2 = titleFragment.recyclerList;
                    if (titleList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    List<TestTitleModel> titlePage = titleList2.subList(titleAdapter3.getItemCount(), titleLast);
                    List<TestTitleModel> titlePrepared = titleFragment.prepareList(titlePage);
                    List<TestTitleModel> titleTarget = titleAdapter3.items;
                    titleTarget.addAll(titlePrepared);
                    titleAdapter3.notifyDataSetChanged();
                    return;
                } else {
                    TestTitleAdapter titleAdapter4 = titleFragment.recyclerAdapter;
                    if (titleAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                        throw null;
                    }
                    List<TestTitleModel> titleList3 = titleFragment.recyclerList;
                    if (titleList3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerList");
                        throw null;
                    }
                    int titleStart = titleAdapter4.getItemCount();
                    List<TestTitleModel> titleList4 = titleFragment.recyclerList;
                    if (titleList4 != null) {
                        List<TestTitleModel> titleRest = titleList3.subList(titleStart, titleList4.size());
                        List<TestTitleModel> titleRestPrepared = titleFragment.prepareList(titleRest);
                        List<TestTitleModel> titleTarget2 = titleAdapter4.items;
                        titleTarget2.addAll(titleRestPrepared);
                        titleAdapter4.notifyDataSetChanged();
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
