/*
 * Shows a screen where the user picks a job title before continuing. The title comes either from a
 * radio button or from a free-text field that the checkbox reveals. Every listener writes into
 * selectedTitle, and the start button reads it. On a non-empty title the button uploads it with
 * the stored device id, logs it to analytics and closes the screen. The upload continues in the
 * background, and "user_title" is stored only when it succeeds. Back presses are ignored, so the
 * start button is the only way out.
 */
package com.dralerex.truckloads.view.welcome

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import analytics.AnalyticsTracker2
import app.facility.TruckloadsApi
import app.ui.ViewUtils
import app.util.PrefUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.UploadTitleRequest
import com.dralerex.truckloads.view.common.BaseActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SetTitleActivity : BaseActivity() {

    private lateinit var radioGroup: RadioGroup
    private lateinit var startButton: Button
    private lateinit var checkbox: CheckBox
    private lateinit var titleEditText: EditText
    private lateinit var warningTv: TextView

    private var customTitleSelected = false
    /**
     * Shared by the radio, checkbox and text listeners. The last one to fire decides what the
     * start button uploads.
     */
    private var selectedTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_title)

        ViewUtils.setStatusBarColor(window, resources.getColor(R.color.greyish_brown_22))

        radioGroup = findViewById(R.id.radiogroup)
        startButton = findViewById(R.id.startBtn)
        checkbox = findViewById(R.id.checkbox)
        titleEditText = findViewById(R.id.title_edit)
        warningTv = findViewById(R.id.warnning_tv)

        // If no button matches the id, selectedTitle keeps its value; this happens when the
        // checkbox handler clears the group. Picking a radio also unchecks the checkbox and hides
        // the custom field.
        radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val radio: RadioButton? = findViewById(i)
            radio?.let{
                selectedTitle = it.text.toString()
                if (checkbox.isChecked) {
                    checkbox.isChecked = false
                    titleEditText.visibility = View.GONE
                }
            }
            warningTv.visibility = View.INVISIBLE
        }

        startButton.setOnClickListener {
            // An empty title, such as a blank custom field, only shows the warning and keeps the
            // screen open.
            if (selectedTitle.isNotEmpty()){
                warningTv.visibility = View.INVISIBLE
                uploadTitle()
                // Only the five preset strings are sent to analytics as they are; any typed title
                // is reported as "other".
                if (isPresetTitle(selectedTitle))
                    AnalyticsTracker2.getInstance().trackJobTitlePage(selectedTitle)
                else
                    AnalyticsTracker2.getInstance().trackJobTitlePage("other")

                // The screen closes right after the upload is subscribed, without waiting for the
                // result.
                finish()
            }
            else{
                warningTv.visibility = View.VISIBLE
            }
        }

        // A click always leaves the box checked and takes the title from the text the field
        // already holds.
        checkbox.setOnClickListener {
            customTitleSelected = true
            radioGroup.clearCheck()
            selectedTitle = titleEditText.text.toString()
            checkbox.isChecked = true
            titleEditText.visibility = View.VISIBLE
        }

        titleEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The warning tracks the field live: it is shown as soon as the text becomes
                // empty.
                selectedTitle = titleEditText.text.toString()
                if (selectedTitle.isEmpty()) warningTv.visibility = View.VISIBLE
                else warningTv.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun isPresetTitle(title: String): Boolean =
        (title == getString(
            R.string.tracker_title_automation)
                || title == getString(
            R.string.tracker_title_employee)
                || title == getString(
            R.string.tracker_title_marketing_manager)
                || title == getString(
            R.string.tracker_title_owner_truck_driver)
                || title == getString(
            R.string.tracker_title_owner_operator))

    override fun onBackPressed() {
        // do nothing just disable back button
    }

    private fun uploadTitle() {
        // Reads the id stored by OnboardingActivity's background task, with "" as the fallback if
        // none was stored.
        val deviceId = PrefUtils.getString3("device_id", "")
        val uploadTitleRequest = UploadTitleRequest(deviceId, selectedTitle)
        TruckloadsApi.uploadDocument(uploadTitleRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The local copy of the title is saved only after the server accepts it; errors
                // are just printed.
                PrefUtils.putString3("user_title", selectedTitle)
            }, {
                it.printStackTrace()
            })
    }
}
