// Stands for a play-services-basement stats internal (a marker type, absent from the served basement).
package com.google.android.gms.internal.stats;

public interface zze {
}
