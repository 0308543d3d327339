// Stands for a play-services-measurement internal logger type (not served here).
package com.google.android.gms.measurement.internal;

public class zzab {
}
