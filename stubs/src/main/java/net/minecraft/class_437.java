// Stand-in for the game's Screen (class_437): a title, a size and its buttons. It draws nothing
// itself: the host lists the buttons by their labels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_4185> buttons = new ArrayList<>();
    private class_310 client;
    protected int field_22789;
    protected int field_22790;
    protected final class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() { return title; }

    public List<class_4185> getButtons() { return buttons; }

    /** Lays the screen out anew at the given size, as the client does when the screen is set. */
    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected class_4185 method_37063(class_4185 button) {
        buttons.add(button);
        return button;
    }

    public void method_25419() { client.method_1507(null); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25421() { return true; }
}
