/*
 * Shows a list of note strings in a RecyclerView, one data-bound row per string. Each holder wraps
 * an inflated note-list item binding and, on bind, sets the string as the binding's note variable.
 * The row count is taken from the list size, so the adapter must be notified when that list
 * changes.
 */
package com.taldazo.venus.app.live

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemNoteListBinding

class LiveNoteAdapter(val noteList: List<String>) :
	RecyclerView.Adapter<LiveNoteAdapter.NoteListItemHolder>() {

	class NoteListItemHolder(
		val binding: ItemNoteListBinding
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(s: String) {
			binding.note = s
		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteListItemHolder {
		val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// The row is not attached here because RecyclerView adds the returned holder view to the
		// parent itself.
		val binding: ItemNoteListBinding = DataBindingUtil.inflate(inflater, R.layout.item_note_list, parent, false)
		return NoteListItemHolder(binding)
	}

	override fun onBindViewHolder(holder: NoteListItemHolder, position: Int) {
		holder.bind(noteList[position])
	}

	override fun getItemCount(): Int = noteList.size
}
