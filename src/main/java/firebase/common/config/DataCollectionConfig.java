package firebase.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import u4.EventPublisher;

/** Holds whether data collection is enabled by default, read from preferences or manifest meta-data. */
public final class DataCollectionConfig {
    public final EventPublisher settings;
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String instanceName, EventPublisher settings) {
        // Preferences come from the device-protected storage context where the platform has one,
        // not from the caller's context.
        Context appContext = Build.VERSION.SDK_INT < 24 ? context : ContextCompat.createDeviceProtectedStorageContext(context);
        // Each instance name has its own private preferences file, so instances never share a
        // stored value.
        SharedPreferences preferences = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + instanceName, 0);
        this.settings = settings;
        // Collection stays enabled when neither preferences nor manifest meta-data set the key.
        boolean dataCollectionDefaultEnabled = true;
        // A stored preference always overrides the manifest. The contains check matters because
        // getBoolean cannot tell a missing key from a stored true.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            dataCollectionDefaultEnabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pm = appContext.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo =
                            pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);

                    // The key check keeps the default true when the key is missing, since
                    // Bundle.getBoolean would return false.
                    if (appInfo != null
                            && appInfo.metaData != null
                            && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        dataCollectionDefaultEnabled =
                                appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // This shouldn't happen since it's this app's package, but in any case it does not
                // contain the meta data, so leave value as defaults.
            }
        }
        this.dataCollectionEnabled = dataCollectionDefaultEnabled;
    }
}
