/*
 * Runs each module of the mod on the stub client: the Ord3nModMenu settings screen, Caps Lock hand
 * freeing, the nearby-chest deposit with its slot locks, and RowSwapperClient's row, block and
 * collect actions on a chest screen. JUnit makes a new instance per test, so client and inventory
 * are fresh, but config flags and slot locks are static and outlive each test.
 */
package cl.norsano.ord3n;

import static cl.norsano.ord3n.Ord3nExample.chest;
import static cl.norsano.ord3n.Ord3nExample.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_CAPS_LOCK;

import cl.welvonor.nearbydeposit.client.SlotLockConfig;
import cl.welvonor.nearbydeposit.client.SlotLockScreen;
import cl.welvonor.rowswapper.RowSwapperClient;
import cl.welvonor.rowswapper.mixin.HandledScreenAccessor;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_6599;
import org.junit.jupiter.api.Test;

/** Each module, through the mod as Ord3nExample starts it; a letter's GLFW key code is its character. */
class Ord3nTest {
    private static final class_2338 CHEST = new class_2338(2, 64, 0);

    /**
     * Runs per test instance; boot only initializes the mod the first time.
     */
    private final class_310 client = Ord3nExample.boot();
    private final class_1661 inventory = client.field_1724.method_31548();
    private ChestScreen screen;

    Ord3nTest() throws Exception {
    }

    private void press(int key) {
        class_304.press(key);
        tick(client);
    }

    /**
     * Clicks the first child labelled exactly so; a missing label makes orElseThrow fail the test.
     */
    private void button(String label) {
        client.field_1755.method_25396().stream().map(child -> (class_4185) child)
            .filter(button -> button.method_25369().getString().equals(label)).findFirst().orElseThrow().method_25306();
    }

    private void give(int slot, String item, int count) {
        inventory.method_5447(slot, new class_1799(item, count));
    }

    private String overlay() {
        return client.field_1724.actionBar;
    }

    @Test
    void settingsScreenFlipsAndKeepsEachModuleAndNavigates() {
        class_437 parent = new class_6599(null, null);
        client.method_1507(new Ord3nModMenu().getModConfigScreenFactory().create(parent));
        // Each ACTIVADO click turns a module off; forcing all flags true and reloading must
        // restore that saved off state, so the button found again reads DESACTIVADO, and its click
        // turns the module back on.
        for (String module : List.of("Manos D3socupadas", "ReorD3n", "GuarD3n")) {
            button(module + ": ACTIVADO");
            Ord3nConfig.manos = Ord3nConfig.intercambiador = Ord3nConfig.cofres = true;
            Ord3nConfig.load();
            client.method_1507(client.field_1755);
            button(module + ": DESACTIVADO");
        }
        class_437 settings = client.field_1755;
        button("Tecla: Bloq Mayús");
        assertInstanceOf(class_6599.class, client.field_1755);

        client.method_1507(settings);
        // The first press moves the hand from the dirt in slot 0 to slot 1; after the reset the
        // next press does not return it to 0.
        give(0, "dirt", 1);
        press(GLFW_KEY_CAPS_LOCK);
        button("Reiniciar estado");
        assertEquals("Manos D3socupadas: estado reiniciado", overlay());
        press(GLFW_KEY_CAPS_LOCK);
        assertEquals(1, inventory.field_7545);
        press(GLFW_KEY_CAPS_LOCK);
        button("Listo");
        assertSame(parent, client.field_1755);
    }

    @Test
    void capsLockFreesTheHandAndGivesItBackUnlessSwitchedOff() {
        // Slots 0 and 1 are taken, so the free slot is 2.
        give(0, "dirt", 1);
        give(1, "dirt", 1);
        press(GLFW_KEY_CAPS_LOCK);
        assertEquals("2 Manos D3socupadas: mano libre", inventory.field_7545 + " " + overlay());
        // The second press returns to slot 0; the third, with manos off, must leave it there.
        press(GLFW_KEY_CAPS_LOCK);
        Ord3nConfig.manos = false;
        press(GLFW_KEY_CAPS_LOCK);
        Ord3nConfig.manos = true;
        assertEquals(0, inventory.field_7545);

        for (int slot = 2; slot < 9; slot++) {
            give(slot, "dirt", 1);
        }
        press(GLFW_KEY_CAPS_LOCK);
        assertEquals("0 Manos D3socupadas: barra llena", inventory.field_7545 + " " + overlay());
    }

    @Test
    void depositFillsTheChestsThatHoldTheItemButNotProtectedSlotsAndMarksThem() {
        class_2621 chest = chest(client, CHEST, "stone");
        chest(client, new class_2338(0, 64, -3), "gravel");
        // Only the chest already holding stone gets items: its 1 plus 10 makes 11; slot 12 keeps 7
        // as lock index 3 protects it, and dirt stays, as no chest holds dirt.
        give(9, "stone", 10);
        give(10, "dirt", 5);
        give(12, "stone", 7);
        SlotLockConfig.INSTANCE.toggle(3);
        press('O');
        tick(client);
        assertTrue(overlay().matches("Traspasando objetos  \\[.+\\] \\d+%"));
        for (int i = 0; i < 3; i++) {
            tick(client);
        }
        // Unlocked again, as SlotLockConfig.INSTANCE is shared by all tests.
        SlotLockConfig.INSTANCE.toggle(3);
        assertEquals("[11 stone, empty, 5 dirt, 7 stone] message.nearby_deposit.done",
            List.of(chest.method_5438(0), inventory.method_5438(9), inventory.method_5438(10), inventory.method_5438(12)) + " " + overlay());
        // The receiving chest is marked with stage 1; sixty ticks later the mark is set to -1.
        assertEquals(Map.of(CHEST, 1), client.field_1769.stages);
        for (int i = 0; i < 60; i++) {
            tick(client);
        }
        assertEquals(Map.of(CHEST, -1), client.field_1769.stages);
    }

