/*
 * Response listing brands, each with its phone models, plus the code and message from BaseResult.
 */
package com.cyriria.data.model.result;

import java.util.List;

public class BrandsResult extends BaseResult {
    public List<Brand> list;

    @Override
    public String toString() {
        return "BrandsResult{" +
                "list=" + list +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
