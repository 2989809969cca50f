/*
 * Starts the mod like Fabric Loader, by instantiating each class under entrypoints.client in
 * fabric.mod.json and calling onInitializeClient, then hands back a fresh stub client. main sets
 * up a stone chest and two player stacks, presses each argument followed by twenty ticks, echoes
 * each new action-bar text, and finally lists the non-empty slots. Ord3nTest reuses boot, tick and
 * chest.
 */
package cl.norsano.ord3n;

import cl.welvonor.nearbydeposit.client.NearbyDepositClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/** The host's part: starts the mod as Fabric Loader does, then presses keys on the stand-in client of stubs/. */
public final class Ord3nExample {
    /**
     * Static, so entrypoints run once per JVM even though Ord3nTest calls boot for every test
     * instance.
     */
    private static boolean booted;

    static class_310 boot() throws Exception {
        if (!booted) {
            booted = true;
            for (JsonElement entrypoint : JsonParser.parseReader(new InputStreamReader(Ord3nExample.class.getResourceAsStream("/fabric.mod.json")))
                    .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        return new class_310();
    }

    static void tick(class_310 client) {
        class_1703 open = client.field_1724.field_7512;
        client.method_1574();
        // If the tick swapped the open screen handler, the new handler's field_7763 is handed to
        // NearbyDepositClient as its contents.
        if (client.field_1724.field_7512 != open) {
            NearbyDepositClient.onContainerContents(client.field_1724.field_7512.field_7763);
        }
    }

    static class_2621 chest(class_310 client, class_2338 pos, String item) {
        class_2621 chest = new class_2621();
        chest.method_5447(0, new class_1799(item, 1));
        // Registering it by position is what lets lookups in the world find it.
        client.field_1687.blockEntities.put(pos, chest);
        return chest;
    }

    public static void main(String[] keys) throws Exception {
        class_310 client = boot();
        class_2621 chest = chest(client, new class_2338(2, 64, 0), "stone");
        class_1263 inventory = client.field_1724.method_31548();
        inventory.method_5447(0, new class_1799("dirt", 16));
        inventory.method_5447(9, new class_1799("stone", 32));
        String shown = null;
        for (String key : keys) {
            // Only CAPS_LOCK is named; any other argument presses its first character, which for a
            // letter equals its GLFW code.
            class_304.press(key.equals("CAPS_LOCK") ? GLFW.GLFW_KEY_CAPS_LOCK : key.charAt(0));
            for (int i = 0; i < 20; i++) {
                tick(client);
                if (client.field_1724.actionBar != null && !client.field_1724.actionBar.equals(shown)) {
                    System.out.println(shown = client.field_1724.actionBar);
                }
            }
        }
        for (class_1263 printed : new class_1263[] {chest, inventory}) {
            for (int i = 0; i < printed.method_5439(); i++) {
                if (!printed.method_5438(i).method_7960()) {
                    System.out.println((printed == chest ? "cofre " : "inventario ") + i + ": " + printed.method_5438(i));
                }
            }
        }
    }
}
