// Stand-in: com.google.firebase.remoteconfig.internal.ConfigStorageClient under the renamed name e3.n_2
// (a = context, b = file name): keeps one config container as a JSON file in the app's files dir.
package e3;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class n_2 {
    public final Context a;
    public final String b;

    public n_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }

    public synchronized void write(e_2 container) throws IOException, JSONException {
        try (FileOutputStream out = a.openFileOutput(b, Context.MODE_PRIVATE)) {
            out.write(container.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored container, or null when there is none. */
    public synchronized e_2 read() throws IOException, JSONException {
        try (FileInputStream in = a.openFileInput(b)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return e_2.fromJson(new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
