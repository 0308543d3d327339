// Stands for a play-services-basement stats internal interface (absent from the served basement).
package com.google.android.gms.stats;

public interface zzd {
}
