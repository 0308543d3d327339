package animator

import android.animation.ValueAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of an expandable list: the child rows of a group that expands unfold from under
 * the group row while they fade in; the group row itself is rebound in place (no cross-fade), so
 * its own expand animation runs on the row the user sees.
 */
class ExpandableItemAnimator(val recyclerView: RecyclerView) : DefaultItemAnimator() {
    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    private val slides = HashMap<RecyclerView.ViewHolder, ValueAnimator>()

    init {
        supportsChangeAnimations = false
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        super.animateAdd(holder)
        pendingAdds.add(holder)
        return true
    }

    /** Added rows of one run start stacked at the top of the first of them, just under their group. */
    override fun runPendingAnimations() {
        val top = pendingAdds.minOfOrNull { it.itemView.top } ?: 0
        for (holder in pendingAdds) holder.itemView.translationY = (top - holder.itemView.top).toFloat()
        pendingAdds.clear()
        super.runPendingAnimations()
    }

    override fun onAddStarting(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        slides[item] = ValueAnimator.ofFloat(view.translationY, 0f).apply {
            duration = addDuration
            addUpdateListener { view.translationY = it.animatedValue as Float }
            start()
        }
    }

    override fun onAddFinished(item: RecyclerView.ViewHolder) {
        slides.remove(item)?.cancel()
        item.itemView.translationY = 0f
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        if (pendingAdds.remove(item)) item.itemView.translationY = 0f
        super.endAnimation(item)
    }

    override fun endAnimations() {
        for (holder in pendingAdds) holder.itemView.translationY = 0f
        pendingAdds.clear()
        super.endAnimations()
    }
}
