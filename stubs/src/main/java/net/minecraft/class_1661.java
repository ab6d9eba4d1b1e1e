// Stand-in for the game's PlayerInventory (class_1661): 36 slots, null where empty.
package net.minecraft;

public class class_1661 {
    public final class_1799[] stacks = new class_1799[36];
    public int selectedSlot;

    /** Puts the stack into the first empty slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }
}
