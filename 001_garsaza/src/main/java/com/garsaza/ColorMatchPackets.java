/*
 * Defines the custom network messages between the edit screen and the server, plus helpers that
 * convert blocks to registry id strings and back. Each payload record pairs a codec with the type
 * id it reports. register must run during initialization, before any payload is sent or received.
 * Settings and give-blocks messages travel from client to server, while the edit-screen request
 * travels from server to client.
 */
package com.garsaza;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ColorMatchPackets {
    /**
     * Type ids live in the mod's namespace, e.g. colormatch:settings, and each codec is registered
     * under its matching id.
     */
    public static final class_8710.class_9154<SettingsPayload> SETTINGS_TYPE = new class_8710.class_9154<>(class_2960.method_60655(ColorMatchMod.MOD_ID, "settings"));
    public static final class_8710.class_9154<OpenEditScreenPayload> OPEN_EDIT_SCREEN_TYPE = new class_8710.class_9154<>(class_2960.method_60655(ColorMatchMod.MOD_ID, "open_edit_screen"));
    public static final class_8710.class_9154<GiveBlocksPayload> GIVE_BLOCKS_TYPE = new class_8710.class_9154<>(class_2960.method_60655(ColorMatchMod.MOD_ID, "give_blocks"));

    /**
     * Settings sent from the edit screen. Blocks travel as id strings and are resolved on the
     * server with idToBlock.
     */
    public record SettingsPayload(int sequenceLength, int trollLength, int difficultyOrdinal, List<String> enabledBlockIds, List<String> secretBlockIds) implements class_8710 {
        public static final class_9139<class_2540, SettingsPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10804(payload.sequenceLength());
                buf.method_10804(payload.trollLength());
                buf.method_10804(payload.difficultyOrdinal());
                buf.method_10804(payload.enabledBlockIds().size());
                for (String id : payload.enabledBlockIds()) {
                    buf.method_10814(id);
                }
                buf.method_10804(payload.secretBlockIds().size());
                for (String id : payload.secretBlockIds()) {
                    buf.method_10814(id);
                }
            },
            buf -> {
                // Reads the fields back in exactly the order they were written, so any change to
                // one side must be mirrored on the other.
                int len = buf.method_10816();
                int tLen = buf.method_10816();
                int diff = buf.method_10816();
                int enabledCount = buf.method_10816();
                List<String> enabled = new ArrayList<>();
                for (int i = 0; i < enabledCount; i++) {
                    enabled.add(buf.method_19772());
                }
                int secretCount = buf.method_10816();
                List<String> secret = new ArrayList<>();
                for (int i = 0; i < secretCount; i++) {
                    secret.add(buf.method_19772());
                }
                return new SettingsPayload(len, tLen, diff, enabled, secret);
            }
        );
        public class_8710.class_9154<? extends class_8710> method_56479() { return SETTINGS_TYPE; }
    }

    /**
     * Carries no data; its arrival alone tells the client to open the edit screen.
     */
    public record OpenEditScreenPayload() implements class_8710 {
        public static final class_9139<class_2540, OpenEditScreenPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {},
            buf -> new OpenEditScreenPayload()
        );
        public class_8710.class_9154<? extends class_8710> method_56479() { return OPEN_EDIT_SCREEN_TYPE; }
    }

    /**
     * Names of the players who should receive blocks, encoded as a varint count followed by each
     * name.
     */
    public record GiveBlocksPayload(List<String> playerNames) implements class_8710 {
        public static final class_9139<class_2540, GiveBlocksPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10804(payload.playerNames().size());
                for (String name : payload.playerNames()) {
                    buf.method_10814(name);
                }
            },
            buf -> {
                int count = buf.method_10816();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    names.add(buf.method_19772());
                }
                return new GiveBlocksPayload(names);
            }
        );
        public class_8710.class_9154<? extends class_8710> method_56479() { return GIVE_BLOCKS_TYPE; }
    }

    /**
     * Directions must match use: the server receives settings and give-blocks messages and sends
     * the open-screen request.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(SETTINGS_TYPE, SettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GIVE_BLOCKS_TYPE, GiveBlocksPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OPEN_EDIT_SCREEN_TYPE, OpenEditScreenPayload.CODEC);
    }

    /**
     * Returns the registry id in namespace:path form, which is the format idToBlock parses.
     */
    public static String blockToId(class_2248 block) {
        return class_7923.field_41175.method_10221(block).toString();
    }

    /**
     * Unknown ids resolve to air instead of null, which is why the settings receiver filters air
     * out.
     */
    public static class_2248 idToBlock(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id))
            .map(class_6880::comp_349)
            .orElse(class_2246.field_10124);
    }
}
