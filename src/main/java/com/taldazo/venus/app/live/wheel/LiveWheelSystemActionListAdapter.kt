/*
 * Shows system wheel actions as radio-style rows, drawing each image from the selected flag (1
 * selected, anything else unselected). Taps never change the list themselves; they report the
 * action and the opposite flag through onRadioClicked, and a new state reaches the rows only
 * through updateActionSelect, which writes the flag and rebinds that single row.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.model.WheelUserAction
import com.taldazo.venus.utils.debounceClick

class LiveWheelSystemActionListAdapter(
    var systemActionList: MutableList<WheelUserAction>,
    private val onRadioClicked: (WheelUserAction, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * systemActionList is a public var; assigning a new list does not notify the adapter by
     * itself.
     */
    override fun getItemCount() = systemActionList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return WheelSystemActionHolder(DataBindingUtil.inflate(inflater, R.layout.item_wheel_action,
            parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = systemActionList[position]
        // onCreateViewHolder only creates WheelSystemActionHolder, so this check always passes for
        // holders made here.
        if (holder is WheelSystemActionHolder) {
            val radioBtn = holder.binding.radioBtn
            if (action.selected == 1) {
                radioBtn.setImageResource(R.drawable.ic_radio_btn_selected)
            } else {
                radioBtn.setImageResource(R.drawable.ic_radio_btn_unselected)
            }

            // Report the toggled selection state
            holder.itemView.debounceClick {
                // Example: selected 1 reports 0; 0 or any other value reports 1.
                onRadioClicked.invoke(action, if (action.selected == 1) 0 else 1)
            }
            holder.binding.actionName.text = action.action.name
            // The delete button is always hidden in this list.
            holder.binding.actionDeleteBtn.isGone = true
        }
    }

    fun updateActionSelect(id: String, selected: Int) {
        // Matches on action id; only the first match changes, and an unknown id leaves everything
        // untouched.
        val index = systemActionList.indexOfFirst { it.action.id == id }
        if (index >= 0) {
            systemActionList[index].selected = selected
            notifyItemChanged(index)
        }
    }
}
