// Stand-in for Minecraft's KeybindsScreen.
package net.minecraft;

public class class_6599 extends class_437 {
    public class_6599(class_437 parent, class_315 options) { super(class_2561.method_43470("Controles")); }
}
