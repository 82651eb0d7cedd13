/*
 * Request body that adds an install timestamp to the package name, version and channel it gets
 * from PlanEnableBody.
 */
package com.cyriria.data.model.body;

public class AppUpdateBody extends PlanEnableBody {

    public long installTime;

    public AppUpdateBody(String packageName, int version, String channel, long installTime) {
        super(packageName, version, channel);
        this.installTime = installTime;
    }
}
