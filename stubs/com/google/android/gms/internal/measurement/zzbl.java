// Stands for play-services-measurement's internal operation names (not served here): an
// operation whose name() labels its parameter check.
package com.google.android.gms.internal.measurement;

public enum zzbl {
    GET
}
