/*
 * Shows the tests of one quiz test series as a list and routes each tap either to a test screen or
 * to an access request. onSeriesLoaded stores the series, fills the header and asks
 * QuizTestSeriesViewModel for the titles. The view model answers through showTestTitles, showError
 * and the access and coupon callbacks, because the fragment attaches itself as their receiver. A
 * tap from TestTitleAdapter records a selection code in the view model, and openTestActivity then
 * reads that code back. testSeriesModel must be set before onViewCreated runs, and
 * markNeedsRefresh defers a reload of the titles to the next onResume.
 */
package app.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.tornevo.achievers_academy.R
import com.tornevo.core.activity.TestActivity
import com.tornevo.core.activity.TestSectionActivity
import com.tornevo.core.activity.TestSubjectiveActivity
import com.tornevo.core.model.DiscountModel
import com.tornevo.core.model.QuizTestSeriesDataModel
import com.tornevo.core.model.TestPaperModel
import com.tornevo.core.model.TestPdfModel
import com.tornevo.core.model.TestSeriesModel
import com.tornevo.core.model.TestSubjectiveModel
import com.tornevo.core.model.TestTitleModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewmodel.QuizTestSeriesViewModel
import app.ui.adapters.TestTitleAdapter
import app.layouts.CouponBinding
import app.layouts.FragmentQuizTestTitleLayoutBinding
import app.layouts.PromoDialogBinding
import listener.TestSeriesCallback
import listeners.TestSeriesListener
import listener.TestTitleView
import utils.AppUtils
import app.image.ImageLoader
import logging.DebugLogger
import java.util.ArrayList

/**
 * Acts as the view model's view, the series-loading callback and the adapter's listener at once,
 * so all three collaborators drive the same screen state.
 */
class QuizTestTitleFragment : BaseFragment(), TestTitleView, TestSeriesCallback, TestTitleAdapter.TestTitleListener {
    /**
     * Views keyed by Int; emptied in onDestroyView so it holds no views of a destroyed hierarchy.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set by markNeedsRefresh and cleared in onResume just before the reload, so each mark causes
     * exactly one reload.
     */
    var shouldRefresh: Boolean = false

    /**
     * Created in onViewCreated; showTestTitles writes into it, so titles can only be shown once
     * the view exists.
     */
    lateinit var recyclerAdapter: TestTitleAdapter
    var testSeriesListener: TestSeriesListener? = null

    /**
     * Assigned in onSeriesLoaded; onViewCreated, showTestTitles and a refreshing onResume all read
     * it and throw if it is still unset.
     */
    lateinit var testSeriesModel: QuizTestSeriesDataModel

    /**
     * dismissDialog closes it only while it is showing; a null value leaves nothing to close.
     */
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Holds the most recent dialog from showPromoDialog so that onDestroy can close it.
     */
    var promoDialog: Dialog? = null
    lateinit var binding: FragmentQuizTestTitleLayoutBinding
    /**
     * Read by showCouponStatus, so it must be set before a coupon result arrives.
     */
    lateinit var paymentBinding: CouponBinding
    lateinit var dialogBinding: PromoDialogBinding
    /**
     * The full filtered list of tests, of which the adapter first gets at most ten.
     */
    lateinit var recyclerList: List<TestTitleModel>
    /**
     * Read from the fragment arguments; a null value is sent to the view model as "-1".
     */
    var subjectId: String? = null

    /**
     * Shared state between the fragment and the launched activities: selection, selectedTest and
     * selectedSubjective are written here before an activity starts.
     */
    lateinit var testSeriesViewModel: QuizTestSeriesViewModel

    // Set while ScrollChangeListener's next page is on its way (ActionRunnable appends it)
    @JvmField
    var isLoading: Boolean = false

    // A page of recyclerList for the adapter, apart from the list a sub-list only views
    fun prepareList(page: List<TestTitleModel>): List<TestTitleModel> = ArrayList(page)

