// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724 = new class_746();
    public class_638 field_1687 = new class_638();
    public class_437 field_1755;
    public class_636 field_1761 = new class_636(this);
    public class_315 field_1690 = new class_315();
    public class_761 field_1769 = new class_761();
    public class_327 field_1772 = new class_327();

    public class_310() { instance = this; }
    public static class_310 method_1551() { return instance; }
    /**
     * Size is fixed at 320x240, and the old screen's method_25432 is skipped; Minecraft calls it.
     */
    public void method_1507(class_437 screen) { field_1755 = screen; if (screen != null) screen.method_25423(this, 320, 240); }
    public void method_1574() { ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this)); }
}
