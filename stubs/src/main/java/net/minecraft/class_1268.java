// Stand-in for the game's Hand (class_1268): the host only uses the main hand.
package net.minecraft;

public enum class_1268 {
    field_5808
}
