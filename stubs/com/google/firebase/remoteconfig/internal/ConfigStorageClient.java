// Stand-in: com.google.firebase.remoteconfig.internal.ConfigStorageClient: keeps one config container
// as a JSON file in the app's files dir.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library class, there is no clear() that deletes the stored file and no shared
 * per-file instance through getInstance.
 */
public final class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized void write(ConfigContainer container) throws IOException, JSONException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(container.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored container, or null when there is none. */
    public synchronized ConfigContainer read() throws IOException, JSONException {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return ConfigContainer.fromJson(new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
