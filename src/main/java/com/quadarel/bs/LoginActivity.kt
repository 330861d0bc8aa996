/*
 * Hosts the app's account screens in one activity that swaps its content view: login by account
 * id, login by e-mailed code, registration, adding or removing a linked e-mail, and deleting the
 * account. onCreate reads the flow_type extra and calls setupScreen with step 0. setupScreen
 * inflates the layout for the (flow, step) pair and keeps its binding in a lateinit field. It then
 * points messageView at that screen's status text, and either wires the buttons to ActionListener
 * with numeric codes or launches a removal coroutine. The companion's suspend functions do the
 * server work through SupabaseManager and read input from the current binding, so the matching
 * screen must be built before they run. Successful logins and registrations end in rememberUser,
 * which stores the account and session locally.
 */
package com.quadarel.bs

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.vpn.ActionListener
import app.vpn.RemoveAccountBlock
import app.vpn.RemoveAccountFlow
import app.vpn.RemoveEmailFlow
import app.vpn.RemoveSecondaryBlock
import app.vpn.SupabaseManager
import app.vpn.UpdateUserEmailBlock
import app.vpn.AccountSetupFunction
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.user.UserInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.security.SecureRandom
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import events.EmailFormBinding
import emailui.LoginEmailStep2Binding
import kotlinx.coroutines.launch
import layouts.AddEmailBinding
import loginui.LoginFormBinding
import register.RegisterStep2Binding
import steps.StepBinding

class LoginActivity : AppCompatActivity() {
    /**
     * Flow and step of the screen on show. setupScreen writes them before inflating anything, so
     * they change even when the pair matches no branch.
     */
    var flowType = 0
    var stepIndex = 0
    /**
     * Shown as the new account id on register step 1. It is read when setupScreen(2, 1) runs, so
     * it must be set before that call or the empty default is shown.
     */
    var registerInfo = ""
    /**
     * Used in the code-sent text on screens (1, 1) and (3, 1), and sent by checkLogin together
     * with the code. It must hold the target address before either of those runs.
     */
    var linkedEmail = ""
    /**
     * Each binding is assigned only when its screen is built. Reading one earlier throws
     * UninitializedPropertyAccessException, for example loginBinding in submitLogin before screen
     * (0, 0) exists.
     */
    lateinit var loginBinding: LoginFormBinding
    lateinit var registerStep1Binding: StepBinding  // Для шага 1 регистрации
    lateinit var registerStep2Binding: RegisterStep2Binding
    lateinit var loginEmailStep1Binding: EmailFormBinding
    lateinit var loginEmailStep2Binding: LoginEmailStep2Binding
    lateinit var addEmailStep1Binding: AddEmailBinding
    lateinit var addEmailStep2Binding: LoginFormBinding
    lateinit var removeEmailBinding: EmailFormBinding
    lateinit var removeAccountBinding: StepBinding  // Для экрана удаления аккаунта
    /**
     * Status text of the screen on show. It is null until the first screen is built, and until
     * then showMessage does nothing.
     */
    var messageView: TextView? = null

