/*
 * Registers a key, Caps Lock by default. At the end of each client tick it drains the key's
 * pending presses and toggles the shared ManoLibreManager once per press while manos is on.
 */
package com.d3prex.manolibre;

import cl.norsano.ord3n.Ord3nConfig;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class D3ManoLibreClient implements ClientModInitializer {
    public static final ManoLibreManager MANAGER = new ManoLibreManager();

    private static class_304 toggleKey;

    @Override
    public void onInitializeClient() {
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.d3manolibre.toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_CAPS_LOCK,
            "category.d3manolibre"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses made while manos is off are drained too, so they are not replayed later. Two
            // presses in one tick toggle twice.
            while (toggleKey.method_1436()) {
                if (Ord3nConfig.manos) {
                    MANAGER.toggle(client);
                }
            }
        });
    }
}
