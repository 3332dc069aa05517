/*
 * Edits one of two profile records, an equipment entry or a preferred lane, in a single form whose
 * three text fields and labels are reused differently in each mode. create packs the mode and an
 * optional existing item into the arguments. onCreateContentView inflates the binding, and
 * setupView reads the mode and fills the form from the item already being edited, the argument
 * item, or a fresh default. Picker screens are opened with request codes 1314, 2 and 3, and their
 * results arrive in onActivityResult, which writes into currentMeEquipmentItem or
 * currentMePLaneItem. Tapping titleLabel copies the field text into that item and sends it with
 * TruckloadsApi; on a 200 response the saved item is handed back through Navigator and the screen
 * closes.
 */
package app.profile2

import app.alerts.AlertsTabListener
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.filter.home.AddressSearchFragment
import app.filter.home.CityZipPickerFragment
import app.binding.ToolbarFormBinding3
import app.prefs.AppPrefs
import app.tools.EquipmentPickerFragment
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.DecimalInputFilter
import app.util.ToastHelper
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.response.MeEquipmentItem
import com.dralerex.truckloads.jobs.response.MePLaneItem
import com.dralerex.truckloads.jobs.response.PLaneLocation
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import app.core.AppContextHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.navigation.Navigator
import pickup.PickupLocationFragment

class EquipmentAndPLaneEditFragment() : BaseFragment(), AlertsTabListener {
    private lateinit var viewBinding: ToolbarFormBinding3
    private var isSaving= false
    /**
     * Holds the pending save requests. It is cleared in onDestroyView, so a response that arrives
     * after the view is gone is dropped instead of touching the binding.
     */
    private val disposables = CompositeDisposable()
    /**
     * Item under edit in Equipment mode, set by initEquipmentView. saveEquipment and the 1314
     * picker result both use it, so they must not run before the form is built.
     */
    private lateinit var currentMeEquipmentItem: MeEquipmentItem
    /**
     * Item under edit in PreferredLane mode, set by initPreferredLaneView. The picker results, the
     * rate watcher and savePreferredLane all write into this one object.
     */
    private lateinit var currentMePLaneItem: MePLaneItem

    /**
     * Mode of the form. It is stored in the arguments under "type" and read back by setupView,
     * which falls back to Equipment when it is missing.
     */
    enum class Type(private val code: Int) {
        Equipment(1),
        PreferredLane(2)
    }
    

    companion object{
        /**
         * item must match type: an item of the other class makes the cast throw
         * ClassCastException. A null item leaves only the type in the arguments, so the editor
         * starts from a default item.
         */
        fun create(item: Any?, type: Type): EquipmentAndPLaneEditFragment {
            val args = Bundle().apply {
                putSerializable("type", type)
                item?.let {
                    when (type) {
                        Type.Equipment -> putParcelable("equipment_item", item as MeEquipmentItem)
                        Type.PreferredLane -> putParcelable("preferred_lane_item", item as MePLaneItem)
                    }
                }
            }
            return EquipmentAndPLaneEditFragment().apply {
                arguments = args
            }
        }
    }
    /**
     * Equipment selected in the editor; starts as the first equipment of the saved home filter,
     * or Van if that list is empty.
     */
    private var equipment: Equipment = if (AppPrefs.loadHomeFilter().equipmentList.isEmpty()) Equipment.Van else AppPrefs.loadHomeFilter().equipmentList[0]
    /**
     * Placeholder only; setupView overwrites it from the arguments before any field is filled.
     */
    private var type: Type= Type.Equipment



