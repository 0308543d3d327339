// Stand-in for a renamed member of firebase-config (not served here): builds the remote config
// component for a component container. No remote config service is reached here, so the
// component is an empty map of parameter keys to values.
package com.google.firebase.remoteconfig;

import java.util.HashMap;

import components.RestrictedComponentContainer;

public final class RemoteConfigRegistrar {
    private RemoteConfigRegistrar() {
    }

    /**
     * Ignores the container, from whose dependencies the library's factory builds the component.
     */
    public static Object createRemoteConfig(RestrictedComponentContainer container) {
        return new HashMap<String, String>();
    }
}
