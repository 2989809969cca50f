/*
 * Moves the inventory's field_7545 to the first empty slot among 0 to 8, and back again on the
 * next toggle. trackedSlot holds the index to return to, with -1 meaning none. When all nine slots
 * are full, nothing changes.
 */
package com.d3prex.manolibre;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ManoLibreManager {
    private int trackedSlot = -1;

    public void toggle(class_310 client) {
        class_1661 inventory = client.field_1724.method_31548();
        // Restores the saved index even if that slot has changed in the meantime.
        if (trackedSlot >= 0) {
            inventory.field_7545 = trackedSlot;
            trackedSlot = -1;
            say(client, "Manos D3socupadas: objeto en la mano");
            return;
        }

        for (int slot = 0; slot < 9; slot++) {
            if (inventory.method_5438(slot).method_7960()) {
                // For example, with field_7545 at 3 and slot 5 the first empty one, 3 is saved and
                // field_7545 becomes 5.
                trackedSlot = inventory.field_7545;
                inventory.field_7545 = slot;
                say(client, "Manos D3socupadas: mano libre");
                return;
            }
        }
        say(client, "Manos D3socupadas: barra llena");
    }

    public void resetTrackingOnly() {
        trackedSlot = -1;
    }

    private static void say(class_310 client, String message) {
        client.field_1724.method_7353(class_2561.method_43470(message), true);
    }
}
