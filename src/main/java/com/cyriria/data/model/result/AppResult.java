/*
 * Describes a published app build: id, integer version, download address, enable and force-update
 * flags, release text, and the channel it belongs to.
 */
package com.cyriria.data.model.result;

public class AppResult {
    public String id;
    public int version;
    public String downloadUrl;
    public boolean enable;
    public boolean forceUpdate;
    public String content;
    public ChannelResult channel;

    /**
     * Prints only version, downloadUrl, enable and id; forceUpdate, content and channel do not
     * appear in the string.
     */
    @Override
    public String toString() {
        return "AppResult{" +
                "version='" + version + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", enable='" + enable + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
