/*
 * Shows the stored accounts in a bottom popup and lets the user switch to one, log one out or add
 * another. Before the list is built, the current account's entry in the shared account list is
 * refreshed with its latest name, nickname and portrait. Switching and removal go through
 * sharedViewModel. The removal result callback updates the adapter's rows, and the loading
 * callback toggles a blocking overlay. Login changes, forced logouts, account checks and switch
 * sign-out notifications each dismiss the popup.
 */
package com.taldazo.venus.app.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.VenusSystemTwoDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.AccountCheckResponse
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.SwitchSignOutEvent
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.showLogoutAccountDialog
import com.taldazo.venus.utils.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class SwitchAccountDialog(context: Context, val userId: String) :
  VenusBottomPopup<SwitchAccountViewModel>(context) {
  private lateinit var switchAccountAdapter: SwitchAccountAdapter

  override fun initData() {
    initList()
    initListener()
    initObserver()
  }

  private fun initObserver() {
    // The toast shows only the second element of each error pair.
    viewModel.errorInfo.observe(this) {
      commonToast(it.second)
    }
    LiveEventBus.get<Any>("event_login_info_changed").observe(this) {
      dismiss()
    }
    // Other values posted on this channel are ignored; only these two types close the popup.
    LiveEventBus.get<Any>("default").observe(this) { value ->
      when (value) {
        is AccountCheckResponse -> {
          dismiss()
        }
        is ForceLogoutEvent -> {
          dismiss()
        }
      }
    }
    LiveEventBus.get<Any>("in_app_notification").observe(this) {
      when (it) {
        is SwitchSignOutEvent -> {
          dismiss()
        }
      }
    }
  }

  private fun initListener() {
    findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {
      //none,只需要拦截点击事件
    }
  }

  private fun switchAccount(loginData: LoginData? = null) {
    // With no argument this falls back to the first row still in the adapter, which is how the
    // popup moves off an account that was just removed; if no rows remain, null is passed on.
    val item = loginData ?: (switchAccountAdapter.list.firstOrNull())
    sharedViewModel.switchAccount(context, item)
    dismiss()
  }

  private fun initList() {
    //更新当前账号信息
    val meData = sharedViewModel.meData.value
    // Without profile data the stored entries are shown unchanged.
    if (meData != null) {
      val accountIndex = sharedViewModel.loginDataListLD.indexOfFirst { it.id == meData.id }
      if (accountIndex >= 0) {
        // The entry is taken out, updated and put back at the same index, so the account order is
        // kept.
        val loginData = sharedViewModel.loginDataListLD.removeAt(accountIndex)
        loginData.apply {
          this.userName = meData.userName
          this.nickName = meData.nickname
          this.portrait = meData.portrait
        }
        sharedViewModel.loginDataListLD.add(accountIndex, loginData)
      }
    }

    // The adapter gets a copy of the shared list, so rows removed here do not change
    // sharedViewModel.loginDataListLD.
    switchAccountAdapter = SwitchAccountAdapter(
      sharedViewModel.loginDataListLD.toMutableList(), userId,
      onAccountSelected = {
        showSwitchAccountDialog(it.userName.toString()) {
          // Switching happens only after the user confirms the second dialog.
          switchAccount(it)
        }
      },
      onLogout = {
        context?.showLogoutAccountDialog(canDismiss = true) {
          // The removal is reported back through removeAccountByUserIdResult, and its progress
          // through isLoading, which shows or hides the overlay.
          sharedViewModel.removeAccount(
            it.id,
            ::removeAccountByUserIdResult,
            ::isLoading
          )
        }
      },
      onAddAnotherAccount = {
        val mContext = this@SwitchAccountDialog.activity
        val intent = Intent(mContext, LoginActivity::class.java).apply {
          putExtra("extra_activity_type", 3)
        }
        mContext.startActivity(intent)
      }
    )
    findViewById<RecyclerView>(R.id.accountRecycler).layoutManager = LinearLayoutManager(activity)
    findViewById<RecyclerView>(R.id.accountRecycler).adapter = switchAccountAdapter
  }

  private fun removeAccountByUserIdResult(oldUserId: String, isCurrent: Boolean) {
    // The adapter's own list is searched, and a row is removed only if an entry with that id is
    // found.
    val index = switchAccountAdapter.list.indexOfFirst { it.id == oldUserId }
    if (index >= 0 && index < switchAccountAdapter.list.size) {
      switchAccountAdapter.list.removeAt(index)
      switchAccountAdapter.notifyItemRemoved(index)
    }
    // If the removed account was the one in use, the popup switches to the first remaining row and
    // dismisses.
    if (isCurrent) {
      switchAccount()
    }
  }

  private fun isLoading(isLoading: Boolean) {
    // The null-safe call leaves the overlay alone if it cannot be found.
    findViewById<FrameLayout>(R.id.loadingAnimContainer)?.run {
      this.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
  }

  private fun showSwitchAccountDialog(username: String, onConfirm: () -> Unit) {
    context?.let {
      XPopup.Builder(it)
        .isDestroyOnDismiss(true)
        .maxWidth(ScreenUtils.getScreenWidth(it) - (32 * it.resources.displayMetrics.density).toInt())
        .asCustom(
          VenusSystemTwoDialog(
            it,
            it.getString(R.string.fb_profile_switch_account_alert_title, username),
            "",
            it.getString(R.string.fb_confirm),
            it.getString(R.string.fb_cancel),
            onConfirm,
            {},
          )
        ).show()
    }
  }

  override fun initViewModel(): SwitchAccountViewModel {
    return SwitchAccountViewModel()
  }

  override fun getAnimationDuration(): Int {
    return 500
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_switch_account
  }

}
