// Stand-in for the game's CommandRegistryAccess (class_7157): the mod reads nothing of it.
package net.minecraft;

public final class class_7157 {
}
