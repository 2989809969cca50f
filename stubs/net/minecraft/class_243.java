// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public class class_243 {
    public static class_243 method_24953(class_2382 pos) { return new class_243(); }
}
