/*
 * Runs a three-click, per-screen selection mode on top of RowSwapController: the first left click
 * fixes a corner, the second fixes the opposite corner of a source rectangle, and the third picks
 * the top-left anchor of an equally shaped destination. Slot positions and the screen origin are
 * read through reflection on the screen and its handler, and swapping, validation and action-bar
 * messages are delegated to private RowSwapController methods found by reflection. State lives in
 * static fields, so only one screen can be in this mode at a time. The mode can only be entered
 * while RowSwapController's own row mode is active on that same screen.
 */
package cl.welvonor.rowswapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Selects a rectangular block of slots and swaps it with a destination block of the same shape. */
public final class BlockSelectionController {
	private static final int SOURCE_FILL = 0x8036D65C;
	private static final int HOVER_FILL = 0x805EA8FF;
	private static final int SOURCE_BORDER = 0xFF58F27A;
	private static final int HOVER_BORDER = 0xFF8BC2FF;
	private static final int SLOT_SIZE = 16;
	/**
	 * Largest allowed step, in pixels, between neighbouring distinct slot coordinates for a row or
	 * column set to count as unbroken.
	 */
	private static final int MAX_GAP = 20;
	private static final int MAX_ROWS = 3;
	private static final int MAX_COLUMNS = 9;

	/**
	 * Screen the mode is active on; null means inactive. Every other static field is only
	 * meaningful while this is non-null.
	 */
	private static Object activeScreen;
	private static SlotRef firstCorner;
	/**
	 * Source rectangle in row-major order; destination lists are built in the same order, so the
	 * two id lists pair up index by index.
	 */
	private static List<SlotRef> sourceBlock;
	/**
	 * Smallest x and y of the source block, used as the origin when its shape is shifted onto a
	 * destination anchor.
	 */
	private static int sourceMinX;
	private static int sourceMinY;

	private BlockSelectionController() {
	}

	public static boolean isActive(Object screen) {
		return activeScreen == screen;
	}

	/**
	 * Lets a toggle key leave block mode, with the cancel message, instead of doing its usual
	 * action; reports false when this screen is not in block mode.
	 */
	public static boolean consumeToggleIfBlockActive(Object screen) {
		if (activeScreen == screen) {
			cancel(true);
			return true;
		}
		return false;
	}

	/**
	 * Block mode only starts from an active row mode on the same screen; that row mode is then
	 * cancelled without a message and selection restarts at the first corner.
	 */
	public static boolean activateFromRowMode(Object screen) {
		if (!isOriginalRowModeActive(screen)) return false;
		cancelOriginalRowModeSilently();
		activeScreen = screen;
		firstCorner = null;
		sourceBlock = null;
		actionBar("message.row_swapper.block_enabled");
		return true;
	}

	/**
	 * Returns true whenever the click was consumed by block mode, including invalid clicks, so the
	 * screen should not process it further.
	 */
	public static boolean handleClick(Object screen, double mouseX, double mouseY, int button) {
		if (activeScreen != screen) return false;
		if (button == 1) {
			cancel(true);
			return true;
		}
		// Buttons other than left and right are swallowed without effect while the mode is active.
		if (button != 0) return true;

		SlotRef clicked = findClickedSlot(screen, mouseX, mouseY);
		if (clicked == null) {
			actionBar("message.row_swapper.block_invalid_slot");
			return true;
		}

		if (firstCorner == null) {
			firstCorner = clicked;
			actionBar("message.row_swapper.block_first_corner");
			return true;
		}

		if (sourceBlock == null) {
			List<SlotRef> rectangle = buildRectangle(screen, firstCorner, clicked);
			if (rectangle == null || rectangle.isEmpty()) {
				actionBar("message.row_swapper.block_invalid_shape");
				return true;
			}
			if (countDistinctY(rectangle) > MAX_ROWS || countDistinctX(rectangle) > MAX_COLUMNS) {
				actionBar("message.row_swapper.block_too_large");
				return true;
			}
			sourceBlock = rectangle;
			sourceMinX = rectangle.stream().mapToInt(s -> s.x).min().orElse(firstCorner.x);
			sourceMinY = rectangle.stream().mapToInt(s -> s.y).min().orElse(firstCorner.y);
			actionBar("message.row_swapper.block_selected");
			return true;
		}

		List<SlotRef> destination = buildDestination(screen, clicked, sourceBlock, sourceMinX, sourceMinY);
		// The size check catches destinations whose slot grid differs from the source, even when
		// every offset position exists.
		if (destination == null || destination.size() != sourceBlock.size()) {
			actionBar("message.row_swapper.block_destination_invalid");
			return true;
		}
		// Slots are compared by id, so a destination that shares even one slot with the source is
		// refused.
		if (overlaps(sourceBlock, destination)) {
			actionBar("message.row_swapper.block_overlap");
			return true;
		}

		List<Integer> sourceIds = ids(sourceBlock);
		List<Integer> destinationIds = ids(destination);

		if (!invokeCanSwap(screen, sourceIds, destinationIds)) {
			actionBar("message.row_swapper.blocked_slot");
			return true;
		}

		if (!invokeSwap(screen, sourceIds, destinationIds)) {
			actionBar("message.row_swapper.block_error");
			return true;
		}

		actionBar("message.row_swapper.block_done");
		// Only a completed swap ends the mode; every failure above keeps the source block so
		// another destination can be tried.
		clear();
		return true;
	}

