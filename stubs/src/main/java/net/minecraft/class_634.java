// Stand-in for the game's ClientPlayNetworkHandler (class_634): the client's connection, held in
// process with the server's player that the client plays as.
package net.minecraft;

import java.util.Collection;

public class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }

    /** The tab list: every player online on the server. */
    public Collection<class_640> method_2880() {
        return player.method_5682().method_3760().players.stream()
                .map(p -> new class_640(p.getGameProfile())).toList();
    }
}
