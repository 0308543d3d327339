// Stands for Firebase Analytics' AnalyticsConnector (not served here): the interface other
// Firebase parts log events through.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
