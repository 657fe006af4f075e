/*
 * Lists assignments in a RecyclerView, each row showing the errand's name and a status icon tinted
 * by AssignmentItemViewModel. Setting items redraws all rows, and tapping a row passes that
 * assignment's id to navigateToAssignment.
 */
package kz.renneza.app

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.renneza.app.databinding.AssignmentItemBinding

class AssignmentAdapter : RecyclerView.Adapter<AssignmentAdapter.AssignmentViewHolder>() {

    var items: List<Assignment> = listOf()
        set(value) {
            // Equal lists are skipped to avoid a full rebind; data class equality compares
            // contents, not identity.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    class AssignmentViewHolder(
        val adapter: AssignmentAdapter,
        val binding: AssignmentItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder, the listener reads whichever item was bound last, so recycled
            // rows open the right assignment; before any bind a tap does nothing.
            binding.root.setOnClickListener { item?.run { adapter.navigateToAssignment(id) }  }
        }

        var item: Assignment? = null

        fun bind(item: Assignment) {
            this.item = item
            binding.title.text = item.errand.name

            val model = AssignmentItemViewModel(item)

            binding.status.setColorFilter(model.imageColor, PorterDuff.Mode.MULTIPLY)
            binding.status.setImage(model.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        return AssignmentViewHolder(this, AssignmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Defaults to a no-op, so taps are ignored until the owner assigns a handler.
     */
    var navigateToAssignment: (id: String) -> Unit = { }
}
