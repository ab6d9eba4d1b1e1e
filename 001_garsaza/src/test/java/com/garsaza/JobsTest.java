/*
 * Each test plays one user job on the shared host, through /colormatch commands, tp, use and
 * click, and then checks what was printed as well as the world blocks, settings or inventories it
 * left. The tests count on HostTest's reset: no arena, a 5-long sequence, troll length 3, MEDIUM
 * difficulty, the first five ore blocks enabled and the Host at 0 64 0 facing north. Every
 * coordinate below follows from that spot, with the secret row at y 64 and the guess row at y 67,
 * both on z -3 from x -2 to x 2.
 */
package com.garsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garsaza.client.screen.ColorMatchEditScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** One test a job of JOBS.md, each played on the host as a user plays it. */
class JobsTest extends HostTest {
    @Test
    void load() {
        // The loading message is looked for in loadLog, which is what went to standard error while
        // the host built the mod, not in OUT.
        assertTrue(loadLog.contains("ColorMatch Mod Loading!"));
        // Each payload goes through the registry's transfer, as ClientPlayNetworking.send does,
        // and has to come back equal, so every record field must survive its codec.
        var settings = new ColorMatchPackets.SettingsPayload(6, 2, 1, List.of("minecraft:iron_block"), List.of());
        assertEquals(settings, PayloadTypeRegistry.playC2S().transfer(settings));
        var give = new ColorMatchPackets.GiveBlocksPayload(List.of("Host"));
        assertEquals(give, PayloadTypeRegistry.playC2S().transfer(give));
        var open = new ColorMatchPackets.OpenEditScreenPayload();
        assertEquals(open, PayloadTypeRegistry.playS2C().transfer(open));
    }

    @Test
    void buildFacingEast() {
        // Facing east turns the arena, so the row that stands on z -3 when facing north now runs
        // along x 3 from z -2 to z 2, with another block at z 3 and nothing left at the north
        // spot.
        assertTrue(play("tp 0 64 0 east", "/colormatch build").contains("[Host] [ColorMatch] Arena built successfully!"));
        for (int z = -2; z <= 2; z++) assertEquals(class_2246.field_10038, block(3, 64, z));
        assertEquals(class_2246.field_10056, block(3, 64, 3));
        assertEquals(AIR, block(0, 64, -3));
    }

    @Test
    void randomWritesTheSecretRow() {
        String out = play("/colormatch build", "/colormatch random");
        List<class_2248> secret = ColorMatchSettings.getSecretSequence();
        assertEquals(5, secret.size());
        for (int i = 0; i < 5; i++) assertEquals(secret.get(i), block(i - 2, 64, -3));
        // substring(2) drops the first two characters of getBlockName's result before matching it
        // against the printed line.
        assertTrue(out.contains("Secret sequence: " + ColorMatchSettings.getBlockName(secret.get(0)).substring(2)));
    }

    @Test
    void checkSaysHowManyAreCorrect() {
        play("/colormatch build", "/colormatch random");
        List<class_2248> secret = new ArrayList<>(ColorMatchSettings.getSecretSequence());
        guess(secret);
        String out = play("/colormatch check");
        // The win is reported twice: once as the title line and once as the chat message.
        assertTrue(out.contains("[Host] ✦ ALL BLOCKS CORRECT! ✦ Player wins!"));
        assertTrue(out.contains("[Host] [ColorMatch] All blocks correct! The player wins!"));
        // Only index 0 is changed, so 4 of the 5 positions still match and the check prints 4/5.
        secret.set(0, class_2246.field_10153);
        guess(secret);
        assertTrue(play("/colormatch check").contains("[Host] [ColorMatch] 4/5 correct!"));
    }

    @Test
    void clearEmptiesTheGuessRow() {
        play("/colormatch build");
        guess(List.of(class_2246.field_10085, class_2246.field_10205));
        assertTrue(play("/colormatch clear").contains("Guess row cleared."));
        assertEquals(AIR, block(-2, 67, -3));
        assertEquals(AIR, block(-1, 67, -3));
    }

    @Test
    void revealBroadcastsTheAnswer() {
        // Reveal reads the settings directly, so no arena has to be built first.
        ColorMatchSettings.setSecretSequence(List.of(class_2246.field_10085, class_2246.field_10201));
        assertTrue(play("/colormatch reveal").contains("[Host] [ColorMatch] Answer: Iron | Diamond"));
    }

    @Test
    void demolishRemovesArenaAndCamera() {
        play("/colormatch build");
        // After a build there is a block at 0 67 7, well away from the rows. Demolish has to
        // remove it as well.
        assertEquals(class_2246.field_9978, block(0, 67, 7));
        assertTrue(play("/colormatch demolish").contains("Arena removed."));
        assertEquals(AIR, block(0, 64, -3));
        assertEquals(AIR, block(0, 67, 7));
        assertFalse(ColorMatchGame.isBuilt());
    }

