// Stand-in for Minecraft's Minecraft (1.20.1, intermediary class_310), written from the mod's calls.
package net.minecraft;

import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.game.IntegratedGame;
import net.minecraft.server.MinecraftServer;

/** The client: it joins the integrated server's player as a local copy (same UUID and id) in a client level of its dimension. */
public class class_310 implements Executor {
    private static volatile class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_702 field_1713 = new class_702(this);
    final class_5599 models = new class_5599();
    final class_898 entityRenderer = new class_898(this);
    final class_824 blockEntityRenderer = new class_824();
    final class_918 itemRenderer = new class_918();
    final class_776 blockRenderer = new class_776();
    final class_759 itemInHandRenderer = new class_759();
    final class_1092 modelManager = new class_1092();
    final class_3300 resources = new class_3300() {
        public Optional<class_3298> method_14486(class_2960 id) {
            String path = "assets/" + id.method_12836() + "/" + id.method_12832();
            return class_310.class.getClassLoader().getResource(path) == null ? Optional.empty()
                    : Optional.of(new class_3298(() -> class_310.class.getClassLoader().getResourceAsStream(path)));
        }
    };
    final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    Thread thread = Thread.currentThread();
    final int guiWidth, guiHeight;
    private class_3222 joined;

    class_310() {
        int w = 854, h = 480, s = 1;
        while (w / (s + 1) >= 320 && h / (s + 1) >= 240) s++;
        guiWidth = w / s;
        guiHeight = h / s;
    }

    public static class_310 method_1551() {
        if (instance == null) synchronized (class_310.class) {
            if (instance == null) instance = new class_310();
        }
        instance.join();
        return instance;
    }

    /** Follows the integrated server: a new local player and level on login, respawn or a change of dimension; none once it is gone. */
    synchronized void join() {
        MinecraftServer s = IntegratedGame.server();
        class_3222 sp = s == null || IntegratedGame.player() == null ? null : s.method_3760().method_14602(IntegratedGame.player().method_5667());
        if (sp == null) {
            boolean was = field_1724 != null;
            field_1724 = null;
            field_1687 = null;
            joined = null;
            if (was) method_1507(null);
        } else if (sp != joined || field_1687.method_27983() != sp.method_37908().method_27983()) {
            if (joined == null || joined.method_5682() != s || field_1687.method_27983() != sp.method_37908().method_27983()) field_1687 = new class_638(sp.method_37908().method_27983());
            joined = sp;
            field_1724 = new class_746(field_1687, sp);
            field_1724.copyFrom(sp);
        }
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, guiWidth, guiHeight);
        }
    }

    /** One client tick: Fabric START, the local player's state from the server (a dead one asks at once to respawn, as with
     *  no death screen), the screen, renderers and particles, Fabric END. */
    public void method_1574() {
        thread = Thread.currentThread();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        join();
        if (field_1724 != null) field_1724.copyFrom(joined);
        if (field_1724 != null && field_1724.method_29504()) field_1724.method_7331();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) field_1773.method_3182();
        field_1713.method_3057();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** runTick: queued tasks, one tick, then one frame. */
    public void method_1523(boolean renderLevel) {
        thread = Thread.currentThread();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        method_1574();
        field_1773.method_3192(0.0F, System.nanoTime(), renderLevel);
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    public MinecraftServer method_1576() { return IntegratedGame.server(); }
    public class_918 method_1480() { return itemRenderer; }
    public class_898 method_1561() { return entityRenderer; }
    public class_824 method_31975() { return blockEntityRenderer; }
    public class_5599 method_31974() { return models; }
    public class_3300 method_1478() { return resources; }

    public boolean method_27022(class_1297 e) { return e.method_5851(); }
}
