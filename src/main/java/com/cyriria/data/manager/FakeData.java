/*
 * Returns a freshly constructed User from its no-argument constructor.
 */
package com.cyriria.data.manager;

import com.cyriria.data.model.result.User;

public class FakeData {


    public static User createUser(){
        return new User();
    }

}
