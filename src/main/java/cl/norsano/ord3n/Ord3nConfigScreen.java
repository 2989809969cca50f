/*
 * Builds a settings screen whose buttons flip three flags in Ord3nConfig and save them, open the
 * key binding screen, or reset tracking in D3ManoLibreClient.MANAGER. Each toggle ends in reopen,
 * which opens a fresh instance with the same parent so the labels show the new state; closing
 * returns to that parent.
 */
package cl.norsano.ord3n;

import com.d3prex.manolibre.D3ManoLibreClient;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6599;

public final class Ord3nConfigScreen extends class_437 {
    /**
     * Shown again by method_25419 and handed to every rebuilt instance, so it survives any number
     * of toggles.
     */
    private final class_437 parent;

    public Ord3nConfigScreen(class_437 parent) {
        super(class_2561.method_43470("OrD3n"));
        this.parent = parent;
    }

    private static class_2561 label(String name, boolean enabled) {
        return class_2561.method_43470(name + ": " + (enabled ? "ACTIVADO" : "DESACTIVADO"));
    }

    /**
     * Key names are literal strings from the callers; nothing here reads the current bindings, so
     * a rebound key keeps its old label.
     */
    private static class_2561 keyLabel(String action, String key) {
        return class_2561.method_43470(action + ": " + key);
    }

    private void addButton(class_2561 text, int x, int y, int width, class_4185.class_4241 action) {
        method_37063(class_4185.method_46430(text, action)
                .method_46434(x, y, width, 20)
                .method_46431());
    }

    @Override
    protected void method_25426() {
        // Layout is centred on half of field_22789: at 400, full rows span 70 to 330, paired
        // buttons 70 to 198 and 202 to 330, and the three-button row 70 to 154, 158 to 242 and 246
        // to 330.
        int x = field_22789 / 2;

        addButton(label("Manos D3socupadas", Ord3nConfig.manos), x - 130, 58, 260,
                button -> toggleManos());

        addButton(keyLabel("Tecla", "Bloq Mayús"), x - 130, 81, 128,
                button -> openKeybinds());

        addButton(class_2561.method_43470("Reiniciar estado"), x + 2, 81, 128,
                button -> resetManos());

        addButton(label("ReorD3n", Ord3nConfig.intercambiador), x - 130, 109, 260,
                button -> {
                    Ord3nConfig.intercambiador = !Ord3nConfig.intercambiador;
                    Ord3nConfig.save();
                    reopen();
                });

        addButton(keyLabel("Intercambiar", "L"), x - 130, 132, 84,
                button -> openKeybinds());

        addButton(keyLabel("Bloque", "K"), x - 42, 132, 84,
                button -> openKeybinds());

        addButton(keyLabel("Recolectar", "Ñ"), x + 46, 132, 84,
                button -> openKeybinds());

        addButton(label("GuarD3n", Ord3nConfig.cofres), x - 130, 160, 260,
                button -> {
                    Ord3nConfig.cofres = !Ord3nConfig.cofres;
                    Ord3nConfig.save();
                    reopen();
                });

        addButton(keyLabel("Depositar", "O"), x - 130, 183, 128,
                button -> openKeybinds());

        addButton(keyLabel("Protegidas", "B"), x + 2, 183, 128,
                button -> openKeybinds());

        addButton(class_2561.method_43470("Listo"), x - 50, 216, 100,
                button -> method_25419());
    }

    private void toggleManos() {
        Ord3nConfig.manos = !Ord3nConfig.manos;
        // Tracking is reset only when the module is switched off; switching it on leaves the
        // manager untouched.
        if (!Ord3nConfig.manos) {
            D3ManoLibreClient.MANAGER.resetTrackingOnly();
        }
        Ord3nConfig.save();
        reopen();
    }

    /**
     * Resets tracking without changing or saving the manos flag, then tells the player through
     * method_7353 if a player exists.
     */
    private void resetManos() {
        D3ManoLibreClient.MANAGER.resetTrackingOnly();

        class_310 client = field_22787;
        if (client != null && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("Manos D3socupadas: estado reiniciado"), true);
        }
    }

    private void openKeybinds() {
        if (field_22787 != null) {
            // This screen is passed as the parent argument of class_6599, together with
            // field_1690.
            field_22787.method_1507(new class_6599(this, field_22787.field_1690));
        }
    }

    private void reopen() {
        if (field_22787 != null) {
            field_22787.method_1507(new Ord3nConfigScreen(parent));
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Order matters: background first, then the centred title and subtitle at y 24 and 40
        // above the first row at 58, and super last so the buttons draw over them.
        method_25420(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, class_2561.method_43470("OrD3n"), field_22789 / 2, 24, 0xFFFFFF);
        graphics.method_27534(field_22793, class_2561.method_43470("Activa módulos y configura sus teclas"), field_22789 / 2, 40, 0xAAAAAA);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
