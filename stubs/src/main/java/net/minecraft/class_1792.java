// Stand-in for the game's Item (class_1792). The stand-in keeps its id here, as the game's item registry is not stood in.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() { return id; }

    @Override
    public class_1792 method_8389() { return this; }
}
