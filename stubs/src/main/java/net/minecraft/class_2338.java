// Stand-in for the game's BlockPos (class_2338): integer coordinates and their offsets.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10079(class_2350 direction, int distance) {
        return new class_2338(x + direction.dx * distance, y, z + direction.dz * distance);
    }

    public class_2338 method_10087(int distance) { return new class_2338(x, y - distance, z); }

    public class_2338 method_10086(int distance) { return new class_2338(x, y + distance, z); }
}
