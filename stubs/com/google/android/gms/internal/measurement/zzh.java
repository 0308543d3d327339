// Stands for play-services-measurement's internal operation helpers (not served here): the
// parameter-count check of an operation.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {
    }

    public static void zzh(String operation, int count, List<?> parameters) {
        if (parameters.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d",
                    operation, count, parameters.size()));
        }
    }
}
