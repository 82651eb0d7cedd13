/*
 * Response carrying a float ad rate along with the code and message inherited from BaseResult.
 */
package com.cyriria.data.model.result;

public class AdRateResult extends BaseResult{
    public float rate;

    @Override
    public String toString() {
        return "AdRateResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", rate=" + rate +
                '}';
    }
}
