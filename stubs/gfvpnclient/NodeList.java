package gfvpnclient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in part (see Gfvpnclient): the node list file and the selection rules.
 *
 * File: "nodes.json" in the client's work dir (the app's filesDir); when the work dir has none,
 * the file named by the system property "gfvpnclient.nodes" (a sample is stubs/gfvpnclient/nodes.json).
 * No file at all means an empty list. Shape:
 * <pre>
 * {"version": 1,
 *  "transports": [{"name": "VK tunnel", "tag": "VKT"}],
 *  "nodes": [{"group": "de1", "host": "de1.nodes.test", "transport": "VKT", "latencyMs": 40,
 *             "whitelist": false, "captcha": false}]}
 * </pre>
 * A node's backend group is its country's two letters and its number; a number with a leading
 * 0 ("de01") is a relay. The country key of a node is the two letters, plus "0" for a relay.
 */
final class NodeList {
    static final class Node {
        final String group;
        final String country;
        final boolean relay;
        final String host;
        final String transport;
        final long latencyMs;
        final boolean whitelist;
        final boolean captcha;

        Node(JSONObject o) throws JSONException {
            group = o.getString("group").toLowerCase(Locale.ROOT);
            country = group.replaceAll("\\d+", "");
            String digits = group.replaceAll("\\D+", "");
            relay = digits.length() >= 2 && digits.startsWith("0");
            host = o.optString("host", group + ".nodes.test");
            transport = o.optString("transport", "");
            latencyMs = o.optLong("latencyMs", 100);
            whitelist = o.optBoolean("whitelist", false);
            captcha = o.optBoolean("captcha", false);
        }

        String countryKey() {
            return relay ? country + "0" : country;
        }
    }

    final File file;
    final long version;
    final long lastModified;
    final List<Node> nodes = new ArrayList<>();
    final JSONArray transports;

    private NodeList(File file, JSONObject root) throws JSONException {
        this.file = file;
        this.lastModified = file != null ? file.lastModified() : 0;
        this.version = root.optLong("version", lastModified);
        JSONArray arr = root.optJSONArray("nodes");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            nodes.add(new Node(arr.getJSONObject(i)));
        }
        JSONArray t = root.optJSONArray("transports");
        if (t == null) {
            // Without a declared list, the transports the nodes use are offered under their tag.
            t = new JSONArray();
            LinkedHashSet<String> tags = new LinkedHashSet<>();
            for (Node n : nodes) if (!n.transport.isEmpty()) tags.add(n.transport);
            for (String tag : tags) t.put(new JSONObject().put("name", tag).put("tag", tag));
        }
        this.transports = t;
    }

    static File locate(String workDir) {
        File own = new File(workDir, "nodes.json");
        if (own.exists()) return own;
        String fallback = System.getProperty("gfvpnclient.nodes");
        if (fallback != null && new File(fallback).exists()) return new File(fallback);
        return null;
    }

    static NodeList load(String workDir) throws Exception {
        File f = locate(workDir);
        if (f == null) return new NodeList(null, new JSONObject());
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return new NodeList(f, new JSONObject(text));
    }

    /** {"countries": {key: count}, "backendGroups": [group...], "transports": [{name, tag}]}. */
    String optionsJson() throws JSONException {
        Map<String, Integer> countries = new LinkedHashMap<>();
        LinkedHashSet<String> groups = new LinkedHashSet<>();
        for (Node n : nodes) {
            countries.merge(n.countryKey(), 1, Integer::sum);
            groups.add(n.group);
        }
        return new JSONObject()
                .put("countries", new JSONObject(countries))
                .put("backendGroups", new JSONArray(groups))
                .put("transports", transports)
                .toString();
    }

    /**
     * The nodes a selection allows, best first: "auto" (or empty) takes all in file order,
     * "performance" all by latency, "reliability" direct nodes before relays, "whitelist-ru" the
     * nodes marked whitelist; "DE" the direct nodes of a country, "DE0" its relays, and a backend
     * group name that group. A non-empty transport keeps only the nodes on that transport.
     */
    List<Node> select(String selection, String transport) {
        String sel = selection == null ? "" : selection.trim();
        List<Node> out = new ArrayList<>();
        for (Node n : nodes) {
            if (transport != null && !transport.isEmpty() && !n.transport.equalsIgnoreCase(transport)) continue;
            if (matches(n, sel)) out.add(n);
        }
        if (sel.equals("performance")) out.sort(Comparator.comparingLong(n -> n.latencyMs));
        if (sel.equals("reliability")) out.sort(Comparator.comparing(n -> n.relay));
        return out;
    }

    private static boolean matches(Node n, String sel) {
        switch (sel) {
            case "":
            case "auto":
            case "performance":
            case "reliability":
                return true;
            case "whitelist-ru":
                return n.whitelist;
            default:
                String s = sel.toLowerCase(Locale.ROOT);
                if (s.equals(n.group)) return true;
                return gb(s).equals(gb(n.countryKey()));
        }
    }

    /** The app shows "uk" as GB, so both spellings select the same country. */
    private static String gb(String key) {
        return key.startsWith("uk") ? "gb" + key.substring(2) : key;
    }
}
