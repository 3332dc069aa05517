/*
 * Lets a developer pick a backend server from every `Server` enum value in a spinner, and edit a
 * free-form address that is shown only for the local-dev entry. Each text edit is written straight
 * to `DevSettings`, and each spinner selection stores the chosen server's name as the environment.
 * `onCreateView` wires both listeners before it restores the saved server into the spinner, so the
 * restored selection can pass through the listener and be saved again.
 */
package com.dralerex.truckloads.view.dev

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import app.prefs.DevSettings
import app.config.endpoints.Server
import java.util.Arrays

class ServerSpinnerFragment : Fragment() {
    private var spinner: Spinner? = null
    private var serverAdapter: ArrayAdapter<Server>? = null
    private var editText: EditText? = null
    private var selectedServer: Server? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_server_spinner, container, false)
        spinner = view.findViewById(R.id.spinner) as Spinner?
        editText = view.findViewById(R.id.editText) as EditText?
        with(editText!!) {
            // An empty stored URL falls back to the local-dev base URL, so the field never starts
            // blank.
            val initialAddress = DevSettings.serverUrl.let { if (TextUtils.isEmpty(it)) Server.LocalDev.baseUrl else it }
            setText(initialAddress)
            // The watcher is added after `setText`, so filling in the initial address does not
            // write it back to `DevSettings`.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    DevSettings.setServerAddress(editText!!.getText().toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
        }

        serverAdapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, serverList())
        serverAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner!!.adapter = serverAdapter
        spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                val server = parent.getItemAtPosition(position) as Server
                // The address field is visible only while the local-dev server is selected.
                editText!!.isVisible = server.isLocalDev
                saveSelectedServer()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Visibility is set here as well, so the field is correct even before the selection
        // listener runs.
        selectedServer = DevSettings.getServer()
        editText!!.isVisible = selectedServer!!.isLocalDev

        // The position comes from the adapter's lookup of the stored enum value among all `Server`
        // values.
        val selectedPos = serverAdapter!!.getPosition(selectedServer)
        spinner!!.setSelection(selectedPos)

        return view
    }

    private fun saveSelectedServer() {
        // Reads the spinner's current item rather than the listener's argument, and stores only
        // the enum name.
        val server = spinner!!.selectedItem as Server
        DevSettings.setServerEnvironment(server.name)
    }

    /**
     * Spinner order follows the enum's declaration order.
     */
    private fun serverList(): List<Server> = Arrays.asList(*Server.values())

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = "ServerSpinnerFragment"
        fun getTagValue(): String {
            return TAG
        }
    }
}
