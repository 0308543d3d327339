/*
 * Shows the children of one cached junk group as a grid or a list, with a checkbox per item, a
 * check-all box and a clean button labelled with the total size of checked items. The group is
 * taken from JunkCache.groups by the companion's groupType as it stands when onCreate runs.
 * onCreate sorts the group's own child list in place and chooses grid mode from the first child's
 * type. It then sums the checked sizes into totalSize and wires the adapter and listeners.
 * updateCleanButton, updateAllChecked and updateGroupChecked recompute the header and group state
 * from junkList and totalSize.
 */
package net.sollelor.cleankit.ui.cleantools.appcleaner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.cleanup.actions.SizeCheckListener
import binding.ActivityJunkDetailBinding
import app.ui.handlers.ClickListener
import junk.FileCheckListener
import junk.ItemCheckListener
import junk.ItemClickListener
import junk.JunkCache
import junk.JunkChildComparator
import layouts.JunkDetailItemBinding
import listeners.PlayClickListener
import b8.JunkGroup
import views.ViewLookup

import net.sollelor.cleankit.R
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.ads.JunkGridItemBinding

import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.widget.filegroup.MyGridLayoutManager
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

class AppJunkDetailActivity : BaseActivity() {

    /**
     * Found in onCreate; updateGroupChecked keeps its checked flag in step with its children.
     */
    lateinit var junkGroup: JunkGroup

    lateinit var binding: ActivityJunkDetailBinding

    /**
     * The same list object as junkGroup.children, so sorting it, or changing its items, also
     * changes the group held in JunkCache.
     */
    lateinit var junkList: java.util.ArrayList<JunkChild>

    /**
     * Fixed in onCreate from the first child's type; the adapter receives the value and uses it
     * for every row.
     */
    var gridMode: Boolean = false
    var adapter: JunkAdapter? = null

    /**
     * Sum of the sizes of checked children, computed in onCreate. updateCleanButton only displays
     * it, so any code that changes a check has to adjust this as well.
     */
    var totalSize = 0L

    /**
     * Ticks the check-all box only if every child is checked, stopping at the first unchecked one;
     * an empty list leaves the box ticked.
     */
    fun updateAllChecked() {
        var allChecked = true
        for (it in junkList) {
            if (!it.checked) {
                allChecked = false
                break
            }
        }
        (binding.thirdView as AppCompatCheckBox).isChecked = allChecked
    }

