/*
 * Developer options screen that shows the current session tokens, the device installation id and
 * many debug flags in one form, and writes each change straight to DevSettings, AppPrefs,
 * PrefUtils or DeviceIdStore. onCreate fills every control from stored state and only then
 * attaches its listener, so filling in the stored values does not fire the handlers. The two
 * toggle buttons share companion flags that outlive any single instance and redraw their check
 * marks through updatedButtonsIcons. Edited tokens are not saved directly. onPause publishes them
 * as a TokenJob.TokenResult on the EventBus.
 */
package com.dralerex.truckloads.view.dev

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.binding.FormScrollBinding
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.device.DeviceIdStore
import app.facility.BookingRepository
import app.job.TokenJob
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.config.endpoints.Server
import java.util.UUID
import app.session.RateUsPrompt
import app.session.TokenManager
import app.ui.onboarding.ShownStatus
import app.util.AppUtils
import app.util.PrefUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.Token
import com.dralerex.truckloads.view.common.BaseActivity
import loads.list.SourceType

class DevOptionsActivity : BaseActivity() {
    private lateinit var binding: FormScrollBinding
    /**
     * Assigned in onCreate from the fragment manager. It stays null when no fragment is attached
     * under that id.
     */
    private var serverSpinnerFragment: ServerSpinnerFragment? = null
    /**
     * Set by textWatcher and read in onPause. Nothing in this class clears it, so once true every
     * later pause of this instance publishes the tokens again.
     */
    var tokensChanged = false

    companion object {
        // Which of the two toggle buttons shows its check mark; shared across instances.
        @Volatile
        var simulateTokenExpired = false

        @Volatile
        var simulateTokenRevoked = false
    }

    /**
     * Flips the expired flag and always clears the revoked flag, so at most one flag is true. For
     * example, revoked=true and expired=false becomes expired=true and revoked=false after one
     * click.
     */
    private fun onFirstToggleClick(view: View) {
        simulateTokenExpired = !simulateTokenExpired
        simulateTokenRevoked =  false
        updatedButtonsIcons()
    }

    private fun onSecondToggleClick(view: View) {
        simulateTokenRevoked = !simulateTokenRevoked
        simulateTokenExpired = false
        updatedButtonsIcons()
    }

