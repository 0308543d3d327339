// Stands for play-services-measurement's internal measurement service (not served here): only its
// log, whose channels write to the platform log at error, warning and info level.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzge {
    private final Logs logs = new Logs();

    public Logs zzay() {
        return logs;
    }

    public static final class Logs {
        private final Channel error = new Channel(Log.ERROR);
        private final Channel warning = new Channel(Log.WARN);
        private final Channel info = new Channel(Log.INFO);

        public Channel zzj() {
            return error;
        }

        public Channel zzd() {
            return warning;
        }

        public Channel zzk() {
            return info;
        }
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
