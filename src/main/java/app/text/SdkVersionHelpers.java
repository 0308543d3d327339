/*
 * Implements two callbacks, one reporting the target SDK level as text to LibraryVersionComponent
 * and one receiving Audience Network's init result. It also carries static helpers for mapping
 * levels and building strings. None of the members keeps state or calls another.
 */
package app.text;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.ads.AudienceNetworkAds;

import gnu.trove.iterator.TFloatIterator;

import java.io.File;
import java.util.Collection;

import net.sollelor.cleankit.global.MainApp;

import platforminfo.LibraryVersionComponent;

public final class SdkVersionHelpers implements LibraryVersionComponent.VersionExtractor, AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        MainApp mainApp = MainApp.instance;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The level is returned as its decimal digits; a missing ApplicationInfo yields the empty
        // string instead.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Maps 1..5 to 0..4. Any other value throws NullPointerException.
     */
    public static long mapLevelToIndex(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i != 5) {
            throw null;
        }
        return 4;
    }

    /**
     * Mutates the caller's builder and returns its entire content, not just the two appended
     * strings.
     */
    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Always throws NullPointerException and never returns.
     */
    public static void throwUnreachableClass(int i, int i2, Class cls) {
        throw null;
    }

    public static String concatWithFile(String str, File file, String str2) {
        // A null str throws in the constructor, a null file or str2 appends "null", and a File
        // appends as its path.
        return new StringBuilder(str).append(file).append(str2).toString();
    }

    /**
     * Advances the iterator by one. It throws if the iterator has no next element.
     */
    public static boolean containsNextFloat(TFloatIterator tFloatIterator, Collection collection) {
        // The float is boxed to Float, so the lookup uses Float equality.
        return collection.contains(tFloatIterator.next());
    }
}