    companion object {
        @JvmField
        var firstList: List<Any> = emptyList()
        @JvmField
        var secondList: List<Any> = emptyList()
        @JvmField
        var thirdList: List<Any> = emptyList()
        @JvmField
        var fourthList: List<Any> = emptyList()

        /**
         * Sends the new address as the user_email field through UpdateUserEmailBlock with client
         * retry, and returns its Boolean result. Any exception yields false instead of
         * propagating, including a non-Boolean result failing the cast.
         */
        suspend fun updateUserEmail(activity: LoginActivity, newEmail: String): Boolean {
            try {
                val jsonObject = buildJsonObject {
                    put("user_email", newEmail)
                }
                val result = SupabaseManager.withClientRetry(UpdateUserEmailBlock(jsonObject, null)) as Boolean
                return result
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Deletes the current account.
         */
        suspend fun deleteAccount(activity: LoginActivity) {
            // Проверяем авторизацию
            val currentUser = SupabaseManager.fetchCurrentUser()

            // This check sits outside the try, so the logged-out exception reaches the caller
            // unwrapped.
            if (currentUser == null) {
                throw Exception("User not logged in")
            }

            try {
                val jsonObject = JsonObject(LinkedHashMap())

                val result = SupabaseManager.withClientRetry(RemoveAccountBlock(jsonObject, null)) as Boolean

                // A false result is thrown inside the try, so the caller sees it rewrapped as
                // "Failed to delete account: Account deletion failed". Sign-out only runs after a
                // true result.
                if (!result) {
                    throw Exception("Account deletion failed")
                }

                // Если удаление успешно, выходим из аккаунта
                SupabaseManager.signOut()

            } catch (e: Exception) {
                // Every failure in the try, a failed sign-out included, is rethrown as a plain
                // Exception that keeps only the original message.
                throw Exception("Failed to delete account: ${e.message}")
            }
        }

        /**
         * Deletes the linked (secondary) account.
         */
        suspend fun deleteSecondaryAccount(activity: LoginActivity) {
            val currentUser = SupabaseManager.fetchCurrentUser() ?: throw Exception("User not logged in")
            
            // The metadata value's string form keeps its JSON quotes, so they are stripped: a
            // stored "name" becomes name. A missing metadata map or key gives null, which is
            // refused below before any request is sent.
            val linkedEmail = currentUser.userMetadata?.get("linked_email")?.toString()?.replace("\"", "")
            if (linkedEmail.isNullOrEmpty()) {
                throw Exception("No linked email found")
            }
            
            try {
                val jsonObject = JsonObject(LinkedHashMap())

                // The address is only checked for presence, and the request body is empty. Cleanup
                // then runs in order: remote removal, the profile's linked_email field, then the
                // local copy. A failure at any step skips the later ones and is rethrown wrapped.
                val result = SupabaseManager.withClientRetry(RemoveSecondaryBlock(jsonObject, null)) as Boolean
                if (!result) {
                    throw Exception("Secondary account deletion failed")
                }
                
                // Очищаем linked_email в профиле
                SupabaseManager.updateProfile("linked_email", null)
                
                // Очищаем локальное сохранение
                SupabaseManager.saveLinkedEmail(null)
            } catch (e: Exception) {
                throw Exception("Failed to delete secondary account: ${e.message}")
            }
        }

        /**
         * Logs in with the account id typed on the login screen (flow 0), then closes the screen.
         */
        @JvmStatic
        suspend fun submitLogin(activity: LoginActivity) {
            // Because the input is trimmed, spaces alone count as empty. The screen closes only
            // after runLoginFlow returns, and any exception it throws leaves the screen open.
            val accountId = activity.loginBinding.input.text.toString().trim()
            // An empty id is refused before anything is sent.
            if (accountId.isEmpty()) {
                throw Exception("Enter your account ID")
            }
            runLoginFlow(activity, accountId)
            activity.finish()
        }

        /**
         * Logs in with the code mailed to the linked e-mail (flow 1, step 1), then closes the screen.
         */
        @JvmStatic
        suspend fun checkLogin(activity: LoginActivity) {
            // Reads from the e-mail code screen, so screen (1, 1) must already be built.
            val code = activity.loginEmailStep2Binding.codeInput.text.toString().trim()
            if (code.isEmpty()) {
                throw Exception("Enter the code from the e-mail")
            }
            SupabaseManager.initializeClient()
            // Verifies the code as an e-mail OTP, then reads the session user in the same retried
            // block. A null user becomes "Login failed".
            val user = SupabaseManager.withClientRetry { client ->
                client.auth.verifyEmailOtp(OtpType.Email.EMAIL, activity.linkedEmail, code)
                client.auth.currentUserOrNull()
            } ?: throw Exception("Login failed")
            // The saved account name is the e-mail's part before the first @, so name@domain gives
            // name. Text without @ is kept whole, and a user without e-mail gives an empty name.
            rememberUser(user, user.email.orEmpty().substringBefore("@"))
            activity.finish()
        }

        /**
         * Signs in with accountId, or with null registers a new account and signs in with it.
         * Stores the account id, user id and linked e-mail, and returns the account id.
         */
        @JvmStatic
        suspend fun runLoginFlow(activity: LoginActivity, accountId: String?): String {
            // A null id means registration. A fresh id is generated, used for sign-up and
            // returned.
            val id = accountId ?: newAccountId()
            if (accountId != null) {
                // Both values passed to signIn are derived from the lowercased id, so a typed id
                // matches regardless of case.
                SupabaseManager.signIn("${id.lowercase()}@accounts.local", id.lowercase())
            } else {
                // The registration path initialises the client itself before signing up with the
                // Email provider and AccountSetupFunction(id).
                SupabaseManager.initializeClient()
                SupabaseManager.withClientRetry { client -> client.auth.signUpWith(Email, config = AccountSetupFunction(id)) }
            }
            // Both paths end by reading the current user. A null user means no session was left,
            // and nothing is stored.
            val user = SupabaseManager.withClientRetry { client -> client.auth.currentUserOrNull() }
                ?: throw Exception("Login failed")
            rememberUser(user, id)
            return id
        }

        /**
         * Order of writes: account name, user id, then session data (the raw linked_email metadata
         * value and the user's e-mail), with markVerified last.
         */
        fun rememberUser(user: UserInfo, accountId: String) {
            SupabaseManager.saveAccountName(accountId)
            SupabaseManager.saveLastKnownUserId(user.id)
            SupabaseManager.persistUserSession(user.userMetadata?.get("linked_email"), user.email)
            SupabaseManager.markVerified()
        }

        /** A new account id: 12 random digits, the first not 0. */
        private fun newAccountId(): String {
            // The first digit is 1 + nextInt(9), so 1 to 9. It is followed by 11 digits from
            // nextInt(10); for example 4 then 07193358201 gives 407193358201.
            val random = SecureRandom()
            return (1 + random.nextInt(9)).toString() + (1..11).joinToString("") { random.nextInt(10).toString() }
        }
    }

    /**
     * Keeps only the text before the first "URL: http", and a message without that marker is shown
     * whole. The view is made visible on every call, even if it was hidden.
     */
    fun showMessage(message: String) {
        // Обрезаем URL из сообщения перед отображением
        val cleanMessage = message.split("URL: http")[0]
        messageView?.text = cleanMessage
        messageView?.visibility = View.VISIBLE
    }

    // Возвращает обязательный дочерний View разметки или бросает исключение с именем ресурса
    private fun requireChildView(root: View, id: Int): View {
        // Every view a screen needs is fetched through this. A missing id fails at once and names
        // the resource, instead of failing later on a cast or a null access.
        return ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Only the pairs handled below build a screen. Any other pair, such as (5, 1) or (0, 1),
     * updates flowType and stepIndex but leaves the content view, bindings and messageView as they
     * were.
     */
    fun setupScreen(type: Int, step: Int) {
        flowType = type
        stepIndex = step
        
        if (type == 5 && step == 0) {
            val view = layoutInflater.inflate(R.layout.activity_remove_account, null, false)
            val labelText = requireChildView(view, R.id.delete_account_label) as TextView
            val firstButton = requireChildView(view, R.id.back_button) as Button
            val secondButton = requireChildView(view, R.id.confirm_button) as Button
            val lineView = requireChildView(view, R.id.divider_line)
            val statusText = requireChildView(view, R.id.status_text) as TextView
            val progressIndicator = requireChildView(view, R.id.progress) as CircularProgressIndicator
            val layout = view as FrameLayout
            removeAccountBinding = StepBinding(layout, labelText, firstButton, secondButton, lineView, statusText, progressIndicator)
            setContentView(layout)
            messageView = removeAccountBinding.statusText
            
            // The removal coroutine starts as soon as the screen is set, with no button wired
            // here. It runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            lifecycleScope.launch(block = RemoveAccountFlow(this@LoginActivity, null))
        } else if (type == 4 && step == 0) {
            val view = layoutInflater.inflate(R.layout.activity_remove_email, null, false)
            val firstButton = requireChildView(view, R.id.back_button) as Button
            val secondButton = requireChildView(view, R.id.confirm_button) as Button
            // The divider and progress lookups keep no result but still throw if the layout lacks
            // those views.
            requireChildView(view, R.id.divider_line)
            val statusText = requireChildView(view, R.id.status_text) as TextView
            val infoText = requireChildView(view, R.id.remove_email_info) as TextView
            requireChildView(view, R.id.progress) as CircularProgressIndicator
            val layout = view as FrameLayout
            removeEmailBinding = EmailFormBinding(layout, firstButton, secondButton, statusText, infoText, 4)
            setContentView(layout)
            messageView = removeEmailBinding.statusText

            // As in flow 5, the remove-email coroutine starts immediately in lifecycleScope.
            lifecycleScope.launch(block = RemoveEmailFlow(this@LoginActivity, null))
        } else if (type == 3) {
            if (step == 0) {
                val view = layoutInflater.inflate(R.layout.activity_add_email, null, false)
                val firstButton = requireChildView(view, R.id.back_button) as Button
                val lineView = requireChildView(view, R.id.divider_line)
                val textInput = requireChildView(view, R.id.email_input) as TextInputEditText
                val statusText = requireChildView(view, R.id.status_text) as TextView
                val progressIndicator = requireChildView(view, R.id.progress) as CircularProgressIndicator
                val secondButton = requireChildView(view, R.id.add_email_send_button) as Button
                val layout = view as FrameLayout
                // Send is wired with ActionListener code 5 and back with code 6. These codes are
                // the only link in this file from a button to its action.
                addEmailStep1Binding = AddEmailBinding(layout, firstButton, lineView, textInput, statusText, progressIndicator, secondButton)
                setContentView(layout)
                messageView = addEmailStep1Binding.statusText
                
                // Устанавливаем обработчики для кнопок
                addEmailStep1Binding.sendButton.setOnClickListener(ActionListener(this@LoginActivity, 5))
                addEmailStep1Binding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 6))
            } else if (step == 1) {
                val view = layoutInflater.inflate(R.layout.activity_add_email_code, null, false)
                val firstButton = requireChildView(view, R.id.back_button) as Button
                val textInput = requireChildView(view, R.id.code_input) as TextInputEditText
                val secondButton = requireChildView(view, R.id.verify_code_button) as Button
                val lineView = requireChildView(view, R.id.divider_line)
                val infoText = requireChildView(view, R.id.code_info_text) as TextView
                val statusText = requireChildView(view, R.id.status_text) as TextView
                val progressIndicator = requireChildView(view, R.id.progress) as CircularProgressIndicator
                val layout = view as FrameLayout
                // The add-email code screen reuses the login form binding type. Its verify button
                // becomes actionButton with code 0, and back gets code 7.
                addEmailStep2Binding = LoginFormBinding(layout, firstButton, textInput, secondButton, lineView, infoText, statusText, progressIndicator, 2)
                setContentView(layout)
                messageView = addEmailStep2Binding.statusText  // статусный TextView
                
                // linkedEmail is read once here, so it must hold the address when step 1 is built.
                addEmailStep2Binding.codeInfoText.text = getString(R.string.code_sent_to, linkedEmail)  // сообщение с email
                addEmailStep2Binding.actionButton.setOnClickListener(ActionListener(this@LoginActivity, 0))
                addEmailStep2Binding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 7))
            }
        } else {
            // Обрабатываем вход и регистрацию
        if (type == 2) {
            if (step == 0) {
                val view = layoutInflater.inflate(R.layout.activity_register, null, false)
                val firstButton = requireChildView(view, R.id.back_button) as Button
                val lineView = requireChildView(view, R.id.divider_line)
                val statusText = requireChildView(view, R.id.status_text) as TextView
                val progressIndicator = requireChildView(view, R.id.progress) as CircularProgressIndicator
                val secondButton = requireChildView(view, R.id.create_account_button) as Button
                val formattedText = requireChildView(view, R.id.register_intro_text) as TextView
                val layout = view as FrameLayout
                // Registration step 0 wires create with code 14 and back with code 15. Its intro
                // is rendered from an HTML string resource in compact mode.
                registerStep1Binding = StepBinding(layout, firstButton, lineView, statusText, progressIndicator, secondButton, formattedText)
                setContentView(layout)
                messageView = registerStep1Binding.statusText
                
                registerStep1Binding.infoText.setText(
                    Html.fromHtml(
                        getString(R.string.register_intro_html, "ЛУЧ ОНЛАЙН"),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                )
                
                registerStep1Binding.actionButton.setOnClickListener(ActionListener(this@LoginActivity, 14))
                registerStep1Binding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 15))
            } else if (step == 1) {
                val view = layoutInflater.inflate(R.layout.activity_register_done, null, false)
                val firstButton = requireChildView(view, R.id.register_continue_button) as Button
                val statusText = requireChildView(view, R.id.status_text) as TextView
                val secondButton = requireChildView(view, R.id.register_done_button) as Button
                val infoText = requireChildView(view, R.id.new_account_id_text) as TextView
                val layout = view as LinearLayout
                // This binding is filled field by field instead of through a constructor. Its root
                // is a LinearLayout, like the e-mail login screens.
                val binding = RegisterStep2Binding()
                binding.continueButton = firstButton
                binding.statusText = statusText
                binding.doneButton = secondButton
                binding.newAccountIdText = infoText
                registerStep2Binding = binding
                setContentView(layout)
                messageView = registerStep2Binding.statusText  // статусный TextView
                
                // registerInfo is copied at build time, so later changes to it are not shown.
                registerStep2Binding.newAccountIdText.text = registerInfo
                
                // The id text is clickable with code 8, alongside continue (code 9) and done (code
                // 10).
                registerStep2Binding.newAccountIdText.setOnClickListener(ActionListener(this@LoginActivity, 8))
                
                registerStep2Binding.continueButton.setOnClickListener(ActionListener(this@LoginActivity, 9))
                
                registerStep2Binding.doneButton.setOnClickListener(ActionListener(this@LoginActivity, 10))
            }
        } else {
            if (type == 1) {
                // Этап 1: ввод email для входа
                if (step == 0) {
                    val view = layoutInflater.inflate(R.layout.activity_login_email, null, false)
                    val firstButton = requireChildView(view, R.id.back_button) as Button
                    val textInput = requireChildView(view, R.id.email_input) as TextInputEditText
                    val statusText = requireChildView(view, R.id.status_text) as TextView
                    val secondButton = requireChildView(view, R.id.send_code_button) as Button
                    val layout = view as LinearLayout
                    loginEmailStep1Binding = EmailFormBinding(layout, firstButton, textInput, statusText, secondButton, 3)
                    setContentView(layout)
                    messageView = loginEmailStep1Binding.statusText
                    
                    // Send-code is wired with code 3 and back with code 4.
                    loginEmailStep1Binding.actionButton.setOnClickListener(ActionListener(this@LoginActivity, 3))
                    loginEmailStep1Binding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 4))
                } else if (step == 1) {
                    // Этап 2: ввод кода подтверждения
                    val view = layoutInflater.inflate(R.layout.activity_login_email_code, null, false)
                    val firstButton = requireChildView(view, R.id.back_button) as Button
                    val textInput = requireChildView(view, R.id.code_input) as TextInputEditText
                    val infoText = requireChildView(view, R.id.code_info_text) as TextView
                    val statusText = requireChildView(view, R.id.status_text) as TextView
                    val secondButton = requireChildView(view, R.id.verify_login_button) as Button
                    val layout = view as LinearLayout
                    loginEmailStep2Binding = LoginEmailStep2Binding(layout, firstButton, textInput, infoText, statusText, secondButton)
                    setContentView(layout)
                    messageView = loginEmailStep2Binding.statusText
                    
                    // Настройка текста сообщения
                    loginEmailStep2Binding.codeInfoText.text = getString(R.string.code_sent_to, linkedEmail)
                    
                    // Кнопки
                    loginEmailStep2Binding.verifyLoginButton.setOnClickListener(ActionListener(this@LoginActivity, 1))
                    // Verify is wired with code 1 and back with code 2. checkLogin reads codeInput
                    // from this binding.
                    loginEmailStep2Binding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 2))
                }
            } else if (type == 0) {
                // Этап 0: экран входа
                if (step == 0) {
                    val view = layoutInflater.inflate(R.layout.activity_login, null, false)
                    val textInput = requireChildView(view, R.id.account_id_input) as TextInputEditText
                    val firstButton = requireChildView(view, R.id.back_button) as Button
                    val lineView = requireChildView(view, R.id.divider_line)
                    val statusText = requireChildView(view, R.id.status_text) as TextView
                    val progressIndicator = requireChildView(view, R.id.progress) as CircularProgressIndicator
                    val secondButton = requireChildView(view, R.id.login_button) as Button
                    val thirdButton = requireChildView(view, R.id.email_login_button) as Button
                    requireChildView(view, R.id.login_hint_text) as TextView
                    val layout = view as FrameLayout
                    // Id login is wired with code 11, the switch to e-mail login with code 12, and
                    // back with code 13. The hint text is only checked for presence.
                    loginBinding = LoginFormBinding(layout, textInput, firstButton, lineView, statusText, progressIndicator, secondButton, thirdButton, 3)
                    setContentView(layout)
                    messageView = loginBinding.statusText  // статусный TextView
                    
                    loginBinding.actionButton.setOnClickListener(ActionListener(this@LoginActivity, 11))
                    loginBinding.emailLoginButton.setOnClickListener(ActionListener(this@LoginActivity, 12))
                    loginBinding.backButton.setOnClickListener(ActionListener(this@LoginActivity, 13))
                }
            }
        }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        // Caps the system font scale for this activity at 1.3, so a setting of 1.5 renders as 1.3
        // while 1.0 stays as it is. The change is made on a copy, so the base context's
        // configuration is left untouched.
        if (config.fontScale > 1.3f) {
            config.fontScale = 1.3f  // Максимальный лимит
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Получаем тип операции
        val flowType = intent.getIntExtra("flow_type", 0) // 0 = вход, 1 = вход по email, 2 = регистрация, 3 = добавление email, 4 = удаление email, 5 = удаление аккаунта

        // Every flow opens at step 0, and a missing extra falls back to flow 0. The local value
        // shadows the property until setupScreen writes it.
        setupScreen(flowType, 0)
    }

}
