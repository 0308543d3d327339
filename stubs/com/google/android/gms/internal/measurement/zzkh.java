// Stands for a play-services-measurement internal interface (not served here).
package com.google.android.gms.internal.measurement;

public interface zzkh {
}
