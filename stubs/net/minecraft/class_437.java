// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final List<class_364> children = new ArrayList<>();
    protected class_310 field_22787;
    protected int field_22789;
    protected class_327 field_22793;

    /**
     * Drops the title, which Minecraft's Screen keeps.
     */
    protected class_437(class_2561 title) { }
    /**
     * Ignores height, unlike Minecraft's init.
     */
    public void method_25423(class_310 client, int width, int height) { field_22787 = client; field_22789 = width; field_22793 = client.field_1772; children.clear(); method_25426(); }
    protected void method_25426() { }
    public void method_25419() { field_22787.method_1507(null); }
    public boolean method_25421() { return true; }
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }
    protected <T extends class_364> T method_37063(T child) { children.add(child); return child; }
    public List<class_364> method_25396() { return children; }
}
