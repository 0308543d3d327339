/*
 * Collects stand-alone helpers exposed to Java through @JvmStatic, next to the installer lookup
 * the class serves as an InstallerProvider. No state is shared: each helper builds a string, tests
 * an iterator, does one piece of arithmetic or logging, or hands out services. The file-level
 * opt-in is there because loadServices returns MainDispatcherFactory, an internal coroutines API,
 * under the ServiceEntry alias.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.text

import android.content.Context
import launcher.DebugLog
import com.google.android.gms.measurement.internal.zzge
import com.google.firebase.FirebaseCommonRegistrar
import platform.VersionComponent.InstallerProvider
import kotlinx.coroutines.internal.MainDispatcherFactory as ServiceEntry
import gnu.trove.iterator.TCharIterator
import gnu.trove.iterator.TShortIterator
import java.util.Arrays
import java.util.ServiceConfigurationError
import services.DefaultService

class AppUtils : InstallerProvider {

    override fun getInstallerPackage(context: Context): String {
        val installerPackageName =
            context.packageManager.getInstallerPackageName(context.packageName)
        // The platform returns null when no installer is recorded, as for apps installed over adb,
        // and that case yields an empty string.
        return if (installerPackageName != null) {
            FirebaseCommonRegistrar.safeValue(installerPackageName)
        } else {
            ""
        }
    }

    companion object {

        /**
         * The caller's builder keeps the three appended parts, and the result is everything it
         * holds, earlier content included. A null part appends the text "null".
         */
        @JvmStatic
        fun appendAll(builder: StringBuilder, s: String?, s1: String?, s2: String?): String {
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
            return builder.toString()
        }

        @JvmStatic
        fun logError(throwable: Throwable, prefix: String?) {
            // A null message prints as "null", and the prefix comes after the message.
            DebugLog.log(throwable.message + prefix)
        }

        @JvmStatic
        fun containsNextChar(iterator: TCharIterator, chars: Collection<Char>): Boolean {
            // next() consumes an element, so each call tests the following value; check hasNext
            // first.
            return chars.contains(iterator.next())
        }

        /**
         * Same rule as containsNextChar: each call consumes one element, and the value is boxed to
         * Short before the lookup.
         */
        @JvmStatic
        fun containsNextShort(iterator: TShortIterator, shorts: Collection<Short>): Boolean {
            return shorts.contains(iterator.next())
        }

        /**
         * A null s throws NullPointerException in the StringBuilder constructor, while a null s1
         * appends "null". buildString("a", 5, "b") gives a builder holding a5b.
         */
        @JvmStatic
        fun buildString(s: String?, i: Int, s1: String?): StringBuilder {
            return StringBuilder(s).append(i).append(s1)
        }

        @JvmStatic
        fun logSevere(measurement: zzge, s: String) {
            measurement.zzay().zzj().zza(s)
        }

        @JvmStatic
        fun formatConcat(s: String?, i: Int, s1: String?, i1: Int): String {
            // Same null rule as buildString; formatConcat("w", 3, "h", 4) gives w3h4.
            return StringBuilder(s).append(i).append(s1).append(i1).toString()
        }

        @JvmStatic
        fun logWarning(measurement: zzge, s: String) {
            measurement.zzay().zzd().zza(s)
        }

        @JvmStatic
        fun concat3(s: String?, s1: String?, s2: String?): String {
            // Unlike buildString, nulls never throw here: concat3(null, "a", null) gives
            // nullanull.
            return s + s1 + s2
        }

        // Always throws; the argument is ignored.
        @JvmStatic
        fun throwNull(o: Any?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun scaleAndOffset(i: Int, i1: Int, i2: Int, i3: Int): Int {
            // Multiplies before dividing, so 7, 3, 2, 1 gives 21 / 2 + 1 = 11; the product can
            // overflow, and i2 of zero throws.
            return i * i1 / i2 + i3
        }

        /**
         * Each call builds a new DefaultService and returns an iterator over that single entry.
         */
        @JvmStatic
        fun loadServices(): Iterator<ServiceEntry> {
            try {
                // Any failure creating the service is rethrown as ServiceConfigurationError, the
                // error type ServiceLoader uses.
                return Arrays.asList<ServiceEntry>(DefaultService()).iterator()
            } catch (th: Throwable) {
                throw ServiceConfigurationError(th.message, th)
            }
        }

        @JvmStatic
        fun lerp(f: Float, f1: Float, f2: Float, f3: Float): Float {
            // Example: 5, 2, 3, 1 gives (5 - 2) * 3 + 1 = 10.
            return (f - f1) * f2 + f3
        }

        @JvmStatic
        fun stepName(i: Int): String {
            // Codes other than 1 to 3 return the text "null", not a null reference.
            return if (i == 1) {
                "INITIALIZE"
            } else {
                if (i == 2) {
                    "SWITCH_TO_SOURCE_SERVICE"
                } else {
                    if (i != 3) {
                        "null"
                    } else {
                        "DECODE_DATA"
                    }
                }
            }
        }
    }
}
