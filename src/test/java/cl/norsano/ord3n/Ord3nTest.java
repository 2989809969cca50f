package cl.norsano.ord3n;

import static cl.norsano.ord3n.Ord3nExample.click;
import static cl.norsano.ord3n.Ord3nExample.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_CAPS_LOCK;

import java.util.List;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_6599;
import org.junit.jupiter.api.Test;

class Ord3nTest {
    @Test
    void settingsScreenFlipsAndKeepsEachModuleAndNavigates() throws Exception {
        class_310 client = Ord3nExample.boot();
        class_437 parent = new class_6599(null, null);
        client.method_1507(new Ord3nModMenu().getModConfigScreenFactory().create(parent));
        for (String module : List.of("Manos D3socupadas", "ReorD3n", "GuarD3n")) {
            click(client, module + ": ACTIVADO");
            Ord3nConfig.manos = Ord3nConfig.intercambiador = Ord3nConfig.cofres = true;
            Ord3nConfig.load();
            client.method_1507(client.field_1755);
            click(client, module + ": DESACTIVADO");
        }
        class_437 settings = client.field_1755;
        click(client, "Tecla: Bloq Mayús");
        assertInstanceOf(class_6599.class, client.field_1755);

        client.method_1507(settings);
        client.field_1724.method_31548().method_5447(0, new class_1799("dirt", 1));
        press(client, GLFW_KEY_CAPS_LOCK);
        click(client, "Reiniciar estado");
        assertEquals("Manos D3socupadas: estado reiniciado", client.field_1724.actionBar);
        press(client, GLFW_KEY_CAPS_LOCK);
        assertEquals(1, client.field_1724.method_31548().field_7545);
        press(client, GLFW_KEY_CAPS_LOCK);
        click(client, "Listo");
        assertSame(parent, client.field_1755);
    }

    @Test
    void capsLockFreesTheHandAndGivesItBack() throws Exception {
        class_310 client = Ord3nExample.boot();
        class_1661 inventory = client.field_1724.method_31548();
        inventory.method_5447(0, new class_1799("dirt", 1));
        inventory.method_5447(1, new class_1799("stone", 1));
        press(client, GLFW_KEY_CAPS_LOCK);
        assertEquals(2, inventory.field_7545);
        assertEquals("Manos D3socupadas: mano libre", client.field_1724.actionBar);
        press(client, GLFW_KEY_CAPS_LOCK);
        assertEquals(0, inventory.field_7545);

        Ord3nConfig.manos = false;
        press(client, GLFW_KEY_CAPS_LOCK);
        Ord3nConfig.manos = true;
        assertEquals(0, inventory.field_7545);

        for (int slot = 2; slot < 9; slot++) {
            inventory.method_5447(slot, new class_1799("dirt", 1));
        }
        press(client, GLFW_KEY_CAPS_LOCK);
        assertEquals(0, inventory.field_7545);
        assertEquals("Manos D3socupadas: no hay ranura vacía en la barra", client.field_1724.actionBar);
    }
}
