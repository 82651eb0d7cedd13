/*
 * Fills the injected fields of a CustomSettingActivity from four stored providers. injectMembers
 * sends the theme, lock and user-session values through BaseActivityMembersInjector's static
 * helpers for the inherited fields. It then sets the activity's own appPropertyStorage last,
 * through injectAppPropertyStorage. The constructor and create only store the providers.
 */
package com.cyriria.mutil.ui.personcenter;

import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.base.BaseActivityMembersInjector;
import com.cyriria.mutil.ui.lock.AppLockController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CustomSettingActivityMembersInjector implements MembersInjector<CustomSettingActivity> {
  private final Provider<ThemePreferences> appStorageProvider;

  private final Provider<AppLockController> lockManagerProvider;

  private final Provider<UserSessionManager> preferenceStorageProvider;

  /**
   * Supplies the AppPreferences value for the activity's appPropertyStorage field; nothing is
   * looked up until injectMembers calls get.
   */
  private final Provider<AppPreferences> appPropertyStorageProvider;

  public CustomSettingActivityMembersInjector(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AppPreferences> appPropertyStorageProvider) {
    this.appStorageProvider = appStorageProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.appPropertyStorageProvider = appPropertyStorageProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor unchanged; every call returns a
   * new injector.
   */
  public static MembersInjector<CustomSettingActivity> create(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AppPreferences> appPropertyStorageProvider) {
    return new CustomSettingActivityMembersInjector(
        appStorageProvider,
        lockManagerProvider,
        preferenceStorageProvider,
        appPropertyStorageProvider);
  }

  /**
   * Writes exactly this one field, so code that already has an AppPreferences can use it without
   * running the other three providers.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.CustomSettingActivity.appPropertyStorage")
  public static void injectAppPropertyStorage(CustomSettingActivity instance,
      AppPreferences appPropertyStorage) {
    instance.appPropertyStorage = appPropertyStorage;
  }

  @Override
  public void injectMembers(CustomSettingActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, appStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockManagerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, preferenceStorageProvider.get());
    injectAppPropertyStorage(instance, appPropertyStorageProvider.get());
  }
}
