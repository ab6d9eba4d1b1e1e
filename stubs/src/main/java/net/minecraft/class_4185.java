// Stand-in for the game's ButtonWidget (class_4185): a label, an active flag and a press action.
// Positions and sizes are taken and dropped, as nothing is drawn.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 {
    private class_2561 message;
    private final Consumer<class_4185> onPress;
    public boolean field_22763 = true;

    private class_4185(class_2561 message, Consumer<class_4185> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    public class_2561 getMessage() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    /** A click: an inactive button does nothing. */
    public void press() {
        if (field_22763) onPress.accept(this);
    }

    public record Builder(class_4185 button) {
        public Builder method_46434(int x, int y, int width, int height) { return this; }

        public class_4185 method_46431() { return button; }
    }
}
