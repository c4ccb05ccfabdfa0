/*
 * Dialog that shows the message text and closes on a tap on either the close icon or the text
 * itself. The text is read once in initData, so message must be set before the view is created;
 * isDismiss records that the dialog has been dismissed.
 */
package com.taldazo.venus.app.message.viewer

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseDialogFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentSimpleTextViewerBinding

class MessageSimpleTextViewer :
    BaseDialogFragment<DummyViewModel, FragmentSimpleTextViewerBinding>() {

    var message: String = ""
    var isDismiss = false   // set once the dialog has been dismissed

    override fun initViewModel(): DummyViewModel = getFragmentViewModel(DummyViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_simple_text_viewer, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        // 添加点击监听器，点击 message 后关闭弹窗
        requireView().findViewById<TextView>(R.id.messageContent).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.messageContent).text = message
    }

    /**
     * The flag is set after the base dismissal handling and is never reset, so a reused instance
     * keeps reporting dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismiss = true
    }
}
