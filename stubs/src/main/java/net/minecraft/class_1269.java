// Stand-in for the game's ActionResult (class_1269): success and pass.
package net.minecraft;

public enum class_1269 {
    /** Success. */
    field_5812,
    /** Pass: the next listener, or the item's own use, goes on. */
    field_5811
}
