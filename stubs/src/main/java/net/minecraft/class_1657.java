// Stand-in for the game's PlayerEntity (class_1657): a name, an inventory and the stack in hand.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();

    public class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }

    public class_1661 method_31548() { return inventory; }

    /** The stack in the hand: for the main hand, the selected slot's (null when it is empty). */
    public class_1799 method_5998(class_1268 hand) {
        return inventory.stacks[inventory.selectedSlot];
    }
}
