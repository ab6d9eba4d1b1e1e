/*
 * Keeps the ColorMatch settings in static fields shared across the process and builds a random
 * secret block sequence from them. Setters clamp numbers and copy incoming lists. randomize reads
 * the length, difficulty and enabled blocks, so those should be set before calling it. Difficulty
 * cycles for a UI toggle, and getBlockName labels each catalogue block.
 */
package com.garsaza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2248;

public class ColorMatchSettings {
    public enum Difficulty {
        EASY("§aEASY", "Consecutive same blocks appear often, easier to guess."),
        MEDIUM("§eMEDIUM", "Standard random distribution."),
        HARD("§cHARD", "High variety, same block rarely appears side by side.");

        private final String displayName;
        private final String description;

        Difficulty(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }

        public String getDisplayName() { return displayName; }
        public String getDescription() { return description; }

        /**
         * Wraps around: HARD is ordinal 2, and (2 + 1) % 3 = 0, so HARD.next() returns EASY.
         */
        public Difficulty next() {
            Difficulty[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Immutable catalogue of the ten selectable blocks; its first five form the default enabled
     * set.
     */
    public static final List<class_2248> ALL_ORE_BLOCKS = List.of(
            class_2246.field_10085, class_2246.field_10205, class_2246.field_10201,
            class_2246.field_10234, class_2246.field_10441, class_2246.field_10002,
            class_2246.field_22108, class_2246.field_27119, class_2246.field_27159,
            class_2246.field_10153
    );

    private static int sequenceLength = 5;
    private static int trollLength = 3;
    private static Difficulty difficulty = Difficulty.MEDIUM;
    private static List<class_2248> enabledBlocks = new ArrayList<>(ALL_ORE_BLOCKS.subList(0, 5));
    private static List<class_2248> secretSequence = new ArrayList<>();

    public static int getSequenceLength() { return sequenceLength; }
    /**
     * Clamps to 3..10: 12 gives min(10, 12) = 10, and 1 gives max(3, 1) = 3.
     */
    public static void setSequenceLength(int len) { sequenceLength = Math.max(3, Math.min(10, len)); }

    public static int getTrollLength() { return trollLength; }
    public static void setTrollLength(int len) { trollLength = Math.max(1, Math.min(10, len)); }

    public static Difficulty getDifficulty() { return difficulty; }
    public static void setDifficulty(Difficulty diff) { difficulty = diff; }

    /**
     * Returns the live list, so mutating it edits the settings directly; the setters store copies
     * instead.
     */
    public static List<class_2248> getEnabledBlocks() { return enabledBlocks; }
    public static void setEnabledBlocks(List<class_2248> blocks) { enabledBlocks = new ArrayList<>(blocks); }

    public static List<class_2248> getSecretSequence() { return secretSequence; }
    public static void setSecretSequence(List<class_2248> seq) { secretSequence = new ArrayList<>(seq); }

    /** Randomizes the secret sequence based on settings and difficulty. */
    public static void randomize() {
        // With an empty pool the method returns before secretSequence is replaced, so the previous
        // sequence is kept.
        if (enabledBlocks.isEmpty()) return;
        Random rand = new Random();
        secretSequence = new ArrayList<>();
        if (difficulty == Difficulty.EASY) {
            // Length 5 gives 5 / 2 = 2 types and length 10 gives 5, never more than the enabled
            // count and never fewer than two when at least two are enabled.
            int numTypes = Math.min(enabledBlocks.size(), Math.max(2, sequenceLength / 2));
            List<class_2248> chosenTypes = new ArrayList<>(enabledBlocks);
            Collections.shuffle(chosenTypes, rand);
            chosenTypes = chosenTypes.subList(0, numTypes);
            class_2248 current = chosenTypes.get(rand.nextInt(chosenTypes.size()));
            for (int i = 0; i < sequenceLength; i++) {
                // Slot 0 keeps the starting block. Later slots redraw only when nextFloat exceeds
                // 0.7, about three times in ten, and a redraw may hit the same block, so runs of
                // repeats are common.
                if (i > 0 && rand.nextFloat() > 0.7f) {
                    current = chosenTypes.get(rand.nextInt(chosenTypes.size()));
                }
                secretSequence.add(current);
            }
        } else if (difficulty == Difficulty.HARD) {
            class_2248 last = null;
            for (int i = 0; i < sequenceLength; i++) {
                List<class_2248> pool = new ArrayList<>(enabledBlocks);
                // Excluding the previous pick keeps neighbours different; with one enabled block
                // the pool stays whole and that block repeats.
                if (last != null && pool.size() > 1) {
                    pool.remove(last);
                }
                class_2248 next = pool.get(rand.nextInt(pool.size()));
                secretSequence.add(next);
                last = next;
            }
        } else {
            // MEDIUM draws every slot independently and uniformly from the enabled blocks.
            for (int i = 0; i < sequenceLength; i++) {
                secretSequence.add(enabledBlocks.get(rand.nextInt(enabledBlocks.size())));
            }
        }
    }

    /**
     * Matches by reference against each catalogue entry and falls back to Unknown; the
     * section-sign prefixes are chat color codes.
     */
    public static String getBlockName(class_2248 block) {
        if (block == class_2246.field_10085) return "§7Iron";
        if (block == class_2246.field_10205) return "§6Gold";
        if (block == class_2246.field_10201) return "§bDiamond";
        if (block == class_2246.field_10234) return "§aEmerald";
        if (block == class_2246.field_10441) return "§9Lapis";
        if (block == class_2246.field_10002) return "§cRedstone";
        if (block == class_2246.field_22108) return "§8Netherite";
        if (block == class_2246.field_27119) return "§6§lCopper";
        if (block == class_2246.field_27159) return "§5Amethyst";
        if (block == class_2246.field_10153) return "§fQuartz";
        return "§fUnknown";
    }
}