    /**
     * The group counts as checked when at least one child is; with no children it becomes
     * unchecked. Unlike updateAllChecked, this changes the model rather than a view.
     */
    fun updateGroupChecked() {
        var checked = false
        for (it in junkList) {
            if (it.checked) {
                checked = true
                break
            }
        }
        junkGroup.checked = checked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's child views; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131427375, null, false)
        // id tracks the resource about to be looked up, so the exception reports the first view
        // that could not be found.
        var id = 2131231348
        var bound: ActivityJunkDetailBinding? = null
        val cleanButton = ViewLookup.findChildViewById(2131231348, view) as AppCompatButton?
        if (cleanButton != null) {
            id = 2131231408
            val recyclerView = ViewLookup.findChildViewById(2131231408, view) as RecyclerView?
            if (recyclerView != null) {
                id = 2131231462
                val checkAll = ViewLookup.findChildViewById(2131231462, view) as AppCompatCheckBox?
                if (checkAll != null) {
                    id = 2131231575
                    val toolbar = ViewLookup.findChildViewById(2131231575, view) as Toolbar?
                    if (toolbar != null) {
                        // The root must be a ConstraintLayout, or this cast throws.
                        bound = ActivityJunkDetailBinding(view as ConstraintLayout, cleanButton, recyclerView, checkAll, toolbar, 2)
                    }
                }
            }
        }
        binding = bound
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(view)

        // Throws NullPointerException when no cached group has the requested type, so groupType
        // has to be set before this screen is started.
        junkGroup = JunkCache.groups.find { it.type == groupType }!!

        junkList = junkGroup.children

        // Sorts in place, which also reorders the group's children inside JunkCache.
        junkList.sortWith(JunkChildComparator())

        // junkList[0] throws IndexOutOfBoundsException for an empty group. groupType is replaced
        // by the first sorted child's type, and grid mode follows that value: types 101 and 102
        // give a grid.
        groupType = junkList[0].type
        gridMode = groupType == 101 || groupType == 102


        // Only checked children count. For example, checked sizes of 4 MB and 1 MB plus an
        // unchecked 10 MB give 5 MB.
        totalSize = 0L

        for (file in junkList) {
            if (file.checked) {
                totalSize += file.size
            }
        }

        (binding.toolbar as Toolbar).title = junkGroup.title

        // Grid mode uses MyGridLayoutManager, whose cells JunkGridViewHolder sizes itself; list
        // mode uses a vertical, non-reversed linear list.
        if (gridMode) {
            (binding.secondView as RecyclerView).layoutManager = MyGridLayoutManager(this)
        } else {
            (binding.secondView as RecyclerView).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        (binding.secondView as RecyclerView).setHasFixedSize(false)

        // ChildCheckHandler is handed to the adapter as its onChildCheck callback.
        val listener = ChildCheckHandler(this)

        adapter = JunkAdapter(this, gridMode, junkList, listener)

        (binding.secondView as RecyclerView).adapter = adapter

        (binding.thirdView as AppCompatCheckBox).setOnCheckedChangeListener(
            SizeCheckListener(
                this,
                1
            )
        )

        (binding.firstView as AppCompatButton).setOnClickListener(
            ClickListener(
                this,
                14
            )
        )


        // The header is set only once totalSize is summed and the listeners are attached, using
        // the children's initial checked flags.
        updateCleanButton()
        updateAllChecked()
    }

    /**
     * Formats totalSize into a string resource for the button label; call it after any change to
     * totalSize.
     */
    fun updateCleanButton() {
        (binding.firstView as AppCompatButton).text = getString(2131755516, CleanUtils.formatFileSize(totalSize))
    }


    /**
     * Every row has the same kind of holder, chosen by gridMode. fileList is the activity's
     * junkList itself, so rows show the cached group's children in their sorted order.
     */
    class JunkAdapter(
        val context: Context,
        val gridMode: Boolean,
        val fileList: ArrayList<JunkChild>,
        val onChildCheck: (JunkChild, Boolean) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = fileList.size

        /**
         * viewType is ignored: either every holder is a grid cell or every one is a list row,
         * matching the layout manager set in onCreate.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (gridMode) {
                val itemView = LayoutInflater.from(context)
                    .inflate(2131427486, parent, false)
                JunkGridViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(context).inflate(2131427485, parent, false)
                JunkListViewHolder(itemView)
            }
        }

        /**
         * Both holder classes extend JunkViewHolder, so the cast holds and bind fills the row with
         * the child at this position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val obj = fileList[position]
            val vh = holder as JunkViewHolder
            vh.bind(obj)
        }

        /**
         * Inner, so subclasses reach the adapter's context and can pass this@JunkAdapter to their
         * listeners.
         */
        abstract inner class JunkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(obj: JunkChild)
        }

        inner class JunkGridViewHolder(view: View) : JunkViewHolder(view) {

            val binding: JunkGridItemBinding

            init {

                // Makes the cells square: four columns with three 3 dp gaps. For example, a 1080
                // px screen at 3 px per dp gives (1080 - 27) / 4 = 263 px after integer division.
                // layoutParams is non-null because the cell was inflated against the RecyclerView
                // as parent.
                val w = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(3f) * 3) / 4
                itemView.layoutParams.width = w
                itemView.layoutParams.height = w

                var id = 2131230921
                var bound: JunkGridItemBinding? = null
                val container = ViewLookup.findChildViewById(2131230921, view) as FrameLayout?
                if (container != null) {
                    id = R.id.checkbox
                    val checkBox = ViewLookup.findChildViewById(R.id.checkbox, view) as AppCompatCheckBox?
                    if (checkBox != null) {
                        id = 2131231050
                        val size = ViewLookup.findChildViewById(2131231050, view) as TextView?
                        if (size != null) {
                            id = 2131231130
                            val firstImage = ViewLookup.findChildViewById(2131231130, view) as ImageView?
                            if (firstImage != null) {
                                id = 2131231410
                                val secondImage = ViewLookup.findChildViewById(2131231410, view) as ImageView?
                                if (secondImage != null) {
                                    bound = JunkGridItemBinding(view as ConstraintLayout, container, checkBox, size, firstImage, secondImage, 1)
                                }
                            }
                        }
                    }
                }
                binding = bound
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            }

            /**
             * Passes the child's type, its path and the cell's two image views to
             * AnalyticsLogger.logAction; a null path throws at the !!.
             */
            override fun bind(obj: JunkChild) {
                AnalyticsLogger.logAction(
                    context,
                    obj.type,
                    obj.path!!,
                    binding.thumbnail as ImageView,
                    binding.playIcon as ImageView
                )

                // The cell's click listener is replaced on each bind so it refers to the current
                // child; grid cells pass 0 here where list rows pass 1.
                itemView.setOnClickListener(
                    ItemClickListener(
                        this@JunkAdapter,
                        obj,
                        0
                    )
                )

                (binding.size as TextView).text = CleanUtils.formatFileSize(obj.size)

                // The new child's listener goes on first: a reused holder's old listener would
                // otherwise take this box change for its own child.
                (binding.checkBox as AppCompatCheckBox).setOnCheckedChangeListener(
                    ItemCheckListener(
                        obj,
                        this@JunkAdapter,
                        0
                    )
                )

                // Restores the box from the model, so a reused cell never keeps the previous
                // child's tick.
                binding.checkBox.isChecked = obj.checked

                (binding.playArea as FrameLayout).setOnClickListener(
                    PlayClickListener(
                        2,
                        obj,
                        this,
                        this@JunkAdapter
                    )
                )
            }

        }