    /**
     * onTestClick passes 1 for an unpurchased test, 2 for a purchased one and 3 for a purchased,
     * completed one.
     */
    override fun updateSelection(selection: Int) {
        testSeriesViewModel.selection = selection
    }

    /**
     * Stores the test in the view model and then starts an activity flagged isQuizTestSeries. The
     * section screen opens only when showSectionSelector is "1" and selection is 1, for example an
     * unpurchased test with the selector on. Every other case, such as selection 2, opens
     * TestActivity.
     */
    override fun openTestActivity(modal: TestTitleModel?) {
        testSeriesViewModel.selectedTest = modal
        dismissProgress()
        // The !! makes a null modal throw here, after the test was stored and the progress
        // dismissed.
        if ("1" == modal!!.showSectionSelector) {
            if (testSeriesViewModel.selection == 1) {
                val intent = Intent(activityContext, TestSectionActivity::class.java)
                intent.putExtra("isQuizTestSeries", true)
                activityContext.startActivity(intent)
                return
            }
        }

        val intent = Intent(activityContext, TestActivity::class.java)
        intent.putExtra("isQuizTestSeries", true)
        activityContext.startActivity(intent)
    }

    /**
     * Hands this fragment to the view model as the receiver of the access result.
     */
    override fun checkAccess(modal: TestTitleModel?, isPaid: Boolean) {
        testSeriesViewModel.checkAccess(this, modal, isPaid)
    }

