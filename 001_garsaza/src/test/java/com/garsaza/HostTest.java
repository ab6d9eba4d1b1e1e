package com.garsaza;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_4185;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once through the host launcher, as the game does, and resets the game before each test. */
abstract class HostTest {
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Launcher host;
    static String loadLog;

    @BeforeAll
    static void loadMod() throws Exception {
        if (host != null) return;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            host = new Launcher(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        } finally {
            System.setErr(err);
        }
        loadLog = log.toString(StandardCharsets.UTF_8);
    }

    @BeforeEach
    void reset() {
        if (ColorMatchGame.isBuilt()) ColorMatchGame.demolish(host.world);
        ColorMatchSettings.setSequenceLength(5);
        ColorMatchSettings.setTrollLength(3);
        ColorMatchSettings.setDifficulty(ColorMatchSettings.Difficulty.MEDIUM);
        ColorMatchSettings.setEnabledBlocks(ColorMatchSettings.ALL_ORE_BLOCKS.subList(0, 5));
        ColorMatchSettings.setSecretSequence(List.of());
        Arrays.fill(host.player.method_31548().stacks, null);
        host.client.screen = null;
        host.run("tp 0 64 0 north");
    }

    /** Plays the lines on the host and returns what they printed. */
    static String play(String... lines) {
        OUT.reset();
        for (String line : lines) host.run(line);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static class_2248 block(int x, int y, int z) {
        return host.world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    /** Lays the blocks in the guess row of an arena built from 0 64 0 facing north. */
    static void guess(List<class_2248> blocks) {
        for (int i = 0; i < blocks.size(); i++) {
            host.world.method_8652(new class_2338(i - 2, 67, -3), blocks.get(i).method_9564(), 3);
        }
    }

    /** Presses the first button of the open screen whose label holds the text. */
    static String click(String label) {
        List<class_4185> buttons = host.client.screen.getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getMessage().string().contains(label)) return play("click " + (i + 1));
        }
        throw new AssertionError("no button " + label);
    }

    static final class_2248 AIR = class_2246.field_10124;
}
