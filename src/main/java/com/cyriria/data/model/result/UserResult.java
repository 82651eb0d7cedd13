/*
 * Response pairing a token string with a User profile, plus the code and message from BaseResult.
 */
package com.cyriria.data.model.result;

public class UserResult extends BaseResult {
    public String token;
    public User user;

    @Override
    public String toString() {
        return "UserResult{" +
                "code=" + code +
                ", user=" + user +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
