package com.flurry.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Personalization state: the provider of the analytics connector (new__4) and the choice id last
 * logged for each arm key (try__4).
 */
public final class n4_2 {
    public final Object new__4;
    public final Map<String, String> try__4 = new HashMap<>();

    public n4_2(Object analyticsConnectorProvider) {
        this.new__4 = analyticsConnectorProvider;
    }
}
