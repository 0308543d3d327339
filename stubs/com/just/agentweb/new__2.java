// Stands for an AgentWeb holder of a static key (AgentWeb is not served here); the value is only read.
package com.just.agentweb;

public final class new__2 {
    public static Object do__5;
}
