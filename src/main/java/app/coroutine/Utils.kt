/*
 * Gathers unrelated static helpers in one companion: collection-to-array copying, atomic request
 * counters in the RxJava style, starting and completing coroutines and routing their exceptions,
 * sRGB-correct color blending, whole-file reading, view lookup and an ACTION_VIEW chooser
 * launcher. The class instance answers three interfaces trivially: its DiskCache methods store
 * nothing and always miss, construct() hands out a fresh ArrayDeque, and create() delegates to the
 * framework SQLite open-helper factory. The helpers share no mutable state except the density
 * cached by dpToPx, which is filled on the first call and reused by every later one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutine

import CountOverflowHelper.FileHelper
import CountOverflowHelper.MimeTypes
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.text.AppUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.flurry.sdk.SharedStatics
import com.google.gson.internal.ObjectConstructor
import launcher.DebugLog
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.internal.combineInternal
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@SuppressLint("RestrictedApi")
open class Utils : ObjectConstructor<Any>, DiskCache, SupportSQLiteOpenHelper.Factory {

    companion object {

        /**
         * Shared zero-length result for empty collections; having no slots, no caller can write
         * into it, so one instance serves every call.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = kotlin.arrayOfNulls<Any?>(0)

        /** Returns the value (1..6) whose zero-based index is [i], or 1 if there is none. */
        @JvmStatic
        fun valueOfIndex(i: Int): Int {
            // The loop maps index i to i + 1 for i in 0..5, e.g. 3 returns 4, while -1 or 6 match
            // nothing and fall through to the default of 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (index in 0 until 6) {
                val value = values[index]
                val ordinal = value - 1
                if (value == 0) throw NullPointerException()
                if (ordinal == i) return value
            }
            return 1
        }

        /**
         * Searches only the children of the given group, so the group's own id is never matched.
         */
        @JvmStatic
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            // A null view is not a ViewGroup either, so null and leaf views both yield null.
            if (view !is ViewGroup) return null
            run {
                var i = 0
                val n = view.childCount
                while (i < n) {
                    // findViewById on a child checks that child and its whole subtree, so the
                    // first match in child index order wins.
                    val v = view.getChildAt(i).findViewById<View>(id)
                    if (v != null) return v
                    i++
                }
            }
            return null
        }

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? = findViewByIdRecursive(id, view)

        /**
         * Uses size as a first guess but trusts the iterator: the buffer grows when more elements
         * arrive and is trimmed when fewer do.
         */
        @JvmStatic
        fun Collection<*>.toObjectArray(): Array<Any?> {
            val size = this.size
            if (size == 0) return EMPTY_ARRAY
            val iterator = iterator()
            // A non-zero size with an empty iterator, as when the collection changes between the
            // two reads, also gives the shared empty array.
            if (!iterator.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check if there is more items to add
                    if (!iterator.hasNext()) return result
                    // grow array
                    var newSize = (i * 3 + 1).ushr(1)
                    // Once i * 3 + 1 wraps past 32 bits the shifted value no longer exceeds i, so
                    // the size is pinned to 2147483645, and a buffer already at that cap cannot
                    // grow, so OutOfMemoryError is thrown instead.
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else {
                    // Fewer elements than size promised: e.g. size 5 with only 3 delivered returns
                    // a copy of length 3.
                    if (!iterator.hasNext()) return result.copyOf(i)
                }
            }
        }

        /**
         * Follows the Collection.toArray(T[]) contract: the caller's array is reused when large
         * enough, and a null is written just after the last element when room remains.
         */
        @JvmStatic
        fun Collection<*>.toTypedArray(array: Array<Any?>): Array<Any?> {
            val size = this.size
            if (size == 0) {
                // Empty input marks slot 0 as the end of data without allocating anything.
                if (array.isNotEmpty()) array[0] = null
                return array
            }

            val iterator = iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) {
                array
            } else {
                // A new array keeps the caller's component type, so the result can still be cast
                // to the caller's element type.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // check if there is more items to add
                    if (!iterator.hasNext()) return result
                    // grow array
                    var newSize = (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    // Arrays.copyOf keeps the runtime component type, so growth keeps the typed
                    // array; the size rule matches toObjectArray.
                    result = result.copyOf(newSize)
                } else {
                    if (!iterator.hasNext()) {
                        // Only the caller's array gets a null terminator; i < result.size here, so
                        // slot i always exists.
                        if (result === array) {
                            array[i] = null // null-terminate
                            return array
                        } else {
                            return result.copyOf(i)
                        }
                    }
                }
            }
        }

        /**
         * Reads StaticKeyHolder.key and discards the value; the three touch methods have identical
         * bodies.
         */
        @JvmStatic
        fun touchFirstKey() {
            val key = com.just.agentweb.StaticKeyHolder.key
        }

        @JvmStatic
        fun touchSecondKey() {
            val key = com.just.agentweb.StaticKeyHolder.key
        }

        @JvmStatic
        fun touchThirdKey() {
            val key = com.just.agentweb.StaticKeyHolder.key
        }

        /** Adds two values, returning [Long.MAX_VALUE] when the sum turns negative. */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            // Any negative sum, whether from overflow or a negative argument, maps to
            // Long.MAX_VALUE; e.g. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and returns
            // Long.MAX_VALUE.
            val naiveSum = a + b
            return if (naiveSum < 0L) Long.MAX_VALUE else naiveSum
        }

        /**
         * Uses the identity hash, so the text does not depend on an overridden hashCode.
         */
        @JvmStatic
        fun identityHexString(o: Any?): String = Integer.toHexString(System.identityHashCode(o))

        const val GRANT_FLAGS: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

        @JvmField
        val NO_DECISION: Any = kotlinx.coroutines.internal.Symbol("NO_DECISION")

        /**
         * Runs combineInternal inside a coroutineScope on the caller's continuation, returning
         * COROUTINE_SUSPENDED when it suspends and Unit when it finishes at once.
         */
        @JvmStatic
        fun collectFlow(
                continuation: Continuation<*>,
                collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
                factory: () -> Array<Any?>?,
                transform: suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(Array<Any?>) -> Unit,
                flows: Array<kotlinx.coroutines.flow.Flow<Any?>>
        ): Any? {
            val block: suspend () -> Unit = { kotlinx.coroutines.coroutineScope { collector.combineInternal(flows, factory, transform) } }
            // Starts the block on the current thread without a dispatcher hop; it runs until its
            // first suspension point or until it ends.
            val result = block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
            if (result === COROUTINE_SUSPENDED) return result
            return Unit
        }

        /**
         * Lock-free add that saturates at Long.MAX_VALUE, which stays put once reached; e.g. 5
         * plus 3 stores 8, while Long.MAX_VALUE - 1 plus 10 stores Long.MAX_VALUE.
         */
        @JvmStatic
        inline fun addCapped(a: AtomicLong, b: Long) {
            while (true) {
                val curValue = a.get()
                if (curValue == Long.MAX_VALUE) return
                val newValue = saturatedAdd(curValue, b)
                // A failed compare-and-set means another thread changed the value, so the loop
                // rereads it and recomputes.
                if (a.compareAndSet(curValue, newValue)) return
            }
        }

        /** Closes [closeable], attaching a failure while closing to [cause] when there is one. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    // With no pending cause, an exception from close propagates to the caller
                    // unchanged.
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // The close failure rides on the original error instead of replacing it;
                        // closeFinally then returns normally, so the caller must still rethrow
                        // cause.
                        addSuppressed(cause, closeException)
                    }
                }
            }
        }

        /**
         * Lowers a requested count without locking; Long.MAX_VALUE means unbounded and is never
         * reduced.
         */
        @JvmStatic
        fun subtractRequested(
                reqHolder: AtomicLong, toSubtract: Long
        ) {
            while (true) {
                val requested = reqHolder.get()
                if (requested == Long.MAX_VALUE) return
                var newRequested = requested - toSubtract
                // Producing past demand is reported to the global RxJava error handler and the
                // count is clamped: requested 3 minus 5 reports -2 and stores 0.
                if (newRequested < 0L) {
                    RxJavaPlugins.onError(
                            IllegalStateException("More produced than requested: $newRequested")
                    )
                    newRequested = 0L
                }
                if (reqHolder.compareAndSet(requested, newRequested)) return
            }
        }

        /**
         * Signed comparison: continuation bytes 0x80..0xBF are -128..-65 and give false, while
         * ASCII and lead bytes give true, e.g. 0xC0 (-64) or 'A' (65).
         */
        @JvmStatic
        fun isUtf8LeadByte(b: Byte): Boolean = b > -65

        /**
         * Reads the whole file into one array, sized by length() but coping with a file that
         * shrinks or grows while being read.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun File.readBytes(): kotlin.ByteArray {
            val stream = FileInputStream(this)
            var bs = ByteArray(0)
            stream.use {
                // Inside use, this is still the File receiver; the stream is it.
                val length = this.length()
                if (length > Int.MAX_VALUE) {
                    // File is too large to fit in memory.
                    throw OutOfMemoryError("File $this is too big (" + length + " bytes) to fit in memory.")
                }
                val size = length.toInt()
                bs = ByteArray(size)
                var remaining = size
                var offset = 0
                // A single read may return fewer bytes than asked, so the loop keeps going until
                // the buffer is full or read returns -1.
                while (remaining > 0) {
                    val read = it.read(bs, offset, remaining)
                    if (read < 0) break
                    remaining -= read
                    offset += read
                }

                if (remaining > 0) {
                    // end of file before actual file length reached -> trim the buffer
                    bs = bs.copyOf(offset)
                } else {
                    // check one more byte to check for more bytes available
                    val last = it.read()
                    if (last != -1) {
                        val out = ByteArrayOutputStream()
                        // The probed byte goes into out first, so it precedes whatever
                        // FileHelper.copyStream adds.
                        out.write(last)
                        FileHelper.copyStream(it, out, DEFAULT_BUFFER_SIZE)
                        // append the remaining bytes after the already read ones
                        val totalSize = out.size() + size
                        // An Int sum that turns negative means the total passed Int.MAX_VALUE.
                        if (totalSize < 0) {
                            // File is too large to fit in memory.
                            throw OutOfMemoryError("File $this is too big to fit in memory.")
                        }
                        // Only out.size() bytes of out's bytes are copied, placed after the first
                        // size bytes.
                        val outBytes = out.toByteArray()
                        // E.g. length() said 10 but 13 bytes exist: out holds 3, totalSize is 13
                        // and those 3 bytes land at indexes 10..12.
                        bs = bs.copyOf(totalSize)
                        System.arraycopy(outBytes, 0, bs, size, out.size() - 0)
                    }
                }
            }
            return bs
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Density is read once and cached in the companion, so later calls ignore the context
            // passed in.
            if (density == 0f) density = context.resources.displayMetrics.density
            // Truncates toward zero: 1.5 dp at density 2.75 is 4.125 and returns 4.
            return (dp * density).toInt()
        }

        /**
         * Zero means the density has not been read yet.
         */
        @JvmField
        var density: Float = 0.0f

        /**
         * sRGB encoding: linear below 0.0031308 (0.001 gives 0.01292), otherwise 1.055 * f^(1/2.4)
         * - 0.055 in float-rounded constants, so 1 maps to 1.
         */
        @JvmStatic
        fun linearToSrgb(f: Float): Float {
            return if (f <= 0.0031308f) {
                f * 12.92f
            } else
                (Math.pow(f.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        @JvmStatic
        fun clamp(val_: Int, min: Int, max: Int): Int {
            // min is checked first, e.g. clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns
            // 0.
            if (val_ < min) return min else if (val_ > max) return max
            return val_
        }

        /**
         * Blends two ARGB colors with RGB mixed in linear light and alpha mixed in its stored
         * scale, then re-encodes to sRGB.
         */
        @JvmStatic
        fun interpolateColor(fraction: Float, startValue: Int, endValue: Int): Int {
            // Equal colors return unchanged, avoiding round-trip rounding through the conversions.
            if (startValue == endValue) return startValue
            // Shift then mask, so colors with alpha of 0x80 or more, which are negative ints,
            // still decode; 0x80FF0000 gives alpha 128/255 and red 1.0.
            val startA: Float = (startValue shr 24 and 0xff) / 255.0f
            var startR: Float = (startValue shr 16 and 0xff) / 255.0f
            var startG: Float = (startValue shr 8 and 0xff) / 255.0f
            var startB: Float = (startValue and 0xff) / 255.0f

            // convert from sRGB to linear
            startR = Utils.srgbToLinear(startR)
            startG = Utils.srgbToLinear(startG)
            startB = Utils.srgbToLinear(startB)
            val endA: Float = (endValue shr 24 and 0xff) / 255.0f
            var endR: Float = (endValue shr 16 and 0xff) / 255.0f
            var endG: Float = (endValue shr 8 and 0xff) / 255.0f
            var endB: Float = (endValue and 0xff) / 255.0f

            // convert from sRGB to linear
            endR = Utils.srgbToLinear(endR)
            endG = Utils.srgbToLinear(endG)
            endB = Utils.srgbToLinear(endB)
            // Each channel is blended by AppUtils.lerp, with the start value passed twice.
            val a = AppUtils.lerp(endA, startA, fraction, startA)
            val r = AppUtils.lerp(endR, startR, fraction, startR)
            val g = AppUtils.lerp(endG, startG, fraction, startG)
            val b = AppUtils.lerp(endB, startB, fraction, startB)
            // Each channel is rounded back to 0..255 and repacked; an alpha of 128 or more sets
            // the sign bit, the usual ARGB int form.
            val result: Int = (Math.round(a * 255.0f) shl 24) or
                    (Math.round(linearToSrgb(r) * 255.0f) shl 16) or
                    (Math.round(linearToSrgb(g) * 255.0f) shl 8) or
                    Math.round(linearToSrgb(b) * 255.0f)
            return result
        }

        @JvmStatic
        fun srgbToLinear(f: Float): Float {
            // Inverse of linearToSrgb: 0.04 gives about 0.0031, and 0.5 gives ((0.555 /
            // 1.055)^2.4), about 0.214.
            return if (f <= 0.04045f) {
                f / 12.92f
            } else Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
        }

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when given itself, so that
            // case is skipped.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun throwIfFatal(thrown: Throwable?) {
            // Rethrows VirtualMachineError, ThreadDeath and LinkageError; anything else, null
            // included, returns normally for the caller to handle.
            when (thrown) {
                is VirtualMachineError -> throw thrown
                is ThreadDeath -> throw thrown
                is LinkageError -> throw thrown
            }
        }

        @JvmStatic
        fun isLgeOrSamsung()=  Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "lge" || Build.MANUFACTURER.lowercase(
            Locale.ENGLISH) == "samsung"

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        @JvmStatic
        fun coroutineToString(continuation: Continuation<*>): String {
            // DispatchedContinuation already prints a descriptive string, so it is used as is.
            if (continuation is kotlinx.coroutines.internal.DispatchedContinuation<*>) {
                return continuation.toString()
            }

            // runCatching guards against a toString that throws; on failure the class name stands
            // in for it, still followed by the identity hash.
            val result = kotlin.runCatching { "${continuation}@${identityHexString(continuation)}" }
            return if (result.isFailure) {
                "${continuation.javaClass.name}@${identityHexString(continuation)}"
            } else {
                result.getOrThrow()
            }
        }

        /**
         * Prefers the context's CoroutineExceptionHandler; with none, the exception goes to
         * FallbackExceptionHandler.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {

            // The lookup sits inside the try as well, so a failure there is handled like a failing
            // handler.
            try {
                val handler = context[CoroutineExceptionHandler.Key]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerException: Throwable) {
                var error = exception
                // When the handler rethrew the very same exception it is passed on as is;
                // otherwise the handler failure becomes the cause and the original is kept as
                // suppressed.
                if (exception !== handlerException) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    addSuppressed(wrapped, exception)
                    error = wrapped
                }
                FallbackExceptionHandler.handle(context, error)
                return
            }
            FallbackExceptionHandler.handle(context, exception)
        }

        /** Runs [block] on [receiver] and completes [coroutine] with its result unless it suspended. */
        @JvmStatic
        fun runAndResume(
                coroutine: kotlinx.coroutines.internal.ScopeCoroutine<*>,
                receiver: kotlinx.coroutines.internal.ScopeCoroutine<*>,
                block: Function2<*, *, *>
        ): Any? {
            // block runs with coroutine as its continuation; a throw is captured as
            // CompletedExceptionally so it takes the same completion path as a normal result.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            // A suspended block resumes coroutine itself later, so nothing is completed here.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = coroutine.makeCompletingOnce(result)
            // When makeCompletingOnce returns this marker the coroutine is not finished yet, so
            // the caller sees a suspension.
            if (state === SharedStatics.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            // An exceptional final state is rethrown; any other state is unboxed into the plain
            // result.
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            return SharedStatics.unboxState(state)
        }

        /**
         * Opens uri in a chooser titled mimeType3, using mimeType2 as the type when it is not
         * blank and otherwise looking one up from the file extension.
         */
        @JvmStatic
        fun openInChooser(
            context: Any,
            uri: Uri?,
            mimeType2: String?,
            mimeType3: String?
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            var mimiTypes: String?

            var uriAccess = false
            mimiTypes = mimeType2
            // do-while(false) lets break skip the lookup, and it is left early both when a type
            // was given and when the lookup throws.
            do {
                if (!mimiTypes.isNullOrBlank())
                    break
                val mimeTypeMap = MimeTypes.MIME_TYPES
                var resolved: String? = null
                try {
                    // uriAccess records what grantUriPermission returned; when it is false the
                    // permission is revoked again below.
                    uriAccess = FileHelper.grantUriPermission(uri)
                    resolved = MimeTypes.getMimeType(FileHelper.getFileExtension(uri))
                } catch (e: Throwable) {
                    try {
                        DebugLog.log(e.message + "giveUriPermission" + " Error ")
                    } finally {
                        if (!uriAccess)
                            try {
                                FileHelper.revokeUriPermission(uri)
                            }
                            catch (e1: Throwable){
                                AppUtils.logError(e1, "revokeUriPermission" + " Error ")
                            }
                    }
                    // The lookup is retried outside the try, so an exception here reaches the
                    // caller.
                    mimiTypes = MimeTypes.getMimeType(FileHelper.getFileExtension(uri))
                    break
                }

                if (!uriAccess)
                    try {
                        FileHelper.revokeUriPermission(uri)
                    }
                    catch (e: Throwable){
                        AppUtils.logError(e, "revokeUriPermission" + " Error ")
                    }
                mimiTypes = resolved
            } while (false)

            intent.setDataAndType(uri, mimiTypes)
            // createChooser wraps the view intent in a new intent, so the flags set above stay on
            // the inner one.
            val chooserIntent = Intent.createChooser(intent, mimeType3)
            if (chooserIntent != null) {
                // A start from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK
                // on the intent actually launched, the chooser.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (context is Activity) {
                    // Nothing is launched from an activity that is finishing or already destroyed.
                    if (!(context.isFinishing() || context.isDestroyed())) {
                        context.startActivity(chooserIntent)
                    }

                } else if (context is Fragment) {
                    val activity = context.activity
                    // Fragment.startActivity throws when the fragment has no host, so a missing or
                    // dying activity skips the launch.
                    if (activity != null && !(activity.isFinishing() || activity.isDestroyed())) {
                        context.startActivity(chooserIntent)
                    }

                } else if (context is Context) {
                    // Any other Context launches unconditionally, relying on the new-task flag; a
                    // context of any other type launches nothing.
                    context.startActivity(chooserIntent)
                }
            }
        }

        @JvmStatic
        fun toPair(first: String?, second: String?) : Pair<String?, String?> {
            return Pair(first, second)
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            // Fails with an IllegalArgumentException that carries no message.
            if (!condition) throw IllegalArgumentException()
        }
    }

    /**
     * The DiskCache methods keep nothing: every get misses and put, delete and clear do nothing.
     */
    override fun get(requestor: Key): File? = null

    /**
     * Each call returns a new empty ArrayDeque, so no two results share storage.
     */
    override fun construct(): Any = ArrayDeque<Any?>()

    override fun put(requestor: Key, expectedState: DiskCache.Writer) {}

    override fun delete(key: Key) {}

    override fun clear() {}

    /**
     * A new framework factory is created per call and builds the helper from the given
     * configuration.
     */
    @SuppressLint("RestrictedApi")
    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration
    ): SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(configuration)
}
