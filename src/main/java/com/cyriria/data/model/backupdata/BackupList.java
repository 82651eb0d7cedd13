package com.cyriria.data.model.backupdata;

import java.util.List;

public class BackupList {
    /**
     * Null unless assigned; toString then prints items=null rather than failing.
     */
    public List<BackupItem> items;

    @Override
    public String toString() {
        return "BackupList{" +
                "items=" + items +
                '}';
    }
}
