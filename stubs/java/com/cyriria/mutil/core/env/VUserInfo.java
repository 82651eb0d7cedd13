// Stand-in for the virtual-app engine's user record (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.env;

/** One virtual user of the engine: each copy of a clone runs as a different user. */
public final class VUserInfo {
    public final int id;
    public final String name;
    public final int flags;

    public VUserInfo(int id, String name, int flags) {
        this.id = id;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "VUserInfo{" + id + ":" + name + "}";
    }
}
