// Stands for a play-services-base internal interface (not served here).
package com.google.android.gms.common.internal;

public interface zas {
}
