/*
 * Builds a block arena in the world for a sequence-guessing game, keeping its position, facing and
 * width in static fields so only one arena exists at a time. build lays out the arena, a platform
 * in front of it and the secret row taken from ColorMatchSettings. readGuessRow and countCorrect
 * then compare the blocks placed at height 4 of the front row against that secret. expandTroll
 * widens the arena and appends random blocks to the secret, resetTroll undoes those additions, and
 * demolish clears the area and resets the fields. Positions are derived through offsetPos from
 * buildOrigin and lastFacing.
 */
package com.garsaza;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ColorMatchGame {

    /**
     * Local (0,0,0) of the arena, the first board column at the front; null whenever no arena
     * stands, which the row methods check before touching the world.
     */
    private static class_2338 buildOrigin = null;
    /**
     * Point the arena is centred on; a rebuild reuses it and lastFacing instead of the player's
     * current position.
     */
    private static class_2338 centerFrontPos = null;
    private static class_2350 lastFacing = class_2350.field_11043;
    private static boolean isBuilt = false;
    /**
     * Current board column count including troll additions; originalLength keeps the width from
     * the last build and trollExtra how many columns expandTroll has added since.
     */
    private static int builtLength = 5;
    private static int originalLength = 5;
    private static int trollExtra = 0;

    public static boolean isBuilt() { return isBuilt; }
    public static class_2338 getBuildOrigin() { return buildOrigin; }
    public static int getBuiltLength() { return builtLength; }

    public static void build(class_3222 player, class_3218 sw) {
        // The old centre and facing are captured before demolish, which sets centerFrontPos to
        // null.
        boolean rebuild = isBuilt;
        class_2338 oldCenter = centerFrontPos;
        class_2350 oldFacing = lastFacing;

        if (isBuilt) demolish(sw);

        int len = ColorMatchSettings.getSequenceLength();
        builtLength = len;
        originalLength = len;
        trollExtra = 0;

        if (rebuild && oldCenter != null) {
            centerFrontPos = oldCenter;
            lastFacing = oldFacing;
        } else {
            // A first build takes the player's facing and a spot 3 steps along it, then moved by
            // method_10087(1).
            lastFacing = player.method_5735();
            centerFrontPos = player.method_24515()
                    .method_10079(lastFacing, 3)
                    .method_10087(1);
        }

        class_2350 facing = lastFacing;
        // Shifts from the centre by len / 2 against facing.method_10170(), so column len / 2 sits
        // on the centre; with len 5 the origin is 2 columns off and columns 0 to 4 straddle it,
        // while len 4 also puts column 2 on the centre.
        buildOrigin = centerFrontPos.method_10079(facing.method_10170().method_10153(), len / 2);

        buildArena(sw, facing, buildOrigin, len);
        buildCameraPlatform(sw, facing, buildOrigin, len);
        // Needs buildOrigin and builtLength set above, since it writes one cell per column from
        // buildOrigin.
        placeSecretRow(sw, facing);
        isBuilt = true;
    }

    /**
     * Covers x from -1 to len (a wall column either side of len boards) and z from 0 to 5,
     * stacking layers 0 to 3 everywhere, a floor at layer 4 behind the front row, and walls up to
     * layer 8 at the sides and back.
     */
    private static void buildArena(class_3218 sw, class_2350 facing, class_2338 origin, int len) {
        int depth = 6;
        for (int x = -1; x <= len; x++) {
            for (int z = 0; z < depth; z++) {
                boolean isLeftWall  = (x == -1);
                boolean isRightWall = (x == len);
                boolean isBackWall  = (z == depth - 1);
                boolean isInner     = (x >= 0 && x < len);

                sw.method_8652(offsetPos(facing, origin, x, 0, z), class_2246.field_10107.method_9564(), 3);

                // Inner front cells at layer 1 get field_10038 as placeholders that placeSecretRow
                // overwrites right after.
                class_2680 layer1State = (z == 0 && isInner) ? class_2246.field_10038.method_9564() : class_2246.field_10056.method_9564();
                sw.method_8652(offsetPos(facing, origin, x, 1, z), layer1State, 3);

                sw.method_8652(offsetPos(facing, origin, x, 2, z), class_2246.field_10056.method_9564(), 3);

                // Layer 3: front row (z=0) differs from the rest
                class_2680 layer3State = (z == 0 && isInner)
                        ? class_2246.field_10038.method_9564() // this is the front board
                        : class_2246.field_10056.method_9564(); // everything else (incl. sides & back)
                sw.method_8652(offsetPos(facing, origin, x, 3, z), layer3State, 3);

                // layer 4 player area

                if (isInner && z >= 1) {
                    // The front cells at layer 4 are left open because readGuessRow reads the
                    // guesses from there, on top of the layer 3 board.
                    sw.method_8652(offsetPos(facing, origin, x, 4, z), class_2246.field_9978.method_9564(), 3);
                }

                // Side/back walls: full column
                if (isLeftWall || isRightWall || isBackWall) {
                    for (int y = 4; y <= 8; y++) {
                        sw.method_8652(offsetPos(facing, origin, x, y, z), class_2246.field_10056.method_9564(), 3);
                    }
                }
            }
        }
    }

    /**
     * Lays a 3 by 3 of field_9978 at layer 4, centred on column len / 2 and 10 steps out in front
     * of the board (z = -10), one step either way in dx and dz.
     */
    private static void buildCameraPlatform(class_3218 sw, class_2350 facing,
                                            class_2338 origin, int len) {
        int camZ = -10;
        int camY = 4;
        int midX = len / 2;

        class_2338 camCenter = offsetPos(facing, origin, midX, camY, camZ);

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2338 pos = camCenter
                        .method_10079(facing.method_10170(), dx)
                        .method_10079(facing.method_10153(), dz);
                sw.method_8652(pos, class_2246.field_9978.method_9564(), 3);
            }
        }
    }

    /**
     * Adds tLen board columns past the current right edge and a new right wall at startX + tLen,
     * overwriting the old wall at startX; with builtLength 5 and tLen 3, columns 5 to 7 become
     * boards holding the three new secret blocks, column 8 becomes the wall and builtLength
     * becomes 8.
     */
    public static void expandTroll(class_3218 sw, class_2350 facing) {
        if (!isBuilt || buildOrigin == null) return;

        int tLen = ColorMatchSettings.getTrollLength();
        int depth = 6;
        int startX = builtLength;

        List<class_2248> enabledBlocks = ColorMatchSettings.getEnabledBlocks();
        // Returns before any change when no blocks are enabled, as nextInt needs a positive bound.
        if (enabledBlocks.isEmpty()) return;

        Random rand = new Random();
        List<class_2248> newSecrets = new ArrayList<>();
        for (int i = 0; i < tLen; i++) {
            newSecrets.add(enabledBlocks.get(rand.nextInt(enabledBlocks.size())));
        }

        // Works on a copy of the sequence and stores it back through setSecretSequence, so
        // countCorrect and placeSecretRow see the longer secret.
        List<class_2248> currentSecret = new ArrayList<>(ColorMatchSettings.getSecretSequence());
        currentSecret.addAll(newSecrets);
        ColorMatchSettings.setSecretSequence(currentSecret);

        for (int x = startX; x <= startX + tLen; x++) {
            boolean isNewRightWall = (x == startX + tLen);

            for (int z = 0; z < depth; z++) {
                boolean isBackWall = (z == depth - 1);

                // Layer 0
                sw.method_8652(offsetPos(facing, buildOrigin, x, 0, z), class_2246.field_10107.method_9564(), 3);

                // Layer 1
                if (z == 0 && !isNewRightWall) {
                    int idx = x - startX;
                    class_2248 secret = idx < newSecrets.size() ? newSecrets.get(idx) : class_2246.field_10038;
                    sw.method_8652(offsetPos(facing, buildOrigin, x, 1, z), secret.method_9564(), 3);
                } else {
                    sw.method_8652(offsetPos(facing, buildOrigin, x, 1, z), class_2246.field_10056.method_9564(), 3);
                }

                // Layer 2
                sw.method_8652(offsetPos(facing, buildOrigin, x, 2, z), class_2246.field_10056.method_9564(), 3);

                // Layer 3
                if (z == 0 && !isNewRightWall) {
                    sw.method_8652(offsetPos(facing, buildOrigin, x, 3, z), class_2246.field_10038.method_9564(), 3);
                } else {
                    sw.method_8652(offsetPos(facing, buildOrigin, x, 3, z), class_2246.field_10056.method_9564(), 3);
                }

                // Layer 4 and up (Interior and Walls)
                if (!isNewRightWall && !isBackWall) {
                    if (z >= 1) {
                        sw.method_8652(offsetPos(facing, buildOrigin, x, 4, z), class_2246.field_9978.method_9564(), 3);
                        for (int y = 5; y <= 8; y++) {
                            sw.method_8652(offsetPos(facing, buildOrigin, x, y, z), class_2246.field_10124.method_9564(), 3);
                        }
                    } else {
                        for (int y = 4; y <= 8; y++) {
                            sw.method_8652(offsetPos(facing, buildOrigin, x, y, z), class_2246.field_10124.method_9564(), 3);
                        }
                    }
                } else {
                    // Outer Walls (Including the NEW right wall)
                    for (int y = 4; y <= 8; y++) {
                        sw.method_8652(offsetPos(facing, buildOrigin, x, y, z), class_2246.field_10056.method_9564(), 3);
                    }
                }
            }
        }
        // Updated only after the loop, since startX and the new wall position depend on the old
        // width.
        builtLength += tLen;
        trollExtra += tLen;
    }

    /**
     * Clears columns originalLength to originalLength + trollExtra over layers 0 to 9, covering
     * every troll column and the current wall, then rebuilds the wall at originalLength where
     * build had it; with originalLength 5 and trollExtra 3, columns 5 to 8 are cleared and column
     * 5 rebuilt.
     */
    public static void resetTroll(class_3218 sw) {
        if (!isBuilt || trollExtra == 0 || buildOrigin == null) return;

        class_2350 facing = lastFacing;
        int depth = 6;
        int startX = originalLength;

        // 1. Erase ALL columns from the removal point to the current end
        // This ensures we clear boards AND the walls
        for (int x = startX; x <= startX + trollExtra; x++) {
            for (int z = 0; z < depth; z++) {
                for (int y = 0; y <= 9; y++) {
                    // Set everything to air first so we have a clean slate
                    sw.method_8652(offsetPos(facing, buildOrigin, x, y, z), class_2246.field_10124.method_9564(), 3);
                }
            }
        }

        // 2. Rebuild ONLY the new right wall column at startX
        for (int z = 0; z < depth; z++) {
            sw.method_8652(offsetPos(facing, buildOrigin, startX, 0, z), class_2246.field_10107.method_9564(), 3);
            for (int y = 1; y <= 8; y++) {
                sw.method_8652(offsetPos(facing, buildOrigin, startX, y, z), class_2246.field_10056.method_9564(), 3);
            }
        }

        // Must run before trollExtra is zeroed, because dropTrollSecret trims by trollExtra.
        dropTrollSecret();
        builtLength = originalLength;
        trollExtra = 0;
    }

    /** Drops the entries that troll expansions appended to the secret sequence, as their columns go. */
    private static void dropTrollSecret() {
        List<class_2248> secret = ColorMatchSettings.getSecretSequence();
        // Cuts trollExtra entries off the end but never below an empty list; a 7-entry sequence
        // with trollExtra 2 keeps its first 5.
        ColorMatchSettings.setSecretSequence(secret.subList(0, Math.max(0, secret.size() - trollExtra)));
    }

    /**
     * Writes the secret into the layer 1 front cells for builtLength columns; columns past the
     * sequence's size get field_10038 and entries past builtLength are not placed.
     */
    public static void placeSecretRow(class_3218 sw, class_2350 facing) {
        if (buildOrigin == null) return;

        List<class_2248> seq = ColorMatchSettings.getSecretSequence();
        for (int i = 0; i < builtLength; i++) {
            class_2338 pos = offsetPos(facing, buildOrigin, i, 1, 0);
            if (i < seq.size()) {
                sw.method_8652(pos, seq.get(i).method_9564(), 3);
            } else {
                sw.method_8652(pos, class_2246.field_10038.method_9564(), 3);
            }
        }
    }

    /**
     * Returns one block per board column, read from the open layer 4 slot of the front row, so the
     * list always has builtLength entries when an arena stands and is empty otherwise.
     */
    public static List<class_2248> readGuessRow(class_3218 sw, class_2350 facing) {
        if (buildOrigin == null) return new ArrayList<>();
        List<class_2248> guess = new ArrayList<>();
        for (int i = 0; i < builtLength; i++) {
            class_2680 state = sw.method_8320(offsetPos(facing, buildOrigin, i, 4, 0));
            guess.add(state.method_26204());
        }
        return guess;
    }

    /**
     * Resets the same slots readGuessRow reads, so both depend on the same facing and builtLength.
     */
    public static void clearGuessRow(class_3218 sw, class_2350 facing) {
        if (buildOrigin == null) return;
        for (int i = 0; i < builtLength; i++) {
            sw.method_8652(offsetPos(facing, buildOrigin, i, 4, 0), class_2246.field_10124.method_9564(), 3);
        }
    }

    /**
     * Clears x from -2 to builtLength + 3, z from -1 to 9 and layers 0 to 9, covering the arena
     * and its walls with a margin, then a 5 by 5 at layer 4 around the platform, whose centre is
     * recomputed from originalLength as build placed it.
     */
    public static void demolish(class_3218 sw) {
        if (buildOrigin == null) return;
        int totalWidth = builtLength + 4;
        int depth = 10;

        for (int x = -2; x < totalWidth; x++) {
            for (int z = -1; z < depth; z++) {
                for (int y = 0; y <= 9; y++) {
                    sw.method_8652(offsetPos(lastFacing, buildOrigin, x, y, z),
                            class_2246.field_10124.method_9564(), 3);
                }
            }
        }

        if (buildOrigin != null) {
            int oLen = originalLength > 0 ? originalLength : builtLength;
            int camZ = -10;
            int camY = 4;
            int midX = oLen / 2;

            class_2338 camCenter = offsetPos(lastFacing, buildOrigin, midX, camY, camZ);

            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 pos = camCenter
                            .method_10079(lastFacing.method_10170(), dx)
                            .method_10079(lastFacing.method_10153(), dz);
                    sw.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }
        }

        // Must run before trollExtra is reset so troll entries leave the secret along with their
        // columns.
        dropTrollSecret();
        isBuilt = false;
        buildOrigin = null;
        centerFrontPos = null;
        trollExtra = 0;
        // Width falls back to 5 until the next build reads it from settings.
        builtLength = 5;
        originalLength = 5;
    }

    /**
     * Counts positions holding the same block object in both lists, checking only up to the
     * shorter list; 5 guesses against an 8-entry secret compare just the first 5.
     */
    public static int countCorrect(List<class_2248> guess, List<class_2248> secret) {
        int correct = 0;
        int len = Math.min(guess.size(), secret.size());
        for (int i = 0; i < len; i++) {
            if (guess.get(i) == secret.get(i)) correct++;
        }
        return correct;
    }

    public static class_2350 getLastFacing() {
        return lastFacing;
    }

    /**
     * Turns arena-local coordinates into a world position from origin: z steps along facing, x
     * along facing.method_10170(), and y through method_10086.
     */
    private static class_2338 offsetPos(class_2350 facing, class_2338 origin,
                                        int x, int y, int z) {
        return origin
                .method_10079(facing, z)
                .method_10079(facing.method_10170(), x)
                .method_10086(y);
    }
}
