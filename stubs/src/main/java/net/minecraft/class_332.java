// Stand-in for the game's DrawContext (class_332): records the texts it is asked to draw, and no
// more (no fonts, colours or pixels).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();

    /** Fills a rectangle: nothing to record. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }
}
