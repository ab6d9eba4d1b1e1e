// Stand-in for the game's Util (class_156): only the helper that the mod calls.
package net.minecraft;

import java.util.function.Consumer;

public final class class_156 {
    private class_156() {}

    /** Hands the object to the initializer, then returns it. */
    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
