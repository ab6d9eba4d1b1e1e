/*
 * Builds the client-side ColorMatch settings screen. The constructor copies ColorMatchSettings
 * into instance fields, and the buttons edit only those copies. Save sends them to the server in
 * one payload, while Cancel closes without sending. The widget builder lays out a left column of
 * length, difficulty, troll size and block toggles beside a right column of online players; every
 * label is computed from the current fields, so a rebuilt layout keeps unsaved edits. Give Blocks
 * sends the selected names at once, separately from Save.
 */
package com.garsaza.client.screen;

import com.garsaza.ColorMatchPackets;
import com.garsaza.ColorMatchSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class ColorMatchEditScreen extends class_437 {
    /**
     * Working copies; the constructor overwrites these defaults, and this class never writes back
     * to ColorMatchSettings.
     */
    private int sequenceLength = 5;
    private int trollLength = 3;
    private ColorMatchSettings.Difficulty difficulty = ColorMatchSettings.Difficulty.MEDIUM;
    private final List<class_2248> enabledBlocks = new ArrayList<>();
    /**
     * Players are tracked by name, and selections last for the life of this screen instance.
     */
    private final Set<String> selectedPlayers = new HashSet<>();

    private class_4185 lenDisplayBtn;
    private class_4185 trollDisplayBtn;

    public ColorMatchEditScreen() {
        super(class_2561.method_43470("ColorMatch Settings Panel"));
        // Initialize state from the current settings
        this.sequenceLength = ColorMatchSettings.getSequenceLength();
        this.trollLength = ColorMatchSettings.getTrollLength();
        this.difficulty = ColorMatchSettings.getDifficulty();
        this.enabledBlocks.addAll(ColorMatchSettings.getEnabledBlocks());
        // Guards against an empty pool by seeding the first five catalogue blocks, matching the
        // settings default.
        if (enabledBlocks.isEmpty()) {
            enabledBlocks.addAll(ColorMatchSettings.ALL_ORE_BLOCKS.subList(0, 5));
        }
    }

    @Override
    protected void method_25426() {
        // Column centres sit 90 px left and 110 px right of centre, so a 400 px wide screen gives
        // x 110 and 310.
        int centerX = this.field_22789 / 2;
        int leftCenterX = centerX - 90;
        int rightCenterX = centerX + 110;
        int startY = 32;

        // Sequence Length Configuration
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c§l-"), btn -> {
            if (sequenceLength > 3) {
                sequenceLength--;
                updateLenDisplay();
            }
        }).method_46434(leftCenterX - 105, startY, 30, 20).method_46431());

        // Label-only button with an empty handler, kept in a field so updateLenDisplay can rewrite
        // its text.
        this.lenDisplayBtn = class_4185.method_46430(class_2561.method_43470("Sequence Length: §e§l" + sequenceLength), btn -> {})
                .method_46434(leftCenterX - 70, startY, 140, 20).method_46431();
        this.lenDisplayBtn.field_22763 = false;
        this.method_37063(this.lenDisplayBtn);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a§l+"), btn -> {
            if (sequenceLength < 10) {
                sequenceLength++;
                updateLenDisplay();
            }
        }).method_46434(leftCenterX + 75, startY, 30, 20).method_46431());

        // Difficulty Selector
        int diffY = startY + 26;
        class_4185 diffBtn = class_4185.method_46430(class_2561.method_43470("§7Difficulty: " + difficulty.getDisplayName()), btn -> {
            // Each click advances EASY, MEDIUM, HARD and wraps back to EASY, then rewrites the
            // label on the clicked button itself.
            difficulty = difficulty.next();
            btn.method_25355(class_2561.method_43470("§7Difficulty: " + difficulty.getDisplayName()));
        }).method_46434(leftCenterX - 105, diffY, 210, 20).method_46431();
        this.method_37063(diffBtn);

        // Troll Length Configuration
        int trollY = diffY + 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c-"), btn -> {
            // Bounds 1..10 match setTrollLength; the narrower 20 px buttons and the 160 px display
            // again fill 210 px.
            if (trollLength > 1) {
                trollLength--;
                updateTrollDisplay();
            }
        }).method_46434(leftCenterX - 105, trollY, 20, 20).method_46431());

        this.trollDisplayBtn = class_4185.method_46430(class_2561.method_43470("Troll Size: §d" + trollLength), btn -> {})
                .method_46434(leftCenterX - 80, trollY, 160, 20).method_46431();
        this.trollDisplayBtn.field_22763 = false;
        this.method_37063(this.trollDisplayBtn);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a+"), btn -> {
            if (trollLength < 10) {
                trollLength++;
                updateTrollDisplay();
            }
        }).method_46434(leftCenterX + 85, trollY, 20, 20).method_46431());

        // Ore Blocks Selector Toggles
        int gridY = trollY + 26;
        // Rows start at y 32 + 26 + 26 + 26 = 110, just under the Ore Blocks header drawn at y 98
        // in the render method.
        int col = 0;
        int row = 0;
        for (class_2248 block : ColorMatchSettings.ALL_ORE_BLOCKS) {
            // Two columns 115 px apart (x -110 and +5 from the left column centre) with 23 px
            // rows, so the ten blocks fill five rows.
            int btnX = leftCenterX - 110 + (col * 115);
            int btnY = gridY + (row * 23);

            boolean isActive = enabledBlocks.contains(block);
            String nameStr = ColorMatchSettings.getBlockName(block);
            String prefix = isActive ? "§a[✔] " : "§c[✘] ";
            class_4185 blockBtn = class_4185.method_46430(class_2561.method_43470(prefix + nameStr), btn -> {
                if (enabledBlocks.contains(block)) {
                    // A click on an enabled block is ignored while two or fewer are enabled, which
                    // keeps at least two in the pool. The label is recomputed from the list
                    // afterwards, so a refused removal still shows the tick.
                    if (enabledBlocks.size() > 2) {
                        enabledBlocks.remove(block);
                    }
                } else {
                    enabledBlocks.add(block);
                }
                boolean nowActive = enabledBlocks.contains(block);
                btn.method_25355(class_2561.method_43470((nowActive ? "§a[✔] " : "§c[✘] ") + nameStr));
            }).method_46434(btnX, btnY, 105, 20).method_46431();
            this.method_37063(blockBtn);

            col++;
            if (col >= 2) {
                col = 0;
                row++;
            }
        }

        // Player Selection List
        int playerY = startY;
        List<String> onlinePlayers = new ArrayList<>();
        // The player list is read only when this client accessor returns non-null; otherwise no
        // player buttons are added and Give sits at y 37.
        if (class_310.method_1551().method_1562() != null) {
            for (class_640 info : class_310.method_1551().method_1562().method_2880()) {
                onlinePlayers.add(info.method_2966().getName());
            }
        }

        // One button per name, stacked every 23 px from y 32 under the Players header.
        for (String playerName : onlinePlayers) {
            boolean isSelected = selectedPlayers.contains(playerName);
            String prefix = isSelected ? "§a[✔] " : "§c[✘] ";
            class_4185 playerBtn = class_4185.method_46430(class_2561.method_43470(prefix + playerName), btn -> {
                if (selectedPlayers.contains(playerName)) {
                    selectedPlayers.remove(playerName);
                } else {
                    selectedPlayers.add(playerName);
                }
                boolean nowSelected = selectedPlayers.contains(playerName);
                btn.method_25355(class_2561.method_43470((nowSelected ? "§a[✔] " : "§c[✘] ") + playerName));
            }).method_46434(rightCenterX - 60, playerY, 120, 20).method_46431();
            this.method_37063(playerBtn);

            playerY += 23;
        }

        // Give Blocks Button
        int giveBtnY = playerY + 5;
        // Placed 5 px under the last player button: with three players the list ends at 32 + 3 *
        // 23 = 101, so Give sits at y 106.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§b🎁 Give Blocks"), btn -> {
            giveBlocksToSelected();
        }).method_46434(rightCenterX - 60, giveBtnY, 120, 20).method_46431());

        // Save & Cancel actions
        int actionY = Math.max(gridY + (row * 23) + 15, giveBtnY + 25);
        // Save and Cancel sit below both columns. After the loop row is 5, so the grid side gives
        // 110 + 5 * 23 + 15 = 240, and the player side wins only from eight players on (32 + 8 *
        // 23 + 5 + 25 = 246).
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§a✔ Save & Update Arena"), btn -> {
            saveAndClose();
        }).method_46434(centerX - 110, actionY, 220, 22).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§cCancel"), btn -> {
            this.method_25419();
        }).method_46434(centerX - 50, actionY + 26, 100, 20).method_46431());
    }

    private void giveBlocksToSelected() {
        // Sends nothing when no one is selected; the set is copied to a list whose order follows
        // HashSet iteration and is not fixed.
        if (!selectedPlayers.isEmpty()) {
            ColorMatchPackets.GiveBlocksPayload payload = new ColorMatchPackets.GiveBlocksPayload(
                    new ArrayList<>(selectedPlayers)
            );
            ClientPlayNetworking.send(payload);
        }
    }

    private void updateLenDisplay() {
        // The null check covers calls made before the widget builder has created the display
        // button.
        if (lenDisplayBtn != null) {
            lenDisplayBtn.method_25355(class_2561.method_43470("Sequence Length: §e§l" + sequenceLength));
        }
    }

    private void updateTrollDisplay() {
        if (trollDisplayBtn != null) {
            trollDisplayBtn.method_25355(class_2561.method_43470("Troll Size: §d" + trollLength));
        }
    }

    /**
     * Sends the edited values as one SettingsPayload, with difficulty encoded as its ordinal so
     * the receiver depends on the enum order, then closes the screen.
     */
    private void saveAndClose() {
        // Map enabled blocks back to string identifiers
        List<String> enabledIds = enabledBlocks.stream()
                .map(ColorMatchPackets::blockToId)
                .collect(Collectors.toList());

        // Send the settings to the server with an empty secret sequence
        ColorMatchPackets.SettingsPayload payload = new ColorMatchPackets.SettingsPayload(
                sequenceLength, trollLength, difficulty.ordinal(), enabledIds, List.of()
        );
        ClientPlayNetworking.send(payload);
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dark translucent background overlay
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0101015);

        int centerX = this.field_22789 / 2;
        int leftCenterX = centerX - 90;
        int rightCenterX = centerX + 110;

        // Sections Headers
        context.method_51433(this.field_22793, "§6§lColorMatch Settings Panel", centerX - this.field_22793.method_1727("ColorMatch Settings Panel") / 2, 12, 0xFFAA00, true);
        // Each header is centred by subtracting half the measured width of its text without the
        // color codes.
        context.method_51433(this.field_22793, "§7Ore Blocks to Use:", leftCenterX - this.field_22793.method_1727("Ore Blocks to Use:") / 2, 98, 0xCCCCCC, true);
        context.method_51433(this.field_22793, "§7Players:", rightCenterX - this.field_22793.method_1727("Players:") / 2, 18, 0xCCCCCC, true);

        // Drawn last, after the backdrop and headers, so the widgets are painted over them.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false; // The game keeps running while the panel is open
    }
}
