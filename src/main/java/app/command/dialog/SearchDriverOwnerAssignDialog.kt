/*
 * Lets the user pick a driver owner from a searchable list and hands the pick to the parent
 * fragment through OwnerSelectListener. When the view is created, the dialog loads driver names
 * once into the owners list. filterOwners then narrows that list by the search text and pushes the
 * result to OwnerAdapter, marking the current owner. Empty, failed and no-carrier cases change the
 * filter layout and show a retry bar instead of the list.
 */
package app.command.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.OwnerItemBinding
import app.binding.SearchListBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.session.UserSession
import app.util.ToastHelper
import app.util.nullIfBlank
import extensions.setTextColorRes
import extensions.onTextChanged
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandOperator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SearchDriverOwnerAssignDialog() :
    ContentDialogFragment(R.layout.search_list) {

    /**
     * The owner is stored through the bundleArgument delegate, so it lives in the fragment
     * arguments and is still present when the fragment is recreated with the no-argument
     * constructor.
     */
    constructor(currentOwner: CommandOperator) : this() {
        this.currentOwner = currentOwner
    }

    interface OwnerSelectListener {
        fun onOwnerSelected(owner: CommandOperator)
    }

    /**
     * The cast runs on first use, so selecting a row fails unless the parent fragment implements
     * OwnerSelectListener.
     */
    private val parentCallback: OwnerSelectListener by lazy {
        parentFragment as OwnerSelectListener
    }
    private val viewBinding by fragmentViewBinding(SearchListBinding::bind)
    private val adapter = OwnerAdapter()

    private var currentOwner by bundleArgument<CommandOperator?>()

    private val owners: ArrayList<CommandOperator> = arrayListOf()

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        viewBinding.apply {
            backButton.setOnClickListener {
                onCloseClick(it)
            }

            with(searchField) {
                // Search stays disabled until a successful load returns at least one owner.
                isEnabled = false
                onTextChanged {
                    filterOwners(it)
                }
            }
            with(resultList) {
                adapter = this@SearchDriverOwnerAssignDialog.adapter
            }

            // The retry bar is shown only after a failed load or a non-200 response.
            searchBar.retryButton.setOnClickListener(::onRetryClick)
        }

        loadOwners()
    }

    override fun onDestroyView() {
        // Clearing cancels a pending load so its callbacks do not touch the view after it is gone,
        // and the container can still take new subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun selectOwner(operator: CommandOperator) {
        parentCallback.onOwnerSelected(operator)
        // This dismissal does not throw if the fragment state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun loadOwners() {
        // Without carrier info no request is made, and the no-owner state is shown at once.
        if (UserSession.hasCarrierInfo()) {
            viewBinding.loadingIndicator.setVisible(true)
            TruckloadRepository.getDriverNames().subscribeBy(onError = { error ->
                viewBinding.loadingIndicator.setVisible(false)
                viewBinding.searchBar.root.setVisible(true)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
            }, onNext = { result ->
                viewBinding.loadingIndicator.setVisible(false)
                when (result.code) {
                    200 -> {
                        // Null data counts as an empty list. filterOwners with no query then shows
                        // every loaded owner.
                        owners.addAll(result.data ?: emptyList())
                        filterOwners()
                        if (owners.isNotEmpty()) viewBinding.searchField.isEnabled = true
                    }
                    else -> {
                        // Any code other than 200 is treated as a failure: the retry bar appears
                        // and the server's message is shown.
                        viewBinding.searchBar.root.setVisible(true)
                        ToastHelper.showToastText(context!!, result.message)
                    }
                }
            }).addTo(disposables)
        } else {
            showEmptyState(false)
        }
    }

    private fun onRetryClick(view: View) {
        viewBinding.searchBar.root.setVisible(false)
        loadOwners()
    }

    // search = true: the query matched nothing; false: there are no owners at all
    private fun showEmptyState(search: Boolean) {
        if (search) {
            viewBinding.filterLayout.setVisible(true)
            viewBinding.titleText.setText(R.string.error_no_drivers)
            viewBinding.clearButton.setImageResource(R.drawable.search)
        } else {
            viewBinding.filterLayout.setVisible(true)
            viewBinding.titleText.text = "No Owner"
            viewBinding.clearButton.setImageResource(R.drawable.driver_unavailable)
        }
    }

    private inner class OwnerAdapter : RecyclerView.Adapter<OwnerViewHolder>() {
        private val data: ArrayList<CommandOperator> = arrayListOf()

        private var selectedOwner: CommandOperator? = null

        /**
         * Replaces the rows wholesale and redraws every row, so the check mark follows the owner
         * passed in here.
         */
        fun updateOwners(operators: List<CommandOperator>, owner: CommandOperator?) {
            selectedOwner = owner
            data.clear()
            data.addAll(operators)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnerViewHolder {
            return OwnerViewHolder(OwnerItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: OwnerViewHolder, position: Int) {
            val operator = data[position]
            val name = operator.fullName.orEmpty()
            // Takes the first letter of the full name, so "maria" gives "M"; an empty name falls
            // back to "D".
            val initial = name.firstOrNull()?.uppercaseChar()?.toString() ?: "D"
            holder.binding.initialsText.text = initial
            // Deriving the colour from the name gives the same name the same colour every time.
            holder.binding.initialsText.backgroundTintList = ColorStateList.valueOf(avatarColor(name))
            holder.binding.ownerName.text = name.nullIfBlank() ?: "--"
            // Null or empty parts are skipped, so a row with only a role shows just the role, and
            // a row with neither shows empty text.
            holder.binding.roleText.text = listOf(operator.role, operator.phoneNumber).filter { !it.isNullOrEmpty() }.joinToString(" · ")
            // An owner with no id is never highlighted, even when the selected owner also has no
            // id.
            if (operator.id != null && operator.id == selectedOwner?.id) {
                holder.binding.ownerName.setTextColorRes(R.color.primary)
                holder.binding.checkIcon.setVisible(true)
            } else {
                holder.binding.ownerName.setTextColorRes(R.color.text_dark_primary)
                holder.binding.checkIcon.setVisible(false)
            }
            holder.binding.root.setOnClickListener {
                selectOwner(operator)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    private class OwnerViewHolder(val binding: OwnerItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun filterOwners(query: String = "") {
        /**
         * Matching is a case-insensitive substring test on first name or last name only. For
         * example, "an" matches a first name of "Dana", but "Dana Lee" matches nobody because the
         * full name is never tested.
         */
        if (query.isNotEmpty()) {
            val filtered = ArrayList<CommandOperator>()
            for (owner in owners) {
                val firstName = owner.firstName
                val lastName = owner.lastName
                val matches =
                    (firstName != null && firstName.contains(query, ignoreCase = true)) ||
                        (lastName != null && lastName.contains(query, ignoreCase = true))
                if (matches) filtered.add(owner)
            }
            adapter.updateOwners(filtered, currentOwner)
            // A query with no matches shows the search empty state; otherwise the filter layout is
            // hidden so the list shows.
            if (filtered.isEmpty()) showEmptyState(true) else viewBinding.filterLayout.setVisible(false)
        } else {
            adapter.updateOwners(owners, currentOwner)
            if (owners.isEmpty()) showEmptyState(false) else viewBinding.filterLayout.setVisible(false)
        }

        /**
         * When no owners were loaded, the no-owner state wins even over the search empty state set
         * just above.
         */
        if (owners.isEmpty()) showEmptyState(false)
    }

    // Picks one of five avatar colours from the name's hash
    private fun avatarColor(name: String): Int {
        // hashCode can be negative, which makes the remainder negative too (for example -7 % 5 is
        // -2), so the remainder is shifted into 0 to 4.
        return when ((name.hashCode() % 5 + 5) % 5) {
            // These are ARGB values with full alpha. toInt keeps the same bits, so these values
            // become negative Ints.
            0 -> 0xFF4097BF.toInt()
            1 -> 0xFF6878B9.toInt()
            2 -> 0xFFBFA840.toInt()
            3 -> 0xFF364854.toInt()
            else -> 0xFF40BFBD.toInt()
        }
    }
}

// Keeps the property's value in the fragment's arguments under the property name
private inline fun <reified T> Fragment.bundleArgument(): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        // Creates and attaches an empty Bundle when the fragment has no arguments yet, so a value
        // can be written before any arguments exist.
        private fun arguments(): Bundle =
            this@bundleArgument.arguments ?: Bundle().also { this@bundleArgument.arguments = it }

        // Reading never creates a Bundle. It gives null when there are no arguments or no entry
        // under the property name.
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            this@bundleArgument.arguments?.get(property.name) as T?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            arguments().putBundleValue(property.name, value)
        }
    }
