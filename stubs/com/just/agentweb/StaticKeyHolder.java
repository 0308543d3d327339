// Stands for an AgentWeb holder of a static key (AgentWeb is not served here); the value is only read.
package com.just.agentweb;

public final class StaticKeyHolder {
    public static Object key;
}
