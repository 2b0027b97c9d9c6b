/*
 * Runs the supplied task only on the requested side; on any other side the supplier is never
 * called.
 */
package com.example.villagefightsback.platform;

import java.util.function.Supplier;

public final class DistExecutor {

    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (Dist.current() == dist) toRun.get().run();
    }
}
