/*
 * Resolves fixed file and directory names under a given files directory and forwards single calls
 * to platform APIs for telephony, receivers, bitmap decoding, autofill and foreground services.
 */
package app.text;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.telephony.TelephonyManager;
import android.view.View;

import java.nio.file.Path;

public final class SystemHelpers {
    public static Path getDroidLogPath(Path filesDirPath) {
        return filesDirPath.resolve("droid.log");
    }

    public static Path getProfileTemplatesPath(Path filesDirPath) {
        return filesDirPath.resolve("profile_templates");
    }

    public static String getDeviceMeid(TelephonyManager telephonyManager) {
        // Asks for the MEID of slot index 1, the second slot, since slot indices start at 0.
        return telephonyManager.getMeid(1);
    }

    public static Intent registerNotExportedReceiver(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent matching the filter, or null.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Path getReportDefinitionsPath(Path filesDirPath) {
        return filesDirPath.resolve("report_definitions");
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setViewImportantForAutofill(int mode, View view) {
        view.setImportantForAutofill(mode);
    }

    public static void startForegroundServiceCompat(Application app, Intent intent) {
        app.startForegroundService(intent);
    }
}
