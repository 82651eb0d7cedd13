/*
 * Fills the three injectable fields of a BaseActivity (theme preferences, lock controller and user
 * session) from Dagger providers. A caller builds the injector through create or the constructor,
 * with one provider per field. injectMembers then asks each provider for a value and hands it to a
 * static setter that writes the field directly. MainActivityMembersInjector and
 * PhoneAppActivityMembersInjector call these same static setters for their inherited fields, so
 * renaming or adding a BaseActivity field must be matched here and in their provider lists.
 */
package com.cyriria.mutil.ui.base;

import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.lock.AppLockController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ThemePreferences> themeStorageProvider;

  private final Provider<AppLockController> lockStatusProvider;

  private final Provider<UserSessionManager> currentUserProvider;

  public BaseActivityMembersInjector(Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider) {
    this.themeStorageProvider = themeStorageProvider;
    this.lockStatusProvider = lockStatusProvider;
    this.currentUserProvider = currentUserProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider) {
    return new BaseActivityMembersInjector(themeStorageProvider, lockStatusProvider, currentUserProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectThemeStorage(instance, themeStorageProvider.get());
    injectLockStatus(instance, lockStatusProvider.get());
    injectCurrentUser(instance, currentUserProvider.get());
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.base.BaseActivity.themeStorage")
  public static void injectThemeStorage(BaseActivity instance, ThemePreferences themeStorage) {
    instance.themeStorage = themeStorage;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.base.BaseActivity.lockStatus")
  public static void injectLockStatus(BaseActivity instance, AppLockController lockStatus) {
    instance.lockStatus = lockStatus;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.base.BaseActivity.currentUser")
  public static void injectCurrentUser(BaseActivity instance, UserSessionManager currentUser) {
    instance.currentUser = currentUser;
  }
}
