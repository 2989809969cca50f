// Stand-in for Minecraft's ClientPlayerEntity, standing at (0, 64, 0).
package net.minecraft;

public class class_746 extends class_1657 {
    public class_2338 method_24515() { return new class_2338(0, 64, 0); }
}
