/*
 * Shows the user's equipment list, fetched from TruckloadsApi into the inner BaseQuickAdapter,
 * with pull-to-refresh, add, edit and a confirmed delete. Add and edit both open the editor with
 * request code 1001, and the item it returns is merged back by id in onResult. Each path that
 * changes the rows ends in updateEmptyView, which shows the actions container only for an empty
 * list. Loads and deletes keep separate Rx handles, and both are disposed in onDestroy. The loaded
 * flag tells AlertsTabListener whether any load has succeeded.
 */
package app.profile2

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RefreshListBinding2
import app.ui.dialog.ConfirmDialog
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.util.AppDialogs
import app.util.ToastHelper
import app.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.MeEquipmentItem
import com.dralerex.truckloads.model.shipment.Equipment
import io.reactivex.disposables.Disposable
import app.alerts.AlertsTabListener
import app.navigation.Navigator

class EquipmentFragment : BaseFragment(), AlertsTabListener {

    private lateinit var viewBinding: RefreshListBinding2
    /**
     * Handle for the current list load; each refresh disposes and replaces it.
     */
    private var disposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    /**
     * Set only after a response with code 200, so failed or non-200 loads leave isLoaded false.
     */
    private var loaded = false

    private val listAdapter = EquipmentAdapter()

    /**
     * Returns true and consumes the result only for RESULT_OK with request 1001; any other result
     * returns false so it can be handled elsewhere.
     */
    override fun onResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        if (resultCode == Activity.RESULT_OK && id == 1001) {
            val item = data.getParcelable<MeEquipmentItem>("equipment_item")
            if (item != null) {
                var changed = false
                // Merges by id. With ids [5, 7] in the list, a returned id 7 replaces the row at
                // position 1 in place. An id of 9 matches nothing and is appended, giving three
                // rows.
                for ((position, equipmentItem) in listAdapter.data.withIndex()) {
                    if (equipmentItem.id == item.id) {
                        changed = true
                        listAdapter.setData(position, item)
                        break
                    }
                }
                if (!changed) {
                    listAdapter.addData(item)
                }
                // Needed because appending to an empty list must hide the actions container.
                updateEmptyView()
            }
            return true
        }
        return false
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RefreshListBinding2.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, bundle: Bundle?) {
        super.onContentViewCreated(view, bundle)
        viewBinding.toolbar.setNavigationOnClickListener { navigateBack() }
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        viewBinding.refreshLayout.setOnRefreshListener { this.loadEquipment() }
        viewBinding.list.setAdapter(listAdapter)

        viewBinding.topContainer.setOnClickListener {
            Navigator.startForResult(this, EquipmentAndPLaneEditFragment.create(null, EquipmentAndPLaneEditFragment.Type.Equipment), 1001)
        }

        // The first load does not come from a swipe, so the spinner is switched on here;
        // loadEquipment's callbacks switch it off on both success and error.
        viewBinding.refreshLayout.setRefreshing(true)
        loadEquipment()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        deleteDisposable?.dispose()
    }

    private fun loadEquipment() {
        // deleteEquipment keeps its own handle, so a load and a delete do not cancel each other.
        disposable?.dispose()
        disposable = TruckloadsApi.getMeEquipmentList()
                .subscribe({
                    viewBinding.refreshLayout.setRefreshing(false)
                    // A non-200 response keeps the current rows and only shows the server message.
                    // updateEmptyView still runs, so the empty state stays correct.
                    if (it.code == 200) {
                        listAdapter.setNewData(it.data)
                        loaded = true
                    } else {
                        ToastHelper.showToastText(requireContext(), it.message ?: "")
                    }
                    updateEmptyView()
                }, {
                    viewBinding.refreshLayout.setRefreshing(false)
                    ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(it))
                    updateEmptyView()
                })
    }

    private fun updateEmptyView() {
        if (listAdapter.data.isEmpty()) {
            viewBinding.actions.setVisibility(View.VISIBLE)
        } else {
            viewBinding.actions.setVisibility(View.GONE)
        }
    }

    /**
     * Deletion starts only on the positive button; any other button closes the dialog without a
     * request.
     */
    private fun confirmDelete(item: MeEquipmentItem) {
        val dialog = ConfirmDialog.newInstance("Are you sure you want to delete this equipment?")
        dialog.setOnButtonClickListener(DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteEquipment(item)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    private fun deleteEquipment(item: MeEquipmentItem) {
        // A pending delete is cancelled before a new one starts, so only the latest delete's
        // response touches the list.
        deleteDisposable?.dispose()
        AppDialogs.showProgressDialog(this)
        deleteDisposable = TruckloadsApi.deleteEquipment(item.id ?: 0)
                .subscribe({
                    AppDialogs.hideProgressDialog3(this)
                    if (it.code == 200) {
                        // The row is removed by equality lookup, and only after the server
                        // confirms. If the item is no longer in the list (-1), nothing changes.
                        val indexOf = listAdapter.data.indexOf(item)
                        if (indexOf != -1) {
                            listAdapter.remove(indexOf)
                            updateEmptyView()
                        }
                    } else {
                        ToastHelper.showToastText(requireContext(), it.message ?: "")
                    }
                }, {
                    AppDialogs.hideProgressDialog3(this)
                    ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(it))
                })
    }

    internal inner class EquipmentAdapter : BaseQuickAdapter<MeEquipmentItem, BaseViewHolder>(R.layout.item_shipment1_equipment) {
        /**
         * The description comes from Equipment.byServiceKey on equipmentType. Each limit is shown
         * with its unit, or as "- -" when null; for example, maxLength 53 shows "53ft".
         */
        override fun convert(helper: BaseViewHolder, item: MeEquipmentItem) {
            val equipment = Equipment.Companion.byServiceKey(item.equipmentType)
            helper.setText(R.id.text1, equipment?.description)

            if (item.maxLength != null) {
                helper.setText(R.id.text2, "${item.maxLength}ft")
            } else {
                helper.setText(R.id.text2, "- -")
            }

            if (item.maxWeight != null) {
                helper.setText(R.id.text3, "${item.maxWeight}lbs")
            } else {
                helper.setText(R.id.text3, "- -")
            }

            if (item.maxHeight != null) {
                helper.setText(R.id.text4, "${item.maxHeight}ft")
            } else {
                helper.setText(R.id.text4, "- -")
            }

            // Listeners are rebound on every bind, so recycled rows capture the item they
            // currently show.
            helper.setOnClickListener(R.id.btnDelete) { confirmDelete(item) }
            helper.setOnClickListener(R.id.btnEdit) { openEditor(item) }
        }
    }

    private fun openEditor(item: MeEquipmentItem) {
        Navigator.startForResult(this, EquipmentAndPLaneEditFragment.create(item, EquipmentAndPLaneEditFragment.Type.Equipment), 1001)
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    companion object
}
