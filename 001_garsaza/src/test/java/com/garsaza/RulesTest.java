/*
 * These tests pin down the edge cases under the jobs. They cover how received settings are clamped
 * or dropped and how randomize follows difficulty or does nothing with no blocks. They also cover
 * how countCorrect handles unequal lengths, how random shrinks a trolled arena, that a rebuild
 * stays in place, the two-block minimum on the screen, refusals without an arena or secret, and
 * that only an operator may run commands or send packets. Like JobsTest, they assume HostTest's
 * reset state.
 */
package com.garsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The rules, branches and refusals that the jobs rest on. */
class RulesTest extends HostTest {
    @Test
    void settingsReceiverClampsAndDropsWhatItCannotUse() {
        // Length 12 is cut to 10 and troll length 0 is raised to 1. Difficulty index 3 leaves
        // MEDIUM, the value reset set, and the unknown block id is dropped so that only diamond
        // stays.
        ClientPlayNetworking.send(new ColorMatchPackets.SettingsPayload(12, 0, 3, List.of("minecraft:diamond_block", "minecraft:no_such_block"), List.of()));
        assertEquals(10, ColorMatchSettings.getSequenceLength());
        assertEquals(1, ColorMatchSettings.getTrollLength());
        assertEquals(ColorMatchSettings.Difficulty.MEDIUM, ColorMatchSettings.getDifficulty());
        assertEquals(List.of(class_2246.field_10201), ColorMatchSettings.getEnabledBlocks());
        // Length 0 goes up to 3 and troll length 11 down to 10. A list holding only an unknown id
        // keeps the previous enabled blocks rather than emptying them.
        ClientPlayNetworking.send(new ColorMatchPackets.SettingsPayload(0, 11, 0, List.of("minecraft:no_such_block"), List.of()));
        assertEquals(3, ColorMatchSettings.getSequenceLength());
        assertEquals(10, ColorMatchSettings.getTrollLength());
        assertEquals(List.of(class_2246.field_10201), ColorMatchSettings.getEnabledBlocks());
    }

    @Test
    void randomizeFollowsTheDifficulty() {
        ColorMatchSettings.setSequenceLength(10);
        ColorMatchSettings.setEnabledBlocks(ColorMatchSettings.ALL_ORE_BLOCKS);
        // The run is repeated 50 times because the draws are random. HARD must never put the same
        // block twice in a row, and EASY must use at most 5 distinct blocks across 10 slots, even
        // with every ore enabled.
        for (int run = 0; run < 50; run++) {
            ColorMatchSettings.setDifficulty(ColorMatchSettings.Difficulty.HARD);
            ColorMatchSettings.randomize();
            List<class_2248> hard = ColorMatchSettings.getSecretSequence();
            assertEquals(10, hard.size());
            for (int i = 1; i < 10; i++) assertTrue(hard.get(i) != hard.get(i - 1));
            ColorMatchSettings.setDifficulty(ColorMatchSettings.Difficulty.EASY);
            ColorMatchSettings.randomize();
            assertEquals(10, ColorMatchSettings.getSecretSequence().size());
            assertTrue(new HashSet<>(ColorMatchSettings.getSecretSequence()).size() <= 5);
        }
        // With no enabled blocks, randomize has to leave the old secret untouched.
        List<class_2248> before = List.copyOf(ColorMatchSettings.getSecretSequence());
        ColorMatchSettings.setEnabledBlocks(List.of());
        ColorMatchSettings.randomize();
        assertEquals(before, ColorMatchSettings.getSecretSequence());
    }

    @Test
    void countCorrectComparesTheShorterLength() {
        List<class_2248> guess = List.of(class_2246.field_10085, class_2246.field_10205, class_2246.field_10124);
        // Positions are compared only up to the shorter length. Here a 3-long guess meets a 2-long
        // secret, index 0 matches and index 1 does not, giving 1; the two-block guess against the
        // 3-long secret matches at both indexes, giving 2.
        assertEquals(1, ColorMatchGame.countCorrect(guess, List.of(class_2246.field_10085, class_2246.field_10201)));
        assertEquals(2, ColorMatchGame.countCorrect(guess.subList(0, 2), List.of(class_2246.field_10085, class_2246.field_10205, class_2246.field_10201)));
    }

