package com.cyriria.mutil.ui.personcenter;

import b2.ActivityComponent;
import dagger.hilt.InstallIn;
import j2.OriginatingElement;
import l2.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PersonCenterActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface PersonCenterActivityComponent {
  void inject(PersonCenterActivity activity);
}
