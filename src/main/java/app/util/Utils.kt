/*
 * Provides callback implementations for several image-loading, executor and serialization
 * interfaces, plus a companion of static helpers. The class itself holds no per-instance state, so
 * its instances behave alike. The companion's helpers cover chunked logging, date-format building,
 * request counting, binary search and map sizing. Logging goes through logChunked, which is gated
 * by the shared debugDisabled and logLevel fields. addRequested and produce update a shared
 * AtomicLong in which Long.MAX_VALUE means an unbounded request count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.manager.ManagerListener
import com.google.android.gms.common.internal.zas
import com.google.android.gms.internal.base.zam
import com.google.android.gms.internal.measurement.zzkh
import com.google.android.gms.internal.stats.zze
import com.google.android.gms.measurement.internal.zzab
import com.google.android.gms.stats.zzd
import com.google.gson.internal.ObjectConstructor
import android.graphics.Canvas
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.load.resource.gif.GifDrawable
import kotlinx.coroutines.internal.Symbol
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * One object answers every implemented interface, so a single instance can be handed to each
 * library that needs one of them.
 */
open class Utils() : ResourceEncoder<Any>, ManagerListener, zas, zzkh, zze, ResourceTranscoder<Any, Any>, ObjectConstructor<Any>, zam,
  zzd {

  /**
   * The Int argument is ignored, and the result matches the no-argument constructor.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(ignored: Int) : this()

  /**
   * Data must be a Resource holding a GifDrawable, or the cast throws. A write failure returns
   * false instead of throwing.
   */
  override fun encode(data: Resource<Any>, file: File, options: Options): Boolean {
    val image = (data as Resource<*>).get() as GifDrawable
    var success = false
    try {
      // asReadOnlyBuffer gives a view with its own position, so writing it out leaves the
      // drawable's buffer position untouched.
      ByteBufferUtil.toFile(image.buffer.asReadOnlyBuffer(), file)
      success = true
    } catch (e: IOException) {
    }
    return success
  }

  override fun zac(threadCount: Int, threadFactory: ThreadFactory, priority: Int): ExecutorService {
    // Core and maximum sizes are equal, so the pool never grows past threadCount, and the
    // unbounded queue holds extra tasks instead of rejecting them.
    val executor = ThreadPoolExecutor(threadCount, threadCount, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(),
      threadFactory)
    // This lets even core threads die after 60 idle seconds, so an unused pool shrinks to zero
    // threads.
    executor.allowCoreThreadTimeOut(true)
    // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize the pool after it
    // is built.
    return Executors.unconfigurableExecutorService(executor)
  }

  override fun onEvent() {}

  override fun construct(): Any {
    // Each call returns a new, empty map.
    return ConcurrentHashMap<Any, Any>()
  }

  override fun getEncodeStrategy(options: Options): EncodeStrategy {
    // SOURCE matches encode, which writes the drawable's original bytes.
    return EncodeStrategy.SOURCE
  }

  override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any> {
    // Returns the same resource object unchanged.
    return toTranscode
  }

  fun draw(x: Float, y: Float, canvas: Canvas) {
    throw NullPointerException()
  }

  override fun zaa(threadFactory: ThreadFactory, priority: Int): ExecutorService {
    // Builds a one-thread pool with the caller's factory and passes a fixed priority of 1 down.
    return zac(1, threadFactory, 1)
  }

  override fun zab(threadCount: Int, priority: Int): ExecutorService {
    // Returns a four-thread pool from the platform default factory, whatever threadCount and
    // priority are passed.
    return zac(4, Executors.defaultThreadFactory(), 2)
  }

  companion object {
    /**
     * Logcat truncates long entries, so messages are written in pieces of at most this many chars.
     */
    private const val MAX_ERROR_LOG_SIZE = 4000

    @JvmField
    var instance: Utils? = null

    @JvmField
    var logger: zzab? = null

    /**
     * Together with logLevel, this decides whether logChunked writes anything; with the default
     * WARN, DEBUG and INFO messages are dropped.
     */
    @JvmField
    var debugDisabled: Boolean = false

    @JvmField
    var logLevel = Log.WARN

    @JvmField
    val SHARED_INSTANCE = Utils()

    @JvmField
    val DEFAULT_INSTANCE = Utils()

    /**
     * Symbols act as unique markers and are compared by identity, not by their text.
     */
    @JvmField
    internal val RESUME_TOKEN = Symbol("RESUME_TOKEN")

    @JvmField
    internal val EMPTY = Symbol("EMPTY")

    init {
      Symbol("OFFER_SUCCESS")
      Symbol("OFFER_FAILED")
    }

    @JvmField
    internal val POLL_FAILED = Symbol("POLL_FAILED")

    init {
      Symbol("ENQUEUE_FAILED")
    }

    @JvmField
    internal val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")

    /**
     * A zero-length array has no elements to change, so one instance can be shared by every
     * caller.
     */
    @JvmField
    val EMPTY_INTS: IntArray = IntArray(0)

    @JvmField
    val EMPTY_LONGS: LongArray = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

    // Splits the message so each Logcat line stays within the size limit.
    @JvmStatic
    fun logChunked(priority: Int, msg: String?) {
      if (!debugDisabled && (logLevel <= priority)) {
        // A null or empty message gives N = 0, so the loop does not run.
        val N = if (TextUtils.isEmpty(msg)) 0 else msg!!.length
        var i = 0
        while (i < N) {
          // For a 9000-char message, the pieces are 0..4000, 4000..8000 and 8000..9000.
          val end = if (N - i > MAX_ERROR_LOG_SIZE) i + MAX_ERROR_LOG_SIZE else N
          val written = Log.println(priority, "FlurryAgent", msg!!.substring(i, end))
          // A non-positive result means Logcat took nothing, so the rest of the message is
          // dropped.
          if (written <= 0) {
            break
          }
          i = end
        }
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence)?) {
      when {
        // A transform takes precedence over every type check below it.
        transform != null -> append(transform(value))
        value == null || value is CharSequence -> append(value)
        // Matching Char here appends the character itself, not its numeric code.
        value is Char -> append(value)
        else -> append(value.toString())
      }
    }

    @JvmStatic
    fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
      var dateFormatString: String
      when (dateStyle) {
        // The patterns are fixed and paired with Locale.US; for example, MEDIUM date and SHORT
        // time give "MMM d, yyyy h:mm a".
        DateFormat.FULL -> dateFormatString = "EEEE, MMMM d, yyyy"
        DateFormat.LONG -> dateFormatString = "MMMM d, yyyy"
        DateFormat.MEDIUM -> dateFormatString = "MMM d, yyyy"
        DateFormat.SHORT -> dateFormatString = "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
      }
      dateFormatString += " "
      dateFormatString += when (timeStyle) {
        DateFormat.FULL -> "h:mm:ss a z"
        DateFormat.LONG -> "h:mm:ss a z"
        DateFormat.MEDIUM -> "h:mm:ss a"
        DateFormat.SHORT -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
      }
      return SimpleDateFormat(dateFormatString, Locale.US)
    }

    @JvmStatic
    fun produce(requested: AtomicLong, n: Long) {
      // The compare-and-set loop retries whenever another thread changes the counter between the
      // read and the write.
      var current: Long
      var next: Long
      do {
        current = requested.get()
        // An unbounded count is never decreased.
        if (current == Long.MAX_VALUE) {
          return
        }
        next = current - n
        // With 5 requested and 7 produced, next is -2, which is reported and then stored as 0.
        if (next < 0L) {
          RxJavaPlugins.onError(IllegalStateException("More produced than requested: $next"))
          next = 0L
        }
      } while (!requested.compareAndSet(current, next))
    }

    @JvmStatic
    fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
      // fromIndex is inclusive and toIndex exclusive; clearing the slots drops their references.
      var i = fromIndex
      while (i < toIndex) {
        array[i] = null
        i++
      }
    }

    @JvmStatic
    fun arrayOfUninitializedElements(size: Int): Array<Any?> {
      if (size < 0) {
        throw IllegalArgumentException("capacity must be non-negative.")
      }
      return arrayOfNulls(size)
    }

    // Largest distance from the point to any corner of the width x height rectangle.
    @JvmStatic
    fun distanceToFurthestCorner(pointX: Float, pointY: Float, width: Float, height: Float): Float {
      // The corners are (0,0), (width,0), (width,height) and (0,height). For the point (1,1) in a
      // 4 x 3 rectangle, the distances are 1.41, 3.16, 3.61 and 2.24, so bottomRight wins. Ties
      // fall through to the later branches.
      val toLeft = (0.0f - pointX).toDouble()
      val toTop = (0.0f - pointY).toDouble()
      val topLeft = Math.hypot(toLeft, toTop).toFloat()
      val toRight = (width - pointX).toDouble()
      val topRight = Math.hypot(toRight, toTop).toFloat()
      val toBottom = (height - pointY).toDouble()
      val bottomRight = Math.hypot(toRight, toBottom).toFloat()
      val bottomLeft = Math.hypot(toLeft, toBottom).toFloat()
      return if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
        topLeft
      } else if (topRight > bottomRight && topRight > bottomLeft) {
        topRight
      } else if (bottomRight > bottomLeft) {
        bottomRight
      } else {
        bottomLeft
      }
    }

    @JvmStatic
    fun addRequested(requested: AtomicLong, n: Long) {
      var current: Long
      var next: Long
      do {
        current = requested.get()
        // Once the count is unbounded, it stays there.
        if (current == Long.MAX_VALUE) {
          return
        }
        next = saturatedAdd(current, n)
      } while (!requested.compareAndSet(current, next))
    }

    @JvmStatic
    fun requireKey(bundle: Bundle, key: String) {
      require(bundle.containsKey(key)) { "Bundle must contain $key" }
    }

    @JvmStatic
    fun saturatedAdd(a: Long, b: Long): Long {
      val naiveSum = a + b
      // For non-negative inputs, an overflowing sum wraps below zero and is clamped to
      // Long.MAX_VALUE.
      return if (naiveSum < 0L) Long.MAX_VALUE else naiveSum
    }

    @JvmStatic
    fun logWithStackTrace(priority: Int, msg: String?, t: Throwable?) {
      // A null msg becomes the text "null". Routing through logChunked applies the same gates and
      // splits long stack traces.
      logChunked(priority, msg + "\n" + Log.getStackTraceString(t))
    }

    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
      var a = 0
      var b = size - 1
      while (a <= b) {
        // ushr keeps the midpoint correct even when a + b overflows into the sign bit.
        val m = (a + b) ushr 1
        val cur = array[m]
        if (cur < value) {
          a = m + 1
        } else if (cur > value) {
          b = m - 1
        } else {
          return m
        }
      }
      // A miss returns -(insertion point) - 1. Searching [2,5,9] for 6 ends with a = 2 and returns
      // -3. With duplicates, any matching index may be returned.
      return -a - 1
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
      var a = 0
      var b = size - 1
      while (a <= b) {
        val m = (a + b) ushr 1
        val cur = array[m]
        if (cur < value) {
          a = m + 1
        } else if (cur > value) {
          b = m - 1
        } else {
          return m
        }
      }
      return -a - 1
    }

    @JvmStatic
    fun checkArgument(message: String?, expression: Boolean) {
      if (!expression) {
        throw IllegalArgumentException(message)
      }
    }

    // Trims like java.lang.String.trim(), which drops every char up to and including ' '.
    @JvmStatic
    fun isNullOrBlank(text: String?) = text == null || text.trim { it <= ' ' }.isEmpty()

    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int {
      var capacity = expectedSize
      // Negative sizes are returned unchanged, sizes 0 to 2 get one extra slot, and sizes of 2^30
      // and above become Int.MAX_VALUE.
      if (capacity >= 0) {
        if (capacity < 3) {
          capacity++
        } else if (capacity < 1073741824) {
          capacity = (capacity / 0.75f + 1.0f).toInt()
        } else {
          capacity = Int.MAX_VALUE
        }
      }
      return capacity
    }

    @JvmStatic
    fun checkNotNull(value: Any?) {
      if (value == null) {
        throw NullPointerException("Argument must not be null")
      }
    }

    @JvmStatic
    fun <K, V> toSingletonMap(map: LinkedHashMap<K, V>): Map<K, V> {
      // This takes the first entry in insertion order; an empty map makes next() throw
      // NoSuchElementException.
      val entry = map.entries.iterator().next()
      // The returned map cannot be modified.
      return Collections.singletonMap(entry.key, entry.value)
    }
  }
}
