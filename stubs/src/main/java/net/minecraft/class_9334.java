// Stand-in for the game's DataComponentTypes (class_9334): the two components the mod uses.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    /** Custom name. */
    public static final class_9331<class_2561> field_49631 = new class_9331<>();
    /** Custom data. */
    public static final class_9331<class_9279> field_49628 = new class_9331<>();
}