    /**
     * A null discount means the coupon was rejected. Both outcomes hide the progress row and show
     * the action row, changing only the icon, the text colour and the message.
     */
    override fun showCouponStatus(discountModel: DiscountModel?) {
        dismissProgress()
        if (discountModel == null) {
            paymentBinding.progressLayout.visibility = View.GONE
            paymentBinding.actionLayout.visibility = View.VISIBLE
            paymentBinding.statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_clear_red, requireActivity().theme))
            paymentBinding.feature2.setTextColor(ContextCompat.getColor(activityContext, R.color.red_900))
            paymentBinding.feature2.text = requireActivity().resources.getString(R.string.invalid_coupon)
        }
        else {
            paymentBinding.progressLayout.visibility = View.GONE
            paymentBinding.actionLayout.visibility = View.VISIBLE
            paymentBinding.statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_check_green, requireActivity().theme))
            paymentBinding.feature2.setTextColor(ContextCompat.getColor(activityContext, R.color.success))
            // Gives, for example, "<applied text> - <couponMessage>" using the model's own
            // message.
            paymentBinding.feature2.text = String.format("%s - %s", requireActivity().resources.getString(R.string.coupon_applied_successfully), discountModel.couponMessage)
        }
    }

    /**
     * Paid tests go through requestAccess with the loader showing. Free tests open directly, but
     * only while online; offline, the tap does nothing.
     */
    override fun onTestClick(modal: TestTitleModel?, isPurchaseRequired: Boolean) {
        if (isPurchaseRequired) {
            showLoading()
            testSeriesViewModel.requestAccess(modal, this)
        }
        else {
            if (AppUtils.isOnline(activityContext)) {
                showLoading()
                // Purchased and completed gives 3, purchased only gives 2, and anything else gives
                // 1. openTestActivity depends on the value 1.
                if (isPurchased(modal) && getTestPaper(modal).isCompleted) {
                    updateSelection(3)
                }
                else if (isPurchased(modal)) {
                    updateSelection(2)
                }
                else {
                    updateSelection(1)
                }
                dismissProgress()
                openTestActivity(modal)
            }
        }
    }

    /**
     * Only sets the flag; the reload waits for the next onResume.
     */
    override fun markNeedsRefresh() {
        shouldRefresh = true
    }

    /**
     * Delegates to the view model; onTestClick reads isCompleted from the returned paper.
     */
    override fun getTestPaper(modal: TestTitleModel?): TestPaperModel {
        return testSeriesViewModel.getTestPaper(modal)
    }

    /**
     * Also stops the refresh spinner and hides the buy-now bar, unlike the empty-list branch of
     * showTestTitles.
     */
    override fun showError() {
        binding.swipeRefresh.isRefreshing = false
        binding.testTitleList.visibility = View.GONE
        binding.noDataLayout.visibility = View.VISIBLE
        binding.buyNowLayout.visibility = View.GONE
    }

    override fun showTestTitles(testTitleModelList: MutableList<TestTitleModel>, testPdfModelList: MutableList<TestPdfModel>, testSubjectiveModelList: MutableList<TestSubjectiveModel>) {
        // An empty list shows the toast and the no-data layout and stops the refresh indicator;
        // the buy-now bar keeps its previous state.
        if (!AppUtils.isEmpty(testTitleModelList)) {
            binding.testTitleList.visibility = View.VISIBLE
            binding.progressLayout.visibility = View.GONE
            binding.noDataLayout.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            // The bar shows only when isPaid is "0" and offerPrice is above zero. For example,
            // isPaid "0" with offerPrice "0" still hides it at the next check.
            if ("0" == testSeriesModel.isPaid) {
                binding.buyNowLayout.visibility = View.VISIBLE
            }
            else {
                binding.buyNowLayout.visibility = View.GONE
            }
            if (testSeriesModel.offerPrice.toInt() <= 0) {
                binding.buyNowLayout.visibility = View.GONE
            }
            // Without a purchase only the free tests are listed
            recyclerList = mutableListOf<TestTitleModel>().apply {
                for (test in testTitleModelList) {
                    if ("0" == testSeriesModel.isPaid) {
                        if ("1" == test.freeFlag) add(test)
                    }
                    else {
                        add(test)
                    }
                }
            }
            // Cleared first so that a reload does not add rows to the previous ones.
            recyclerAdapter.items.clear()
            // At most the first ten tests go to the adapter here
            if (recyclerList.size > 10) {
                // For example, 25 tests give rows 0..9 here, while 10..24 remain in recyclerList
                // for the scroll paging.
                recyclerAdapter.updateItems(recyclerList.subList(0, 10))
            }
            else {
                // With ten or fewer tests, the adapter takes the list object itself and redraws
                // fully.
                recyclerAdapter.items = recyclerList
                recyclerAdapter.notifyDataSetChanged()
            }
        }
        else {
            Toast.makeText(activityContext, "No Data", Toast.LENGTH_SHORT).show()
            binding.testTitleList.visibility = View.GONE
            binding.noDataLayout.visibility = View.VISIBLE
            binding.progressLayout.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * The subjective model must be in the view model before TestSubjectiveActivity starts.
     */
    override fun openSubjectiveTest(model: TestSubjectiveModel?) {
        testSeriesViewModel.selectedSubjective = model
        startActivity(Intent(activity, TestSubjectiveActivity::class.java))
    }

    override fun isPurchased(modal: TestTitleModel?): Boolean {
        return testSeriesViewModel.isPurchased(modal)
    }

    /**
     * Maps the view model's loading flag onto the shared progress helpers.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) showLoading()
        else dismissProgress()
    }

    override fun onRequestStart() {
        showLoading()
    }

    /**
     * Called from onPause, onStop and onDestroy, so it must tolerate a missing or already closed
     * sheet.
     */
    fun dismissDialog() {
        if (bottomSheet?.isShowing == true) {
            bottomSheet!!.dismiss()
        }
        dismissProgress()
    }

    /**
     * Each call builds a new dialog and a new dialogBinding. The confirm button's
     * PromoClickListener receives the test and this fragment.
     */
    override fun showPromoDialog(testTitleModel: TestTitleModel) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets the inflated layout's own shape show through.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding = PromoDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.confirmButton.setOnClickListener(PromoClickListener(testTitleModel, this))
        dialog.show()
        // Only this latest dialog is remembered for onDestroy.
        promoDialog = dialog
    }

    override fun onRequestFinished() {
        dismissProgress()
    }

    /**
     * Inflates without a parent and assembles the binding by hand from nineteen child lookups. A
     * missing child or a non-RelativeLayout root throws instead of returning a view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null parent with attachToRoot false returns the layout root itself, which the binding
        // later casts.
        val view: View = inflater.inflate(R.layout.fragment_quiz_test_title_layout, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its ID
        var missingId = R.id.buy_now
        val buyNow: LinearLayout? = ViewBindings.findChildViewById(view, R.id.buy_now)
        if (buyNow != null) {
            missingId = R.id.feature_1
            val feature1: TextView? = ViewBindings.findChildViewById(view, R.id.feature_1)
            if (feature1 != null) {
                missingId = R.id.feature_2
                val feature2: TextView? = ViewBindings.findChildViewById(view, R.id.feature_2)
                if (feature2 != null) {
                    missingId = R.id.feature_3
                    val feature3: TextView? = ViewBindings.findChildViewById(view, R.id.feature_3)
                    if (feature3 != null) {
                        missingId = R.id.mock_test_layout
                        val mockTestLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.mock_test_layout)
                        if (mockTestLayout != null) {
                            missingId = R.id.name
                            val name: TextView? = ViewBindings.findChildViewById(view, R.id.name)
                            if (name != null) {
                                missingId = R.id.nested_scroll
                                val nestedScroll: NestedScrollView? = ViewBindings.findChildViewById(view, R.id.nested_scroll)
                                if (nestedScroll != null) {
                                    missingId = R.id.no_data_image
                                    val noDataImg: ImageView? = ViewBindings.findChildViewById(view, R.id.no_data_image)
                                    if (noDataImg != null) {
                                        missingId = R.id.no_data_layout
                                        val noDataLayout: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.no_data_layout)
                                        if (noDataLayout != null) {
                                            missingId = R.id.no_data_text
                                            val noDataText: TextView? = ViewBindings.findChildViewById(view, R.id.no_data_text)
                                            if (noDataText != null) {
                                                missingId = R.id.no_network_layout
                                                val noNetworkLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.no_network_layout)
                                                if (noNetworkLayout != null) {
                                                    missingId = R.id.offer_price
                                                    val offerPrice: TextView? = ViewBindings.findChildViewById(view, R.id.offer_price)
                                                    if (offerPrice != null) {
                                                        missingId = R.id.package_image
                                                        val packageImg: ImageView? = ViewBindings.findChildViewById(view, R.id.package_image)
                                                        if (packageImg != null) {
                                                            missingId = R.id.price
                                                            val price: TextView? = ViewBindings.findChildViewById(view, R.id.price)
                                                            if (price != null) {
                                                                missingId = R.id.share
                                                                val btnShare: ImageButton? = ViewBindings.findChildViewById(view, R.id.share)
                                                                if (btnShare != null) {
                                                                    missingId = R.id.share_layout
                                                                    val shareLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.share_layout)
                                                                    if (shareLayout != null) {
                                                                        missingId = R.id.share_tv
                                                                        val shareTv: TextView? = ViewBindings.findChildViewById(view, R.id.share_tv)
                                                                        if (shareTv != null) {
                                                                            missingId = R.id.swipe_refresh
                                                                            val swipeRefreshLayout: SwipeRefreshLayout? = ViewBindings.findChildViewById(view, R.id.swipe_refresh)
                                                                            if (swipeRefreshLayout != null) {
                                                                                missingId = R.id.test_title_list
                                                                                val testTitleList: RecyclerView? = ViewBindings.findChildViewById(view, R.id.test_title_list)
                                                                                if (testTitleList != null) {
                                                                                    // The cast requires the layout root to be a
                                                                                    // RelativeLayout; any other root throws
                                                                                    // ClassCastException.
                                                                                    binding = FragmentQuizTestTitleLayoutBinding(view as RelativeLayout, buyNow, feature1, feature2, feature3, mockTestLayout, name, nestedScroll, noDataImg, noDataLayout, noDataText, noNetworkLayout, offerPrice, packageImg, price, btnShare, shareLayout, shareTv, swipeRefreshLayout, testTitleList)
                                                                                    return view
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; missingId still holds the ID of that
        // first missing view.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Closes the sheet, the progress and the promo dialog so that none outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        promoDialog?.dismiss()
    }

    /**
     * Drops the cached views together with the view hierarchy that owned them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * dismissDialog runs here and again in onStop; calling it twice is harmless because it checks
     * isShowing.
     */
    override fun onPause() {
        super.onPause()
        dismissDialog()
    }

    /**
     * Reloads the titles once after markNeedsRefresh, reusing the stored series id and subject.
     */
    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            // Cleared before the request so that later resumes do not reload again.
            shouldRefresh = false
            testSeriesViewModel.loadTestTitles(this, testSeriesModel.id, subjectId ?: "-1")
        }
    }

    override fun onStop() {
        super.onStop()
        dismissDialog()
    }

    /**
     * Wires the view model, adapter, list and listeners. It requires fragment arguments, a host
     * activity implementing TestSeriesListener and an already set testSeriesModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were given; a missing key only yields null.
        subjectId = requireArguments().getString("subjectId")

        // The cast fails if the host activity does not implement TestSeriesListener.
        testSeriesListener = activity as TestSeriesListener

        // Scoped to this fragment, so the view model lives as long as the fragment does. attach
        // registers the fragment as its view.
        testSeriesViewModel = ViewModelProvider(this).get(QuizTestSeriesViewModel::class.java)
        testSeriesViewModel.attach(this)

        // Built from the stored series for the adapter; an unset testSeriesModel throws here.
        val model = TestSeriesModel(testSeriesModel)
        recyclerAdapter = TestTitleAdapter(activity, this, model, this, null)
        // Stable IDs let RecyclerView keep item identity across the full notifyDataSetChanged
        // redraws.
        recyclerAdapter.setHasStableIds(true)
        binding.testTitleList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.testTitleList.adapter = recyclerAdapter

        val testTitleList = testSeriesViewModel.testTitles
        // Shows titles the view model already holds right away; the empty PDF and subjective lists
        // are not used by showTestTitles.
        showTestTitles(testTitleList, ArrayList(), ArrayList())

        // Each listener receives this fragment, so its work runs against the same binding and view
        // model.
        binding.swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))

        // The same listener type takes a tab index: 0 for the share button, 1 for the action row.
        binding.shareButton.setOnClickListener(TabClickListener(this, 0))
        binding.actionLayout.setOnClickListener(TabClickListener(this, 1))
        // Registered on the view tree observer, so it fires for every scroll of the nested scroll
        // view.
        binding.nestedScroll.viewTreeObserver.addOnScrollChangedListener(ScrollChangeListener(this))
    }

    /**
     * Series details arrive through onSeriesLoaded instead.
     */
    override fun onSeriesDetails(model: TestSeriesModel?) {
        // ignore
    }

    override fun onSeriesLoaded(quizTestSeriesDataModel: QuizTestSeriesDataModel) {
        // Assigned first, because the title callback started on the next line reads
        // testSeriesModel.
        testSeriesModel = quizTestSeriesDataModel

        // A null subjectId is sent as "-1".
        testSeriesViewModel.loadTestTitles(this, quizTestSeriesDataModel.id, subjectId ?: "-1")

        DebugLogger.log("Quiz Test Series : %s", quizTestSeriesDataModel.toString())

        binding.nameText.text = quizTestSeriesDataModel.title
        binding.offerPriceText.text = AppUtils.formatPrice(quizTestSeriesDataModel.offerPrice)
        binding.feature1.text = quizTestSeriesDataModel.feature1
        binding.feature2.text = quizTestSeriesDataModel.feature2
        binding.feature3.text = quizTestSeriesDataModel.feature3

        // The header image is loaded from the series logo into the package image view.
        ImageLoader.load(activityContext, binding.packageImage, quizTestSeriesDataModel.logo)
    }

    companion object {
        const val ZERO = 0
    }
}
