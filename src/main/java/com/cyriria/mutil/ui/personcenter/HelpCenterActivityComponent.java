package com.cyriria.mutil.ui.personcenter;

import b2.ActivityComponent;
import dagger.hilt.InstallIn;
import j2.OriginatingElement;
import l2.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HelpCenterActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HelpCenterActivityComponent {
  void inject(HelpCenterActivity activity);
}
