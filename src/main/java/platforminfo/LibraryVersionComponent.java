/*
 * Groups a one-method interface that turns a Context into a version string for its implementer.
 */
package platforminfo;

import android.content.Context;

/** Holder of the library-version callback app.text.SdkVersionHelpers implements. */
public final class LibraryVersionComponent {

    /** Extracts a version string from the app's context. */
    public interface VersionExtractor {
        String extract(Context context);
    }
}
