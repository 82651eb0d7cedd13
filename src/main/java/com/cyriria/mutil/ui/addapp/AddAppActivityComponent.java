/*
 * Declares the type Hilt_AddAppActivity casts its component to; inject(AddAppActivity) sets the
 * activity's injected fields.
 */
package com.cyriria.mutil.ui.addapp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddAppActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AddAppActivityComponent {
  void inject(AddAppActivity activity);
}
