/*
 * Binds the junk groups and their children to an expandable RecyclerView. Each group row shows a
 * title, formatted size, type icon, check box and an arrow over a tinted circle; each child row
 * shows a title, size, icon and check box. Rows are read by position from junkGroupList, so
 * changes to that list need a matching adapter notification. Check box listeners are removed
 * before the model state is applied and re-attached after, so binding never reports a user change.
 * The arrow's rotation and circle color move together through ArrowRotationListener and
 * CircleDrawable.
 */
package mireria

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.CheckItemBinding
import app.binding.LeadingIconItemBinding

import common.loadDrawable
import common.loadIconResource
import common.loadResource

import listeners.GroupCheckedListener

import b8.JunkGroup

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.formatFileSize

import pokercc.android.expandablerecyclerview.ExpandableAdapter

import app.coroutine.Utils

internal class MireRiaAdapter(
    context: JunkScanActivity,
    val junkGroupList: ArrayList<JunkGroup>,
    val onGroupChecked: GroupCheckedHandler,
    val onChildChecked: ChildCheckedHandler,
) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Stored as a plain Context and used for loading images and strings while binding.
     */
    val context: Context = context

    /**
     * Turns the arrow to -180 degrees when expanding and back to 0 when collapsing over
     * durationMillis, while ArrowRotationListener recolors the circle on each frame of the same
     * animation.
     */
    override fun onGroupViewHolderExpandChange(
        holder: ExpandableAdapter.ViewHolder,
        durationMillis: Long,
        isExpanding: Boolean,
    ) {
        val groupHolder = holder as GroupViewHolder
        val iconView = groupHolder.binding.iconView
        iconView.animate()
            .setDuration(durationMillis)
            .rotation(if (isExpanding) -180f else 0f)
            .setUpdateListener(
                ArrowRotationListener(
                    expanded = isExpanding,
                    arrowImage = iconView,
                )
            )
            .start()
    }

    /**
     * Payloads are ignored, so every child bind rewrites the whole row from
     * junkGroupList[groupPosition].children[childPosition].
     */
    override fun onBindChildViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>,
    ) {
        val child = junkGroupList[groupPosition].children[childPosition]
        val binding = (holder as ChildViewHolder).binding
        binding.subtitleView.text = child.title
        // Detaching first keeps the old listener, which may belong to another child after
        // recycling, from firing when isChecked is set from the model.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = child.checked
        binding.titleView.text = formatFileSize(child.size)
        // iconBinding is the subtitle view again, so the branches below may replace the child
        // title set above, e.g. type 11 shows the icon item's title instead.
        val iconBinding = binding.subtitleView
        val iconView = binding.iconView
        // Types other than 3, 5, 6, 11, 12, 21 and 22 load no icon and keep whatever image the
        // view already holds.
        when (child.type) {
            3 -> {
                val item = child.iconItem
                // Type 3 uses the item's own icon and title when present, and a fixed resource
                // icon and string otherwise.
                if (item != null) {
                    loadDrawable(context, item.icon!!, iconView)
                    iconBinding.text = item.title
                } else {
                    loadResource(context, 2131165414, iconView)
                    iconBinding.text = context.getString(2131755377)
                }
            }
            11 -> {
                // Type 11 requires iconItem and its icon; either being null throws
                // NullPointerException from the !! operator.
                val iconItem = child.iconItem!!
                loadDrawable(context, iconItem.icon!!, iconView)
                iconBinding.text = iconItem.title
            }
            // These types share one fixed icon and show the child's own title, as types 5 and 6
            // below do.
            12, 21, 22 -> {
                loadResource(context, 2131165414, iconView)
                iconBinding.text = child.title
            }
            5, 6 -> {
                loadResource(context, 2131165414, iconView)
                iconBinding.text = child.title
            }
        }
        // Attached only after the state is set; the listener gets the child, this adapter and the
        // group position.
        binding.checkBox.setOnCheckedChangeListener(ChildCheckedListener(child, this, groupPosition))
    }

    override fun onBindGroupViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        isExpanding: Boolean,
        payloads: List<Any>,
    ) {
        val junkGroup = junkGroupList[groupPosition]
        val groupHolder = holder as GroupViewHolder
        // A full bind resets the arrow; partial binds only refresh the texts and checkbox
        val binding = if (payloads.isEmpty()) {
            val iconView = groupHolder.binding.iconView
            // Sets the end state directly without animation, e.g. an expanded group starts at -180
            // degrees with fraction 1, a collapsed one at 0 with fraction 0.
            iconView.rotation = if (isExpanding) -180f else 0f
            // A fresh CircleDrawable on every full bind lets ArrowRotationListener's cast of the
            // background succeed for any row bound at least once.
            val circleDrawable = CircleDrawable().also { iconView.background = it }
            circleDrawable.setFraction(if (isExpanding) 1f else 0f)
            groupHolder.binding
        } else {
            groupHolder.binding
        }
        binding.subtitleView.text = junkGroup.title
        binding.titleView.text = formatFileSize(junkGroup.size)
        val checkBox = binding.checkBox
        checkBox.setOnCheckedChangeListener(null)
        // Only checkState 2 shows as checked; every other value shows unchecked.
        checkBox.isChecked = junkGroup.checkState == 2
        // Only types 1, 2, 3 and 6 set a leading icon; other types leave the view's current image.
        when (junkGroup.type) {
            1 -> loadIconResource(context, 2131165412, binding.leadingIconView)
            2 -> loadIconResource(context, 2131165410, binding.leadingIconView)
            3 -> loadIconResource(context, 2131165411, binding.leadingIconView)
            6 -> loadIconResource(context, 2131165413, binding.leadingIconView)
        }
        // The listener gets the group, this adapter and the constant 1, and is attached after the
        // state is applied.
        checkBox.setOnCheckedChangeListener(GroupCheckedListener(junkGroup, this, 1))
    }

    override fun getChildCount(groupPosition: Int): Int {
        return junkGroupList[groupPosition].children.size
    }

    /**
     * Inflates the child layout without attaching it, then looks up four views by ID; a missing
     * one throws NullPointerException naming its resource, and a root that is not a
     * ConstraintLayout fails the cast.
     */
    override fun onCreateChildViewHolder(viewGroup: RecyclerView): ChildViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
            .inflate(2131427473, viewGroup, false)
        val iconView =
            Utils.findViewByIdRecursive(2131231172, inflater) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231172)}"
            )
        val checkBox =
            Utils.findViewByIdRecursive(2131231192, inflater) as AppCompatCheckBox? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231192)}"
            )
        val titleView =
            Utils.findViewByIdRecursive(2131231598, inflater) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231598)}"
            )
        val subtitleView =
            Utils.findViewByIdRecursive(2131231615, inflater) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231615)}"
            )
        return ChildViewHolder(
            CheckItemBinding(
                inflater as ConstraintLayout,
                iconView,
                checkBox,
                titleView,
                subtitleView,
            )
        )
    }

    /**
     * Same pattern for the group layout: seven views must exist, though the two LinearLayouts are
     * only checked and not kept.
     */
    override fun onCreateGroupViewHolder(viewGroup: RecyclerView): GroupViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
            .inflate(2131427474, viewGroup, false)
        val arrowView =
            Utils.findViewByIdRecursive(2131231041, inflater) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231041)}"
            )
        val leadingIconView =
            Utils.findViewByIdRecursive(2131231113, inflater) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231113)}"
            )
        val checkBox =
            Utils.findViewByIdRecursive(2131231159, inflater) as AppCompatCheckBox? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231159)}"
            )
        Utils.findViewByIdRecursive(2131231227, inflater) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${inflater.resources.getResourceName(2131231227)}"
        )
        Utils.findViewByIdRecursive(2131231231, inflater) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${inflater.resources.getResourceName(2131231231)}"
        )
        val subtitleView =
            Utils.findViewByIdRecursive(2131231616, inflater) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231616)}"
            )
        val titleView =
            Utils.findViewByIdRecursive(2131231617, inflater) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${inflater.resources.getResourceName(2131231617)}"
            )
        // Arguments follow LeadingIconItemBinding's constructor, where subtitle comes before
        // title, the reverse of CheckItemBinding's order.
        return GroupViewHolder(
            LeadingIconItemBinding(
                inflater as ConstraintLayout,
                arrowView,
                leadingIconView,
                checkBox,
                subtitleView,
                titleView,
            )
        )
    }

    override fun getGroupCount(): Int {
        return junkGroupList.size
    }

    /**
     * Holds a group row's binding so bind and animation code can reach its views.
     */
    internal class GroupViewHolder(
        val binding: LeadingIconItemBinding,
    ) : ExpandableAdapter.ViewHolder(binding.root)

    internal class ChildViewHolder(
        val binding: CheckItemBinding,
    ) : ExpandableAdapter.ViewHolder(binding.root)

    // Circle behind the expand arrow; its color blends with the expand progress
    internal class CircleDrawable : ShapeDrawable(OvalShape()) {

        val evaluator = ArgbEvaluator()
        private val startColor = -12566464
        private val endColor = -10762652

        /**
         * Blends startColor toward endColor by fraction through ArgbEvaluator, so 0 gives
         * startColor and 1 gives endColor, then invalidates so the new color is drawn.
         */
        fun setFraction(fraction: Float) {
            paint.color = evaluator.evaluate(fraction, startColor, endColor) as Int
            invalidateSelf()
        }
    }

    companion object {
        val defaultViewType = 0
    }
}
