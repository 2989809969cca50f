/*
 * Reads class_465's field_2776 and field_2800 so RowSwapController can shift mouse coordinates
 * into slot space.
 */
package cl.welvonor.rowswapper.mixin;

import net.minecraft.class_465;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor {
	@Accessor("field_2776")
	int row_swapper$getX();

	@Accessor("field_2800")
	int row_swapper$getY();
}
