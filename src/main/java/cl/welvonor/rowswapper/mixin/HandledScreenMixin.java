/*
 * Hooks four class_465 methods. Key presses and mouse clicks are offered to RowSwapperClient at
 * the head, and a true answer skips the original method with result true. method_25394 calls
 * BlockSelectionController.render after the screen has drawn. method_25432 reports the screen
 * closed before its own body runs.
 */
package cl.welvonor.rowswapper.mixin;

import cl.welvonor.rowswapper.BlockSelectionController;
import cl.welvonor.rowswapper.RowSwapperClient;
import net.minecraft.class_332;
import net.minecraft.class_465;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class HandledScreenMixin {
	@Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
	private void row_swapper$keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
		// The (Object) cast lets the mixin class, which is not a class_465 at compile time, pass
		// itself as one.
		if (RowSwapperClient.onKeyPressed((class_465<?>) (Object) this, keyCode, scanCode)) cir.setReturnValue(true);
	}

	@Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
	private void row_swapper$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
		if (RowSwapperClient.onMouseClicked((class_465<?>) (Object) this, mouseX, mouseY, button)) cir.setReturnValue(true);
	}

	@Inject(method = "method_25394", at = @At("TAIL"))
	private void row_swapper$render(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		BlockSelectionController.render(this, context, mouseX, mouseY);
	}

	@Inject(method = "method_25432", at = @At("HEAD"))
	private void row_swapper$removed(CallbackInfo ci) {
		RowSwapperClient.onScreenClosed((class_465<?>) (Object) this);
	}
}
