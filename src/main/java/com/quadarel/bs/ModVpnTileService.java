/*
 * Quick Settings tile that shows and toggles the VPN. Connection state is read from vpn_state.json
 * in the app's files directory, and a missing file, a read error, bad JSON or a missing key all
 * count as disconnected. A click while connected clears the pause flag and notification, then
 * sends a disconnect action to TProxyService. A click while disconnected opens MainActivity if VPN
 * consent is still needed, or else sends a pending connect intent. The tile is refreshed when it
 * starts listening, when it is added, and after a click.
 */
package com.quadarel.bs;

import android.content.Intent;
import android.net.VpnService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class ModVpnTileService extends TileService {

    @Override
    public void onStartListening() {
        refreshTile();
    }

    @Override
    public void onTileAdded() {
        refreshTile();
    }

    @Override
    public void onClick() {
        boolean connected = isVpnConnected();

        if (connected) {
            // ВЫКЛЮЧАЕМ VPN
            try {
                Intent intent = new Intent(this, TProxyService.class);
                intent.setAction("com.quadarel.bs.DISCONNECT");
                ModNotifyHelper.setPaused(this, false);
                ModNotifyHelper.cancelNotification(this);
                startService(intent);
            } catch (Exception ignored) {}
            refreshTile();
        } else {
            // ВКЛЮЧАЕМ VPN
            try {
                // prepare returns a non-null intent while user consent is missing; the return
                // skips the refresh because state cannot have changed.
                if (VpnService.prepare(this) != null) {
                    // Нужно разрешение — открываем app
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starts the activity and also collapses the notification shade so the app is
                    // visible.
                    startActivityAndCollapse(intent);
                    return;
                }
                // Разрешение есть — стартуем сервис
                ModNotifyHelper.configPendingIntent(
                        this, "com.quadarel.bs.CONNECT", 113).send();
            } catch (Exception ignored) {}
            // The service starts asynchronously, so this read of the state file may still show the
            // old state until the file is rewritten.
            refreshTile();
        }
    }

    private boolean isVpnConnected() {
        try {
            File stateFile = new File(getFilesDir(), "vpn_state.json");
            if (!stateFile.exists()) return false;
            BufferedReader reader = new BufferedReader(new FileReader(stateFile));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            reader.close();
            return new JSONObject(sb.toString()).optBoolean("is_connected", false);
        } catch (Exception e) {
            return false;
        }
    }

    private void refreshTile() {
        Tile tile = getQsTile();
        // No tile is bound outside the listening or added callbacks, so the update is skipped.
        if (tile == null) return;

        boolean connected = isVpnConnected();
        tile.setLabel("КИБЕРПОРТАЛ");
        if (connected) {
            tile.setState(Tile.STATE_ACTIVE);
            tile.setSubtitle("Включен");
        } else {
            tile.setState(Tile.STATE_INACTIVE);
            tile.setSubtitle("Выключен");
        }
        tile.updateTile();
    }
}
