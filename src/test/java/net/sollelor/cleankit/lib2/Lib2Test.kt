/*
 * Robolectric tests for UI, text and scheduling helpers from several libraries: bidi wrapping,
 * Joda parser adapters, constraint tracking and delayed work, Lottie keyframe progress, Material
 * text layout and width caching, Firebase's data-collection default, list adapters with headers or
 * expandable groups, page indicator drawing and personalization logging. layOut gives a
 * RecyclerView a fixed size and returns the texts of its laid-out rows, so adapter tests compare
 * exactly what would be shown. Steps that post to the main thread are followed by idling its
 * looper before results are checked.
 */
package net.sollelor.cleankit.lib2

import android.os.Bundle
import app.config.ChoiceResult
import app.provider.ValueProvider
import app.ui.ActionListener
import com.flurry.sdk.PersonalizationState
import com.google.firebase.analytics.connector.AnalyticsConnector
import org.json.JSONObject
import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Looper
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.RunnableScheduler
import androidx.work.impl.Scheduler
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import animation.Keyframe
import app.constraints.ConstraintTracker
import app.text.BidiFormatter
import app.text.TextDirectionHeuristics
import b9.ObservedGroupRow
import b9.ExpandableObserver
import com.airbnb.lottie.LottieComposition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.internal.TextLayoutBuilder
import com.google.android.material.internal.TextWidthHelper
import com.rd.PageIndicatorView
import firebase.common.config.DataCollectionConfig
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pokercc.android.expandablerecyclerview.ExpandableAdapter
import text.parser.ParserAdapter
import text.parser.StringParserAdapter
import ui.recycler.BaseDelegateAdapter
import ui.recycler.HeaderFooterAdapter
import ui.recycler.ItemHolder
import work.scheduler.DelayedWorkTracker
import java.util.concurrent.Executors