    @Test
    void trollWidensTheArena() {
        play("/colormatch build", "/colormatch random");
        assertTrue(play("/colormatch troll").contains("Troll applied!"));
        List<class_2248> secret = ColorMatchSettings.getSecretSequence();
        // With troll length 3, the 5-long secret grows to 8. The arena is rebuilt 8 wide, so the
        // three new blocks stand at x 3 to 5 and the edge block moves out to x 6.
        assertEquals(8, secret.size());
        assertEquals(8, ColorMatchGame.getBuiltLength());
        for (int i = 5; i < 8; i++) assertEquals(secret.get(i), block(i - 2, 64, -3));
        assertEquals(class_2246.field_10056, block(6, 64, -3));
        // At x 3 the guess row's spot on z -3 is left empty, while a block stands just behind it
        // on z -4 with nothing above it.
        assertEquals(AIR, block(3, 67, -3));
        assertEquals(class_2246.field_9978, block(3, 67, -4));
        assertEquals(AIR, block(3, 68, -4));
    }

    @Test
    void infoTellsTheSettings() {
        String out = play("/colormatch info");
        assertTrue(out.contains("[Host] Sequence Length: 5"));
        assertTrue(out.contains("[Host] Active Blocks: Iron, Gold, Diamond, Emerald, Lapis"));
        assertTrue(out.contains("[Host] Secret Sequence: Not set yet"));
    }

    @Test
    void toolsCarryTheirCommands() {
        play("/colormatch tools");
        List<String> commands = new ArrayList<>();
        for (class_1799 stack : host.player.method_31548().stacks) {
            if (stack == null) continue;
            // Every filled slot must carry the component that showInventory prints as a name. The
            // ColorMatchCmd string is read from a second component, and slot order has to match
            // the command order exactly.
            assertTrue(stack.method_57826(class_9334.field_49631));
            commands.add(stack.method_58694(class_9334.field_49628).method_57461().method_10558("ColorMatchCmd").orElseThrow());
        }
        assertEquals(List.of("build", "random", "check", "clear", "reveal", "demolish", "edit", "troll"), commands);
    }

    @Test
    void usingAToolRunsItsCommandAndOtherItemsPass() {
        host.player.method_31548().method_7394(new class_1799(class_2246.field_10085, 64));
        // A plain iron stack passes through the use callback and nothing is printed.
        assertEquals("", play("use 0"));
        // Slot 0 is already taken by the iron, so the first tool, build, lands in slot 1, which is
        // why "use 1" builds.
        play("/colormatch tools");
        assertTrue(play("use 1").contains("[Host] [ColorMatch] Arena built successfully!"));
        assertTrue(ColorMatchGame.isBuilt());
    }

    @Test
    void editOpensTheSettingsScreen() {
        assertTrue(play("/colormatch edit").contains("== ColorMatch Settings Panel =="));
        assertTrue(host.client.screen instanceof ColorMatchEditScreen);
    }

    @Test
    void screenSavesSettingsAndCancelCloses() {
        // Buttons are pressed by position. These four clicks must together give length 6, HARD,
        // troll length 4 and one more enabled block, so reordering the screen's buttons breaks
        // this test.
        play("/colormatch build", "/colormatch edit", "click 3", "click 4", "click 7", "click 13");
        String out = click("Save");
        assertTrue(out.contains("[Host] [ColorMatch] Settings saved and arena updated!"));
        assertNull(host.client.screen);
        assertEquals(6, ColorMatchSettings.getSequenceLength());
        assertEquals(ColorMatchSettings.Difficulty.HARD, ColorMatchSettings.getDifficulty());
        assertEquals(4, ColorMatchSettings.getTrollLength());
        assertTrue(ColorMatchSettings.getEnabledBlocks().contains(class_2246.field_10002));
        // Saving while an arena stands also rebuilds it at the new length 6.
        assertEquals(6, ColorMatchGame.getBuiltLength());
        // Click 1 changes a setting, but Cancel has to discard it, which leaves the length at 6.
        play("/colormatch edit", "click 1");
        click("Cancel");
        assertNull(host.client.screen);
        assertEquals(6, ColorMatchSettings.getSequenceLength());
    }

    @Test
    void screenGivesBlocksToTheSelectedPlayers() {
        play("join Alex", "/colormatch edit");
        // No player is selected yet, so Give Blocks hands out nothing.
        assertFalse(click("Give Blocks").contains("given"));
        click("Alex");
        String out = click("Give Blocks");
        assertTrue(out.contains("[Alex] [ColorMatch] Game blocks have been given to you!"));
        assertTrue(out.contains("[Host] [ColorMatch] Blocks given to 1 player(s)!"));
        class_1799[] stacks = host.server.method_3760().method_14566("Alex").method_31548().stacks;
        // Alex gets the five enabled blocks in slots 0 to 4, 64 of each and in enabled order. The
        // Host's own inventory stays empty.
        for (int i = 0; i < 5; i++) {
            assertEquals(ColorMatchSettings.getEnabledBlocks().get(i).method_8389(), stacks[i].getItem());
            assertEquals(64, stacks[i].getCount());
        }
        assertNull(host.player.method_31548().stacks[0]);
    }
}
