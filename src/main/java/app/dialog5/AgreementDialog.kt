/*
 * Shows a centered, non-cancelable agree/disagree prompt and reports the choice to a callback
 * supplied by the caller. create stores a source string in the arguments and the callback in a
 * field. onCreateView inflates the layout and wires the two clickable texts. onViewCreated logs
 * the view, notifies the session and sizes the window. Either click logs the source with a fixed
 * label, invokes the callback with true or false, and then dismisses.
 */
package app.dialog5

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.binding.FourTextBinding3

class AgreementDialog : dialogs.BaseDialogFragment() {
  private var callback: ((Boolean) -> Unit)? = null
  private var binding: FourTextBinding3? = null

  private fun setupContent() {
    // Without a "source" key this is an empty string, and a null source is also turned into an
    // empty string before it is tracked.
    val source: String? = arguments?.getString("source", "")

    binding?.let {
      val infoSettings = app.session.SettingsCache.infoSettings

      infoSettings?.postTruckPreferenceAgreeText?.let {
        // Texts from the cache replace the layout's texts only when exactly two are given: the
        // first fills secondaryText and the second fills primaryText. Any other size keeps the
        // layout text. Inside this inner let, it is the text list, so the binding is reached
        // through the field.
        if (it.size == 2) {
          binding!!.secondaryText.text = it[0]
          binding!!.primaryText.text = it[1]
        }
      }

      // The subtitle is the disagree action and the title is the agree action.
      it.subtitle.setOnClickListener(
        { view: View? ->
          this.onDisagreeClick(
            source, this, view
          )
        })
      it.title.setOnClickListener(
        { view1: View? ->
          this.onAgreeClick(
            source, this, view1
          )
        })
    }
  }

  private fun onAgreeClick(
    source: String?,
    agreement: AgreementDialog,
    view: View?
  ) {
    analytics.AnalyticsHelper.trackPostTruckConfirmAction(source ?: "", "I Agree")

    agreement.callback?.invoke(true)

    agreement.dismiss()
  }

  private fun onDisagreeClick(
    source: String?,
    agreement: AgreementDialog,
    view: View?
  ) {
    analytics.AnalyticsHelper.trackPostTruckConfirmAction(source ?: "", "not this time")

    agreement.callback?.invoke(false)

    agreement.dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

    binding = FourTextBinding3.inflate(inflater)

    setupContent()

    return binding?.root
  }

  override fun onDestroy() {
    super.onDestroy()

    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    analytics.AnalyticsHelper.trackPostTruckConfirmView()

    app.session.UserSession.onAgreementDialogShown()

    dialog?.window?.let { dialogWindow ->
      val width = app.ui.ViewUtils.dpToPx(context!!, 300f)

      dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
      dialogWindow.setGravity(Gravity.CENTER)
      dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    }

    dialog?.setCanceledOnTouchOutside(false)
    // With cancelable off, the back key and taps outside cannot close the dialog, so only the two
    // texts end it. The key listener below returns false and consumes nothing.
    dialog?.setCancelable(false)

    dialog?.setOnKeyListener(this::onDialogKey)
  }

  private fun onDialogKey(
    dialog: DialogInterface?,
    keyCode: Int,
    event: KeyEvent?
  ): Boolean {
    return false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object Factory {
    fun create(source: String, callback: ((Boolean) -> Unit)?): AgreementDialog {
      return AgreementDialog().let {
        it.arguments = Bundle().apply {
          putString("source", source)
        }

        it.callback = callback

        it
      }
    }
  }
}
