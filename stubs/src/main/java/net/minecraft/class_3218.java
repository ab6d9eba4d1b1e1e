// Stand-in for the game's ServerWorld (class_3218): keeps each block it is given; unset is air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 extends class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_3218() {
        super(false);
    }

    /** Sets the block state at the position; the flags (block updates) have no effect here. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26204() == class_2246.field_10124) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }
}