        /**
         * A list row rebinds its name, formatted size, checkbox and click for each child; unlike
         * the grid cell it sets no play-area listener.
         */
        inner class JunkListViewHolder(view: View) : JunkViewHolder(view) {
            val binding: JunkDetailItemBinding

            init {
                var id = 2131230841
                var bound: JunkDetailItemBinding? = null
                val firstText = ViewLookup.findChildViewById(2131230841, view) as TextView?
                if (firstText != null) {
                    id = 2131231046
                    val firstImage = ViewLookup.findChildViewById(2131231046, view) as ImageView?
                    if (firstImage != null) {
                        id = 2131231048
                        val secondText = ViewLookup.findChildViewById(2131231048, view) as TextView?
                        if (secondText != null) {
                            id = 2131231049
                            val content = ViewLookup.findChildViewById(2131231049, view) as RelativeLayout?
                            if (content != null) {
                                id = 2131231130
                                val secondImage = ViewLookup.findChildViewById(2131231130, view) as ImageView?
                                if (secondImage != null) {
                                    id = 2131231461
                                    val checkBox = ViewLookup.findChildViewById(2131231461, view) as AppCompatCheckBox?
                                    if (checkBox != null) {
                                        id = 2131231677
                                        val frame = ViewLookup.findChildViewById(2131231677, view) as FrameLayout?
                                        if (frame != null) {
                                            bound = JunkDetailItemBinding(
                                                view as RelativeLayout,
                                                firstText,
                                                firstImage,
                                                secondText,
                                                content,
                                                secondImage,
                                                checkBox,
                                                frame
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                binding = bound
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            override fun bind(obj: JunkChild) {

                AnalyticsLogger.logAction(
                    context,
                    obj.type,
                    obj.path!!,
                    binding.fileIc as ImageView,
                    binding.icPlay as ImageView
                )


                (binding.fileName as TextView).text = obj.name


                (binding.fileSize as TextView).text = CleanUtils.formatFileSize(obj.size)


                (binding.checkbox as AppCompatCheckBox).setOnCheckedChangeListener(
                    FileCheckListener(
                        obj,
                        this@JunkAdapter
                    )
                )

                // Set after FileCheckListener has been attached for obj, so any change event this
                // causes is handled for this row's own child.
                binding.checkbox.isChecked = obj.checked


                itemView.setOnClickListener(
                    ItemClickListener(this@JunkAdapter, obj, 1)
                )
            }

        }
    }

    /**
     * Shared by all instances: set it to pick a group before starting the screen. onCreate then
     * overwrites it with the first child's type.
     */
    companion object {
        var groupType = 0
    }

    /**
     * Valid only after onCreate has assigned binding.
     */
    override fun getToolbar() = binding.toolbar as Toolbar
}
