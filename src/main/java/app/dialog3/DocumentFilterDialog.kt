/*
 * Edits a document filter copied from the parent fragment, shows how many documents match it, and
 * returns it to the parent on confirm. onViewCreated copies the parent's criteria, starts silent
 * background loads of document type names and driver names, and fills the fields from any restored
 * filter. Each field opens a picker, and the picker callbacks write into filterState, update the
 * field text and rerun the count request. The count sets the header button, which dismisses the
 * dialog and passes filterState to the parent's applyFilter. Three Disposables track in-flight
 * requests and are disposed before each replacement and in onDestroyView.
 */
package app.dialog3

import app.navigation.Navigator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.command.dialog.PickupDateDialog
import app.command.dialog.SelectMultipleDialog
import app.command.dialog.showDatesDialog
import app.command.dialog.showSelectMultipleDialog
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.document.FilterCriteria
import app.document.hasAnyFilter
import app.document.restoreFilter
import app.document.toRequest
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.FragmentDocumentFilterBinding
import com.dralerex.truckloads.model.command.CommandOperator
import io.reactivex.rxkotlin.subscribeBy
import extensions.setDebouncedClick
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DocumentFilterDialog : ContentDialogFragment(R.layout.fragment_document_filter),
    SelectMultipleDialog.Parent,
    PickupDateDialog.Parent,
    CommandSelectCustomerFragment.SelectionListener {
  /**
   * The cast runs on first access, in onViewCreated, so a parent fragment that does not implement
   * Parent throws ClassCastException there.
   */
  private val parentLazy = lazy { parentFragment as Parent }
  private inline val parentDialog get() = parentLazy.value

  private val viewBinding by fragmentViewBinding(FragmentDocumentFilterBinding::bind)
  private inline val binding get() = viewBinding

  private var resultCount = 0
  /**
   * Replaced in onViewCreated by restoreFilter() of the parent's criteria. The callbacks mutate
   * this object in place, and this same instance is what applyFilter receives.
   */
  private var filterState = FilterCriteria()
  private var operators = ArrayList<CommandOperator>()
  private var customers = ArrayList<String>()
  /**
   * Both flags are set only on success, so while one is false a tap on its field fetches again
   * with openSelector true.
   */
  private var customersLoaded = false
  private var operatorsLoaded = false
  private var customersRequest: Disposable? = null
  private var operatorsRequest: Disposable? = null
  private var countRequest: Disposable? = null

  private fun clearFilters() {
    filterState.keywords.clear()
    binding.documentType.setText(null)
    filterState.dates.clear()
    binding.uploadDate.setText(null)
    filterState.operators.clear()
    binding.uploadedBy.setText(null)
    fetchResultCount()
  }

  /**
   * openSelector is true only for a tap. It shows loading, then opens the selector on success, or
   * hides loading and shows a toast on failure. With false, as in onViewCreated, errors are silent
   * and results are only cached.
   */
  private fun requestUploaders(openSelector: Boolean) {
    customersRequest?.dispose()
    customersRequest =
      TruckloadRepository.getDriverNames().subscribeBy(
        onError = {
          if (openSelector) {
            Navigator.hideLoading(this@DocumentFilterDialog)
            ToastHelper.showToastText(requireContext(), "Failed")
          }
        },
      ) {
        customersLoaded = true
        // Results are appended to operators, not replacing earlier entries.
        operators.addAll(it.data ?: emptyList())
        if (openSelector) {
          Navigator.hideLoading(this@DocumentFilterDialog)
          showCustomerSelect(operators, filterState.operators)
        }
      }

    if (openSelector) {
      Navigator.showLoading(this@DocumentFilterDialog)
    }
  }

  private fun requestDocumentTypes(openSelector: Boolean) {
    operatorsRequest?.dispose()
    operatorsRequest =
      TruckloadRepository.getDocumentParams().subscribeBy(
        onError = {
          if (openSelector) {
            Navigator.hideLoading(this@DocumentFilterDialog)
            ToastHelper.showToastText(requireContext(), "Failed")
          }
        },
      ) {
        operatorsLoaded = true
        // Preselection maps each saved keyword to its position in customers, so a keyword absent
        // from the list becomes -1.
        customers.addAll(it.data?.typeNames ?: emptyList())
        if (openSelector) {
          Navigator.hideLoading(this@DocumentFilterDialog)
          showSelectMultipleDialog(
            "Document Type",
            customers,
            filterState.keywords.map { customers.indexOf(it) },
          )
        }
      }

    if (openSelector) {
      Navigator.showLoading(this@DocumentFilterDialog)
    }
  }

  private fun restoreFilters() {
    if (filterState.hasAnyFilter()) {
      // Runs only when hasAnyFilter() is true. Otherwise no count is fetched until the first
      // change.
      binding.documentType.setText(filterState.keywords, filterState.keywords.size)
      binding.uploadedBy.setText(filterState.operators
        .map { "${it.firstName?.capitalize(Locale.getDefault())}${it.lastName?.capitalize(Locale.getDefault())}" },
        filterState.operators.size)
      binding.uploadDate.setText(filterState.query)
      fetchResultCount()
    }
  }

  /**
   * -1 gives a retry button. Otherwise 0 shows "0 Result", 1 shows "1 Result" and 5 shows "5
   * Results", and a tap applies the filter.
   */
  private fun updateResultButton(count: Int) {
    when (count) {
      // -1 means the count request failed
      -1 -> {
        binding.headerText.setText("Retry")
        binding.headerText.setOnClickListener { fetchResultCount() }
      }
      1, 0 -> {
        binding.headerText.setText("$count Result")
        binding.headerText.setOnClickListener {
          // Dismisses first, then hands the mutated filterState to the parent.
          dismissAllowingStateLoss()
          parentDialog.applyFilter(filterState)
        }
      }
      else -> {
        binding.headerText.setText("$count Results")
        binding.headerText.setOnClickListener {
          dismissAllowingStateLoss()
          parentDialog.applyFilter(filterState)
        }
      }
    }
  }

  private fun fetchResultCount() {
    // Disposing the previous request keeps a slower, older response from overwriting a newer
    // count.
    countRequest?.dispose()
    // Only total is read from the response, and a missing data or total shows as 0.
    countRequest = TruckloadRepository.listDocuments(filterState.toRequest(0, 1000)).subscribeBy(
      onError = { updateResultButton(-1) },
    ) {
      updateResultButton(it.data?.total ?: 0)
    }
  }

  override fun onConfirm(selectedItems: List<CommandOperator>) {
    filterState.operators.clear()
    filterState.operators += selectedItems
    binding.uploadedBy.setText(filterState.operators.map {
      "${it.firstName?.capitalize(Locale.getDefault())}${it.lastName?.capitalize(Locale.getDefault())}"
    }, filterState.operators.size)
    fetchResultCount()
  }

  /**
   * Only the "Document Type" title changes state, but every title triggers a recount.
   */
  override fun onSelectionConfirmed(selectedItems: List<Int>, title: String) {
    when (title) {
      "Document Type" -> {
        filterState.keywords.clear()
        // Keeps the order of customers and includes each name whose first index is among
        // selectedItems. Duplicate names resolve to their first index.
        filterState.keywords.addAll(customers.filter { customers.indexOf(it) in selectedItems })
        binding.documentType.setText(filterState.keywords, filterState.keywords.size)
      }
    }
    fetchResultCount()
  }

  override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
    val narrowDates = ArrayList<Date>()
    // Reduces the picked dates to a start and end pair. For one date d the result is [d, d]; [a,
    // b, c, d] becomes [a, d]. Two dates are kept as is, and an empty list stays empty.
    when {
      dates.size == 1                       -> {
        narrowDates += dates[0]
        narrowDates += dates[0]
      }
      dates.size > 2                        -> {
        narrowDates += dates.first()
        narrowDates += dates.last()
      }
      else                                  -> narrowDates += dates
    }
    // query keeps the display text so that restoreFilters can show it again.
    filterState.query = dateRange
    filterState.dates.clear()
    filterState.dates += narrowDates
    binding.uploadDate.setText(dateRange)

    fetchResultCount()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    applyStatusBarStyle()
    resultCount = parentDialog.resultCount
    filterState = parentDialog.filterState.restoreFilter()

    binding.iconImage.setOnClickListener { dismiss() }

    binding.documentType.body.setDebouncedClick {
      when (operatorsLoaded) {
        true -> showSelectMultipleDialog(
          "Document Type",
          customers,
          filterState.keywords.map { customers.indexOf(it) },
        )
        false -> requestDocumentTypes(true)
      }
    }

    binding.uploadedBy.body.setDebouncedClick {
      when (customersLoaded) {
        true -> showCustomerSelect(operators, filterState.operators)
        false -> requestUploaders(true)
      }
    }

    // The picker range runs from ten years before now to one year after now.
    val today = Calendar.getInstance()
    val maxDate = Calendar.getInstance()
    today.add(Calendar.YEAR, -10)
    maxDate.add(Calendar.YEAR, 1)

    binding.uploadDate.body.setOnClickListener {
      showDatesDialog(
        "Upload Date",
        filterState.dates,
        today.timeInMillis,
        maxDate.timeInMillis,
        false,
        false,
        true,
        false,
      )
    }

    // Tapping the title clears keywords, dates and operators along with their field texts, then
    // recounts.
    binding.titleText.setOnClickListener { clearFilters() }

    // Prefetches both lists with openSelector false so that later taps can open the selectors at
    // once.
    requestDocumentTypes(false)
    requestUploaders(false)
    restoreFilters()
  }

  /**
   * Disposed before super so that no callback writes to the binding after the view is gone.
   */
  override fun onDestroyView() {
    customersRequest?.dispose()
    operatorsRequest?.dispose()
    countRequest?.dispose()
    super.onDestroyView()
  }

  /**
   * The parent fragment must implement this interface. It supplies the starting criteria and
   * receives the confirmed filter.
   */
  interface Parent {
    val resultCount: Int
    val filterState: FilterCriteria

    fun applyFilter(filter: FilterCriteria)
  }
}

/**
 * Shown with childFragmentManager, so the calling fragment becomes parentFragment, which
 * parentLazy casts to Parent.
 */
fun Fragment.show3() {
  DocumentFilterDialog().show(childFragmentManager, null)
}
