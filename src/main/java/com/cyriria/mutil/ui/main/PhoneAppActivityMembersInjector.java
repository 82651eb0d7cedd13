/*
 * Fills a PhoneAppActivity's four injectable fields. The theme, lock and user fields it inherits
 * from BaseActivity are written through BaseActivityMembersInjector's static setters. Its own
 * PhoneAppViewModel is written by injectViewModel. A caller builds the injector with one provider
 * per field and calls injectMembers, which asks each provider for a value just before writing it.
 */
package com.cyriria.mutil.ui.main;

import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.base.BaseActivityMembersInjector;
import com.cyriria.mutil.ui.lock.AppLockController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PhoneAppActivityMembersInjector implements MembersInjector<PhoneAppActivity> {
  private final Provider<ThemePreferences> themeStorageProvider;

  private final Provider<AppLockController> lockStatusProvider;

  private final Provider<UserSessionManager> currentUserProvider;

  /**
   * Supplies the view model that injectViewModel stores straight into the activity's viewModel
   * field.
   */
  private final Provider<PhoneAppViewModel> viewModelProvider;

  public PhoneAppActivityMembersInjector(Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider,
      Provider<PhoneAppViewModel> viewModelProvider) {
    this.themeStorageProvider = themeStorageProvider;
    this.lockStatusProvider = lockStatusProvider;
    this.currentUserProvider = currentUserProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PhoneAppActivity> create(
      Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider,
      Provider<PhoneAppViewModel> viewModelProvider) {
    return new PhoneAppActivityMembersInjector(themeStorageProvider, lockStatusProvider, currentUserProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(PhoneAppActivity instance) {
    // Base fields come first, in the same order BaseActivityMembersInjector uses, and the view
    // model last. A provider failure therefore leaves only the earlier fields set.
    BaseActivityMembersInjector.injectThemeStorage(instance, themeStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockStatusProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, currentUserProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.main.PhoneAppActivity.viewModel")
  public static void injectViewModel(PhoneAppActivity instance, PhoneAppViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
