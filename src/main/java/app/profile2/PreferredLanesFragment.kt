/*
 * Lists the user's preferred lanes from TruckloadsApi and lets the user delete, edit or add them.
 * loadPreferredLanes replaces the adapter data; a swipe refresh and onContentViewCreated trigger
 * it. A delete goes through a ConfirmDialog, then deleteLane, which removes the row locally once
 * the server answers 200. Edit and add both open EquipmentAndPLaneEditFragment with request code
 * 1001, and onResult merges the returned item into the list by id. Load and delete each hold their
 * own Disposable, and both are disposed in onDestroy.
 */
package app.profile2

import com.dralerex.truckloads.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.alerts.AlertsTabListener
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.base.BaseFragment
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.jobs.response.MePLaneItem
import com.dralerex.truckloads.jobs.response.MePLaneListResponse
import app.binding.RefreshableListBinding2
import app.ui.dialog.ConfirmDialog
import app.navigation.Navigator
import app.util.AppDialogs
import app.util.ToastHelper
import io.reactivex.disposables.Disposable

class PreferredLanesFragment : BaseFragment(), AlertsTabListener {
companion object {

}
    private var refreshing = false
    private lateinit var viewBinding: RefreshableListBinding2
    private var loadDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    val viewCache: MutableMap<Int, View?> = mutableMapOf()


    private fun loadPreferredLanes() {
        // Drops the previous request, so only the latest load writes to the list.
        loadDisposable?.dispose()

        loadDisposable = TruckloadsApi.getMePLaneList()
            .subscribe({ response: MePLaneListResponse ->
                viewBinding.swipeRefresh.isRefreshing = false
                // Only code 200 replaces the data; any other code shows the server message, or an
                // empty toast if there is none, and keeps the old rows.
                if (response.code == 200) {
                    listAdapter.setNewData(response.data)
                } else {
                    ToastHelper.showToastText(requireContext(), response.message ?:"")
                }
                // Runs on success and failure alike, so the empty view matches whatever rows
                // remain.
                updateEmptyState()
            }) {
                viewBinding.swipeRefresh.isRefreshing = false
                ToastHelper.showToastText(
                     requireContext(),ErrorMessages.messageFor(it))
                updateEmptyState()
            }
    }

    private fun updateEmptyState() {
        // Shows the empty layout exactly when the adapter holds no rows.
        val empty = listAdapter.getData().isEmpty()
        if (empty) {
            viewBinding.emptyLayout.visibility = View.VISIBLE
        } else {
            viewBinding.emptyLayout.visibility = View.GONE
        }
    }

    private fun confirmDelete(item: MePLaneItem) {
        val dialog = ConfirmDialog.newInstance("Are you sure you want to delete this preferred lane?")
        dialog.setOnButtonClickListener { dialog1, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteLane(item)
            }
        }
        dialog.show(childFragmentManager, null)
    }

    /**
     * Keeps its own handle in deleteDisposable, so a delete leaves any load in progress running.
     * A null id is sent as 0L. The progress dialog is hidden on both paths.
     */
    private fun deleteLane(item: MePLaneItem) {
        deleteDisposable?.dispose()
         AppDialogs.showProgressDialog(this)
        deleteDisposable = TruckloadsApi.deleteMePLane(item.id ?: 0L)
            .subscribe({ response: CommonResponse ->
                AppDialogs.hideProgressDialog3(this)
                if (response.code == 200) {
                    // If a reload has replaced the list and no entry equals item, nothing is
                    // removed.
                    val idx = listAdapter.getData().indexOf(item)
                    if (idx != -1) {
                        listAdapter.remove(idx)
                        updateEmptyState()
                    }
                } else {
                    ToastHelper.showToastText( requireContext(),response.message?:"")
                }
            }) {
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText( requireContext(),ErrorMessages.messageFor(it))
            }
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    private fun openEditLane(item: MePLaneItem?) {
        // Passes the tapped item for editing; request code 1001 is the one onResult accepts.
        Navigator.startForResult(
            this,
            EquipmentAndPLaneEditFragment.create(
                item,
                EquipmentAndPLaneEditFragment.Type.PreferredLane
            ),
            1001
        )
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        // Returns true whenever both codes match, even without a payload, so that result is
        // consumed; other results fall through with false.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val result = data.getParcelable<MePLaneItem>("preferred_lane_item")
            if (result != null) {
                // Matches by id, not equality: with ids [5, 7], a result with id 7 replaces index
                // 1 and id 9 is appended at the end.
                val idx = listAdapter.getData().indexOfFirst { item -> item.id == result.id }
                if (idx != -1) {
                    listAdapter.setData(idx, result)
                } else {
                    listAdapter.addData(result)
                }
                updateEmptyState()
                return true
            } else {
                return true
            }
        }
        return false
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RefreshableListBinding2.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    /**
     * Initialised with the fragment, before any view exists, so loads and results always have an
     * adapter to write to.
     */
    private val listAdapter: MePLaneAdapter = MePLaneAdapter()

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@PreferredLanesFragment.close()
            }
        })
        viewBinding.swipeRefresh.setColorSchemeResources(R.color.new_colorPrimary)
        viewBinding.swipeRefresh.setOnRefreshListener {
                loadPreferredLanes()
        }
        viewBinding.recyclerView.adapter = listAdapter
        viewBinding.topFrame.setOnClickListener {
            // Passes null so the editor creates a new lane; its result comes back through onResult
            // under request code 1001.
            Navigator.startForResult(
                this,
                EquipmentAndPLaneEditFragment.create(
                    null,
                    EquipmentAndPLaneEditFragment.Type.PreferredLane
                ),
                1001
            )
        }

        // Starts the spinner for the first load; both paths of loadPreferredLanes stop it.
        viewBinding.swipeRefresh.isRefreshing = true
        loadPreferredLanes()
    }

    inner class MePLaneAdapter :
        BaseQuickAdapter<MePLaneItem, BaseViewHolder>(R.layout.preferred_lane_list_item) {
        protected override fun convert( helper: BaseViewHolder,  item: MePLaneItem) {
            if (item.desiredRate != null) {
                // Rounds to two decimals in the default locale: 1234.5 becomes "Desired Rate: $
                // 1234.50".
                val rate = String.format("%.2f", item.desiredRate)
                helper.setText(R.id.tv_rate, "Desired Rate: $ $rate")
            } else {
                helper.setText(R.id.tv_rate, "Desired Rate: $ - -")
            }
            val fromLoc = item.from
            helper.setText(R.id.tv_origination, fromLoc?.address)


            val toLoc = item.to
            helper.setText(R.id.tv_destination, toLoc?.address)

            // Listeners are set again on every bind, so a recycled row acts on the item it
            // currently shows.
            helper.setOnClickListener(R.id.delete_btn) { v: View? -> confirmDelete(item) }
            helper.setOnClickListener(R.id.edit_btn) { v: View? -> openEditLane(item) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends any pending request, so a late response cannot reach the list or the
        // progress dialog.
        loadDisposable?.dispose()
        deleteDisposable?.dispose()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
