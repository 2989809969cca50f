/*
 * While a transfer controller, reached by reflection, is not idle, puts a ten-cell bar and
 * percentage into a player message on each tick. Progress is the controller's target index plus a
 * fraction for the open container: the share of eligible player stacks with a match there that has
 * gone since a baseline was taken. Reflection handles are resolved once, and any exception latches
 * reflectionFailed, which silences the display from then on.
 */
package cl.norsano.ord3n;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class TransferProgressHud {
    /**
     * Set once every handle resolves; reflectionFailed is never cleared, and either flag makes
     * later calls skip the lookup.
     */
    private static boolean reflectionReady;
    private static boolean reflectionFailed;

    private static Field controllerField;
    private static Field stateField;
    private static Field targetsField;
    private static Field targetIndexField;
    private static Field slotLockInstanceField;
    private static Method isLockedMethod;

    /**
     * Baseline for the open container: the target index and handler syncId it belongs to and the
     * matching count first seen; -1 means none.
     */
    private static int cachedTargetIndex = -1;
    private static int cachedSyncId = -1;
    private static int initialMatchingStacks = -1;

    private TransferProgressHud() {
    }

    public static void tick(class_310 client) {
        if (client == null || client.field_1724 == null) {
            return;
        }

        try {
            ensureReflection();
            if (reflectionFailed) {
                return;
            }

            // get(null) reads a static field, so the controller is fetched again on every tick.
            Object controller = controllerField.get(null);
            Object state = stateField.get(controller);
            // An idle or null state clears the baseline so the next transfer starts fresh.
            if (state == null || "IDLE".equals(String.valueOf(state))) {
                resetContainerProgress();
                return;
            }

            @SuppressWarnings("unchecked")
            List<Object> targets = (List<Object>) targetsField.get(controller);
            // With no targets it returns before drawing and keeps the baseline as it was.
            if (targets == null || targets.isEmpty()) {
                return;
            }

            int total = targets.size();
            int index = targetIndexField.getInt(controller);
            if (index < 0) {
                index = 0;
            }
            if (index > total) {
                index = total;
            }

            double containerProgress = 0.0D;
            class_1703 handler = client.field_1724.field_7512;
            class_1723 playerHandler = client.field_1724.field_7498;
            class_1661 inventory = client.field_1724.method_31548();

            // Container progress is measured only while a target remains and an open handler other
            // than the player's own field_7498 is shown.
            if (index < total && handler != null && handler != playerHandler && inventory != null) {
                int syncId = handler.field_7763;
                int remaining = countMatchingSources(handler, inventory);

                // A new target or syncId takes the current count as the start; within the same
                // container the start only rises, so stacks added later cannot push progress below
                // zero.
                if (index != cachedTargetIndex || syncId != cachedSyncId) {
                    cachedTargetIndex = index;
                    cachedSyncId = syncId;
                    initialMatchingStacks = remaining;
                } else if (remaining > initialMatchingStacks) {
                    initialMatchingStacks = remaining;
                }

                if (initialMatchingStacks > 0) {
                    // With a start of 8 and 2 remaining, progress is 6 / 8 = 0.75.
                    containerProgress = (double) (initialMatchingStacks - remaining) / initialMatchingStacks;
                    if (containerProgress < 0.0D) containerProgress = 0.0D;
                    if (containerProgress > 1.0D) containerProgress = 1.0D;
                }
            } else if (index != cachedTargetIndex) {
                cachedTargetIndex = index;
                cachedSyncId = -1;
                initialMatchingStacks = -1;
            }

            // With 4 targets, index 1 and 0.75, (1.75 * 100) / 4 = 43.75, floored to 43, which
            // fills 4 of 10 cells; an index equal to total forces 100.
            int percent = (int) Math.floor((index + containerProgress) * 100.0D / total);
            if (index >= total) {
                percent = 100;
            }
            if (percent < 0) {
                percent = 0;
            } else if (percent > 100) {
                percent = 100;
            }

            int filled = Math.min(10, Math.max(0, percent / 10));
            StringBuilder bar = new StringBuilder(10);
            for (int i = 0; i < 10; i++) {
                bar.append(i < filled ? '█' : '░');
            }

            String text = "Traspasando objetos  [" + bar + "] " + percent + "%";
            client.field_1724.method_7353(class_2561.method_43470(text), true);
        } catch (Throwable ignored) {
            // Any failure here, reflective or not, turns the display off for good, since tick
            // returns early once the flag is set.
            reflectionFailed = true;
        }
    }

    /**
     * Counts slots, not items: each non-empty, unlocked player inventory slot with index 9 to 35
     * whose stack has a match in the container counts once.
     */
    private static int countMatchingSources(class_1703 handler, class_1661 inventory) throws Exception {
        int count = 0;
        if (handler.field_7761 == null) {
            return 0;
        }

        Object lockInstance = slotLockInstanceField.get(null);
        for (class_1735 slot : handler.field_7761) {
            if (slot == null || slot.field_7871 != inventory) {
                continue;
            }

            int playerSlotIndex = slot.method_34266();
            if (playerSlotIndex < 9 || playerSlotIndex > 35) {
                continue;
            }

            // isLocked takes the index shifted down by 9, so slot 9 is queried as 0 and slot 35 as
            // 26.
            int inventoryIndex = playerSlotIndex - 9;
            // Boolean.TRUE.equals treats a null or non-Boolean result as unlocked.
            boolean locked = Boolean.TRUE.equals(isLockedMethod.invoke(lockInstance, inventoryIndex));
            if (locked) {
                continue;
            }

            class_1799 stack = slot.method_7677();
            if (stack == null || stack.method_7960()) {
                continue;
            }

            if (containerContains(handler, inventory, stack)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scans only slots backed by an inventory other than the player's and stops at the first stack
     * that method_31577 finds equal to desired; a null field_7761 gives false.
     */
    public static boolean containerContains(class_1703 handler, class_1661 inventory, class_1799 desired) {
        if (handler.field_7761 == null) {
            return false;
        }

        for (class_1735 slot : handler.field_7761) {
            if (slot == null || slot.field_7871 == inventory) {
                continue;
            }
            class_1799 stack = slot.method_7677();
            if (stack == null || stack.method_7960()) {
                continue;
            }
            if (class_1799.method_31577(desired, stack)) {
                return true;
            }
        }
        return false;
    }

    private static void resetContainerProgress() {
        cachedTargetIndex = -1;
        cachedSyncId = -1;
        initialMatchingStacks = -1;
    }

    private static void ensureReflection() throws Exception {
        if (reflectionReady || reflectionFailed) {
            return;
        }

        // A missing class, field or method throws here, and tick catches it to set
        // reflectionFailed; reflectionReady is set only after every handle resolves and is made
        // accessible.
        Class<?> nearbyClient = Class.forName("cl.welvonor.nearbydeposit.client.NearbyDepositClient");
        Class<?> controllerClass = Class.forName("cl.welvonor.nearbydeposit.client.ClientDepositController");
        Class<?> slotLockClass = Class.forName("cl.welvonor.nearbydeposit.client.SlotLockConfig");

        controllerField = nearbyClient.getDeclaredField("DEPOSIT_CONTROLLER");
        stateField = controllerClass.getDeclaredField("state");
        targetsField = controllerClass.getDeclaredField("targets");
        targetIndexField = controllerClass.getDeclaredField("targetIndex");
        slotLockInstanceField = slotLockClass.getDeclaredField("INSTANCE");
        isLockedMethod = slotLockClass.getDeclaredMethod("isLocked", int.class);

        controllerField.setAccessible(true);
        stateField.setAccessible(true);
        targetsField.setAccessible(true);
        targetIndexField.setAccessible(true);
        slotLockInstanceField.setAccessible(true);
        isLockedMethod.setAccessible(true);
        reflectionReady = true;
    }
}
