/*
 * Runs the login and sign-up flow as a stack of fragments sharing one container, moving between
 * steps with hide/show/add transactions. It starts on the phone login step, or on the birthday
 * step when SessionPreferences.birthdayError is not false. The redirect methods each hide the
 * current step and add or reshow the next one, copying the collected phone, passcode, name and
 * other values into it; most then force the transaction to run at once through executePT. Some
 * redirects need an earlier one to have run: redirectFullName needs redirectPhonePasscode, and
 * redirectNewPhoneLogin needs redirectVerifyCodeEmail. Any value posted on the
 * "event_login_info_changed" bus opens the next activity and closes this one. A flag written when
 * state is saved makes a recreated instance finish itself.
 */
package com.taldazo.venus.app.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.reset.VerifyCodeEmailFragment
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.NegativeCoinInterceptActivity
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.VenusSocket
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class LoginActivity : AppCompatActivity() {
    /**
     * Set to true in onResume and to false in onPause.
     */
    private var isResumed = false
    /**
     * Built on first access and then reused; the "login_source" extra is read once at that moment,
     * and a missing extra becomes an empty string.
     */
    private val phoneLoginFragment: PhoneLoginFragment by lazy {
        val fragment = PhoneLoginFragment()
        val source = intent.getStringExtra("login_source") ?: ""
        fragment.source = source
        fragment.showAppBar = true
        fragment
    }

    private val newPhoneLoginFragment: NewPhoneLoginFragment by lazy {
        val fragment = NewPhoneLoginFragment()
        val source = intent.getStringExtra("login_source") ?: ""
        fragment.source = source
        fragment.showAppBar = true
        fragment
    }

    /**
     * Gets no values here; redirectOriginalPhone fills in its country, phone and source each time
     * it is shown.
     */
    private val originalPhoneFragment: OriginalPhoneFragment by lazy {
        OriginalPhoneFragment()
    }

    private val fullNameFragment: FullNameFragment by lazy {
        val fragment = FullNameFragment()
        val source = intent.getStringExtra("login_source") ?: ""
        fragment.source = source
        fragment
    }

    private val setUsernamePhoneFragment: SetUsernameFragment by lazy {
        SetUsernameFragment()
    }


    private val uploadPortraitFragment: UploadPortraitFragment by lazy {
        UploadPortraitFragment()
    }

    private val birthdayFragment: BirthdayFragment by lazy {
        BirthdayFragment()
    }

    /**
     * These three start as null and are set only by their redirect methods; redirectFullName and
     * redirectNewPhoneLogin return early while the one they need is still null.
     */
    private var newPhonePasscodeFragment: PhonePasscodeFragment? = null
    private var phonePasscodeFragment: PhonePasscodeFragment? = null
    private var verifyCodeEmailFragment: VerifyCodeEmailFragment? = null

    /**
     * Taken from SessionPreferences in onCreate, before any login in this activity.
     */
    var oldUserid: String? = null
    /**
     * phone and fullName are read when the birthday step opens in onCreate, and a null value
     * becomes an empty string there.
     */
    var portrait: String? = null
    var phone: String? = null
    var fullName: String? = null
    /**
     * Defaults to 1 when the "extra_activity_type" extra is absent; it is passed on to the
     * passcode and upload-portrait steps and to the activity opened after login.
     */
    var activityEventType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate. onSaveInstanceState always stores true, so any instance
        // rebuilt from saved state is marked finishing here, although the rest of onCreate still
        // runs.
        if (savedInstanceState != null) {
            val isDestroy = savedInstanceState.getBoolean(IS_DESTROY, false)
            if (isDestroy) {
                finish()
            }
        }
        super.onCreate(savedInstanceState)
        // Draws the layout under a transparent status bar with dark icons turned off.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            BarUtils.setStatusBarColor(this@LoginActivity, Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(this@LoginActivity, false)
        }
        setContentView(R.layout.login_activity)
        val container = findViewById<ConstraintLayout>(R.id.container)
        // Because the layout is fullscreen, this top padding equal to the status bar height keeps
        // the content below the bar.
        container.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        oldUserid = SessionPreferences.getId()
        activityEventType = intent.getIntExtra("extra_activity_type", 1)
        // Only an explicit false opens the phone login step; any other value opens the birthday
        // step instead.
        if (SessionPreferences.birthdayError == false) {
            // The "login_fragment" tag is what redirectPhonePasscode looks up to hide this step.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, phoneLoginFragment, "login_fragment")
                .addToBackStack("login_fragment")
                .commit()
        } else {
            // Here the birthday step opens directly with an empty passcode, and phone and fullName
            // fall back to empty strings while still null.
            supportFragmentManager.beginTransaction()
                .add(
                    /* containerViewId = */ R.id.fragment_container,
                    /* fragment = */ birthdayFragment.apply {
                        this.phone = this@LoginActivity.phone ?: ""
                        this.passcode = ""
                        this.fullName = this@LoginActivity.fullName ?: ""
                        this.source = intent.getStringExtra("login_source") ?: ""
                        this.title = this@LoginActivity.getString(R.string.fb_login)
                    },
                    /* tag = */ "birthdayFragment"
                )
                .addToBackStack("birthdayFragment")
                .commit()
        }
        // The observer follows this activity's lifecycle. A LoginData with negCoinInt 1 opens the
        // intercept screen; otherwise a session state of 6 or 0 opens ReadyActivity and starts the
        // socket, and any other state opens MainActivity.
        LiveEventBus.get<Any>("event_login_info_changed").observe(this, { value ->
            if (value is LoginData && value.negCoinInt == 1) {
                startActivity(Intent(this@LoginActivity, NegativeCoinInterceptActivity::class.java))
            } else {
                if (SessionPreferences.getState() == 6 || SessionPreferences.getState() == 0) {
                    val intent = Intent(this@LoginActivity, ReadyActivity::class.java)
                    intent.putExtra("extra_activity_type", activityEventType)
                    startActivity(intent)
                    VenusSocket.initSocket()
                } else {
                    val mainIntent = Intent(this@LoginActivity, MainActivity::class.java)
                    mainIntent.putExtra("extra_activity_type", activityEventType)
                    startActivity(mainIntent)
                    MainActivity.initMain()
                }
            }
            // Runs on every branch, so the login screens do not stay behind the next activity.
            finish()
        })
        // Paired with removeHCaptchaListener in onDestroy.
        HCaptchaManage.initHCaptcha(this)
    }


    /**
     * Stores the new fragment for redirectFullName. It hides the fragment tagged "login_fragment"
     * if the manager has one, and otherwise the lazy phoneLoginFragment, creating it if it was
     * never used. commitAllowingStateLoss does not throw after state is saved, but the step can be
     * lost on restore.
     */
    fun redirectPhonePasscode(phone: String, currentCountryCode: String, captchaVersion: Int) {
        val fragment = PhonePasscodeFragment().apply {
            this.phone = phone
            dialCode = currentCountryCode
            this.captchaVersion = captchaVersion
            source = intent.getStringExtra("login_source") ?: ""
            type = activityEventType
        }
        phonePasscodeFragment = fragment
        val preFragment = supportFragmentManager.findFragmentByTag("login_fragment")
        if (preFragment != null) {
            supportFragmentManager.beginTransaction()
                .hide(preFragment)
                .add(R.id.fragment_container, fragment, "phonePasscodeFragment")
                .addToBackStack("phonePasscodeFragment")
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(phoneLoginFragment)
                .add(R.id.fragment_container, fragment, "phonePasscodeFragment")
                .addToBackStack("phonePasscodeFragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Sets up the passcode step for the "lost_access" path with newPhone on, and hides the
     * new-phone login step that came before it.
     */
    fun redirectNewPhonePasscode(phone: String, currentCountryCode: String, captchaVersion: Int, oldPhoneNumber: String, emailVerifyToken: String) {
        val fragment = PhonePasscodeFragment().apply {
            this.phone = phone
            dialCode = currentCountryCode
            this.captchaVersion = captchaVersion
            source = "lost_access"
            newPhone = true
            this.oldPhoneNumber = oldPhoneNumber
            this.emailVerifyToken = emailVerifyToken
            type = activityEventType
        }
        newPhonePasscodeFragment = fragment
        supportFragmentManager.beginTransaction()
            .hide(newPhoneLoginFragment)
            .add(R.id.fragment_container, fragment, "newPhonePasscodeFragment")
            .addToBackStack("newPhonePasscodeFragment")
            .commit()
    }

    /**
     * Stores the fragment because redirectNewPhoneLogin returns early without it.
     */
    fun redirectVerifyCodeEmail(phone: String, email: String) {
        val fragment = VerifyCodeEmailFragment().apply {
            source = intent.getStringExtra("login_source") ?: ""
            this.phone = phone
            this.email = email
        }
        verifyCodeEmailFragment = fragment
        supportFragmentManager.beginTransaction()
            .hide(originalPhoneFragment)
            .add(R.id.fragment_container, fragment, "verifyCodeEmailFragment")
            .addToBackStack("verifyCodeEmailFragment")
            .commit()
    }

    /**
     * If the username step is already added, or a fragment with its tag exists, it is reshown with
     * no new back-stack entry. Otherwise it is added with its own entry. Both paths copy the
     * values in first, so a reused instance shows the latest input.
     */
    fun redirectUsername(phone: String, passcode: String, fullName: String, birthday: String) {
        val transaction = supportFragmentManager.beginTransaction()
            .hide(birthdayFragment)
        if (setUsernamePhoneFragment.isAdded ||
            supportFragmentManager.findFragmentByTag("setUserNameFragment") != null
        ) {
            transaction.show(setUsernamePhoneFragment.apply {
                this.phone = phone
                this.password = passcode
                this.fullName = fullName
                this.birthday = birthday
                this.source = intent.getStringExtra("login_source") ?: ""
            })
                .commit()
        } else {
            transaction.add(R.id.fragment_container, setUsernamePhoneFragment.apply {
                this.phone = phone
                this.password = passcode
                this.fullName = fullName
                this.birthday = birthday
                this.source = intent.getStringExtra("login_source") ?: ""
            }, "setUserNameFragment")
                .addToBackStack("setUserNameFragment")
                .commit()
        }
        // Runs the commit before returning so the fragment is attached right away.
        executePT()
    }

    /**
     * Same show-or-add rule as redirectUsername, hiding the username step and also forwarding
     * activityEventType as type.
     */
    fun redirectUploadPortrait(phone: String, passcode: String, username: String, fullName: String, birthday: String) {
        if (uploadPortraitFragment != null &&
            (uploadPortraitFragment.isAdded ||
                    supportFragmentManager.findFragmentByTag("uploadPortraitFragment") != null)
        ) {
            supportFragmentManager.beginTransaction()
                .hide(setUsernamePhoneFragment)
                .show(uploadPortraitFragment.apply {
                    this.phone = phone
                    this.password = passcode
                    this.username = username
                    this.fullName = fullName
                    this.birthday = birthday
                    this.type = activityEventType
                    this.source = intent.getStringExtra("login_source") ?: ""
                })
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(setUsernamePhoneFragment)
                .add(R.id.fragment_container, uploadPortraitFragment.apply {
                    this.phone = phone
                    this.password = passcode
                    this.username = username
                    this.fullName = fullName
                    this.birthday = birthday
                    this.type = activityEventType
                    this.source = intent.getStringExtra("login_source") ?: ""
                }, "uploadPortraitFragment")
                .addToBackStack("uploadPortraitFragment")
                .commit()
        }
        // Forces the commit to run now, as in redirectUsername.
        executePT()
    }

    fun redirectFullName(phone: String, passcode: String) {
        // Leaves the screen unchanged unless redirectPhonePasscode already ran in this instance;
        // the field is not kept across recreation.
        val passcodeFragment = phonePasscodeFragment ?: return
        // As in the other redirects, the show path adds no back-stack entry, while the add path
        // records "fullNameFragment" so back returns to the passcode step.
        if (fullNameFragment != null &&
            (fullNameFragment.isAdded ||
                    supportFragmentManager.findFragmentByTag("fullNameFragment") != null)
        ) {
            supportFragmentManager.beginTransaction()
                .hide(passcodeFragment)
                .show(fullNameFragment.apply {
                    this.phone = phone
                    this.passcode = passcode
                    source = intent.getStringExtra("login_source") ?: ""
                    this.title = this@LoginActivity.getString(R.string.fb_login)
                })
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(passcodeFragment)
                .add(R.id.fragment_container, fullNameFragment.apply {
                    this.phone = phone
                    this.passcode = passcode
                    source = intent.getStringExtra("login_source") ?: ""
                    this.title = this@LoginActivity.getString(R.string.fb_login)
                }, "fullNameFragment")
                .addToBackStack("fullNameFragment")
                .commit()
        }
        executePT()
    }

    /**
     * Hides the full-name step and opens the birthday step with the same title as the startup
     * birthday path, using the show-or-add rule.
     */
    fun redirectBirthday(phone: String, passcode: String, fullName: String) {
        val fullNameFragment = fullNameFragment ?: return
        if (birthdayFragment != null &&
            (birthdayFragment.isAdded ||
                    supportFragmentManager.findFragmentByTag("birthdayFragment") != null)
        ) {
            supportFragmentManager.beginTransaction()
                .hide(fullNameFragment)
                .show(birthdayFragment.apply {
                    this.phone = phone
                    this.passcode = passcode
                    this.fullName = fullName
                    source = intent.getStringExtra("login_source") ?: ""
                    this.title = this@LoginActivity.getString(R.string.fb_login)
                })
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(fullNameFragment)
                .add(R.id.fragment_container, birthdayFragment.apply {
                    this.phone = phone
                    this.passcode = passcode
                    this.fullName = fullName
                    source = intent.getStringExtra("login_source") ?: ""
                    this.title = this@LoginActivity.getString(R.string.fb_login)
                }, "birthdayFragment")
                .addToBackStack("birthdayFragment")
                .commit()
        }
        executePT()
    }

    /**
     * Moves from phone login to the original-phone step, setting first to true each time it opens.
     */
    fun redirectOriginalPhone(phoneNoCountryCode: String, currentCountry: String, currentCountryCode: String) {
        val phoneLoginFragment = phoneLoginFragment ?: return
        if (originalPhoneFragment.isAdded || supportFragmentManager.findFragmentByTag("originalPhoneFragment") != null) {
            supportFragmentManager.beginTransaction()
                .hide(phoneLoginFragment)
                .show(originalPhoneFragment.apply {
                    this.currentCountryCode = currentCountryCode
                    this.currentCountry = currentCountry
                    source = intent.getStringExtra("login_source") ?: ""
                    this.phone = phoneNoCountryCode
                    first = true
                })
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(phoneLoginFragment)
                .add(R.id.fragment_container, originalPhoneFragment.apply {
                    this.currentCountryCode = currentCountryCode
                    this.currentCountry = currentCountry
                    source = intent.getStringExtra("login_source") ?: ""
                    this.phone = phoneNoCountryCode
                    first = true
                }, "originalPhoneFragment")
                .addToBackStack("originalPhoneFragment")
                .commit()
        }
        executePT()
    }

    /**
     * Needs the email verification step stored by redirectVerifyCodeEmail and returns early
     * without it. The new-phone step always gets the "lost_access" source.
     */
    fun redirectNewPhoneLogin(emailVerifyToken: String, oldPhoneNumber: String) {
        val verifyCodeEmailFragment = verifyCodeEmailFragment ?: return
        if (newPhoneLoginFragment.isAdded ||
            supportFragmentManager.findFragmentByTag("newPhoneLoginFragment") != null
        ) {
            supportFragmentManager.beginTransaction()
                .hide(verifyCodeEmailFragment)
                .show(newPhoneLoginFragment.apply {
                    source = "lost_access"
                    this.oldPhoneNumber = oldPhoneNumber
                    this.emailVerifyToken = emailVerifyToken
                    newPhoneLoginFragment.showAppBar = true
                })
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(verifyCodeEmailFragment)
                .add(R.id.fragment_container, newPhoneLoginFragment.apply {
                    source = "lost_access"
                    this.oldPhoneNumber = oldPhoneNumber
                    this.emailVerifyToken = emailVerifyToken
                    newPhoneLoginFragment.showAppBar = true
                }, "newPhoneLoginFragment")
                .addToBackStack("newPhoneLoginFragment")
                .commit()
        }
        executePT()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * With at most one fragment left, the default back handling runs and the activity finishes.
     * For example, with login and passcode added, back pops the passcode entry, and because that
     * entry also hid the login step, the login step is shown again.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        Timber.d("fragments.size:${fragments.size}")
        if (fragments.size <= 1) {
            super.onBackPressed()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Removes the listener set up by initHCaptcha in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        HCaptchaManage.removeHCaptchaListener()
    }

    /**
     * Runs pending transactions at once. An exception is sent to Crashlytics instead of crashing,
     * which leaves the fragments in whatever state the manager reached.
     */
    private fun executePT() {
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Always writes true, which is what makes the check at the start of onCreate finish any
     * recreated instance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_DESTROY, true)
    }


    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onCreate.
         */
        const val IS_DESTROY = "is_destroy"
    }
}
