/*
 * Fills an AccountSettingActivity's injected fields from four providers. injectMembers first sets
 * the three fields held by the base activity through BaseActivityMembersInjector, then sets this
 * activity's own appApi field. Each call fetches fresh values from every provider.
 */
package com.cyriria.mutil.ui.accountsetting;

import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.base.BaseActivityMembersInjector;
import com.cyriria.mutil.ui.lock.AppLockController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import api.AppApi;

@QualifierMetadata
@DaggerGenerated
public final class AccountSettingActivityMembersInjector implements MembersInjector<AccountSettingActivity> {
  private final Provider<ThemePreferences> themePreferencesProvider;

  private final Provider<AppLockController> lockControllerProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<AppApi> appApiProvider;

  public AccountSettingActivityMembersInjector(
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<AppLockController> lockControllerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<AppApi> appApiProvider) {
    this.themePreferencesProvider = themePreferencesProvider;
    this.lockControllerProvider = lockControllerProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.appApiProvider = appApiProvider;
  }

  /**
   * Returns the same injector the constructor builds, typed as the MembersInjector interface so
   * callers depend only on that.
   */
  public static MembersInjector<AccountSettingActivity> create(
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<AppLockController> lockControllerProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<AppApi> appApiProvider) {
    return new AccountSettingActivityMembersInjector(themePreferencesProvider, lockControllerProvider, userSessionManagerProvider, appApiProvider);
  }

  @Override
  public void injectMembers(AccountSettingActivity instance) {
    // Theme, lock and session fields belong to the base activity and are set through
    // BaseActivityMembersInjector's static setters; only appApi is set by this class.
    BaseActivityMembersInjector.injectThemeStorage(instance, themePreferencesProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockControllerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, userSessionManagerProvider.get());
    injectAppApi(instance, appApiProvider.get());
  }

  /**
   * Writes the field directly, so appApi must stay non-private in AccountSettingActivity. The
   * annotation names the field this setter fills.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.accountsetting.AccountSettingActivity.appApi")
  public static void injectAppApi(AccountSettingActivity instance, AppApi appApi) {
    instance.appApi = appApi;
  }
}
