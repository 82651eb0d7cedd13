/*
 * Carries one feedback submission: free text, contact details, device and system strings, and a
 * list of preset feedback choices, all stored by the single constructor.
 */
package com.cyriria.data.model.body;

import java.util.List;

public class FeedbackBody {

    /**
     * 反馈内容
     */
    public String content;

    /**
     * 联系qq
     */
    public String qq;

    /**
     * 设备
     */
    public String device;

    /**
     * 版本
     */
    public String system;

    /**
     * 公共反馈
     */
    public List<String> commonFeedback;

    /**
     * 手机
     */
    public String phone;

    /**
     * Every argument is stored as given with no checks, so null or empty values pass through
     * unchanged.
     */
    public FeedbackBody(String content, String qq, String device, String system, List<String> commonFeedback, String phone) {
        this.content = content;
        this.qq = qq;
        this.device = device;
        this.system = system;
        this.commonFeedback = commonFeedback;
        this.phone = phone;
    }
}
