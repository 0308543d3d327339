/*
 * Robolectric tests that drive helper classes from several bundled libraries: color and
 * request-count arithmetic, closing with suppressed errors, chooser intents, task listener and
 * continuation wrappers, a drawable cache, executors, GIF encoding, chunked logging, lifecycle
 * dispatch and frame callbacks. Inputs are built by hand, and the main looper is idled wherever a
 * step posts work instead of running it inline. Callbacks go through an executor that runs on the
 * calling thread, so their effects can be asserted as soon as onComplete returns. The global
 * RxJava error handler is swapped only inside try/finally and reset afterwards.
 */
package net.sollelor.cleankit.lib1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.webkit.MimeTypeMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleEventDispatcher
import app.log.ArrayListFormatter
import app.render.FrameCallbackRunner
import com.bumptech.glide.gifdecoder.GifHeader
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.gms.internal.base.zak
import com.google.android.gms.internal.base.zap
import com.google.android.gms.internal.stats.zzb
import com.google.android.gms.internal.stats.zzc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import task.internal.CallbackDispatcher
import task.internal.CancelableListContinuation
import task.internal.CanceledListenerWrapper
import task.internal.CompleteListenerWrapper
import task.internal.ContinuationHandler
import task.internal.FailureListenerWrapper
import task.internal.SuccessListenerWrapper
import task.internal.TaskOnStopCallback
import task.internal.TaskResultSink
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import java.text.DateFormat
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import app.coroutine.Utils as CoUtils
import app.util.Utils as AppUtils