	/**
	 * Draws the current selection plus a hover preview: a candidate destination once a source
	 * exists, otherwise a candidate rectangle from the first corner.
	 */
	public static void render(Object screen, Object context, int mouseX, int mouseY) {
		if (activeScreen != screen) return;
		if (sourceBlock != null) {
			drawSlots(screen, context, sourceBlock, SOURCE_FILL, SOURCE_BORDER);
			SlotRef hovered = findClickedSlot(screen, mouseX, mouseY);
			if (hovered != null) {
				List<SlotRef> destination = buildDestination(screen, hovered, sourceBlock, sourceMinX, sourceMinY);
				// Overlapping destinations are not previewed, matching the refusal in handleClick.
				if (destination != null && !overlaps(sourceBlock, destination)) {
					drawSlots(screen, context, destination, HOVER_FILL, HOVER_BORDER);
				}
			}
		} else if (firstCorner != null) {
			drawSlots(screen, context, List.of(firstCorner), SOURCE_FILL, SOURCE_BORDER);
			SlotRef hovered = findClickedSlot(screen, mouseX, mouseY);
			if (hovered != null) {
				List<SlotRef> preview = buildRectangle(screen, firstCorner, hovered);
				if (preview != null && countDistinctY(preview) <= MAX_ROWS && countDistinctX(preview) <= MAX_COLUMNS) {
					drawSlots(screen, context, preview, HOVER_FILL, HOVER_BORDER);
				}
			}
		}
	}

	public static void onScreenClosed(Object screen) {
		if (activeScreen == screen) clear();
	}

	/**
	 * Collects enabled slots inside the bounding box of the two corners and accepts them only as a
	 * full, unbroken grid. For example, two rows of three columns need exactly six slots; if one
	 * of them is disabled or absent, five remain and null is returned.
	 */
	private static List<SlotRef> buildRectangle(Object screen, SlotRef a, SlotRef b) {
		int minX = Math.min(a.x, b.x);
		int maxX = Math.max(a.x, b.x);
		int minY = Math.min(a.y, b.y);
		int maxY = Math.max(a.y, b.y);

		List<SlotRef> selected = allEnabledSlots(screen).stream()
			.filter(s -> s.x >= minX && s.x <= maxX && s.y >= minY && s.y <= maxY)
			.sorted(Comparator.comparingInt((SlotRef s) -> s.y).thenComparingInt(s -> s.x))
			.toList();

		if (selected.isEmpty()) return null;

		List<Integer> xs = distinctSortedX(selected);
		List<Integer> ys = distinctSortedY(selected);
		if (ys.size() > MAX_ROWS || xs.size() > MAX_COLUMNS) return null;
		// With MAX_GAP 20, x values 8, 26, 44 pass with steps of 18, while 8 and 44 alone fail
		// with a step of 36, rejecting a box that skips a column.
		if (!isContiguous(xs) || !isContiguous(ys)) return null;

		int expected = xs.size() * ys.size();
		if (selected.size() != expected) return null;
		return new ArrayList<>(selected);
	}

