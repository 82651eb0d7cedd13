package com.cyriria.backup;

import java.util.List;

public class BackupList {
    /**
     * Null when read from JSON without items; toString then prints items=null rather than failing.
     */
    public List<BackupItem> items;

    public BackupList(List<BackupItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "BackupList{" +
                "items=" + items +
                '}';
    }
}
