// Stand-in for Minecraft's ClientPlayNetworkHandler: only the mixins' targets.
package net.minecraft;

public class class_634 {
    public void method_11153(class_2649 packet) { }
    public void method_11158(class_2623 packet) { }
}
