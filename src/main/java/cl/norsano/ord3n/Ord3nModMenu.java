/*
 * Gives Mod Menu a factory that builds Ord3nConfigScreen from the parent screen as this mod's
 * settings screen.
 */
package cl.norsano.ord3n;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class Ord3nModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return Ord3nConfigScreen::new;
    }
}
