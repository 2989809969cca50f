/*
 * Runs one deposit pass over nearby containers as a three-state machine. toggle gathers every
 * class_2621 block entity within a sphere of radius 4, and open sends method_2896 at each one in
 * turn. onContainerContents moves OPENING to DEPOSITING when the open handler's contents arrive,
 * and a target that stays silent for 20 ticks is skipped. While DEPOSITING, tick sends at most one
 * field_7794 click per call from an unlocked main-inventory slot whose item the container holds,
 * then closes the handler and moves on. Meanwhile, mixins query shouldKeepGameView and
 * shouldSuppressContainerVisual.
 */
package cl.welvonor.nearbydeposit.client;

import cl.norsano.ord3n.ChestMarkerManager;
import cl.norsano.ord3n.TransferProgressHud;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_465;

public final class ClientDepositController {
    /**
     * Compared with squared offsets, so offset (2, 2, 3), at 4 + 4 + 9 = 17 > 16, is left out,
     * while (0, 0, 4), at exactly 16, is kept.
     */
    private static final int RADIUS = 4;
    /**
     * Because the test is ++waitedTicks > 20, an unanswered target is skipped on its 21st tick in
     * OPENING.
     */
    private static final int OPEN_TIMEOUT_TICKS = 20;

    private enum State { IDLE, OPENING, DEPOSITING }

    private State state = State.IDLE;
    /**
     * Every path back to IDLE clears this list. toggle relies on that, because it appends without
     * clearing first.
     */
    private final List<class_2338> targets = new ArrayList<>();
    private int targetIndex;
    private int waitedTicks;
    private int nextSlot;
    private boolean moved;

    public void toggle(class_310 client) {
        if (state != State.IDLE) {
            cancel(client, true);
            return;
        }

        class_2338 center = client.field_1724.method_24515();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int y = -RADIUS; y <= RADIUS; y++) {
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    class_2338 pos = new class_2338(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    if (x * x + y * y + z * z <= RADIUS * RADIUS && client.field_1687.method_8321(pos) instanceof class_2621) {
                        targets.add(pos);
                    }
                }
            }
        }

        if (targets.isEmpty()) {
            message(client, "message.nearby_deposit.none");
            return;
        }
        targetIndex = 0;
        open(client);
    }

    /**
     * Resets the per-target counters before the interaction, so nothing carries over from the
     * previous target. state becomes OPENING even if no container opens, which leaves the timeout
     * to move on.
     */
    private void open(class_310 client) {
        class_2338 pos = targets.get(targetIndex);
        state = State.OPENING;
        waitedTicks = 0;
        nextSlot = 0;
        moved = false;
        client.field_1761.method_2896(client.field_1724, class_1268.field_5808,
            new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    private void next(class_310 client) {
        if (++targetIndex < targets.size()) {
            open(client);
            return;
        }
        state = State.IDLE;
        targets.clear();
        message(client, "message.nearby_deposit.done");
    }

    public void onContainerContents(class_310 client, int syncId) {
        class_1703 handler = client.field_1724.field_7512;
        // Requires the open handler to differ from the player's field_7498 and to carry the
        // packet's id, so contents for any other screen do not start depositing.
        if (state == State.OPENING && handler != client.field_1724.field_7498 && handler.field_7763 == syncId) {
            state = State.DEPOSITING;
        }
    }

    public void tick(class_310 client) {
        // Without a player, the pass is cancelled quietly, because message would dereference
        // field_1724. cancel leaves the state IDLE, so the checks below return early.
        if (state != State.IDLE && client.field_1724 == null) {
            cancel(client, false);
        }
        if (state == State.OPENING && ++waitedTicks > OPEN_TIMEOUT_TICKS) {
            next(client);
        }
        if (state != State.DEPOSITING) {
            return;
        }

        class_1703 handler = client.field_1724.field_7512;
        class_1661 inventory = client.field_1724.method_31548();
        while (nextSlot < handler.field_7761.size()) {
            class_1735 slot = handler.field_7761.get(nextSlot++);
            int index = slot.method_34266();
            class_1799 stack = slot.method_7677();
            // Only the player's indices 9 to 35 qualify, so slots 0 to 8 are never clicked. index
            // - 9 gives the lock index: for example, index 20 checks lock 11.
            if (slot.field_7871 == inventory && index >= 9 && index <= 35 && !SlotLockConfig.INSTANCE.isLocked(index - 9)
                    && !stack.method_7960() && TransferProgressHud.containerContains(handler, inventory, stack)) {
                int count = stack.method_7947();
                client.field_1761.method_2906(handler.field_7763, slot.field_7874, 0, class_1713.field_7794, client.field_1724);
                moved |= slot.method_7677().method_7947() < count;
                return;
            }
        }

        if (moved) {
            ChestMarkerManager.mark(targets.get(targetIndex));
        }
        client.field_1724.method_7346();
        next(client);
    }

    public void cancel(class_310 client, boolean notify) {
        if (state != State.IDLE && client.field_1724 != null) {
            client.field_1724.method_7346();
        }
        state = State.IDLE;
        targets.clear();
        if (notify) {
            message(client, "message.nearby_deposit.cancelled");
        }
    }

    /**
     * The screen argument is ignored, so every class_465 screen is reported while any pass runs.
     */
    public boolean shouldKeepGameView(class_465<?> screen) {
        return state != State.IDLE;
    }

    public boolean shouldSuppressContainerVisual(class_2338 pos) {
        return state != State.IDLE && targets.contains(pos);
    }

    private static void message(class_310 client, String key) {
        client.field_1724.method_7353(class_2561.method_43471(key), true);
    }
}
