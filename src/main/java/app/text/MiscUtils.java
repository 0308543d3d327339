/*
 * Holds unrelated static helpers: string concatenation, forwarding messages and errors to Play
 * services internals, and a one-element dispatcher factory iterator. As a ComponentFactory, create
 * builds the remote config object from the container it receives. None of the static methods keep
 * state.
 */
package app.text;

import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzep;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzge;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

import gnu.trove.iterator.TDoubleIterator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MiscUtils implements ComponentFactory {

    public static void throwUnreachable(Object unreachable, int state, int action, int route) {
        // Throwing null raises a NullPointerException, so this never returns normally.
        throw null;
    }

    public static String getStateName(int i) {
        switch (i) {
            case 1: return "INACTIVE";
            case 2: return "FOREGROUND_RUNNING";
            case 3: return "FOREGROUND_ENDING";
            case 4: return "BACKGROUND_RUNNING";
            case 5: return "BACKGROUND_ENDING";
        }
        // Any value outside 1 to 5 reaches this line and raises a NullPointerException.
        throw null;
    }

    public static Object getListItem(zzbl value, int i, List list, int i2) {
        // Passes value.name(), i and the list to zzh.zzh first, and then reads the element at i2,
        // not i.
        zzh.zzh(value.name(), i, list);
        return list.get(i2);
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static StringBuilder concatWithLongAndSuffix(String str, long j, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static String concatWithInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Starts from an empty builder, so a null str appends "null". The other helpers pass str to
     * the StringBuilder constructor, which throws on null; this one returns the builder for
     * further appends.
     */
    public static StringBuilder concat(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static String concatWithLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    public static boolean containsNextDouble(TDoubleIterator tDoubleIterator, Collection collection) {
        return collection.contains(tDoubleIterator.next());
    }

    public static RemoteException createRemoteException(String str, Throwable th) {
        zzbzo.zzh(str, th);
        // The message and cause go only to zzbzo.zzh; the returned RemoteException carries
        // neither.
        return new RemoteException();
    }

    public static void logMessageToService(zzge measurement, String str) {
        measurement.zzay().zzk().zza(str);
    }

    public static Iterator getServiceIterator() {
        try {
            // If creating the single AndroidDispatcherFactory throws, the error is rethrown as
            // ServiceConfigurationError keeping its message and cause.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static void logWithInt(String message, int i, String tag) {
        zzep.zze(tag, new StringBuilder(message).append(i).toString());
    }

    @Override
    public Object create(ComponentContainer container) {
        return RemoteConfigRegistrar.createRemoteConfig((RestrictedComponentContainer) container);
    }
}
