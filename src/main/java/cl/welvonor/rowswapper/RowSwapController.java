/*
 * Swaps two rows of slots on an open class_465 screen through clicks, and also offers a collect
 * action. toggle arms one screen. While it is armed, a first left click picks a row, a second left
 * click on another row of the same length swaps the two column by column, and a right click
 * cancels. The armed screen and the first row live in two statics, so only one screen is armed at
 * a time; onScreenClosed and cancel clear them.
 */
package cl.welvonor.rowswapper;

import cl.welvonor.rowswapper.mixin.HandledScreenAccessor;
import java.util.Comparator;
import java.util.List;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;

public final class RowSwapController {
	private static final int SLOT_SIZE = 16;

	private static Object activeScreen;
	private static List<Integer> firstRow;

	private RowSwapController() {
	}

	/**
	 * Toggling the armed screen again cancels with a message. Any other screen becomes armed, and
	 * a half-made selection is dropped.
	 */
	public static void toggle(class_465<?> screen) {
		if (activeScreen == screen) {
			cancel(true);
			return;
		}
		activeScreen = screen;
		firstRow = null;
		actionBar("message.row_swapper.enabled");
	}

	public static boolean handleClick(class_465<?> screen, double mouseX, double mouseY, int button) {
		// Unarmed screens get false, so they handle the click themselves; from here on, every
		// click is consumed, even off any slot.
		if (activeScreen != screen) return false;
		if (button == 1) {
			cancel(true);
			return true;
		}
		List<Integer> row = button == 0 ? findRow(screen, mouseX, mouseY) : null;
		if (row == null) return true;

		if (firstRow == null) {
			firstRow = row;
			actionBar("message.row_swapper.row_selected");
		} else if (row.equals(firstRow) || row.size() != firstRow.size()) {
			actionBar("message.row_swapper.row_invalid");
		} else if (!canSwap(screen, firstRow, row)) {
			actionBar("message.row_swapper.blocked_slot");
		} else {
			swapRows(screen, firstRow, row);
			actionBar("message.row_swapper.done");
			cancel(false);
		}
		return true;
	}

	private static List<Integer> findRow(class_465<?> screen, double mouseX, double mouseY) {
		HandledScreenAccessor accessor = (HandledScreenAccessor) screen;
		List<class_1735> slots = screen.method_17577().field_7761.stream().filter(class_1735::method_7682).toList();
		for (class_1735 clicked : slots) {
			// Slot coordinates are relative to the screen origin read through the accessor. For
			// example, with origin x at 100 and a slot at 8, mouse x from 108 up to just under 124
			// hits it.
			double x = mouseX - accessor.row_swapper$getX() - clicked.field_7873;
			double y = mouseY - accessor.row_swapper$getY() - clicked.field_7872;
			if (x >= 0 && x < SLOT_SIZE && y >= 0 && y < SLOT_SIZE) {
				// A row is every enabled slot sharing the clicked slot's y, returned as slot ids
				// ordered left to right, so two rows pair up column by column.
				return slots.stream().filter(slot -> slot.field_7872 == clicked.field_7872)
					.sorted(Comparator.comparingInt(slot -> slot.field_7873)).map(slot -> slot.field_7874).toList();
			}
		}
		return null;
	}

	static boolean canSwap(class_465<?> screen, List<Integer> sourceIds, List<Integer> destinationIds) {
		if (sourceIds.isEmpty() || sourceIds.size() != destinationIds.size()) return false;
		class_310 client = class_310.method_1551();
		for (int i = 0; i < sourceIds.size(); i++) {
			class_1735 source = screen.method_17577().method_7611(sourceIds.get(i));
			class_1735 destination = screen.method_17577().method_7611(destinationIds.get(i));
			// One failing pair blocks the whole swap. Each slot must pass method_7674 for the
			// player and method_7680 for the other slot's current stack.
			if (!source.method_7674(client.field_1724) || !destination.method_7674(client.field_1724)
				|| !source.method_7680(destination.method_7677()) || !destination.method_7680(source.method_7677())) return false;
		}
		return true;
	}

	/**
	 * Per column, it clicks source, destination, then source with field_7790. This assumes such a
	 * click exchanges slot and cursor. Trace with A in the source, B in the destination and C on
	 * the cursor: first the cursor holds A, then B with A placed, and finally the source gets B
	 * and the cursor holds C again.
	 */
	static void swapRows(class_465<?> screen, List<Integer> sourceIds, List<Integer> destinationIds) {
		for (int i = 0; i < sourceIds.size(); i++) {
			click(screen, sourceIds.get(i), class_1713.field_7790);
			click(screen, destinationIds.get(i), class_1713.field_7790);
			click(screen, sourceIds.get(i), class_1713.field_7790);
		}
	}

	/**
	 * Works on any class_465 screen, armed or not. Each non-empty slot outside the player's
	 * inventory whose item matches any stack in field_7547 under method_31577 gets a field_7794
	 * click.
	 */
	public static void collect(class_465<?> screen) {
		class_1661 inventory = class_310.method_1551().field_1724.method_31548();
		for (class_1735 slot : screen.method_17577().field_7761) {
			class_1799 stack = slot.method_7677();
			if (slot.field_7871 != inventory && !stack.method_7960()
				&& inventory.field_7547.stream().anyMatch(held -> class_1799.method_31577(held, stack))) {
				click(screen, slot.field_7874, class_1713.field_7794);
			}
		}
		actionBar("message.row_swapper.collected");
	}

	private static void click(class_465<?> screen, int slotId, class_1713 action) {
		class_310 client = class_310.method_1551();
		client.field_1761.method_2906(screen.method_17577().field_7763, slotId, 0, action, client.field_1724);
	}

	public static void onScreenClosed(class_465<?> screen) {
		if (activeScreen == screen) cancel(false);
	}

	static void cancel(boolean show) {
		activeScreen = null;
		firstRow = null;
		if (show) actionBar("message.row_swapper.cancelled");
	}

	static void actionBar(String translationKey) {
		class_310.method_1551().field_1724.method_7353(class_2561.method_43471(translationKey), true);
	}
}
