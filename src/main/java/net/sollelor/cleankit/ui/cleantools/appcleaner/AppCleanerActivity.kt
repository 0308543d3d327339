/*
 * Shows a list of apps, each with its icon, title and when it was last cleaned. onCreate inflates
 * the screen and binds its child views into FileGroupBinding2. When activityScope is present, it
 * then launches AppLoader with this activity in that scope. AppListAdapter reads the list it was
 * given by index. On every bind it looks up the item's clean time in KvStore under
 * "<subtitle>_cleanTime", so the rebind in onRestart picks up times stored while the screen was
 * hidden.
 */
package net.sollelor.cleankit.ui.cleantools.appcleaner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import binding.ActivityJunkDetailBinding
import app.ui.handlers.ActionClickListener
import app.binding.FileGroupBinding2
import b8.IconItem
import app.storage.KvStore
import kotlinx.coroutines.launch
import views.ViewLookup

import net.sollelor.cleankit.ui.BaseActivity

import java.util.Calendar
import java.util.Locale

class AppCleanerActivity : BaseActivity() {

    val apps = ArrayList<IconItem>()

    /**
     * Assigned in onCreate just before setContentView; getToolbar reads it, so it must not be
     * called before that point.
     */
    lateinit var binding: FileGroupBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true

        // Bind the layout's child views; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131427374, null, false)
        // id is moved to each view's resource before its lookup, so when the chain stops at a null
        // view the exception below names the first view that failed, not a later one.
        var id = 2131230805
        var bound: FileGroupBinding2? = null
        val header = ViewLookup.findChildViewById(2131230805, view) as LinearLayout?
        if (header != null) {
            id = 2131230840
            val recyclerView = ViewLookup.findChildViewById(2131230840, view) as RecyclerView?
            if (recyclerView != null) {
                id = 2131231237
                val frame = ViewLookup.findChildViewById(2131231237, view) as FrameLayout?
                if (frame != null) {
                    id = 2131231328
                    val content = ViewLookup.findChildViewById(2131231328, view) as ConstraintLayout?
                    if (content != null) {
                        id = 2131231443
                        val progressBar = ViewLookup.findChildViewById(2131231443, view) as ProgressBar?
                        if (progressBar != null) {
                            id = 2131231575
                            val toolbar = ViewLookup.findChildViewById(2131231575, view) as Toolbar?
                            if (toolbar != null) {
                                id = 2131231677
                                val image = ViewLookup.findChildViewById(2131231677, view) as ImageView?
                                if (image != null) {
                                    // The inflated root itself must be a ConstraintLayout, or this
                                    // cast throws ClassCastException.
                                    bound = FileGroupBinding2(
                                        view as ConstraintLayout,
                                        header,
                                        recyclerView,
                                        frame,
                                        content,
                                        progressBar,
                                        toolbar,
                                        image
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a fully resolved chain leaves bound non-null; getResourceName turns the held id
        // into its package:type/name form for the message.
        binding = bound
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The view is installed only after every lookup has succeeded, so a broken layout fails
        // before anything is shown.
        setContentView(view)

        // With no activityScope the loader is never started and the list is left as it is.
        activityScope?.let { scope ->
            scope.launch(block = AppLoader(this, null))
        }
    }

    /**
     * onRestart's safe call makes a null adapter a no-op.
     */
    var adapter: AppListAdapter? = null


    /**
     * Rebinds every row on return; since onBindViewHolder rereads KvStore each time, clean times
     * stored meanwhile and the elapsed-time labels are refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        this.adapter?.notifyDataSetChanged()
    }

    override fun getToolbar(): View = binding.progressView as Toolbar


    /**
     * Holds the same list object it is given, so later changes to that list only show after a
     * notify call.
     */
    class AppListAdapter(
        context: Context,
        val apps: ArrayList<IconItem>,
        val onItemClick: (IconItem) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val context: Context = context

        override fun getItemCount() = apps.size

        /**
         * Inflating against the parent without attaching gives the row RecyclerView layout params
         * while leaving the attaching to RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(2131427469, parent, false)
            return AppViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = this.apps[position]
            val viewHolder: AppViewHolder = holder as AppViewHolder

            // A null icon clears the image, so a reused row shows no other app's icon.
            try {
                (viewHolder.binding.firstView as ImageView).setImageDrawable(item.icon)
            } catch (t: Throwable) {
            }
            (viewHolder.binding.secondView as TextView).text = item.title + ' ' + context.getString(2131755159)

            // A stored 0, or no entry at all since the default is 0, means never cleaned and shows
            // a fixed string. The key is built from subtitle, so an item whose subtitle is null
            // throws at the !!.
            val time = if (KvStore.getLong("${item.subtitle!!}_cleanTime", 0) == 0L) {
                context.getString(2131755165)
            } else {
                var cleanTime = KvStore.getLong("${item.subtitle!!}_cleanTime", 0)

                // The elapsed milliseconds pick the label. A negative value, meaning the clean
                // time is ahead of the clock, gives the full date and time. Under 1 s gives
                // "Just", under 1 min whole seconds and under 1 h whole minutes. For example,
                // 150000 ms gives "2 min.ago" because the division truncates.
                var time = System.currentTimeMillis() - cleanTime
                val timeStr = if (time < 0) {
                    "%tc".format(cleanTime)
                } else if (time < 1000) {
                    "Just"
                } else if (time < 60 * 1000) {
                    "%d sec.ago".format(Locale.ENGLISH, time / 1000)
                } else if (time < 60 * 60 * 1000) {
                    "%d min.ago".format(Locale.ENGLISH, time / (60 * 1000))
                } else {
                    // Anything an hour or older is compared with today's local midnight: clearing
                    // hour, minute, second and millisecond leaves 00:00 today in the default time
                    // zone.
                    val cal = Calendar.getInstance()

                    cal[Calendar.HOUR_OF_DAY] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.MILLISECOND] = 0

                    val today0 = cal.timeInMillis

                    // At or after midnight gives "Today HH:MM", within the 24 h before it
                    // "Yesterday HH:MM", and anything earlier the date as yyyy-MM-dd. For example,
                    // a clean at 23:10 last night seen at 09:00 is over an hour old and before
                    // midnight, so it shows "Yesterday 23:10".
                    if (cleanTime >= today0) {
                        "Today %tR".format(cleanTime)
                    } else if (cleanTime >= today0 - 24 * 60 * 60 * 1000) {
                        "Yesterday %tR".format(cleanTime)
                    } else {
                        "%tF".format(cleanTime)
                    }
                }

                // Every label except the never-cleaned one is passed as the argument of a format
                // string resource.
                context.getString(2131755103, timeStr)
            }

            (viewHolder.binding.thirdView as TextView).text = time

            // Set on each bind so a recycled row's click goes to the item it now shows, not the
            // one it first held.
            viewHolder.itemView.setOnClickListener(
                ActionClickListener(
                    3,
                    this,
                    item
                )
            )
        }


        /**
         * Inner, so each holder keeps a reference to its adapter. It resolves its four child views
         * once, at creation, and fails the same way as onCreate's chain if one is absent. The root
         * must be a RelativeLayout.
         */
        inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val binding: ActivityJunkDetailBinding

            init {
                var id = 2131230836
                var bound: ActivityJunkDetailBinding? = null
                val icon = ViewLookup.findChildViewById(2131230836, view) as ImageView?
                if (icon != null) {
                    id = 2131230839
                    val title = ViewLookup.findChildViewById(2131230839, view) as TextView?
                    if (title != null) {
                        id = 2131231606
                        val cleanTime = ViewLookup.findChildViewById(2131231606, view) as TextView?
                        if (cleanTime != null) {
                            id = 2131231677
                            val image = ViewLookup.findChildViewById(2131231677, view) as ImageView?
                            if (image != null) {
                                bound = ActivityJunkDetailBinding(view as RelativeLayout, icon, title, cleanTime, image, 3)
                            }
                        }
                    }
                }
                binding = bound
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }
}
