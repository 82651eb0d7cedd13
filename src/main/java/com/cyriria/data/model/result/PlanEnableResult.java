/*
 * Response wrapping an AppResult with the base code and message; the app prints in AppResult's
 * shorter form.
 */
package com.cyriria.data.model.result;

public class PlanEnableResult extends BaseResult{

    public AppResult app;

    @Override
    public String toString() {
        return "PlanEnableResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", app=" + app +
                '}';
    }
}