    @Test
    void randomUndoesTheTroll() {
        // Random after a troll returns the sequence and the arena to the set length 5.
        play("/colormatch build", "/colormatch random", "/colormatch troll", "/colormatch random");
        assertEquals(5, ColorMatchGame.getBuiltLength());
        assertEquals(5, ColorMatchSettings.getSecretSequence().size());
        // The edge column at x 3 is back and filled from y 64 to 71. The trolled parts at x 4 and
        // at x 6, y 65 are air again.
        for (int y = 64; y <= 71; y++) assertEquals(class_2246.field_10056, block(3, y, -3));
        assertEquals(AIR, block(4, 64, -3));
        assertEquals(AIR, block(6, 65, -3));
    }

    @Test
    void rebuildKeepsTheArenaWhereItStands() {
        // The second build, made while facing east, leaves the arena where it first stood, so
        // nothing appears at the east spot and the north guess row still wins.
        play("/colormatch build", "tp 0 64 0 east", "/colormatch build", "/colormatch random");
        assertEquals(AIR, block(3, 64, 0));
        guess(ColorMatchSettings.getSecretSequence());
        assertTrue(play("/colormatch check").contains("ALL BLOCKS CORRECT!"));
        // After troll, build and troll the secret is 8 long, not 11, and all 8 blocks stand in
        // place along z -3.
        play("/colormatch troll", "/colormatch build", "/colormatch troll");
        List<class_2248> secret = ColorMatchSettings.getSecretSequence();
        assertEquals(8, secret.size());
        for (int i = 0; i < 8; i++) assertEquals(secret.get(i), block(i - 2, 64, -3));
    }

    @Test
    void screenKeepsTheLastTwoBlocks() {
        ColorMatchSettings.setEnabledBlocks(List.of(class_2246.field_10085, class_2246.field_10205));
        play("/colormatch edit");
        // With only two blocks enabled, unticking Iron is refused and its label stays ticked.
        // Saving then keeps both blocks.
        assertTrue(click("Iron").contains("[✔] Iron"));
        click("Save");
        assertEquals(List.of(class_2246.field_10085, class_2246.field_10205), ColorMatchSettings.getEnabledBlocks());
    }

    @Test
    void commandsRefuseWithNoArenaOrNoSecret() {
        assertTrue(play("/colormatch check").contains("[Host] [ColorMatch] Build the arena first with /colormatch build!"));
        assertTrue(play("/colormatch clear").contains("[Host] [ColorMatch] Build the arena first with /colormatch build!"));
        assertTrue(play("/colormatch demolish").contains("[Host] [ColorMatch] No arena to demolish."));
        assertTrue(play("/colormatch troll").contains("[Host] [ColorMatch] No arena to troll."));
        assertTrue(play("/colormatch reveal").contains("[Host] No secret sequence has been set!"));
        // Once built, check still refuses until a secret has been set.
        assertTrue(play("/colormatch build", "/colormatch check").contains("[Host] [ColorMatch] No secret sequence set! Use /colormatch random."));
    }

    @Test
    void onlyAnOperatorHostsTheGame() {
        // A joined player has no operator level. The command is answered as unknown, and the
        // settings and give-blocks packets it sends change nothing.
        class_3222 guest = host.join("Guest");
        assertTrue(play("as Guest /colormatch reveal").contains("[Guest] Unknown or incomplete command"));
        ServerPlayNetworking.receive(guest, new ColorMatchPackets.SettingsPayload(9, 2, 0, List.of("minecraft:iron_block"), List.of()));
        assertEquals(5, ColorMatchSettings.getSequenceLength());
        ServerPlayNetworking.receive(guest, new ColorMatchPackets.GiveBlocksPayload(List.of("Guest")));
        assertTrue(Arrays.stream(guest.method_31548().stacks).allMatch(stack -> stack == null));
    }
}