    @Test
    void depositCancelsProtectedSlotsScreenAndSwitchOff() {
        press('O');
        assertEquals("message.nearby_deposit.none", overlay());
        chest(client, CHEST, "stone");
        // A second O while depositing cancels and leaves the player's own handler open.
        press('O');
        press('O');
        assertEquals("message.nearby_deposit.cancelled", overlay());
        assertSame(client.field_1724.field_7498, client.field_1724.field_7512);

        press('B');
        assertInstanceOf(SlotLockScreen.class, client.field_1755);
        // The 9: no button locks index 0; clearing that lock in memory and reloading must bring it
        // back, so the button reads 9: sí, and its click unlocks again.
        button("9: no");
        SlotLockConfig.INSTANCE.toggle(0);
        SlotLockConfig.INSTANCE.load();
        button("9: sí");
        button("Listo");
        // With cofres off, B opens no screen and O leaves the old message.
        Ord3nConfig.cofres = false;
        press('B');
        press('O');
        Ord3nConfig.cofres = true;
        assertEquals("null message.nearby_deposit.cancelled", client.field_1755 + " " + overlay());
    }

    /**
     * The screen origin stays 0, 0, so slot coordinates are screen coordinates.
     */
    static final class ChestScreen extends class_465<class_1703> implements HandledScreenAccessor {
        ChestScreen(class_1703 handler) {
            super(handler, null, class_2561.method_43470("Cofre"));
        }

        @Override public int row_swapper$getX() { return field_2776; }
        @Override public int row_swapper$getY() { return field_2800; }
    }

    private void open() {
        // Handler slots 0 to 26 are the chest; the collect test reads the player's slot 9 at
        // handler slot 27.
        client.field_1724.field_7512 = new class_1703(1, inventory, chest(client, CHEST, "stone"));
        screen = new ChestScreen(client.field_1724.field_7512);
        screen.method_17577().method_7611(3).set(new class_1799("sand", 1));
        screen.method_17577().method_7611(9).set(new class_1799("dirt", 1));
        give(9, "stone", 5);
    }

    private boolean key(int key) {
        return RowSwapperClient.onKeyPressed(screen, key, 0);
    }

    private boolean clickSlot(int slotId, int button) {
        class_1735 slot = screen.method_17577().method_7611(slotId);
        return RowSwapperClient.onMouseClicked(screen, slot.field_7873 + 1, slot.field_7872 + 1, button);
    }

    private String slots(int... ids) {
        return IntStream.of(ids).mapToObj(id -> screen.method_17577().method_7611(id).method_7677()).toList() + " " + overlay();
    }

    @Test
    void rowModeSwapsTwoRowsButNotARowWithItself() {
        open();
        key('L');
        // Slots 0 and 5 share a nine-slot row, so that pair is rejected; with slot 9, rows 0 and 1
        // swap whole.
        clickSlot(0, 0);
        clickSlot(5, 0);
        assertEquals("[1 stone, 1 dirt] message.row_swapper.row_invalid", slots(0, 9));
        clickSlot(9, 0);
        assertEquals("[1 dirt, empty, 1 stone, 1 sand] message.row_swapper.done", slots(0, 3, 9, 12));
        key('L');
        clickSlot(0, 1);
        assertEquals("[] message.row_swapper.cancelled", slots());
        assertFalse(clickSlot(0, 0));
    }

    @Test
    void blockModeSwapsARectangleWithAFreeDestination() {
        open();
        key('L');
        key('K');
        // Corners 0 and 10 span columns 0 to 1 of rows 0 to 1; a destination at 1 overlaps, while
        // one at 3 swaps 0 with 3 and 9 with 12.
        clickSlot(0, 0);
        clickSlot(10, 0);
        clickSlot(1, 0);
        assertEquals("[] message.row_swapper.block_overlap", slots());
        clickSlot(3, 0);
        assertEquals("[1 sand, 1 stone, empty, 1 dirt] message.row_swapper.block_done", slots(0, 3, 9, 12));
        key('L');
        key('K');
        key('K');
        assertFalse(clickSlot(0, 0));
    }

    @Test
    void collectTakesWhatThePlayerCarriesAndSwitchedOffIgnoresTheKeys() {
        open();
        // The chest's one stone joins the player's five at handler slot 27; sand and dirt stay, as
        // the player carries neither.
        key(';');
        assertEquals("[empty, 1 sand, 1 dirt, 6 stone] message.row_swapper.collected", slots(0, 3, 9, 27));
        Ord3nConfig.intercambiador = false;
        // The ignored L starts no mode, so the later click is not consumed.
        assertFalse(key('L'));
        Ord3nConfig.intercambiador = true;
        assertFalse(clickSlot(0, 0));
    }
}
