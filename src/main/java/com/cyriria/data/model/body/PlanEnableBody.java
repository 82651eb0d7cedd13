/*
 * Request body that identifies an app by package name, integer version and channel; AppUpdateBody
 * extends it.
 */
package com.cyriria.data.model.body;

public class PlanEnableBody {
    public String packageName;
    public int version;
    public String channel;

    public PlanEnableBody(String packageName, int version, String channel) {
        this.packageName = packageName;
        this.version = version;
        this.channel = channel;
    }
}
