/*
 * Shows wheel user actions as rows, each with a selection radio image, the action's name and a
 * delete button. Taps do not change any state here: a row tap passes the action and its toggled
 * selection value to onRadioClicked, and the delete button passes the action to
 * onActionDeleteClicked. The radio image changes only after updateActionSelect writes a new value
 * into the list and redraws that row.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemWheelActionBinding
import com.taldazo.venus.model.WheelUserAction
import com.taldazo.venus.utils.debounceClick

class LiveWheelCustomActionListAdapter constructor(
    var customActionList: List<WheelUserAction>,
    private val onRadioClicked: (WheelUserAction, Int) -> Unit,
    private val onActionDeleteClicked: (WheelUserAction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding =
            DataBindingUtil.inflate<ItemWheelActionBinding>(
                layoutInflater,
                R.layout.item_wheel_action,
                parent,
                false
            )
        return WheelCustomActionListHolder(binding)
    }

    override fun getItemCount(): Int = customActionList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WheelCustomActionListHolder) {
            val wheelUserAction = customActionList[position]
            val radioBtn = holder.binding.radioBtn
            // A value of 1 means selected; any other value shows the unselected image.
            if(wheelUserAction.selected == 1)
                radioBtn.setImageResource(R.drawable.ic_radio_btn_selected)
            else
                radioBtn.setImageResource(R.drawable.ic_radio_btn_unselected)
            // Tapping the row toggles the selection state
            holder.itemView.debounceClick {
                // The stored value is only read here: 1 gives 0, while 0 or any other value gives
                // 1.
                val selected = if (wheelUserAction.selected == 1) 0 else 1
                onRadioClicked(wheelUserAction, selected)
            }

            holder.binding.actionName.text = wheelUserAction.action.name

            val actionDeleteBtn = holder.binding.actionDeleteBtn
            actionDeleteBtn.visibility = View.VISIBLE
            actionDeleteBtn.debounceClick {
                onActionDeleteClicked(wheelUserAction)
            }
        }
    }

    /**
     * Only the first item with a matching action id is updated, and an unknown id does nothing.
     */
    fun updateActionSelect(id: String, selected: Int) {
        val index = customActionList.indexOfFirst {
            it.action.id == id
        }
        if (index >= 0) {
            customActionList[index].selected = selected
            notifyItemChanged(index)
        }
    }
}
