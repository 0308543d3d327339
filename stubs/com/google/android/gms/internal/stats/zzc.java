// Stands for a play-services-basement stats internal (an options type, absent from the served basement).
package com.google.android.gms.internal.stats;

public final class zzc {
}
