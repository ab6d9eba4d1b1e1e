// Stand-in for the game's Block (class_2248): one state, and an item of the same id.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    private final class_1792 item;

    public class_2248(class_2960 id) {
        this.item = new class_1792(id);
    }

    public class_2680 method_9564() { return defaultState; }

    @Override
    public class_1792 method_8389() { return item; }
}
