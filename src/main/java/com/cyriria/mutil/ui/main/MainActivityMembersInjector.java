/*
 * Fills the injectable fields of a MainActivity: the three it inherits from BaseActivity, plus its
 * MainViewModel and AdPropertyStorage. injectMembers reads each of the five providers in turn. It
 * writes the inherited fields through BaseActivityMembersInjector's static setters, then the two
 * own fields through the setters here. Because the base writes live in the other injector, a
 * change to BaseActivity's injected fields needs matching changes both there and in this
 * constructor's and create's provider lists.
 */
package com.cyriria.mutil.ui.main;

import com.cyriria.mutil.storage.AdPropertyStorage;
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
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ThemePreferences> themeStorageProvider;

  private final Provider<AppLockController> lockStatusProvider;

  private final Provider<UserSessionManager> currentUserProvider;

  /**
   * Asked once per injection. The MainViewModel it yields is stored on the activity as is, with no
   * ViewModelProvider involved in this class.
   */
  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<AdPropertyStorage> adPropertyStorageProvider;

  public MainActivityMembersInjector(Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider) {
    this.themeStorageProvider = themeStorageProvider;
    this.lockStatusProvider = lockStatusProvider;
    this.currentUserProvider = currentUserProvider;
    this.mainViewModelProvider = mainViewModelProvider;
    this.adPropertyStorageProvider = adPropertyStorageProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ThemePreferences> themeStorageProvider,
      Provider<AppLockController> lockStatusProvider,
      Provider<UserSessionManager> currentUserProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider) {
    return new MainActivityMembersInjector(themeStorageProvider, lockStatusProvider, currentUserProvider, mainViewModelProvider, adPropertyStorageProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, themeStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockStatusProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, currentUserProvider.get());
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectAdPropertyStorage(instance, adPropertyStorageProvider.get());
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.main.MainActivity.mainViewModel")
  public static void injectMainViewModel(MainActivity instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.main.MainActivity.adPropertyStorage")
  public static void injectAdPropertyStorage(MainActivity instance,
      AdPropertyStorage adPropertyStorage) {
    instance.adPropertyStorage = adPropertyStorage;
  }
}
