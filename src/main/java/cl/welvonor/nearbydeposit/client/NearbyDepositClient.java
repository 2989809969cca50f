/*
 * Registers two client key bindings, with defaults O and B, and at the end of every client tick
 * handles their presses before advancing one shared ClientDepositController. The deposit key
 * toggles the controller and the config key cancels it and opens a SlotLockScreen, both only while
 * Ord3nConfig.cofres is set. The static methods forward queries from elsewhere in the client to
 * that same controller instance.
 */
package cl.welvonor.nearbydeposit.client;

import cl.norsano.ord3n.Ord3nConfig;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class NearbyDepositClient implements ClientModInitializer {
    /**
     * One controller instance, used by both the tick handler and the static forwarding methods, so
     * they all see the same state.
     */
    private static final ClientDepositController DEPOSIT_CONTROLLER = new ClientDepositController();

    private static class_304 depositKey;
    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Loaded before the bindings and the tick listener are registered, so it is ready before
        // any tick can open the lock screen.
        SlotLockConfig.INSTANCE.load();

        depositKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.nearby_deposit.deposit",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_O,
            "category.nearby_deposit"
        ));

        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.nearby_deposit.config",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_B,
            "category.nearby_deposit"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(NearbyDepositClient::onEndClientTick);
    }

    private static void onEndClientTick(class_310 client) {
        // Loops until method_1436 returns false, so several presses within one tick each reach
        // toggle; while cofres is off, presses are still consumed and dropped.
        while (depositKey.method_1436()) {
            if (Ord3nConfig.cofres) {
                DEPOSIT_CONTROLLER.toggle(client);
            }
        }

        while (configKey.method_1436()) {
            if (Ord3nConfig.cofres && client.field_1724 != null && client.field_1755 == null) {
                // Any running deposit is cancelled, with false passed, before the lock screen
                // replaces the current view.
                DEPOSIT_CONTROLLER.cancel(client, false);
                client.method_1507(new SlotLockScreen(null));
            }
        }

        // Runs on every tick, whether or not a key was pressed.
        DEPOSIT_CONTROLLER.tick(client);
    }

    public static boolean shouldKeepGameView(class_465<?> screen) {
        return DEPOSIT_CONTROLLER.shouldKeepGameView(screen);
    }

    public static boolean shouldSuppressContainerVisual(class_2338 pos) {
        return DEPOSIT_CONTROLLER.shouldSuppressContainerVisual(pos);
    }

    public static void onContainerContents(int syncId) {
        DEPOSIT_CONTROLLER.onContainerContents(class_310.method_1551(), syncId);
    }
}
