/*
 * Holds two pieces of state: an untyped provider that is fixed at construction, and a mutable map
 * from arm key to the logged choice id.
 */
package com.flurry.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Personalization state: the provider of the analytics connector and the choice id last logged
 * for each arm key.
 */
public final class PersonalizationState {
    public final Object analyticsConnectorProvider;
    /**
     * Starts empty, and a HashMap keeps one value per key, so logging a new choice for the same
     * arm key replaces the earlier id.
     */
    public final Map<String, String> loggedChoiceIds = new HashMap<>();

    public PersonalizationState(Object analyticsConnectorProvider) {
        this.analyticsConnectorProvider = analyticsConnectorProvider;
    }
}
