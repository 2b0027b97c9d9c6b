// Stand-in for Minecraft's RandomSource (1.20.1, intermediary class_5819), written from the mod's calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new Java(Java.SEEDS.nextLong()); }
    static class_5819 method_43049(long seed) { return new Java(seed); }

    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();

    final class Java extends java.util.Random implements class_5819 {
        /** Seeds of the unseeded sources: one sequence per process, so a run can be repeated. */
        static final java.util.Random SEEDS = new java.util.Random(1L);

        Java(long seed) { super(seed); }
        @Override public int method_43048(int bound) { return nextInt(bound); }
        @Override public long method_43055() { return nextLong(); }
        @Override public boolean method_43056() { return nextBoolean(); }
        @Override public float method_43057() { return nextFloat(); }
        @Override public double method_43058() { return nextDouble(); }
    }
}
