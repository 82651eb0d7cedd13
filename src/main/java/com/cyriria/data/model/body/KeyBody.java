package com.cyriria.data.model.body;

/**
 * Wraps one key string, stored as passed in, null included.
 */
public class KeyBody {
    public String key;

    /**
     * 构造函数
     * @param key 卡密
     */
    public KeyBody(String key) {
        this.key = key;
    }
}
