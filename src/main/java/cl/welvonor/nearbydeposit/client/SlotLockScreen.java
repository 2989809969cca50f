/*
 * Shows one button per slot lock, labelled with its inventory slot number and state. Each press
 * toggles the lock, saves it and reopens a fresh copy of the screen so the labels redraw. "Listo"
 * or closing returns to the parent.
 */
package cl.welvonor.nearbydeposit.client;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class SlotLockScreen extends class_437 {
    private final class_437 parent;

    public SlotLockScreen(class_437 parent) {
        super(class_2561.method_43470("Ranuras protegidas"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        for (int i = 0; i < 27; i++) {
            int index = i;
            // Lock i is labelled as slot i + 9; for example, lock 0 reads "9: no" while unlocked.
            String label = (i + 9) + (SlotLockConfig.INSTANCE.isLocked(i) ? ": sí" : ": no");
            method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> {
                SlotLockConfig.INSTANCE.toggle(index);
                SlotLockConfig.INSTANCE.save();
                field_22787.method_1507(new SlotLockScreen(parent));
            }).method_46434(field_22789 / 2 - 200 + 45 * (i % 9), 50 + 24 * (i / 9), 40, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Listo"), button -> method_25419())
                .method_46434(field_22789 / 2 - 50, 130, 100, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
