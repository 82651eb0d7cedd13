/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * Hilt_PhoneAppActivity injects a PhoneAppActivity's members.
 */
package com.cyriria.mutil.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhoneAppActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PhoneAppActivityComponent {
  void inject(PhoneAppActivity phoneAppActivity);
}
