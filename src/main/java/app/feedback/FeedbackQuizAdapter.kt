/*
 * Shows a list of string resource ids as checkable options and reports each tap through
 * itemClickListener with the tapped id and true.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ItemFeedbackQuizBinding

/**
 * selectedIndex defaults to RecyclerView.NO_POSITION, so nothing starts checked. The adapter never
 * changes it on click, so a caller that wants the check mark to move must update it and rebind.
 */
class FeedbackQuizAdapter(
    private val items: List<Int>,
    private val itemClickListener: (issueId: Int, isClickHandled: Boolean) -> Unit,
    var selectedIndex: Int = RecyclerView.NO_POSITION,
) : RecyclerView.Adapter<FeedbackQuizAdapter.QuizViewHolder>() {

    inner class QuizViewHolder(
        val rootView: View,
        val itemClickListener: (issueId: Int, isClickHandled: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(rootView) {
        /**
         * Bound lazily, once per holder, and reused across binds.
         */
        val binding by lazy { ItemFeedbackQuizBinding.bind(rootView) }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: QuizViewHolder, position: Int) {
        val title = items[position]
        holder.binding.firstOption.isChecked = selectedIndex == position
        holder.binding.firstOption.text = holder.rootView.context.getString(title)
        // Replaced on every bind so the listener reports the id at the holder's current position.
        holder.itemView.setOnClickListener {
            holder.itemClickListener(title, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizViewHolder {
        val layout = checkNotNull(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feedback_quiz, parent, false)
        )
        return QuizViewHolder(layout, itemClickListener)
    }
}
