/*
 * Shows a bottom-sheet list of contact persons, lets the user pick one and reports the pick to the
 * hosting fragment. The contact collection and the current selection are stored in the fragment's
 * arguments through two property delegates. Because of that, the secondary constructors only write
 * arguments, and recreation through the no-argument constructor still finds the values.
 * onViewCreated copies the contacts into a local list, hands it to the adapter and toggles the
 * empty-state views. A tap in the adapter goes through handleContactSelected to
 * setSelectedContact, which stores the pick, refreshes the rows, calls Parent.onContactSelected
 * and closes the dialog.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ConstraintListBinding4
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandContactPerson
import com.dralerex.truckloads.model.command.CommandContacts
import com.dralerex.truckloads.view.command.adapter.ContactPersonAdapter
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.navigation.Navigator
import util.ViewUtils2
import extensions.setDebouncedClick

class SelectContactDialog() : ContentDialogFragment(R.layout.constraint_list4) {
    /**
     * Resolved on first use, so the dialog must be shown as a child of a fragment implementing
     * Parent; otherwise the cast fails once a contact is picked.
     */
    private val parent: Parent by lazy { parentFragment as Parent }
    private val binding by fragmentViewBinding(ConstraintListBinding4::bind)
    /**
     * Backed by the arguments entry named after the property; reading it before any value was set
     * makes the cast in ContactsDelegate fail.
     */
    private var contacts by ContactsDelegate()
    /**
     * Null when the contacts-only constructor was used, so the adapter then starts with no
     * selected row.
     */
    private var currentContact by CurrentContactDelegate()
    private val contactList = mutableListOf<CommandContactPerson>()

    /**
     * Constructor with contacts and the currently selected contact
     */
    constructor(contacts: CommandContacts, currentContact: CommandContactPerson) : this() {
        this.contacts = contacts
        this.currentContact = currentContact
    }

    /**
     * Constructor with contacts collection
     */
    constructor(contacts: CommandContacts) : this() {
        this.contacts = contacts
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = "Contact Person"
        setBottomSheetStyle()

        // The header icon only closes the dialog and reports no selection.
        binding.iconImage.setDebouncedClick {
            dismissAllowingStateLoss()
        }

        // Populate contact list
        contactList.addAll(contacts.contacts)

        // Setup RecyclerView
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = ContactPersonAdapter(
                data = contactList,
                currentSelected = currentContact,
                onSelect = { contact ->
                    handleContactSelected(contact)
                }
            )
            // Turns off change cross-fades so the full rebind after a selection does not flash
            // rows; this assumes the animator is a SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }

        // Setup visibility based on contact list
        setupVisibility()
    }

    /**
     * Sets up visibility for empty state vs. normal state
     */
    private fun setupVisibility() {
        // With zero contacts, leftPanel is shown and the add button, status icon and divider are
        // hidden. With three contacts, leftPanel is hidden and the add button and divider appear,
        // while the status icon stays as laid out until the add button is tapped.
        if (contactList.isEmpty()) {
            ViewUtils2.setVisible(binding.leftPanel, true)
            ViewUtils2.setVisible(binding.addButton, false)
            ViewUtils2.setVisible(binding.statusIcon, false)
            ViewUtils2.setVisible(binding.dividerView, false)
        } else {
            ViewUtils2.setVisible(binding.leftPanel, false)
            ViewUtils2.setVisible(binding.addButton, true)
            binding.addButton.setOnClickListener {
                showTooltip(it)
            }
            ViewUtils2.setVisible(binding.dividerView, true)
        }

        binding.statusIcon.setOnClickListener {
            hideTooltip(it)
        }

        binding.footerLabel.setOnClickListener {
            openHelpLink(it)
        }
    }

    private fun handleContactSelected(contact: CommandContactPerson) {
        setSelectedContact(contact)
    }

    private fun setSelectedContact(contact: CommandContactPerson) {
        // Stores the pick, refreshes the rows, informs the parent and only then dismisses; state
        // loss is allowed so the dismiss does not fail after state was saved.
        currentContact = contact
        binding.itemList.adapter?.notifyDataSetChanged()
        parent.onContactSelected(contact)
        dismissAllowingStateLoss()
    }

    private fun showTooltip(view: View) {
        ViewUtils2.setVisible(binding.statusIcon, true)
    }

    private fun hideTooltip(view: View) {
        ViewUtils2.setVisible(binding.statusIcon, false)
    }

    private fun openHelpLink(view: View) {
        val url = "https://portal.example/overview"
        Navigator.openUrl(this, url)
    }

    /**
     * Implemented by the parent fragment, which gets one call per selection, just before the
     * dialog is dismissed.
     */
    interface Parent {
        fun onContactSelected(contact: CommandContactPerson)
    }

    /**
     * Maps the contacts property onto the arguments Bundle under the property name, so the value
     * comes back with the fragment's restored arguments.
     */
    private class ContactsDelegate : ReadWriteProperty<SelectContactDialog, CommandContacts> {
        override fun getValue(
            thisRef: SelectContactDialog,
            property: KProperty<*>
        ): CommandContacts {
            return thisRef.arguments?.get(property.name) as CommandContacts
        }

        override fun setValue(
            thisRef: SelectContactDialog,
            property: KProperty<*>,
            value: CommandContacts
        ) {
            thisRef.ensureArguments().putBundleValue(property.name, value)
        }

        // Returns the fragment's arguments, creating and attaching them if missing
        private fun Fragment.ensureArguments(): Bundle {
            var args = arguments
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            return args
        }
    }

    /**
     * Same storage as ContactsDelegate, but nullable, so a missing entry reads as null instead of
     * failing.
     */
    private class CurrentContactDelegate :
        ReadWriteProperty<SelectContactDialog, CommandContactPerson?> {
        override fun getValue(
            thisRef: SelectContactDialog,
            property: KProperty<*>
        ): CommandContactPerson? {
            return thisRef.arguments?.get(property.name) as CommandContactPerson?
        }

        override fun setValue(
            thisRef: SelectContactDialog,
            property: KProperty<*>,
            value: CommandContactPerson?
        ) {
            thisRef.ensureArguments().putBundleValue(property.name, value)
        }

        // Returns the fragment's arguments, creating and attaching them if missing
        private fun Fragment.ensureArguments(): Bundle {
            var args = arguments
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            return args
        }
    }
}
