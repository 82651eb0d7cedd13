package com.cyriria.data.model.result;

public class FetchAdResult extends BaseResult {

    /**
     * Ad settings next to the inherited code and message; null when not filled.
     */
    public AppAdResult app;

    @Override
    public String toString() {
        return "FetchAdResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", app=" + app +
                '}';
    }
}
