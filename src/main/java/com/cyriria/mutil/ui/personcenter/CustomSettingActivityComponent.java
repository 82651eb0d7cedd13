/*
 * Entry point installed in Hilt's activity component; Hilt_CustomSettingActivity casts its
 * generated component to this type and calls inject with itself.
 */
package com.cyriria.mutil.ui.personcenter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomSettingActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface CustomSettingActivityComponent {
  void inject(CustomSettingActivity activity);
}
