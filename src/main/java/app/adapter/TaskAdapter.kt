package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextRowBinding
import app.model.NoviceTaskItem
import com.dralerex.truckloads.R

/**
 * Rows of the setup task list: title, description and a check once the task is finished. Rows
 * are matched by task id; a tap on a row hands its task to [onClick].
 */
class TaskAdapter(private val onClick: (NoviceTaskItem) -> Unit) :
    ListAdapter<NoviceTaskItem, TaskAdapter.TaskViewHolder>(NoviceTaskItem.diffCallback) {

    class TaskViewHolder(val binding: IconTextRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        TaskViewHolder(IconTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = getItem(position)
        holder.binding.titleView.text = task.title
        holder.binding.subtitleView.text = task.description
        holder.binding.iconView.setImageResource(if (task.isFinished()) R.drawable.ic_check_circle else R.drawable.ic_arrow_right)
        holder.binding.root.setOnClickListener { onClick(task) }
    }
}
