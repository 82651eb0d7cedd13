/*
 * Fills the injected fields of a PrivacyActivity from four stored providers. injectMembers passes
 * the theme, lock and user-session values to BaseActivityMembersInjector's static helpers for the
 * inherited fields. It then sets the activity's appPropertyStorage through
 * injectAppPropertyStorage. Nothing is resolved until injectMembers runs.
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

/**
 * Holds only providers, so one instance can inject many PrivacyActivity objects, calling get again
 * for each.
 */
@QualifierMetadata
@DaggerGenerated
public final class PrivacyActivityMembersInjector implements MembersInjector<PrivacyActivity> {
  private final Provider<ThemePreferences> appStorageProvider;

  private final Provider<AppLockController> lockManagerProvider;

  private final Provider<UserSessionManager> preferenceStorageProvider;

  /**
   * Supplies the AppPreferences value for the activity's own appPropertyStorage field.
   */
  private final Provider<AppPreferences> appPropertyStorageProvider;

  public PrivacyActivityMembersInjector(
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
   * Static factory that forwards to the constructor in the same argument order and returns the new
   * injector as a MembersInjector.
   */
  public static MembersInjector<PrivacyActivity> create(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AppPreferences> appPropertyStorageProvider) {
    return new PrivacyActivityMembersInjector(
        appStorageProvider,
        lockManagerProvider,
        preferenceStorageProvider,
        appPropertyStorageProvider);
  }

  /**
   * Public static setter for this one field, usable by code that already has the value and does
   * not need the other providers.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.PrivacyActivity.appPropertyStorage")
  public static void injectAppPropertyStorage(PrivacyActivity instance,
      AppPreferences appPropertyStorage) {
    instance.appPropertyStorage = appPropertyStorage;
  }

  @Override
  public void injectMembers(PrivacyActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, appStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockManagerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, preferenceStorageProvider.get());
    injectAppPropertyStorage(instance, appPropertyStorageProvider.get());
  }
}
