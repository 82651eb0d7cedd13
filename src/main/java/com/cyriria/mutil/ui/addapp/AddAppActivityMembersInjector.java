/*
 * Fills an AddAppActivity's injected fields from five providers. injectMembers sets the theme,
 * lock and session fields held by the base activity through BaseActivityMembersInjector, then sets
 * this activity's viewModel and appPropertyStorage fields through its own static setters. Each
 * call draws new values from every provider, so what is shared across calls depends on how those
 * providers hand out instances.
 */
package com.cyriria.mutil.ui.addapp;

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
public final class AddAppActivityMembersInjector implements MembersInjector<AddAppActivity> {
  private final Provider<ThemePreferences> themePreferencesProvider;

  private final Provider<AppLockController> lockControllerProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<AddAppViewModel> viewModelProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public AddAppActivityMembersInjector(Provider<ThemePreferences> themePreferencesProvider,
      Provider<AppLockController> lockControllerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<AddAppViewModel> viewModelProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.themePreferencesProvider = themePreferencesProvider;
    this.lockControllerProvider = lockControllerProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.viewModelProvider = viewModelProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Returns the same injector the constructor builds, typed as the MembersInjector interface.
   */
  public static MembersInjector<AddAppActivity> create(
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<AppLockController> lockControllerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<AddAppViewModel> viewModelProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new AddAppActivityMembersInjector(themePreferencesProvider, lockControllerProvider, userSessionManagerProvider, viewModelProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(AddAppActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, themePreferencesProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockControllerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, userSessionManagerProvider.get());
    // viewModel comes straight from its provider here rather than through a ViewModelProvider, so
    // whether each injection gets a new AddAppViewModel depends on that provider.
    injectViewModel(instance, viewModelProvider.get());
    injectAppPropertyStorage(instance, appPreferencesProvider.get());
  }

  /**
   * Each setter writes a package-visible field directly, so renaming the field or making it
   * private breaks this class. The annotation records which field the setter targets.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.addapp.AddAppActivity.viewModel")
  public static void injectViewModel(AddAppActivity instance, AddAppViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.addapp.AddAppActivity.appPropertyStorage")
  public static void injectAppPropertyStorage(AddAppActivity instance,
      AppPreferences appPropertyStorage) {
    instance.appPropertyStorage = appPropertyStorage;
  }
}