	/**
	 * Shifts each source slot by the anchor's offset from the source origin: with origin (8, 18),
	 * slot (26, 36) and anchor (62, 84), the target is (80, 102). Each target must match an
	 * enabled slot's coordinates exactly, or null is returned.
	 */
	private static List<SlotRef> buildDestination(Object screen, SlotRef anchor, List<SlotRef> source, int sourceMinX, int sourceMinY) {
		List<SlotRef> all = allEnabledSlots(screen);
		List<SlotRef> destination = new ArrayList<>(source.size());
		for (SlotRef slot : source) {
			int targetX = anchor.x + (slot.x - sourceMinX);
			int targetY = anchor.y + (slot.y - sourceMinY);
			SlotRef found = findByCoordinates(all, targetX, targetY);
			if (found == null) return null;
			destination.add(found);
		}
		return destination;
	}

	/**
	 * Hit-tests each enabled slot as a 16-pixel square, inclusive on its top-left edges and
	 * exclusive on its bottom-right, offset by the screen origin; any reflection failure yields
	 * null.
	 */
	private static SlotRef findClickedSlot(Object screen, double mouseX, double mouseY) {
		try {
			int guiX = ((Number) invokeNoArgs(screen, "row_swapper$getX")).intValue();
			int guiY = ((Number) invokeNoArgs(screen, "row_swapper$getY")).intValue();
			for (SlotRef slot : allEnabledSlots(screen)) {
				int sx = guiX + slot.x;
				int sy = guiY + slot.y;
				if (mouseX >= sx && mouseX < sx + SLOT_SIZE && mouseY >= sy && mouseY < sy + SLOT_SIZE) {
					return slot;
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Includes a slot only when method_7682 returns Boolean true; if reflection throws partway
	 * through, the slots gathered so far are returned.
	 */
	private static List<SlotRef> allEnabledSlots(Object screen) {
		ArrayList<SlotRef> result = new ArrayList<>();
		try {
			Object handler = invokeNoArgs(screen, "method_17577");
			Object slotsObject = findField(handler.getClass(), "field_7761").get(handler);
			if (!(slotsObject instanceof Iterable<?> slots)) return result;
			for (Object slot : slots) {
				if (slot == null) continue;
				Object enabled = invokeNoArgs(slot, "method_7682");
				if (!(enabled instanceof Boolean b) || !b) continue;
				int x = ((Number) findField(slot.getClass(), "field_7873").get(slot)).intValue();
				int y = ((Number) findField(slot.getClass(), "field_7872").get(slot)).intValue();
				int id = ((Number) findField(slot.getClass(), "field_7874").get(slot)).intValue();
				result.add(new SlotRef(id, x, y));
			}
		} catch (Throwable ignored) {
		}
		return result;
	}

	private static void drawSlots(Object screen, Object context, List<SlotRef> slots, int fill, int border) {
		try {
			int guiX = ((Number) invokeNoArgs(screen, "row_swapper$getX")).intValue();
			int guiY = ((Number) invokeNoArgs(screen, "row_swapper$getY")).intValue();
			// Looked up once per call and then used for a whole-square fill followed by four
			// one-pixel strips along the top, bottom, left and right edges.
			Method fillMethod = findMethod(context.getClass(), "method_25294", int.class, int.class, int.class, int.class, int.class);
			for (SlotRef slot : slots) {
				int x = guiX + slot.x;
				int y = guiY + slot.y;
				int x2 = x + SLOT_SIZE;
				int y2 = y + SLOT_SIZE;
				fillMethod.invoke(context, x, y, x2, y2, fill);
				fillMethod.invoke(context, x, y, x2, y + 1, border);
				fillMethod.invoke(context, x, y2 - 1, x2, y2, border);
				fillMethod.invoke(context, x, y, x + 1, y2, border);
				fillMethod.invoke(context, x2 - 1, y, x2, y2, border);
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Reads RowSwapController's private static activeScreen field; any failure counts as inactive.
	 */
	private static boolean isOriginalRowModeActive(Object screen) {
		try {
			Field active = RowSwapController.class.getDeclaredField("activeScreen");
			active.setAccessible(true);
			return active.get(null) == screen;
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static void cancelOriginalRowModeSilently() {
		try {
			Method cancel = RowSwapController.class.getDeclaredMethod("cancel", boolean.class);
			cancel.setAccessible(true);
			cancel.invoke(null, false);
		} catch (Throwable ignored) {
		}
	}

	private static boolean invokeCanSwap(Object screen, List<Integer> source, List<Integer> destination) {
		try {
			Method m = findDeclaredByName(RowSwapController.class, "canSwap", 3);
			m.setAccessible(true);
			// Only a Boolean TRUE result allows the swap; null, any other value or an exception
			// blocks it.
			return Boolean.TRUE.equals(m.invoke(null, screen, source, destination));
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Success means only that swapRows returned without throwing.
	 */
	private static boolean invokeSwap(Object screen, List<Integer> source, List<Integer> destination) {
		try {
			Method m = findDeclaredByName(RowSwapController.class, "swapRows", 3);
			m.setAccessible(true);
			m.invoke(null, screen, source, destination);
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static void actionBar(String translationKey) {
		try {
			Method m = RowSwapController.class.getDeclaredMethod("actionBar", String.class);
			m.setAccessible(true);
			m.invoke(null, translationKey);
		} catch (Throwable ignored) {
		}
	}

	private static void cancel(boolean show) {
		clear();
		if (show) actionBar("message.row_swapper.cancelled");
	}

	/**
	 * Zeroing the origin is not required, because it is always rewritten before use together with
	 * sourceBlock.
	 */
	private static void clear() {
		activeScreen = null;
		firstCorner = null;
		sourceBlock = null;
		sourceMinX = 0;
		sourceMinY = 0;
	}

	private static List<Integer> ids(List<SlotRef> slots) {
		List<Integer> ids = new ArrayList<>(slots.size());
		for (SlotRef slot : slots) ids.add(slot.id);
		return ids;
	}

	private static boolean overlaps(List<SlotRef> a, List<SlotRef> b) {
		Set<Integer> ids = new HashSet<>();
		for (SlotRef slot : a) ids.add(slot.id);
		for (SlotRef slot : b) if (ids.contains(slot.id)) return true;
		return false;
	}

	private static SlotRef findByCoordinates(List<SlotRef> slots, int x, int y) {
		for (SlotRef slot : slots) if (slot.x == x && slot.y == y) return slot;
		return null;
	}

	private static int countDistinctX(List<SlotRef> slots) {
		return distinctSortedX(slots).size();
	}

	private static int countDistinctY(List<SlotRef> slots) {
		return distinctSortedY(slots).size();
	}

	/**
	 * Sorting before inserting into a LinkedHashSet yields ascending values with duplicates
	 * removed.
	 */
	private static List<Integer> distinctSortedX(List<SlotRef> slots) {
		LinkedHashSet<Integer> values = new LinkedHashSet<>();
		slots.stream().map(s -> s.x).sorted().forEach(values::add);
		return new ArrayList<>(values);
	}

	private static List<Integer> distinctSortedY(List<SlotRef> slots) {
		LinkedHashSet<Integer> values = new LinkedHashSet<>();
		slots.stream().map(s -> s.y).sorted().forEach(values::add);
		return new ArrayList<>(values);
	}

	/**
	 * A strictly increasing step of at most MAX_GAP is required; the zero-difference case cannot
	 * arise after deduplication but is rejected anyway.
	 */
	private static boolean isContiguous(List<Integer> values) {
		if (values.size() <= 1) return true;
		for (int i = 1; i < values.size(); i++) {
			int diff = values.get(i) - values.get(i - 1);
			if (diff <= 0 || diff > MAX_GAP) return false;
		}
		return true;
	}

	private static Object invokeNoArgs(Object target, String name) throws Exception {
		return findMethod(target.getClass(), name).invoke(target);
	}

	/**
	 * Walks up the superclass chain, so methods declared on a parent class, including private
	 * ones, are found; parameter types must match exactly.
	 */
	private static Method findMethod(Class<?> type, String name, Class<?>... params) throws NoSuchMethodException {
		Class<?> current = type;
		while (current != null) {
			try {
				Method m = current.getDeclaredMethod(name, params);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException ignored) {
				current = current.getSuperclass();
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		Class<?> current = type;
		while (current != null) {
			try {
				Field f = current.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException ignored) {
				current = current.getSuperclass();
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Matches on name and parameter count alone and looks only at methods declared on the given
	 * class, returning the first match in getDeclaredMethods order.
	 */
	private static Method findDeclaredByName(Class<?> type, String name, int parameterCount) throws NoSuchMethodException {
		for (Method m : type.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == parameterCount) return m;
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Slot id plus its x and y relative to the screen origin, as read from the slot's fields.
	 */
	private record SlotRef(int id, int x, int y) {
	}
}
