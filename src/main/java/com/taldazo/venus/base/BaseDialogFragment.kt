/*
 * Provides a generic base for full-screen dialog fragments that inflate a data-bound layout and
 * hold one ViewModel. Android calls onAttach first, which stores the host activity. onCreate then
 * applies the dialog style and obtains the ViewModel. onCreateDialog may mark the window secure,
 * onCreateView inflates the layout and fills its variables, onViewCreated hands off to initData,
 * and onStart stretches the window to full screen. ViewModel providers at activity, fragment and
 * application scope, a default event bus and a lazy loading popup are shared with subclasses.
 */
package com.taldazo.venus.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.utils.MyEventLogger
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * VMD is the subclass's main ViewModel type, and VDB is the binding class generated for the layout
 * named in getDataBindingConfig.
 */
abstract class BaseDialogFragment<VMD : ViewModel, VDB : ViewDataBinding> : DialogFragment() {

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appActivity: AppCompatActivity
        protected set

    /** 屏幕截屏的标志位，默认可以截屏，也就是标志位 false  */
    var isSecure = false

    /** 当前展示页面的页面名称  */
    protected var screenName: String? = null

    /**
     * Lazy, so the provider is only built on first use, which must come after onAttach has set
     * appActivity.
     */
    private val activityProvider: ViewModelProvider by lazy {
        ViewModelProvider(
            appActivity
        )
    }
    private val fragmentProvider: ViewModelProvider by lazy {
        ViewModelProvider(
            this
        )
    }

    //各build中需要实现的抽象方法，用于初始化ViewModel
    protected abstract fun initViewModel(): VMD
    protected abstract fun getDataBindingConfig(): DataBindingConfig

    protected abstract fun initData(savedInstanceState: Bundle?)

    /*
    * 共用的数据
    * */
    //Fragment绑定的DataBinding
    private lateinit var _binding: VDB
    /**
     * Backed by a lateinit field that is only assigned in onCreateView, so subclasses may read it
     * from initData onward but not in initViewModel.
     */
    protected var binding: VDB
        get() {
            return _binding
        }
        set(value) {
            _binding = value
        }

    //记录fragment全局唯一的viewModel
    private lateinit var _viewModel: VMD
    var viewModel: VMD
        get() = _viewModel
        protected set(value) {
            _viewModel = value
        }
    /**
     * Taken from the application-wide provider, so every fragment and activity that asks for it
     * gets the same SharedViewModel instance.
     */
    val sharedViewModel by lazy {
        VenusApp.appInstance.appViewModelProvider.get(
            SharedViewModel::class.java
        )
    }
    //默认EventBus
    protected val defaultEventBus: Observable<Any> by lazy {
        LiveEventBus.get("default")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.appActivity = context as AppCompatActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        Timber.d("isSecure: $isSecure")
        // isSecure must be set before the dialog is created; changing it afterwards does not
        // affect an existing window. The flag is skipped only when appFeature is present and ISINT
        // equals 1.
        if (isSecure) {
            val appFeature = VenusApp.appInstance.appFeature
            if (appFeature == null || appFeature.ISINT != 1) {
                dialog.window?.let {
                    it.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 全屏样式
        setStyle(
            STYLE_NORMAL,
            R.style.VenusDialogFragmentStyle
        )
        // Runs before any view exists, so initViewModel must not touch binding.
        viewModel = initViewModel()
    }



    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // 设置 Dialog 全屏大小
        if (dialog?.window != null) {
            Timber.d(" dialog?.window != null")
            // The attributes object is changed in place to give the window its enter and exit
            // animations.
            val params = dialog.window!!.attributes
            //设置进出场动画
            params?.windowAnimations = R.style.VenusDialogFragmentTransitions //设置窗口动画
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window!!.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dataBindingConfig = getDataBindingConfig()
        // attachToParent is false because the DialogFragment places the returned root view into
        // the dialog itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, dataBindingConfig.layout, container, false
        )
        val valueCount = dataBindingConfig.bindingParams.size()
        // Copies each key/value pair into the binding by index. For example, a config with two
        // params calls setVariable for indexes 0 and 1.
        for (i in 0 until valueCount) {
            binding.setVariable(
                dataBindingConfig.bindingParams.keyAt(i),
                dataBindingConfig.bindingParams.valueAt(i)
            )
        }
        // Unchecked cast; the layout in the config must generate the VDB class, otherwise the
        // mismatch surfaces only when binding is used as VDB.
        _binding = binding as VDB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * 通过activity域获取比较共用的ViewModel
     */
    fun <T : ViewModel> getActivityViewModel(viewModelClass: Class<T>): T {
        return activityProvider[viewModelClass]
    }

    /*提供给子类通过当前页面获取页面ViewModel的方法*/
    fun <VMD : ViewModel> getFragmentViewModel(viewModelClass: Class<VMD>): VMD {
        return fragmentProvider[viewModelClass]
    }


    fun viewModelInit(): Boolean {
        // True only after onCreate has stored the result of initViewModel.
        return this::_viewModel.isInitialized
    }

    fun oneTimeInternetCheck(networkObserver: SingleObserver<Boolean>) {
        // Makes one socket connectivity check against the given host on the io scheduler and
        // delivers the result on the main thread. A false result is logged with the current
        // screenName and then passed through unchanged.
        val testObservable = ReactiveNetwork
            .checkInternetConnectivity(
                InternetObservingSettings.builder()
                    .host("www.google.com")
                    .strategy(SocketInternetObservingStrategy())
                    .build()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<Boolean> { connectedToInternet ->
                if (!connectedToInternet) {
                    MyEventLogger.logFirebaseEvent("network_fail", screenName)
                }
                connectedToInternet
            }
        // The caller's observer receives the Disposable in onSubscribe and is responsible for
        // disposing it.
        testObservable.subscribe(networkObserver)
    }

    /**
     * 共用的 LoadingDialog
     */
    private val commonProgressDialog: LoadingPopupView by lazy {
        // Built from the fragment's context on first use, so it must be created while the fragment
        // is attached; the back button does not dismiss it.
        XPopup.Builder(context).dismissOnBackPressed(false).asLoading()
    }



    protected fun showCommonProgress() {
        commonProgressDialog.show()
    }

    protected fun hideCommonProgress() {
        commonProgressDialog.dismiss()
    }

}
