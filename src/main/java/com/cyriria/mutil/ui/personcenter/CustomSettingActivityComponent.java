package com.cyriria.mutil.ui.personcenter;

import b2.ActivityComponent;
import dagger.hilt.InstallIn;
import j2.OriginatingElement;
import l2.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomSettingActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface CustomSettingActivityComponent {
  void inject(CustomSettingActivity activity);
}