@RunWith(RobolectricTestRunner::class)
class Lib1AndroidTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs each Runnable on the caller's thread before execute returns, which keeps listener
     * delivery synchronous.
     */
    private val direct = Executor { it.run() }

    @Test
    fun coroutineUtilsHelpers() {
        // Halfway between black and white is expected as 0xBC per channel, not 0x80, so the blend
        // is not a plain average of the channel bytes; at fraction 1 the end color comes back
        // exactly, alpha included.
        assertEquals(0xFFBCBCBC.toInt(), CoUtils.interpolateColor(0.5f, 0xFF000000.toInt(), -1))
        assertEquals(0x80FF0000.toInt(), CoUtils.interpolateColor(1f, 0xFF0000FF.toInt(), 0x80FF0000.toInt()))
        assertEquals(Long.MAX_VALUE, CoUtils.saturatedAdd(Long.MAX_VALUE, 1))
        val requested = AtomicLong(5)
        // 5 + 3 = 8; the next step asks to take away 10 from these 8.
        CoUtils.addCapped(requested, 3)
        assertEquals(8, requested.get())
        val errors = ArrayList<Throwable>()
        // Going below zero is expected to leave the count at 0 and to report an
        // IllegalStateException through the plugin error handler instead of throwing.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            CoUtils.subtractRequested(requested, 10)
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(0, requested.get())
        assertTrue(errors.single() is IllegalStateException)

        val cause = Exception("work")
        val failing = Closeable { throw java.io.IOException("close") }
        // With a cause present, the close failure is attached to it as suppressed; with a null
        // cause the close failure propagates.
        CoUtils.closeFinally(failing, cause)
        assertEquals("close", cause.suppressed.single().message)
        assertTrue(runCatching { CoUtils.closeFinally(failing, null) }.isFailure)

        val file = File(app.cacheDir, "notes.txt").apply { writeBytes(ByteArray(9000) { it.toByte() }) }
        with(CoUtils) { assertTrue(file.readBytes().contentEquals(ByteArray(9000) { it.toByte() })) }

        // Registers the txt mapping so the type looked up from the file's extension is text/plain.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CoUtils.openInChooser(activity, Uri.fromFile(file), null, "Open with")
        // The activity was asked to start a chooser that wraps an ACTION_VIEW intent carrying that
        // type.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
    }

    @Test
    fun taskListenersContinuationsAndActivityScope() {
        val got = ArrayList<String>()
        val failure = Exception("boom")
        val ok = Tasks.forResult("a")
        val failed = Tasks.forException<String>(failure)
        val canceled = Tasks.forCanceled<String>()
        // Every finished task passes through all four wrappers: only the wrapper matching its
        // state calls its listener, and the complete wrapper fires for every state, which gives
        // the six entries in this order.
        for (task in listOf(ok, failed, canceled)) {
            SuccessListenerWrapper<String>(direct) { got.add("success $it") }.onComplete(task)
            FailureListenerWrapper<String>(direct) { got.add("failure ${it.message}") }.onComplete(task)
            CanceledListenerWrapper<String>(direct) { got.add("canceled") }.onComplete(task)
            CompleteListenerWrapper<String>(direct, OnCompleteListener { got.add("complete") }).onComplete(task)
        }
        assertEquals(listOf("success a", "complete", "failure boom", "complete", "canceled", "complete"), got)

        // Builds a continuation of the given kind into a fresh sink and returns the sink's task;
        // kind 0 takes a Continuation and kind 1 a SuccessContinuation.
        fun continueWith(kind: Int, source: Task<String>, then: Any) = TaskResultSink().also {
            CallbackDispatcher<String>(direct, then, it, kind).onComplete(source)
            shadowOf(Looper.getMainLooper()).idle() // a cancellation lands on the main thread
        }.task
        val append = Continuation<String, String> { it.result + "!" }
        assertEquals("a!", continueWith(0, ok, append).result)
        // The sink's task fails with the very same exception object the source failed with.
        assertSame(failure, continueWith(0, failed, append).exception)
        assertTrue(continueWith(0, canceled, append).isCanceled)
        assertEquals("a?", continueWith(1, ok, SuccessContinuation<String, String> { Tasks.forResult("$it?") }).result)
        assertSame(failure, continueWith(1, failed, SuccessContinuation<String, String> { Tasks.forResult(it) }).exception)
        val chained = TaskResultSink()
        // The continuation returns a task that already failed, and the sink takes that task's
        // outcome, so it fails although the source succeeded.
        ContinuationHandler<String>(direct, Continuation<String, Task<String>> { failed }, chained).onComplete(ok)
        assertSame(failure, chained.task.exception)
        val cancelled = TaskResultSink()
        // The cancellation is posted to the main looper, so the task shows as canceled only after
        // idling.
        CancelableListContinuation<String>(cancelled).onCanceled()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled.task.isCanceled)

        // Listeners scoped to an activity are dropped when it stops.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val scoped = SuccessListenerWrapper<String>(direct) { got.add("late $it") }
        // Ties the listener to the activity, and idling lets anything the registration posted run
        // before the activity stops.
        TaskOnStopCallback.getOrCreate(controller.get()).register(scoped)
        shadowOf(Looper.getMainLooper()).idle()
        // Stopping clears the wrapper's listener, so the later completion reaches nothing.
        controller.pause().stop()
        scoped.onComplete(ok)
        assertNull(scoped.listener)
        assertFalse(got.contains("late a"))
    }

    @Test
    fun gmsDrawableCacheExecutorsAndStats() {
        val cache = zak()
        // After 11 puts only 10 entries remain and key 0, the one put first, is gone.
        repeat(11) { cache.put(it, ColorDrawable(it)) }
        assertEquals(10, cache.size())
        assertNull(cache.get(0))
        // The submitted callable reports the name given by the supplied thread factory, and the
        // returned executor is not exposed as a ThreadPoolExecutor.
        val single = zap.zaa().zaa({ Thread(it, "zap-worker") }, 0)
        assertEquals("zap-worker", single.submit(Callable { Thread.currentThread().name }).get(5, TimeUnit.SECONDS))
        assertFalse(single is ThreadPoolExecutor)
        single.shutdown()
        // zzb.zza hands back one and the same instance for both argument sets.
        assertSame(zzb.zza(true, zzc()), zzb.zza(false, null))
    }

    @Test
    fun appUtilsEncodingExecutorsLogAndHelpers() {
        // These bytes are no real GIF; encode is expected to write the decoder's buffer unchanged,
        // so the output file equals the input.
        val gifBytes = "GIF89a-frames".toByteArray()
        val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()), GifHeader(), ByteBuffer.wrap(gifBytes))
        val gif = GifDrawable(app, decoder, UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        val out = File(app.cacheDir, "out.gif")
        assertTrue(AppUtils().encode(SimpleResource<Any>(gif), out, Options()))
        assertTrue(out.readBytes().contentEquals(gifBytes))

        // 9000 characters come out as three log entries of 4000, 4000 and 1000 under the tag read
        // below.
        AppUtils.logChunked(Log.WARN, "x".repeat(9000))
        assertEquals(listOf(4000, 4000, 1000), ShadowLog.getLogsForTag("FlurryAgent").map { it.msg.length })
        // Short date plus short time in Robolectric's default locale.
        assertEquals("M/d/yy h:mm a", AppUtils.createDateFormat(DateFormat.SHORT, DateFormat.SHORT).toPattern())
        val requested = AtomicLong(Long.MAX_VALUE - 1)
        // Long.MAX_VALUE - 1 + 5 saturates at Long.MAX_VALUE instead of wrapping negative.
        AppUtils.addRequested(requested, 5)
        assertEquals(Long.MAX_VALUE, requested.get())
        assertEquals(17, AppUtils.mapCapacity(12))
        // -3 follows the Arrays.binarySearch convention: 4 is absent from [1, 3, 5] and would go
        // in at index 2, giving -(2) - 1.
        assertEquals(-3, AppUtils.binarySearchInts(3, 4, intArrayOf(1, 3, 5)))
        // From (0, 0) the farthest corner of a 3 by 4 box is at sqrt(9 + 16) = 5.
        assertEquals(5f, AppUtils.distanceToFurthestCorner(0f, 0f, 3f, 4f))
        // Only the first entry of the two-entry map is kept.
        assertEquals(mapOf("a" to 1), AppUtils.toSingletonMap(linkedMapOf("a" to 1, "b" to 2)))
    }

    @Test
    fun lifecycleEventsFormatterAndFrameCallback() {
        val owner = object : LifecycleOwner {
            lateinit var dispatcher: ServiceLifecycleEventDispatcher
            // The lifecycle comes from the dispatcher's registry, and the dispatcher needs the
            // owner, hence lateinit.
            override val lifecycle: Lifecycle get() = dispatcher.registry
        }
        owner.dispatcher = ServiceLifecycleEventDispatcher(owner)
        owner.dispatcher.postDispatchRunnable(Lifecycle.Event.ON_CREATE)
        owner.dispatcher.postDispatchRunnable(Lifecycle.Event.ON_START)
        // The pending ON_CREATE ran before ON_START was posted; ON_START waits for the looper.
        assertEquals(Lifecycle.State.CREATED, owner.lifecycle.currentState)
        // Idling runs the posted ON_START.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.STARTED, owner.lifecycle.currentState)

        assertEquals("LogUtils Formatter ArrayList { [1, 2] }", ArrayListFormatter().format(arrayListOf(1, 2)))
        var frames = 0
        // Advancing the main looper by 100 ms lets the Choreographer deliver exactly one frame to
        // the callback.
        Choreographer.getInstance().postFrameCallback(FrameCallbackRunner { frames++ })
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals(1, frames)
    }
}