    /**
     * inflater must not be null. The form is filled right after inflation, so every rebuild of the
     * view runs setupView again.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        viewBinding= ToolbarFormBinding3.inflate(inflater!!, container, false)

        setupView()
        return viewBinding.root
    }

    override fun onStop() {
        super.onStop()
        // Closes any keyboard opened by the focus listeners when the screen stops being visible.
        ViewUtils.hideKeyboard(viewBinding.root);
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
    private fun setupView(){



        // The back arrow is tinted with icon_color and leaves through navigateBack without saving.
        viewBinding.toolbar.let {
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)!!.apply {
                colorFilter =
                        PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.icon_color),
                                PorterDuff.Mode.SRC_ATOP
                        )
            }
            it.navigationIcon = icon
            it.setNavigationOnClickListener { navigateBack() }

        }

        type = (arguments?.getSerializable("type") ?: Type.Equipment) as Type
        when(type){
            Type.Equipment-> initEquipmentView()
            Type.PreferredLane-> initPreferredLaneView()
        }




    }
    private fun initEquipmentView(){

        // With no item passed in, a new item is built from the default equipment. Its service key
        // is the only field set.
        // The view is built again on return from a picker: the item edited so far is kept.
        val meEquipmentItem = if (::currentMeEquipmentItem.isInitialized) currentMeEquipmentItem else arguments?.getParcelable<MeEquipmentItem>("equipment_item") ?: MeEquipmentItem(null, equipment.serviceKey, null, null, null)
        // Keeping this reference lets picker results and the save step change the same object.
        currentMeEquipmentItem = meEquipmentItem
        // An unknown service key leaves equipment at its previous value, and startLabel then shows
        // no description.
        Equipment.byServiceKey(meEquipmentItem.equipmentType)?.let { equipment = it }
        viewBinding.startLabel.text = Equipment.byServiceKey(meEquipmentItem.equipmentType)?.description
        viewBinding.secondEdit.setText(if (meEquipmentItem.maxLength != null) SpannableStringBuilder("${meEquipmentItem.maxLength}") else SpannableStringBuilder())
        viewBinding.firstEdit.setText(if (meEquipmentItem.maxHeight != null) SpannableStringBuilder("${meEquipmentItem.maxHeight}") else SpannableStringBuilder())
        viewBinding.thirdEdit.setText(if (meEquipmentItem.maxWeight != null) SpannableStringBuilder("${meEquipmentItem.maxWeight}") else SpannableStringBuilder())
        viewBinding.subtitleLabel.text = getString(R.string.content_title)
        viewBinding.contentLayout.visibility = View.VISIBLE
        // Opens the picker with the current key preselected; the choice comes back to
        // onActivityResult as request 1314.
        viewBinding.contentLayout.setOnClickListener {
            val equipmentPickerFragment = EquipmentPickerFragment.newInstance(equipment.serviceKey);
            Navigator.startForResult(this, equipmentPickerFragment, 1314); }

        //Max length
        viewBinding.secondEdit.hint = getString(R.string.type_max_length)
        viewBinding.secondEdit.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
        viewBinding.secondEdit.setFloatingLabelText(getString(R.string.max_length))
        viewBinding.secondEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Rules for max length: a single non-zero digit gets the cursor after it, a leading
            // zero is dropped (for example "05" becomes "5"), and text longer than two characters
            // is cut to its first two, so "123" becomes "12". Each setText runs this watcher again
            // on the new text.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                val startsWith: Boolean = s.startsWith('0')

                if (s.length == 1 && !startsWith) {
                    val text = s.subSequence(0, 1)
                    viewBinding.secondEdit.setSelection(text.length)
                }
                if (s.length > 1 && startsWith) {
                    val text = removeLeadingZero(s)
                    viewBinding.secondEdit.setText(text)
                }
                if (s.length > 2) {
                    val text = SpannableStringBuilder(s.subSequence(0, 2).toString())
                    viewBinding.secondEdit.setText(text)
                    viewBinding.secondEdit.setSelection(text.length)
                }
            }
        })
        //Max weight
        viewBinding.thirdEdit.hint = getString(R.string.type_max_weight)
        viewBinding.thirdEdit.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
        viewBinding.thirdEdit.setFloatingLabelText(getString(R.string.max_weight))
        viewBinding.thirdEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Same rules as max length, but up to six characters are kept, so "1234567" becomes
            // "123456".
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                val startsWith: Boolean = s.startsWith('0')

                if (s.length == 1 && !startsWith) {
                    val text = s.subSequence(0, 1)
                    viewBinding.thirdEdit.setSelection(text.length)
                }
                if (s.length > 1 && startsWith) {
                    val text = removeLeadingZero(s)
                    viewBinding.thirdEdit.setText(text)
                }
                if (s.length > 6) {
                    val text = SpannableStringBuilder(s.subSequence(0, 6).toString())
                    viewBinding.thirdEdit.setText(text)
                    viewBinding.thirdEdit.setSelection(text.length)
                }
            }
        })
        //Max height
        viewBinding.firstEdit.hint = getString(R.string.type_max_height)
        viewBinding.firstEdit.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
        viewBinding.firstEdit.setFloatingLabelText(getString(R.string.max_height))
        viewBinding.firstEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Same rules and the same two-character limit as max length.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                val startsWith = s.startsWith('0')

                if (s.length == 1 && !startsWith) {
                    val text = s.subSequence(0, 1)
                    viewBinding.firstEdit.setSelection(text.length)
                }
                if (s.length > 1 && startsWith) {
                    val text = removeLeadingZero(s)
                    viewBinding.firstEdit.setText(text)
                }
                if (s.length > 2) {
                    val text = SpannableStringBuilder(s.subSequence(0, 2).toString())
                    viewBinding.firstEdit.setText(text)
                    viewBinding.firstEdit.setSelection(text.length)
                }
            }
        })
        viewBinding.titleLabel.setOnClickListener{
            saveEquipment()
        }
        // Focusing any of the three fields brings up the keyboard.
        setFocusListeners(viewBinding.secondEdit, viewBinding.thirdEdit, viewBinding.firstEdit)
    }


    private fun initPreferredLaneView(){
        // With no item passed in, the lane starts empty. The save button stays disabled until both
        // pickup and drop-off are chosen. The view is built again on return from a picker: the lane
        // picked so far is kept.
        val meLane = if (::currentMePLaneItem.isInitialized) currentMePLaneItem else arguments?.getParcelable<MePLaneItem>("preferred_lane_item")?: MePLaneItem(null, null, null, null)
        currentMePLaneItem = meLane
        viewBinding.secondEdit.setText(if (meLane.from != null) SpannableStringBuilder("${meLane.from?.address}") else SpannableStringBuilder())
        viewBinding.thirdEdit.setText(if (meLane.to != null) SpannableStringBuilder("${meLane.to?.address}") else SpannableStringBuilder())
        viewBinding.firstEdit.setText(if (meLane.desiredRate != null) SpannableStringBuilder("${meLane.desiredRate}") else SpannableStringBuilder())
        // Runs after the address fields are filled, so a lane passed in with both ends enables
        // saving at once.
        updateSaveButtonState()
        viewBinding.subtitleLabel.text = getString(R.string.preferred_lane)
        // Hidden because this mode has no equipment choice.
        viewBinding.contentLayout.visibility = View.GONE
        viewBinding.secondEdit.let {
            it.hint = getString(R.string.pick_up)
            it.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
            it.setFloatingLabelText(getString(R.string.pick_up))
            // TYPE_NULL blocks typing, and with isSaveEnabled false the field does not restore its
            // own text, so the address shown always comes from currentMePLaneItem. The touch
            // listener returns true for every event, so the field never takes focus; a press opens
            // the pickup picker, which returns as request 2.
            it.inputType = InputType.TYPE_NULL
            it.isSaveEnabled = false
            it.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    ViewUtils.hideKeyboard(view)
                    openFromAddressPicker()
                }
                true
            }
        }
        viewBinding.thirdEdit.let {
            it.hint = getString(R.string.drop_off)
            it.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
            it.setFloatingLabelText(getString(R.string.drop_off))
            // Same setup as pickup, but a press opens the drop-off picker, which returns as
            // request 3.
            it.inputType = InputType.TYPE_NULL
            it.isSaveEnabled = false
            it.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    ViewUtils.hideKeyboard(view)
                    openToAddressPicker()
                }
                true
            }
        }
        viewBinding.firstEdit.let {
            it.hint = getString(R.string.desire_rate)
            it.isFocusableInTouchMode = true
            it.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.recording_red))
            it.setFloatingLabelText(getString(R.string.desire_rate))
            // Allows at most five characters in all, and passes 2 to the decimal filter.
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5), DecimalInputFilter(2))
            it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            it.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) return
                    val text = s.trim().toString()
                    // A rate typed as ".5" gets a zero inserted in front and becomes "0.5".
                    if (text.startsWith(".")) {
                        s.insert(0, "0")
                    }
                    if (!s.toString().contains(".") && s.length > 1) {
                        viewBinding.firstEdit.setText(
                                SpannableStringBuilder(s.subSequence(0, 1).toString()))
                        viewBinding.firstEdit.setSelection(
                                SpannableStringBuilder(s.subSequence(0, 1).toString()).length)
                    }
                    // Empty text is stored as 0.0, which applyPreferredLaneFields later turns into
                    // null.
                    currentMePLaneItem.desiredRate = if (s.isNotEmpty()) s.toString().toDouble() else 0.0

                }
            })
        }
        viewBinding.titleLabel.setOnClickListener {
            savePreferredLane()
        }
    }
    /**
     * Shows the progress dialog, copies the three fields into currentMeEquipmentItem and sends it.
     * Every outcome dismisses the dialog. Only code 200 returns the server's item and closes;
     * other codes show the server message if there is one, and errors show the text from
     * ErrorMessages.
     */
    private fun saveEquipment(){
        showLoading()
        val item = currentMeEquipmentItem
        val request = TruckloadsApi.saveMeEquipment(applyEquipmentFields(item))
        request.also {
            disposables += it.subscribeBy(
                onError = { error ->
                    dismissLoading()
                    ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(error))
                }
            ) { res ->
                dismissLoading()
                if (res.code == 200) {
                    setEquipmentResult(res.data)
                } else {
                    res.message?.let {
                        ToastHelper.showToastText(requireContext(), it)
                    }
                }
            }
        }
    }
    /**
     * Same flow as saveEquipment for the lane. A 200 response without data only dismisses the
     * dialog and leaves the screen open.
     */
    private fun savePreferredLane(){
        showLoading()
        val lane = currentMePLaneItem
        val request = TruckloadsApi.saveMePLane(applyPreferredLaneFields(lane))
        request.also {
            disposables += it.subscribeBy(
                onError = { error ->
                    dismissLoading()
                    ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(error))
                }
            ) { res ->
                dismissLoading()
                if (res.code == 200) {
                    res.data?.let { setPreferredLaneResult(it) }
                } else {
                    res.message?.let {
                        ToastHelper.showToastText(requireContext(), it)
                    }
                }
            }
        }
    }
    private fun setFocusListeners(vararg views: View) {
        for (view in views) {
            view.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    ViewUtils.showKeyboard(activity, v)
                }
            }
        }
    }

    /**
     * Changes the item in place and returns it. Empty fields become 0, and each 0 then becomes
     * null, so "" and "0" both send no limit while "53" sends 53.
     */
    private fun applyEquipmentFields(me: MeEquipmentItem): MeEquipmentItem {
        viewBinding.secondEdit.text?.let {
            me.maxLength = if (it.isNotEmpty()) it.toString().toInt() else 0
        }
        viewBinding.thirdEdit.text?.let {
            me.maxWeight = if (it.isNotEmpty()) it.toString().toInt() else 0
        }
        viewBinding.firstEdit.text?.let {
            me.maxHeight = if (it.isNotEmpty()) it.toString().toInt() else 0
        }
        if (me.maxLength == 0) me.maxLength = null
        if (me.maxHeight == 0) me.maxHeight = null
        if (me.maxWeight == 0) me.maxWeight = null
        return me
    }

    /**
     * Same in-place rule for the rate: empty text or 0.0 is sent as null. Pickup and drop-off were
     * already set by onActivityResult.
     */
    private fun applyPreferredLaneFields(item: MePLaneItem): MePLaneItem {
        viewBinding.firstEdit.text?.let {
            item.desiredRate = if (it.isNotEmpty()) it.toString().toDouble() else 0.0
        }
        if (item.desiredRate != null) {
            if (item.desiredRate == 0.0) item.desiredRate = null
        }

        return item
    }

    /**
     * Saving is enabled only while both the pickup field and the drop-off field show text.
     */
    private fun updateSaveButtonState() {
        val from = viewBinding.secondEdit.text
        val to = viewBinding.thirdEdit.text
        if (from != null && to != null) {
            viewBinding.titleLabel.isEnabled = from.isNotEmpty() && to.isNotEmpty()
        } else {
            viewBinding.titleLabel.isEnabled = false
        }
    }

    private fun showLoading() {
        AppDialogs.showProgressDialog(this)
    }

    private fun dismissLoading() {
        AppDialogs.hideProgressDialog3(this)
    }

    fun isSaving(): Boolean {
        return isSaving
    }

    /**
     * Starts the pickup picker with empty arguments; its result arrives as request 2.
     */
    private fun openFromAddressPicker() {
        val arg = bundleOf()
        Navigator.startForResult(this, PickupLocationFragment().apply { arguments = arg }, 2)
    }

    /**
     * Starts the city/zip picker with a drop-off title and an analytics page id; its result
     * arrives as request 3.
     */
    private fun openToAddressPicker() {
        Navigator.startForResult(
                this,
                CityZipPickerFragment().apply {
                    arguments = bundleOf(
                            AddressSearchFragment.addressTitleArgKey to AppContextHolder.getString(R.string.dropoff_address_title),
                            AddressSearchFragment.analyticsPageIdArgKey to ScreenSource.DropoffAddress.name
                    )
                },
                3
        )
    }

    /**
     * Moves focus to the layout first, so no text field keeps it. Returns true only for an OK
     * result with a known request code; cancelled results and other codes return false and change
     * nothing.
     */
    override fun onActivityResult(callId: Int, resultCode: Int, data: Bundle): Boolean {
        viewBinding.layout.requestFocus()

        if (resultCode == Activity.RESULT_OK) {
            when (callId) {
                // Equipment picker result

                1314-> {
                    // A missing or unknown key leaves the label, equipment and item unchanged.
                    val equipmentKey = data.getString("equipment")
                    Equipment.byServiceKey(equipmentKey)?.let {
                        viewBinding.startLabel.text = it.description
                        equipment = it
                        currentMeEquipmentItem.equipmentType = equipment.serviceKey
                    }
                    return true
                }

                // Pickup Location
                2 -> {
                    // A location is used only if it has an address. Its latitude, longitude,
                    // address, city and state are copied into a PLaneLocation that becomes the
                    // lane's start.
                    val result = data.getParcelable<LocationAddress>("ADDRESS")
                    result?.let { location ->
                        if (location.address != null) {
                            viewBinding.secondEdit.text = SpannableStringBuilder(location.address)
                            val planeLocation = PLaneLocation(location.latitude, location.longitude, location.address, location.city, location.state)
                            currentMePLaneItem.from = planeLocation
                            updateSaveButtonState()
                        }
                    }

                    return true
                }

                // Drop-off Location
                3 -> {
                    // Same as pickup, but the copied location becomes the lane's end.
                    val result = data.getParcelable<LocationAddress>("ADDRESS")
                    result?.let { location ->
                        if (location.address != null) {
                            viewBinding.thirdEdit.text = SpannableStringBuilder(location.address)
                            val planeLocation = PLaneLocation(location.latitude, location.longitude, location.address, location.city, location.state)
                            currentMePLaneItem.to = planeLocation
                            updateSaveButtonState()
                        }
                    }

                    return true
                }



                else -> return false
            }
        }

        return false
    }

    /**
     * Drops exactly the first character. The watchers call it only on text of at least two
     * characters that starts with '0'.
     */
    private fun removeLeadingZero(sequence: CharSequence): Editable {
        return SpannableStringBuilder(sequence.subSequence(1, sequence.length))
    }
    /**
     * The result bundle is the fragment's own arguments, so it still holds "type" next to the
     * saved item, which may be null. The result code is set to OK before delivery under
     * requestCode, and the screen then closes.
     */
    private fun setEquipmentResult(item: MeEquipmentItem?) {
        val result = arguments!!.apply {
            putParcelable("equipment_item", item)
        }
        setResultCode(Activity.RESULT_OK)
        Navigator.deliverResult(this, requestCode, resultCode, result)

        navigateBack()
    }
    /**
     * Same delivery as setEquipmentResult, under the preferred_lane_item key.
     */
    private fun setPreferredLaneResult(item: MePLaneItem) {
        val result = arguments!!.apply {
            putParcelable("preferred_lane_item", item)
        }
        setResultCode(Activity.RESULT_OK)
        Navigator.deliverResult(this, requestCode, resultCode, result)

        navigateBack()
    }
}
