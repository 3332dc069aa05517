/*
 * Contract the login screen implements for LoginPresenter, which reads the email, access token,
 * login way and invalid field from it and calls back for progress, errors, the account chooser and
 * success.
 */
package app.auth

import android.view.View
import androidx.fragment.app.FragmentManager

interface LoginView: BaseView {
    fun setLoginEnabled(enabled: Boolean)
    fun showProgress()
    fun hideProgress()
    fun onLoginSuccess()
    fun getInvalidView(): View?
    fun showValidationErrors(vararg views: View?)
    fun getHostFragmentManager(): FragmentManager
    fun isLoginPending(): Boolean
    fun onOptionSelected(itemId: Int)
    fun showNoNetwork()
    fun getAccessToken(): String
    fun getEmail(): String
    fun showAccountChooser(email: String, uid: String, loginWay: String)
    fun getLoginWay(): String
    fun showLoginError(code: Int)
}
