package cl.norsano.ord3n;

import static cl.norsano.ord3n.Ord3nExample.chest;
import static cl.norsano.ord3n.Ord3nExample.click;
import static cl.norsano.ord3n.Ord3nExample.press;
import static cl.norsano.ord3n.Ord3nExample.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_B;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;

import cl.welvonor.nearbydeposit.client.SlotLockConfig;
import cl.welvonor.nearbydeposit.client.SlotLockScreen;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class GuarD3nTest {
    private static final class_2338 STONE_CHEST = new class_2338(2, 64, 0);

    @Test
    void depositFillsTheChestsThatHoldTheItemAndMarksThem() throws Exception {
        class_310 client = Ord3nExample.boot();
        class_2621 chest = chest(client, STONE_CHEST, "stone");
        chest(client, new class_2338(0, 64, -3), "gravel");
        class_1263 inventory = client.field_1724.method_31548();
        inventory.method_5447(9, new class_1799("stone", 10));
        inventory.method_5447(10, new class_1799("dirt", 5));
        inventory.method_5447(12, new class_1799("stone", 7));
        SlotLockConfig.INSTANCE.toggle(3);
        press(client, GLFW_KEY_O);
        tick(client);
        assertTrue(client.field_1724.actionBar.matches("Traspasando objetos  \\[.+\\] \\d+%"));
        for (int i = 0; i < 3; i++) {
            tick(client);
        }
        SlotLockConfig.INSTANCE.toggle(3);
        assertEquals("[11 stone, empty, 5 dirt, 7 stone]",
            List.of(chest.method_5438(0), inventory.method_5438(9), inventory.method_5438(10), inventory.method_5438(12)).toString());
        assertEquals("message.nearby_deposit.done", client.field_1724.actionBar);
        assertEquals(Map.of(STONE_CHEST, 1), client.field_1769.stages);
        for (int i = 0; i < 60; i++) {
            tick(client);
        }
        assertEquals(Map.of(STONE_CHEST, -1), client.field_1769.stages);
    }

    @Test
    void depositWithNoContainerNearSaysSoAndPressedAgainCancels() throws Exception {
        class_310 client = Ord3nExample.boot();
        press(client, GLFW_KEY_O);
        assertEquals("message.nearby_deposit.none", client.field_1724.actionBar);
        chest(client, STONE_CHEST, "stone");
        press(client, GLFW_KEY_O);
        press(client, GLFW_KEY_O);
        assertEquals("message.nearby_deposit.cancelled", client.field_1724.actionBar);
        assertSame(client.field_1724.field_7498, client.field_1724.field_7512);
    }

    @Test
    void protectedSlotsScreenKeepsItsChoiceAndGuarD3nOffIgnoresTheKeys() throws Exception {
        class_310 client = Ord3nExample.boot();
        press(client, GLFW_KEY_B);
        assertInstanceOf(SlotLockScreen.class, client.field_1755);
        click(client, "9: no");
        SlotLockConfig.INSTANCE.toggle(0);
        SlotLockConfig.INSTANCE.load();
        click(client, "9: sí");
        click(client, "Listo");
        assertNull(client.field_1755);

        chest(client, STONE_CHEST, "stone");
        Ord3nConfig.cofres = false;
        press(client, GLFW_KEY_B);
        press(client, GLFW_KEY_O);
        Ord3nConfig.cofres = true;
        assertNull(client.field_1755);
        assertNull(client.field_1724.actionBar);
    }
}
