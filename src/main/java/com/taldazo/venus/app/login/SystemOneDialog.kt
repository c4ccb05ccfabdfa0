/*
 * A centred popup with a title, a message and two buttons. Each button runs its own callback and
 * then closes the popup. The popup also closes whenever an "event_change_conversation" event is
 * posted, and in that case neither callback runs.
 */
package com.taldazo.venus.app.login

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.taldazo.venus.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

class SystemOneDialog(
  context: Context,
  var titleText: String,
  var contentText: String,
  val yesButton: () -> Unit,
  val noButton: () -> Unit,
) : CenterPopupView(context) {

  @SuppressLint("SetTextI18n")
  override fun onCreate() {
    super.onCreate()

    findViewById<TextView>(R.id.title).text = titleText
    findViewById<TextView>(R.id.content).text = contentText

    findViewById<TextView>(R.id.yesBtn).setOnClickListener {
      // The callback runs before dismiss, so it acts while the popup is still showing.
      yesButton.invoke()
      dismiss()
    }

    findViewById<TextView>(R.id.noBtn).setOnClickListener {
      noButton.invoke()
      dismiss()
    }

    // The observer is tied to this popup, so events stop reaching it once the popup is gone.
    LiveEventBus.get<Any>("event_change_conversation").observe(this) {
      dismiss()
    }
  }

  override fun getImplLayoutId(): Int = R.layout.dialog_app_system1
}
