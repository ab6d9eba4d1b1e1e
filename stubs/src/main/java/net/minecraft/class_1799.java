// Stand-in for the game's ItemStack (class_1799): an item, a count and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 getItem() { return item; }
    public int getCount() { return count; }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        // Finds only components set on this stack, unlike the game's, which also returns the
        // item's defaults.
        return (T) components.get(type);
    }
}