// Library code needs no app start: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Lib2Test {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The exact 400 by 2000 size leaves room for every row of these short lists, and children are
     * read in layout order; every row must be a TextView.
     */
    private fun layOut(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun bidiWrapMarksTextThatRunsAgainstItsContext() {
        val hebrew = "\u05e9\u05dc\u05d5\u05dd"
        val firstStrong = TextDirectionHeuristics.FIRST_STRONG_LTR
        // Text of the other direction gets an RLE and PDF embedding plus an LRM on each side, so
        // the text around it stays left-to-right.
        assertEquals("\u200e\u202b$hebrew\u202c\u200e",
            BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap(hebrew, firstStrong).toString())
        // Text already in the context's direction is returned as it is.
        assertEquals("abc", BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap("abc", firstStrong).toString())
        // In a right-to-left context, left-to-right text gets LRE and PDF with an RLM on each
        // side.
        assertEquals("\u200f\u202aabc\u202c\u200f",
            BidiFormatter.DEFAULT_RTL_INSTANCE.unicodeWrap("abc", firstStrong).toString())
        // Entry direction skips the weak digits and goes by the first strong character, here
        // right-to-left, reported as 1; exit direction goes by the last strong one, "abc",
        // reported as -1.
        assertEquals(1, BidiFormatter.getEntryDirection("12 $hebrew abc"))
        assertEquals(-1, BidiFormatter.getExitDirection("$hebrew abc 12"))
    }

    @Test
    fun jodaParsesThroughTheAdaptersAndPrints() {
        val adapter = ParserAdapter(StringParserAdapter.wrap(DateTimeFormat.forPattern("yyyy-MM-dd").parser))
        // Wrapping an existing ParserAdapter returns that same object.
        assertSame(adapter, StringParserAdapter.wrap(adapter))
        // Built with no printer, so this formatter can only parse.
        val formatter = DateTimeFormatter(null, adapter).withZoneUTC()
        val date = formatter.parseDateTime("2024-03-05")
        assertEquals(DateTime(2024, 3, 5, 0, 0, DateTimeZone.UTC), date)
        assertTrue(runCatching { formatter.parseDateTime("2024-xx-05") }.isFailure)
        // hh is the 12-hour clock, so midnight prints as 12.
        assertEquals("2024-03-05 12:00", DateTimeFormat.forPattern("yyyy-MM-dd hh:mm").withZoneUTC().print(date))
    }

    @Test
    fun trackerPushesOnlyChangesAndDelayedWorkReachesTheScheduler() {
        val executor = WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())
        val tracker = object : ConstraintTracker<Boolean>(app, executor) {
            // The tracker starts from false, so the first true is a change.
            override fun readValue() = false
            override fun startTracking() {}
            override fun stopTracking() {}
        }
        val heard = mutableListOf<Boolean?>()
        @Suppress("UNCHECKED_CAST")
        (tracker.listeners as MutableSet<Any>).add(ConstraintListener<Boolean> { heard.add(it) })
        tracker.setValue(true)
        // The second true equals the current value and notifies nobody; deliveries are posted to
        // the main looper, hence the idling.
        tracker.setValue(true)
        shadowOf(Looper.getMainLooper()).idle()
        tracker.setValue(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), heard)

        val scheduled = mutableListOf<WorkSpec>()
        val scheduler = object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) { scheduled += workSpecs }
            override fun cancel(workSpecId: String) {}
            override fun hasLimitedSchedulingSlots() = false
        }
        val pending = mutableListOf<Pair<Long, Runnable>>()
        val delays = object : RunnableScheduler {
            override fun scheduleWithDelay(delayInMillis: Long, runnable: Runnable) { pending += delayInMillis to runnable }
            override fun cancel(runnable: Runnable) { pending.removeAll { it.second === runnable } }
        }
        val work = WorkSpec("work-1", "Worker").apply {
            initialDelay = 60_000
            // The delay counts from periodStartTime, so the work is due 60 s from now.
            periodStartTime = System.currentTimeMillis()
        }
        val workTracker = DelayedWorkTracker(scheduler, delays)
        workTracker.schedule(work)
        // Scheduling the same spec again cancels the pending runnable first, leaving one entry.
        workTracker.schedule(work)
        assertEquals(1, pending.size)
        // The remaining delay is just under 60 000 ms once the time already spent is subtracted;
        // the range allows for a slow run.
        assertTrue(pending[0].first in 50_000..60_000)
        assertTrue(scheduled.isEmpty())
        // Only when the delay runs out is the spec handed to the real scheduler.
        pending[0].second.run()
        assertEquals(listOf(work), scheduled)
    }

    @Test
    fun keyframeProgressComesFromTheCompositionFrames() {
        val composition = LottieComposition()
        // Bounds, start frame 0, end frame 100 and 30 frames per second, with no layers or assets.
        composition.init(Rect(0, 0, 10, 10), 0f, 100f, 30f, emptyList(), LongSparseArray(), emptyMap(),
            emptyMap(), SparseArrayCompat(), emptyMap(), emptyList())
        val keyframe = Keyframe<Float>(composition, 1f, 2f, LinearInterpolator(), 25f, 75f)
        // Progress is (frame - 0) / (100 - 0): frame 25 gives 0.25 and frame 75 gives 0.75.
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6f)
        assertEquals(0.75f, keyframe.getEndProgress(), 1e-6f)
        // With no end frame the keyframe runs to the end, progress 1.
        assertEquals(1f, Keyframe<Float>(composition, 1f, 2f, LinearInterpolator(), 50f, null).getEndProgress(), 0f)
    }

    @Test
    fun materialLayoutBuilderAndTextWidthCache() {
        // A 5 px width forces wrapping; one line with end ellipsis cuts the 16-character text
        // short.
        val builder = TextLayoutBuilder("Hello wide world", TextPaint(), 5)
        builder.maxLines = 1
        builder.ellipsize = TextUtils.TruncateAt.END
        builder.isRtl = true
        val layout = builder.build()
        assertEquals(1, layout.lineCount)
        assertTrue(layout.text.length < 16)
        // With isRtl set, the builder's alignment reads as ALIGN_OPPOSITE after the build.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, builder.alignment)

        var redraws = 0
        val helper = TextWidthHelper(object : TextWidthHelper.Delegate {
            override fun onTextSizeChange() { redraws++ }
            override fun getState() = IntArray(0)
            override fun onStateChange(state: IntArray) = false
        })
        val short = helper.getTextWidth("ab")
        // The first width is cached and returned for any later text until the cache is
        // invalidated.
        assertEquals(short, helper.getTextWidth("abcdefgh"), 0f)
        // A font callback with true keeps the cached width and requests no redraw.
        helper.fontCallback.onFontRetrieved(Typeface.DEFAULT, true)
        assertEquals(short, helper.getTextWidth("abcdefgh"), 0f)
        // With false the width is recomputed and onTextSizeChange is called once.
        helper.fontCallback.onFontRetrieved(Typeface.DEFAULT, false)
        assertEquals(1, redraws)
        assertTrue(helper.getTextWidth("abcdefgh") > short)
    }

    @Test
    fun dataCollectionDefaultComesFromThatInstancesPreferences() {
        assertTrue(DataCollectionConfig(app, "one", null).dataCollectionEnabled)
        // Each instance reads its default from a preferences file named after itself in
        // device-protected storage, so turning off "two" leaves "one" enabled.
        ContextCompat.createDeviceProtectedStorageContext(app)!!
            .getSharedPreferences("com.google.firebase.common.prefs:two", 0).edit()
            .putBoolean("firebase_data_collection_default_enabled", false).commit()
        assertFalse(DataCollectionConfig(app, "two", null).dataCollectionEnabled)
        assertTrue(DataCollectionConfig(app, "one", null).dataCollectionEnabled)
    }

    @Test
    fun headerFooterAdapterBindsDataRowsAndReportsDataPositions() {
        val rows = object : BaseDelegateAdapter<String>(android.R.layout.simple_list_item_1, listOf("a", "b")) {
            override fun onBind(holder: ItemHolder, item: String, position: Int) {
                (holder.itemView as TextView).text = "$position:$item"
            }
        }
        // Header and footer views are keyed by their view types, 1000 and 1001.
        rows.headerViews.put(1000, TextView(app).apply { text = "head" })
        rows.footerViews.put(1001, TextView(app).apply { text = "foot" })
        val clicked = mutableListOf<Int>()
        rows.onItemClickListener = object : HeaderFooterAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) { clicked += position }
        }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = rows }
        // onBind gets the data position, 0 and 1, not the adapter position, which is offset by the
        // header.
        assertEquals(listOf("head", "0:a", "1:b", "foot"), layOut(list))
        // Child 2 is the row "1:b"; the click reports its data position 1.
        list.getChildAt(2).performClick()
        assertEquals(listOf(1), clicked)
        // A long press with a plain click listener set is not consumed and is not a click.
        assertFalse(list.getChildAt(2).performLongClick())
        assertEquals(listOf(1), clicked)

        val quick = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mutableListOf("x", "y")) {
            override fun convert(holder: BaseViewHolder, item: String) { (holder.itemView as TextView).text = item }
        }
        // Without headers the data position equals the adapter position, so the second row reports
        // 1.
        quick.setOnItemClickListener(adapter.click.ItemClickListener { _, _, position -> clicked += position })
        list.adapter = quick
        assertEquals(listOf("x", "y"), layOut(list))
        list.getChildAt(1).performClick()
        assertEquals(listOf(1, 1), clicked)
    }

    @Test
    fun expandableGroupRowsToggleTheirChildren() {
        val children = listOf(listOf("a1", "a2"), listOf("b1"))
        val changes = mutableListOf<Boolean>()
        val stickyChanges = mutableListOf<Boolean>()
        val stickyHolder = ExpandableAdapter.ViewHolder(TextView(app))
        val groups = object : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
            override fun getGroupCount() = children.size
            override fun getChildCount(groupPosition: Int) = children[groupPosition].size
            override fun onCreateGroupViewHolder(viewGroup: RecyclerView) = ExpandableAdapter.ViewHolder(TextView(viewGroup.context))
            override fun onCreateChildViewHolder(viewGroup: RecyclerView) = ExpandableAdapter.ViewHolder(TextView(viewGroup.context))
            override fun onBindGroupViewHolder(holder: ExpandableAdapter.ViewHolder, groupPosition: Int, isExpanding: Boolean, payloads: List<Any>) {
                (holder.itemView as TextView).text = "G$groupPosition"
            }
            override fun onBindChildViewHolder(holder: ExpandableAdapter.ViewHolder, groupPosition: Int, childPosition: Int, payloads: List<Any>) {
                (holder.itemView as TextView).text = children[groupPosition][childPosition]
            }
            override fun onGroupViewHolderExpandChange(holder: ExpandableAdapter.ViewHolder, durationMillis: Long, isExpanding: Boolean) {
                (if (holder === stickyHolder) stickyChanges else changes) += isExpanding
            }
        }
        // Tracks group 1 with a holder outside the list, kept current by the observer on data
        // changes.
        val sticky = ObservedGroupRow().apply { groupPosition = 1; expandableAdapter = groups; viewHolder = stickyHolder }
        groups.registerAdapterDataObserver(ExpandableObserver(sticky))
        // With no item animator, expanding and collapsing take effect at the next layout.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); itemAnimator = null; adapter = groups }
        assertEquals(listOf("G0", "G1"), layOut(list))
        // Clicking G1 expands it and shows its one child.
        list.getChildAt(1).performClick()
        assertEquals(listOf("G0", "G1", "b1"), layOut(list))
        // Expanding G0 puts its two children between G0 and G1.
        list.getChildAt(0).performClick()
        assertEquals(listOf("G0", "a1", "a2", "G1", "b1"), layOut(list))
        list.getChildAt(0).performClick()
        assertEquals(listOf("G0", "G1", "b1"), layOut(list))
        // The list's holders hear G1 expand, G0 expand and G0 collapse; the tracked holder hears
        // its group expand twice.
        assertEquals(listOf(true, true, false), changes)
        assertEquals(listOf(true, true), stickyChanges)
        groups.notifyAllChanged()
        // A full data change resets the tracked group position to -1.
        assertEquals(-1, sticky.groupPosition)
    }

    @Test
    fun pageIndicatorDrawsTheSelectedDotFilledAndTheOthersAsRings() {
        val indicator = PageIndicatorView(app)
        indicator.setCount(3)
        indicator.setSelection(1)
        // measure(0, 0) passes UNSPECIFIED specs, so the indicator takes its natural size.
        indicator.measure(0, 0)
        indicator.layout(0, 0, indicator.measuredWidth, indicator.measuredHeight)
        val dots = mutableListOf<Triple<Float, Int, Paint.Style>>()
        // A Canvas that only records each circle's x, color and paint style.
        indicator.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                dots += Triple(cx, paint.color, paint.style)
            }
        })
        assertEquals(3, dots.size)
        assertTrue(dots[0].first < dots[1].first && dots[1].first < dots[2].first)
        // The selected dot is filled and the other two are rings, drawn left to right.
        assertEquals(listOf(Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.STROKE), dots.map { it.third })
        assertEquals(dots[0].second, dots[2].second)
        assertTrue(dots[0].second != dots[1].second)
    }

    @Test
    fun personalizationIsLoggedOncePerNewChoice() {
        val logged = ArrayList<Pair<String, Bundle>>()
        // Records each logged event name with its parameters.
        val connector = AnalyticsConnector { _, name, params -> logged.add(name to params) }
        val listener = ActionListener(PersonalizationState(object : ValueProvider<AnalyticsConnector?> { override fun get() = connector }), 0)
        fun result(choiceId: String) = ChoiceResult(
            JSONObject("""{"k":{"choiceId":"$choiceId","personalizationId":"p","armIndex":2,"group":"g"}}"""),
            JSONObject("""{"k":"blue"}"""))
        listener.accept("k", result("c1"))
        // Repeating choice c1 for "k" logs nothing more, and key "other", absent from the
        // metadata, logs nothing either.
        listener.accept("k", result("c1"))
        listener.accept("other", result("c1"))
        // One new choice produces two events: the assignment with the arm's value and index, then
        // "_fpc" carrying the choice id.
        assertEquals(listOf("personalization_assignment", "_fpc"), logged.map { it.first })
        assertEquals("blue", logged[0].second.getString("arm_value"))
        assertEquals(2, logged[0].second.getInt("arm_index"))
        assertEquals("c1", logged[1].second.getString("_fpid"))
        // A different choice id for the same key logs both events again, four in all.
        listener.accept("k", result("c2"))
        assertEquals(4, logged.size)
    }
}
