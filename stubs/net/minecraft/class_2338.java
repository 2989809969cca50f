// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }
    /**
     * Uses 21 bits per axis; Minecraft packs a 26-bit x and z and a 12-bit y.
     */
    public long method_10063() { return (long) method_10263() << 42 | ((long) method_10264() & 0x1FFFFF) << 21 | (long) method_10260() & 0x1FFFFF; }
    public static class_2338 method_10092(long packed) { return new class_2338((int) (packed >> 42), (int) (packed << 22 >> 43), (int) (packed << 43 >> 43)); }
}
