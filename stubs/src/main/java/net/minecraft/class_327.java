// Stand-in for the game's TextRenderer (class_327): there are no fonts here, so every character
// counts as six pixels wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }
}
