// Stand-in for the virtual-app engine's user environment (com.cyriria.mutil.core, not served):
// the engine's virtual users, and the user the current clone runs as.
package com.cyriria.mutil.core.env;

import com.cyriria.mutil.core.custom.core.CloneStore;
import com.cyriria.mutil.core.custom.core.VirtualCore;

/**
 * Virtual users, read from and created in the engine's store. The stand-in runs no clone in a
 * process of its own: the "current" user is the one whose clone was launched last (0 before any).
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private volatile int userId;

    private AppEnvironment() {
    }

    public static AppEnvironment get() {
        return INSTANCE;
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** Null when no user has this id. */
    public VUserInfo getUser(int id) {
        CloneStore.User user = VirtualCore.get().store().getUser(id);
        return user == null ? null : new VUserInfo(user.id, user.name, user.flags);
    }

    /** Creates a user under the smallest free id. */
    public VUserInfo createUser(String name, int flags) {
        CloneStore.User user = VirtualCore.get().store().createUser(name, flags);
        return user == null ? null : new VUserInfo(user.id, user.name, user.flags);
    }

    /** The virtual user of the clone launched last. */
    public int getUserId() {
        return userId;
    }

    /** Called by the engine when it starts a clone as this user. */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
