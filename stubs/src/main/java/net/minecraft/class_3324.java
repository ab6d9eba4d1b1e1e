// Stand-in for the game's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.getGameProfile().getName().equals(name)) return player;
        }
        return null;
    }

    /** Sends the message to every online player; overlay (the action bar) makes no difference here. */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players) player.method_64398(message);
    }
}
