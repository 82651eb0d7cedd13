// Stand-in for the virtual-app engine's package and user database (com.cyriria.mutil.core, not
// served): what the engine stand-in holds about its clones and virtual users, kept on disk.
package com.cyriria.mutil.core.custom.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The engine's records: virtual users (id, name, flags) and installed packages (package name, APK
 * path, whether that APK is the phone's own copy, and per user: launched, notifications, hidden).
 * Kept as JSON in one file under the app's files dir; every change is written at once. All access
 * goes through the synchronized methods.
 */
public final class CloneStore {

    public static final class User {
        public final int id;
        public final String name;
        public final int flags;

        User(int id, String name, int flags) {
            this.id = id;
            this.name = name;
            this.flags = flags;
        }
    }

    public static final class UserState {
        public final int userId;
        public boolean launched;
        public boolean notificationsEnabled = true;
        public boolean hidden;

        UserState(int userId) {
            this.userId = userId;
        }

        UserState copy() {
            UserState c = new UserState(userId);
            c.launched = launched;
            c.notificationsEnabled = notificationsEnabled;
            c.hidden = hidden;
            return c;
        }
    }

    public static final class App {
        public final String packageName;
        public String apkPath;
        /** True when apkPath is the phone's installed copy, false when the engine holds its own. */
        public boolean systemLinked;
        public final LinkedHashMap<Integer, UserState> users = new LinkedHashMap<>();

        App(String packageName) {
            this.packageName = packageName;
        }

        App copy() {
            App c = new App(packageName);
            c.apkPath = apkPath;
            c.systemLinked = systemLinked;
            for (UserState s : users.values()) {
                c.users.put(s.userId, s.copy());
            }
            return c;
        }
    }

    private final File file;
    private final LinkedHashMap<Integer, User> users = new LinkedHashMap<>();
    private final LinkedHashMap<String, App> apps = new LinkedHashMap<>();

    CloneStore(File file) {
        this.file = file;
        load();
        // User 0 always exists: it holds the first copy of every clone.
        if (!users.containsKey(0)) {
            users.put(0, new User(0, "MJ 1", 0));
            save();
        }
    }

    // ---- users ----

    public synchronized User getUser(int id) {
        return users.get(id);
    }

    /** Creates a user with the smallest free id. */
    public synchronized User createUser(String name, int flags) {
        int id = 0;
        while (users.containsKey(id)) {
            id++;
        }
        User user = new User(id, name, flags);
        users.put(id, user);
        save();
        return user;
    }

    // ---- packages ----

    /** A copy of the record, or null when the package is not installed. */
    public synchronized App getApp(String packageName) {
        App app = apps.get(packageName);
        return app == null ? null : app.copy();
    }

    public synchronized List<App> getApps() {
        List<App> list = new ArrayList<>();
        for (App app : apps.values()) {
            list.add(app.copy());
        }
        return list;
    }

    /** Adds or replaces the APK of a package; a new package starts with no users. */
    public synchronized void putApp(String packageName, String apkPath, boolean systemLinked) {
        App app = apps.get(packageName);
        if (app == null) {
            app = new App(packageName);
            apps.put(packageName, app);
        }
        app.apkPath = apkPath;
        app.systemLinked = systemLinked;
        save();
    }

    /** False when the package is not installed; true when the user holds it afterwards. */
    public synchronized boolean addUser(String packageName, int userId) {
        App app = apps.get(packageName);
        if (app == null) {
            return false;
        }
        if (!app.users.containsKey(userId)) {
            app.users.put(userId, new UserState(userId));
            save();
        }
        return true;
    }

    /** Removes one user's copy; the package goes when its last user goes. */
    public synchronized boolean removeUser(String packageName, int userId) {
        App app = apps.get(packageName);
        if (app == null || app.users.remove(userId) == null) {
            return false;
        }
        if (app.users.isEmpty()) {
            apps.remove(packageName);
        }
        save();
        return true;
    }

    public synchronized boolean removeApp(String packageName) {
        boolean removed = apps.remove(packageName) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    /** A copy of one user's state, or null when that user doesn't hold the package. */
    public synchronized UserState getUserState(String packageName, int userId) {
        App app = apps.get(packageName);
        UserState state = app == null ? null : app.users.get(userId);
        return state == null ? null : state.copy();
    }

    public synchronized boolean setLaunched(String packageName, int userId, boolean launched) {
        UserState state = state(packageName, userId);
        if (state == null) {
            return false;
        }
        state.launched = launched;
        save();
        return true;
    }

    public synchronized boolean setNotificationsEnabled(String packageName, int userId, boolean enabled) {
        UserState state = state(packageName, userId);
        if (state == null) {
            return false;
        }
        state.notificationsEnabled = enabled;
        save();
        return true;
    }

    private UserState state(String packageName, int userId) {
        App app = apps.get(packageName);
        return app == null ? null : app.users.get(userId);
    }

    // ---- disk ----

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONObject root = new JSONObject(new String(bytes, 0, off, StandardCharsets.UTF_8));
            JSONArray userArray = root.optJSONArray("users");
            for (int i = 0; userArray != null && i < userArray.length(); i++) {
                JSONObject u = userArray.getJSONObject(i);
                User user = new User(u.getInt("id"), u.optString("name"), u.optInt("flags"));
                users.put(user.id, user);
            }
            JSONArray appArray = root.optJSONArray("apps");
            for (int i = 0; appArray != null && i < appArray.length(); i++) {
                JSONObject a = appArray.getJSONObject(i);
                App app = new App(a.getString("packageName"));
                app.apkPath = a.optString("apkPath");
                app.systemLinked = a.optBoolean("systemLinked");
                JSONArray states = a.optJSONArray("users");
                for (int j = 0; states != null && j < states.length(); j++) {
                    JSONObject s = states.getJSONObject(j);
                    UserState state = new UserState(s.getInt("userId"));
                    state.launched = s.optBoolean("launched");
                    state.notificationsEnabled = s.optBoolean("notificationsEnabled", true);
                    state.hidden = s.optBoolean("hidden");
                    app.users.put(state.userId, state);
                }
                apps.put(app.packageName, app);
            }
        } catch (IOException | JSONException e) {
            // An unreadable file leaves the engine empty; the next change writes a fresh one.
            e.printStackTrace();
            users.clear();
            apps.clear();
        }
    }

    private void save() {
        try {
            JSONObject root = new JSONObject();
            JSONArray userArray = new JSONArray();
            for (User user : users.values()) {
                userArray.put(new JSONObject()
                        .put("id", user.id)
                        .put("name", user.name)
                        .put("flags", user.flags));
            }
            root.put("users", userArray);
            JSONArray appArray = new JSONArray();
            for (App app : apps.values()) {
                JSONArray states = new JSONArray();
                for (UserState s : app.users.values()) {
                    states.put(new JSONObject()
                            .put("userId", s.userId)
                            .put("launched", s.launched)
                            .put("notificationsEnabled", s.notificationsEnabled)
                            .put("hidden", s.hidden));
                }
                appArray.put(new JSONObject()
                        .put("packageName", app.packageName)
                        .put("apkPath", app.apkPath)
                        .put("systemLinked", app.systemLinked)
                        .put("users", states));
            }
            root.put("apps", appArray);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("engine store not written: " + file, e);
        }
    }
}
