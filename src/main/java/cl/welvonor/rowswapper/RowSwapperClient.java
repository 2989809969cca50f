/*
 * Registers three key bindings, L, K and semicolon by default. It routes key presses, mouse clicks
 * and screen closes from class_465 screens to BlockSelectionController and RowSwapController. A
 * true result tells the calling mixin that the input was consumed.
 */
package cl.welvonor.rowswapper;

import cl.norsano.ord3n.Ord3nConfig;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import org.lwjgl.glfw.GLFW;

public final class RowSwapperClient implements ClientModInitializer {
	private static class_304 swapKey;
	private static class_304 blockKey;
	private static class_304 collectKey;

	@Override
	public void onInitializeClient() {
		swapKey = register("key.row_swapper.swap", GLFW.GLFW_KEY_L);
		blockKey = register("key.row_swapper.block", GLFW.GLFW_KEY_K);
		collectKey = register("key.row_swapper.collect", GLFW.GLFW_KEY_SEMICOLON);
	}

	private static class_304 register(String name, int key) {
		return KeyBindingHelper.registerKeyBinding(new class_304(name, class_3675.class_307.field_1668, key, "category.row_swapper"));
	}

	public static boolean onKeyPressed(class_465<?> screen, int keyCode, int scanCode) {
		// With intercambiador off, no key is handled, yet onMouseClicked still forwards clicks, so
		// a mode armed earlier keeps reacting.
		if (!Ord3nConfig.intercambiador) return false;
		if (swapKey.method_1417(keyCode, scanCode)) {
			// Block mode may consume the swap key first; only otherwise is row mode toggled. The
			// key is consumed either way.
			if (!BlockSelectionController.consumeToggleIfBlockActive(screen)) RowSwapController.toggle(screen);
			return true;
		}
		if (blockKey.method_1417(keyCode, scanCode)) {
			// The key is consumed only when one of the two calls returns true; otherwise the
			// screen receives it.
			return BlockSelectionController.consumeToggleIfBlockActive(screen) || BlockSelectionController.activateFromRowMode(screen);
		}
		if (collectKey.method_1417(keyCode, scanCode)) {
			RowSwapController.collect(screen);
			return true;
		}
		return false;
	}

	public static boolean onMouseClicked(class_465<?> screen, double mouseX, double mouseY, int button) {
		// Block selection sees each click first; row swap sees it only when block selection
		// returns false.
		return BlockSelectionController.handleClick(screen, mouseX, mouseY, button) || RowSwapController.handleClick(screen, mouseX, mouseY, button);
	}

	public static void onScreenClosed(class_465<?> screen) {
		BlockSelectionController.onScreenClosed(screen);
		RowSwapController.onScreenClosed(screen);
	}
}
