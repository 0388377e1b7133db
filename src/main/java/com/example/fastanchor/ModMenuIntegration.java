/*
 * Hands Mod Menu a factory that opens the config screen with Mod Menu's screen as its parent.
 */
package com.example.fastanchor;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return FastAnchorConfigScreen::new;
    }
}
