/*
 * Base class for data-bound screens: it captures the host activity on attach, creates the
 * subclass's view model in onCreate, and inflates the layout in onCreateView with the variables
 * from getDataBindingConfig. Subclasses then do their setup in initData. Lifecycle callbacks keep
 * RetrofitProvider.pagePath set to this screen's name and track the paused state. It also offers
 * shared helpers for view-model lookup, a loading popup, dialog display, event logging and a
 * one-shot connectivity check.
 */
package com.taldazo.venus.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.RetrofitProvider
import com.taldazo.venus.utils.MyEventLogger
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseFragment<VMD : ViewModel, VDB : ViewDataBinding> : Fragment() {
    /**
     * Set in onAttach, so reading it earlier throws an uninitialized-property error.
     */
    lateinit var appActivity: AppCompatActivity
        protected set
    lateinit var viewModel: VMD
        protected set
    protected lateinit var binding: VDB
    protected var screenName: String? = null

    /**
     * Comes from the application-wide provider, so every fragment gets the same instance.
     */
    val sharedViewModel: SharedViewModel by lazy {
        VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]
    }

    /**
     * Read once on first access and cached, so later configuration changes do not update it.
     */
    val screenHeight by lazy { resources.displayMetrics.heightPixels }
    val screenWidth by lazy { resources.displayMetrics.widthPixels }
    /**
     * Channel keyed "default", shared by every caller that asks the bus for that key.
     */
    protected val defaultEventBus by lazy {
        LiveEventBus.get<Any>("default")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, or this cast throws.
        appActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so initViewModel must not touch binding.
        viewModel = initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // 初始化绑定DataBinding
        val dataBindingConfig = getDataBindingConfig()

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                dataBindingConfig.layout,
                container,
                false
            ).apply {
                dataBindingConfig.bindingParams.apply {
                    (0 until size()).forEach {
                        // Binds each stored value to the layout variable with the same id.
                        setVariable(keyAt(it), valueAt(it))
                    }
                }
            } as VDB

        return binding.root
    }

    /**
     * Built on first show with the context current at that moment, then reused.
     */
    private val commonProgressDialog: LoadingPopupView by lazy {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .asLoading()
    }

    protected fun showCommonProgress() {
        // Skips the popup when the fragment is detached and has no context.
        if (context != null) {
            commonProgressDialog.show()
        }
    }

    protected fun hideCommonProgress() {
        if (context != null) {
            commonProgressDialog.dismiss()
        }
    }

    protected abstract fun getDataBindingConfig(): DataBindingConfig
    protected abstract fun initViewModel(): VMD

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs after binding and viewModel are both ready.
        initData(savedInstanceState)
        // An unset screenName is stored as an empty path.
        RetrofitProvider.pagePath = screenName ?: ""
    }

    protected abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Lazy because appActivity is only available after onAttach.
     */
    private val activityProvider by lazy { ViewModelProvider(appActivity) }

    fun <T : ViewModel> getActivityViewModel(viewModelClass: Class<T>): T {
        return activityProvider[viewModelClass]
    }

    private val fragmentProvider by lazy { ViewModelProvider(this) }
    fun <VM : ViewModel> getFragmentViewModel(viewModelClass: Class<VM>): VM {
        return fragmentProvider[viewModelClass]
    }

    fun logFirebaseEvent(event: String, extra: Bundle? = null) {
        MyEventLogger.logFirebaseEvent(event, screenName, extra)
    }

    protected open fun showDialogFragment(dialogFragment: DialogFragment) {
        // Uses the class's simple name as the tag when the dialog has none.
        showDialogFragment(dialogFragment, dialogFragment.tag ?: dialogFragment.javaClass.simpleName)
    }

    protected open fun showDialogFragment(dialogFragment: DialogFragment, tag: String?) {
        dialogFragment.show(parentFragmentManager, tag)
    }

    override fun onResume() {
        super.onResume()
        // Set again on resume so the path follows whichever screen came back to the front.
        RetrofitProvider.pagePath = screenName ?: ""
        isPause = false
    }

    /**
     * True from onPause until the next onResume.
     */
    var isPause = false

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    fun oneTimeInternetCheck(observer: SingleObserver<Boolean>) {
        // The socket probe runs on the io scheduler, and the observer gets its result on the main
        // thread.
        ReactiveNetwork.checkInternetConnectivity(
            InternetObservingSettings
                .builder()
                .host("www.google.com")
                .strategy(SocketInternetObservingStrategy())
                .build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // A false result is logged with this screen's name and then passed through
                // unchanged.
                if (!it) {
                    MyEventLogger.logFirebaseEvent("network_fail", screenName)
                }
                it
            }
            .subscribe(observer)
    }

}