    /**
     * Changing the video setting either way also clears the splash-video-played flag.
     */
    private fun onAutoRefreshChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPrefs.setSplashVideoPlayed(false)
        DevSettings.setVideoEnabled(isChecked)
    }

    private fun onPullChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevSettings.setShowPromoSum(isChecked)
    }

    /**
     * Turning this off only updates DevSettings. popTimes, intervalHoursBetweenPop and
     * isPopEveryStart keep whatever values they had.
     */
    private fun onPopEveryStartChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevSettings.setShowEveryStart(isChecked)
        if (isChecked) {
            PrefUtils.putInt3("popTimes", 0)
            PrefUtils.putInt3("intervalHoursBetweenPop", 0)
            PrefUtils.putBoolean2("isPopEveryStart", true)
        }
    }

    /**
     * Both branches clear isPopEveryStart. On stores 2 pops with a 6-hour interval, and off stores
     * 1 pop with no interval.
     */
    private fun onPopIntervalChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevSettings.setPopTimesPerDay(isChecked)
        if (isChecked) {
            PrefUtils.putInt3("popTimes", 2)
            PrefUtils.putInt3("intervalHoursBetweenPop", 6)
            PrefUtils.putBoolean2("isPopEveryStart", false)
        } else {
            PrefUtils.putInt3("popTimes", 1)
            PrefUtils.putInt3("intervalHoursBetweenPop", 0)
            PrefUtils.putBoolean2("isPopEveryStart", false)
        }
    }

    /**
     * The two thresholds trade places. On stores pull=99999 and search=5, and off stores pull=3
     * and search=99999.
     */
    private fun onPopAfterSearchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevSettings.setPopAfterPullTimes(isChecked)
        if (isChecked) {
            PrefUtils.putInt3("popAfterPullTimes", 99999)
            PrefUtils.putInt3("popAfterSearchTimes", 5)
        } else {
            PrefUtils.putInt3("popAfterPullTimes", 3)
            PrefUtils.putInt3("popAfterSearchTimes", 99999)
        }
    }

    /**
     * The key is read from a string resource, so the counter is written under the resource's text
     * rather than a literal.
     */
    private fun onPopLimitChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            PrefUtils.putInt3(resources.getString(R.string.pop_up_counter), 1)
        } else {
            PrefUtils.putInt3(resources.getString(R.string.pop_up_counter), 0)
        }
    }

    /**
     * Stores 100 when checked and 60 when unchecked, under a key taken from a string resource.
     */
    private fun onRateLimitChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            PrefUtils.putInt3(AppContextHolder.getString(R.string.session_request_limit), 100)
        } else {
            PrefUtils.putInt3(AppContextHolder.getString(R.string.session_request_limit), 60)
        }
    }

    /**
     * Only afterTextChanged acts, so any edit marks the tokens changed, even one that restores the
     * original text.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            tokensChanged = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        serverSpinnerFragment =
            supportFragmentManager.findFragmentById(R.id.server_spinner) as ServerSpinnerFragment?

        binding.emailField.setText(TokenManager.getAccessToken())
        // The watcher is added after setText, so showing the stored access token does not count as
        // an edit. The same order is used for phoneField below.
        binding.emailField.addTextChangedListener(textWatcher)
        binding.phoneField.setText(TokenManager.getRefreshToken())
        binding.phoneField.addTextChangedListener(textWatcher)
        // Saves commentField's current text under "test_uuid".
        binding.helpButton.setOnClickListener(this::onSaveTestUuidClick)

        setupRateSpinner()
        binding.addButton.setOnClickListener(this::onFirstToggleClick)
        binding.removeButton.setOnClickListener(this::onSecondToggleClick)
        // Draws the initial check marks from the companion flags. These may already be set by an
        // earlier instance of this screen.
        updatedButtonsIcons()

        // When no installation id is stored, a fresh random UUID is only displayed. It is
        // persisted only if the save button is pressed.
        val deviceId = DeviceIdStore.getInstallationId() ?: UUID.randomUUID().toString()
        binding.nameLayout.findViewById<EditText>(R.id.m)?.setText(deviceId)
        binding.saveButton.setOnClickListener(this::onSaveDeviceIdClick)

        binding.resetButton.setOnClickListener(this::onClearStatusClick)
        binding.cancelButton.setOnClickListener(this::onResetAllClick)
        binding.searchButton.setOnClickListener(this::onMarkShownClick)

        // Each switch gets its stored value before its listener is attached, so restoring the
        // state does not run the handler or rewrite prefs.
        binding.optionTwoSwitch.isChecked = DevSettings.enableRecaptcha
        binding.optionTwoSwitch.setOnCheckedChangeListener(this::onEnvSwitchChanged)

        binding.optionFourSwitch.isChecked = DevSettings.showAuthRequired
        binding.optionFourSwitch.setOnCheckedChangeListener(this::onDebugSwitchChanged)

        binding.optionThreeSwitch.isChecked = DevSettings.createInspayLead
        binding.optionThreeSwitch.setOnCheckedChangeListener(this::onLogSwitchChanged)

        binding.optionSevenSwitch.isChecked = DevSettings.videoEnabled
        binding.optionSevenSwitch.setOnCheckedChangeListener(this::onAutoRefreshChanged)

        binding.optionSixSwitch.isChecked = DevSettings.showPromoSum
        binding.optionSixSwitch.setOnCheckedChangeListener(this::onPullChanged)

        binding.optionFiveSwitch.isChecked = DevSettings.showNetworkErrors
        binding.optionFiveSwitch.setOnCheckedChangeListener(this::onSearchChanged)

        binding.optionOneSwitch.isChecked = DevSettings.getShowEveryStart()
        binding.optionOneSwitch.setOnCheckedChangeListener(this::onPopEveryStartChanged)

        binding.vibrateSwitch.isChecked = DevSettings.getPopTimesPerDay()
        binding.vibrateSwitch.setOnCheckedChangeListener(this::onPopIntervalChanged)

        binding.soundSwitch.isChecked = DevSettings.getPopAfterPullTimes()
        binding.soundSwitch.setOnCheckedChangeListener(this::onPopAfterSearchChanged)

        binding.submitButton.setOnClickListener(this::onResetTimestampClick)

        // These two switches are not set from stored values, so they start in their layout state
        // whatever counter or limit is saved.
        binding.notifySwitch.setOnCheckedChangeListener(this::onPopLimitChanged)
        binding.enableSwitch.setOnCheckedChangeListener(this::onRateLimitChanged)

        // The view is looked up once, but the click lambda reads its text at click time, so the
        // current field contents are used.
        val edittext = findViewById<EditText>(R.id.rate_edit)
        binding.confirmButton.setOnClickListener { onSetRateClick(it, edittext.text.toString()) }

        setupServerSpinner()

        AppUtils.doNothing()
    }

    private fun onSearchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevSettings.setShowNetworkErrors(isChecked)
    }

    private fun onResetTimestampClick(view: View) {
        PrefUtils.putString3("lastShowTimeStamp", "")
    }

    private fun onSetRateClick(view: View?, requestLimit: String) {
        // Empty or non-numeric input, such as an empty rate field, leaves the stored value as it
        // is.
        PrefUtils.putInt3(
            resources.getString(R.string.loads_list_size),
            requestLimit.toIntOrNull() ?: return
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Lists seven booking URLs in a fixed order. The selection is restored from
     * DevSettings.bookingsUrl, or from the production URL when none is set.
     */
    private fun setupServerSpinner() {
        val list  = arrayOf(
            Server.ServerEnv.emulatorUrl,
            Server.ServerEnv.testUrl,
            Server.ServerEnv.testFallbackUrl,
            Server.ServerEnv.prodUrl,
            Server.ServerEnv.prodFallbackUrl,
            Server.ServerEnv.prodSecureUrl,
            Server.ServerEnv.prodSecureFallbackUrl,
        ).asList()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.typeSpinner.adapter = adapter
        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
               // The URL is stored before reloadService runs, so the reload happens with the new
               // value already in DevSettings.
               DevSettings.bookingsUrl = adapter.getItem(pos)
                BookingRepository.reloadService()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The listener is attached before setSelection, so the spinner can report this restored
        // selection too. That writes the same URL back and reloads the service.
        val serverUrl = DevSettings.bookingsUrl ?: Server.Prod.bookingsUrl
        binding.typeSpinner.setSelection(list.indexOf(serverUrl))
    }

    private fun setupRateSpinner() {
        // Offered page sizes, largest first. The stored size is preselected by its index in this
        // list.
        val list = arrayOf(100, 50, 20, 10, 5).asList()
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.regionSpinner.adapter = adapter
        binding.regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Falls back to 100 if the adapter returns null for the position.
                DevSettings.setLoadListPageSize(adapter.getItem(pos) ?: 100)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        binding.regionSpinner.setSelection(list.indexOf(DevSettings.getLoadListPageSize()))
    }

    // Publishes the edited tokens once either token field has changed.
    override fun onPause() {
        if (tokensChanged) {
            // onCreate filled phoneField with the refresh token and emailField with the access
            // token. Whatever the local names say, the first value is the refresh token and the
            // second is the access token.
            val userEmail = binding.phoneField.text.toString()
            val userPassword = binding.emailField.text.toString()

            // The rebuilt token carries expiresIn 0 and both verification flags set to 1.
            val token = Token(
                expiresIn = 0L,
                refreshToken = userEmail,
                token = userPassword,
                dotVerified = 1,
                mcVerified = 1
            )
            // Posted with status 200 and before super.onPause, so subscribers get it while this
            // activity is still pausing.
            EventBus.post(TokenJob.TokenResult(token, 200))
        }
        super.onPause()
    }

    private fun onSaveTestUuidClick(view: View) {
        PrefUtils.putString3(
            "test_uuid",
            binding.commentField.text.toString()
        )
    }

    private fun onSaveDeviceIdClick(view: View) {
        val idEditText = binding.nameLayout.findViewById<EditText>(R.id.m)
        // The field's text is stored as it is, with no format check.
        val installationId = idEditText?.text.toString()
        DeviceIdStore.setInstallationId(installationId)
    }

    private fun onEnvSwitchChanged(compoundButton: CompoundButton, isCheck: Boolean) {
        DevSettings.setEnableRecaptcha(isCheck)
    }

    private fun onDebugSwitchChanged(compoundButton: CompoundButton, isCheck: Boolean) {
        DevSettings.setShowAuthRequired(isCheck)
    }

    private fun onLogSwitchChanged(compoundButton: CompoundButton, isCheck: Boolean) {
        DevSettings.createInspayLead = isCheck
    }

    /**
     * Returns the tutorial state to UNDEFINED and requests a filter reset on the next start.
     */
    private fun onClearStatusClick(view: View) {
        AppPrefs.setTutorialState(ShownStatus.UNDEFINED)
        DevSettings.setResetFilterOnStart(true)
    }

    /**
     * Resets the rate-app prompt state. The result goes back to the DEFAULT code, the last-shown
     * time ends at 0L because the second write wins, and the search count is cleared.
     */
    private fun onResetAllClick(view: View) {
        AppPrefs.setRateAppResult(SourceType.DEFAULT.code)
        AppPrefs.setRateAppLastShown(System.currentTimeMillis())
        AppPrefs.setRateAppLastShown(0L)
        AppPrefs.getRateAppViewCount()
        AppPrefs.resetRateAppSearchCount()

        // The interval is set to 0 days and the session counter to one past the minimum. For
        // example, a minSessionCount of 3 stores 4.
        RateUsPrompt
            .let {
                it.ratingIntervalDays = 0
                AppPrefs.setRateAppSessionCounter(it.minSessionCount + 1)
            }
    }

    /**
     * Marks the tutorial as already shown and turns on the update snackbar, the opposite of
     * onClearStatusClick for the tutorial state.
     */
    private fun onMarkShownClick(view: View) {
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        AppPrefs.setShowUpdateSnackbar(true)
    }

    /**
     * Only the start-side drawable is set. Passing 0 removes it, so only the button whose flag is
     * true shows the done icon.
     */
    fun updatedButtonsIcons() {
        binding.addButton.setCompoundDrawablesWithIntrinsicBounds(
            if (simulateTokenExpired) R.drawable.baseline_done_24 else 0,
            0, 0, 0
        )

        binding.removeButton.setCompoundDrawablesWithIntrinsicBounds(
            if (simulateTokenRevoked) R.drawable.baseline_done_24 else 0,
            0, 0, 0
        )
    }
}
