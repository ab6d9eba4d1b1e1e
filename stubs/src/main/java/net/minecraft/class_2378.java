// Stand-in for the game's Registry (class_2378): ids and values, both ways.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void register(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    /** The value's id, or null when it is not registered. */
    public class_2960 method_10221(T value) { return ids.get(value); }

    public Optional<class_6880<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id)).map(class_6880::new);
    }
}
