/*
 * Groups a one-method interface that reports, for a given Context, which package installed the
 * app.
 */
package platform;

import android.content.Context;

/** Holder of the library-version callbacks AppUtils implements. */
public final class VersionComponent {

    /** Gives the package name of the app's installer. */
    public interface InstallerProvider {
        String getInstallerPackage(Context context);
    }
}
