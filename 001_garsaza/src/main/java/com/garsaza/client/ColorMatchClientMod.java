/*
 * Registers a client-side receiver that opens the ColorMatch settings screen whenever the matching
 * packet arrives.
 */
package com.garsaza.client;

import com.garsaza.ColorMatchPackets;
import com.garsaza.client.screen.ColorMatchEditScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class ColorMatchClientMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Open the settings panel when the server asks for it
        ClientPlayNetworking.registerGlobalReceiver(ColorMatchPackets.OPEN_EDIT_SCREEN_TYPE, (payload, context) -> {
            // The work is handed to the client's execute queue, so the screen opens on the
            // client's own thread rather than inside the packet callback.
            context.client().execute(() -> {
                context.client().method_1507(new ColorMatchEditScreen());
            });
        });
    }
}
