/*
 * View contract exposing the Activity and Context that back a view.
 */
package com.cyriria.abs;

import android.app.Activity;
import android.content.Context;

public interface BaseView<T> {

    Activity getActivity();

    Context getContext();

}
