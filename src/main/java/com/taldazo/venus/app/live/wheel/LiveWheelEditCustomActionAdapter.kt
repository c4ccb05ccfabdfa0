/*
 * RecyclerView adapter that always shows exactly one row: a text field for naming a custom wheel
 * action, plus an add button that is visible only while the field has text. The typed text is kept
 * in currentActionContent so that a rebind can restore it. clearActionNameText empties the field
 * by triggering a rebind with notifyDataSetChanged. Pressing add passes the field's current text
 * to onAddActionClicked.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemWheelEditCustomActionBinding
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick

class LiveWheelEditCustomActionAdapter(
    val onAddActionClicked: (String) -> Unit
) : RecyclerView.Adapter<LiveWheelEditCustomActionHolder>() {
    /**
     * Mirrors the field's text and is updated by the watcher on every edit; it is public, so
     * outside code can read it.
     */
    var currentActionContent: String = ""
    private var currentActionFocus: Boolean = false
    // Set by clearActionNameText; the next bind empties the input and focuses it
    private var clearActionName: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWheelEditCustomActionHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ItemWheelEditCustomActionBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_wheel_edit_custom_action, parent, false)
        return LiveWheelEditCustomActionHolder(binding)
    }

    override fun onBindViewHolder(holder: LiveWheelEditCustomActionHolder, position: Int) {
        if (currentActionContent.isNotEmpty()) {
            holder.binding.edtActionName.setText(currentActionContent)
            // Moves the cursor to the end of the restored text, for example after position 5 for
            // "Dance".
            holder.binding.edtActionName.setSelection(
                holder.binding.edtActionName.text.toString().length
            )
        }
        holder.binding.edtActionName.filters = arrayOf(MyLengthFilter(20) {
            holder.itemView.context.commonToast(holder.itemView.context.getString(R.string.fb_text_up_to, it.toString()))
        })
        holder.binding.edtActionName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                holder.binding.actionAddBtn.visibility =
                    if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                currentActionContent = s.toString()
            }
        })
        holder.binding.actionAddBtn.debounceClick {
            onAddActionClicked.invoke(holder.binding.edtActionName.text.toString())
        }
        // Runs after the watcher is attached, so setText("") below also resets
        // currentActionContent to "" and hides the add button. With "Dance" stored, the bind first
        // restores "Dance" and then clears it.
        if (clearActionName) {
            clearActionName = false
            holder.binding.edtActionName.setText("")
            holder.binding.edtActionName.requestFocus()
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    fun clearActionNameText() {
        clearActionName = true
        notifyDataSetChanged()
    }
}
