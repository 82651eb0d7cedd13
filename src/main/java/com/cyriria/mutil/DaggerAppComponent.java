/*
 * Wires the app's dependency graph by hand-built components: a singleton component owns lazily
 * created shared services such as preferences, the database and its DAOs, the HTTP stack and the
 * API client, and child components for retained activity state, activities, fragments, views, view
 * models and services hold references back to their parents. Each scoped binding is a
 * SwitchingProvider whose integer id selects a constructor or module call in a switch, wrapped in
 * DoubleCheck so the first get() builds the object and later calls return the same instance.
 * Activity injection methods copy these shared objects into activity fields, and activity-level
 * view models are built and cached per activity component. Calls must go builder(),
 * applicationContextModule(...), build(), then down the child builders, because every child needs
 * its parent already constructed.
 */
package com.cyriria.mutil;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cyriria.mutil.data.db.AddAppInfoDao;
import com.cyriria.mutil.data.db.AppDao;
import com.cyriria.mutil.data.db.MJDatabase;
import com.cyriria.mutil.data.db.SystemMessageDao;
import com.cyriria.mutil.data.db.UserDao;
import com.cyriria.mutil.di.ApiServiceFactory;
import com.cyriria.mutil.di.AppDaoModule;
import com.cyriria.mutil.di.DatabaseModule;
import com.cyriria.mutil.di.HttpClientModule;
import com.cyriria.mutil.di.MoshiModule;
import com.cyriria.mutil.di.NetworkModule;
import com.cyriria.mutil.di.OkHttpModule;
import com.cyriria.mutil.di.RecordDaoModule;
import com.cyriria.mutil.di.RetrofitModule;
import com.cyriria.mutil.di.RewardDaoModule;
import com.cyriria.mutil.di.UserDaoModule;
import com.cyriria.mutil.storage.AdPropertyStorage;
import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivity;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivity_MembersInjector;
import com.cyriria.mutil.ui.addapp.AddAppActivity;
import com.cyriria.mutil.ui.addapp.AddAppActivity_MembersInjector;
import com.cyriria.mutil.ui.addapp.AddAppViewModel;
import com.cyriria.mutil.ui.app.AppNotifaicationActivity;
import com.cyriria.mutil.ui.app.AppNotifaicationActivity_MembersInjector;
import com.cyriria.mutil.ui.app.FakeAppActivity;
import com.cyriria.mutil.ui.app.FakeAppActivity_MembersInjector;
import com.cyriria.mutil.ui.app.FakeBrandActivity;
import com.cyriria.mutil.ui.app.FakeBrandActivity_MembersInjector;
import com.cyriria.mutil.ui.app.FakeBrandDetailActivity;
import com.cyriria.mutil.ui.app.FakeBrandDetailActivity_MembersInjector;
import com.cyriria.mutil.ui.app.viewmodel.AppViewModel;
import com.cyriria.mutil.ui.app.viewmodel.FakeAppViewModel;
import com.cyriria.mutil.ui.app.viewmodel.FakeBrandViewModel;
import com.cyriria.mutil.ui.auth.AuthActivity;
import com.cyriria.mutil.ui.auth.AuthActivity_MembersInjector;
import com.cyriria.mutil.ui.auth.AuthFlowViewModel;
import com.cyriria.mutil.ui.auth.AuthPayActivity;
import com.cyriria.mutil.ui.auth.AuthPayActivity_MembersInjector;
import com.cyriria.mutil.ui.auth.AuthPayViewModel;
import com.cyriria.mutil.ui.backup.BackupActivity;
import com.cyriria.mutil.ui.backup.BackupActivity_MembersInjector;
import com.cyriria.mutil.ui.backup.BackupViewModel;
import com.cyriria.mutil.ui.base.BaseActivity_MembersInjector;
import com.cyriria.mutil.ui.guide.GuideActivity;
import com.cyriria.mutil.ui.lock.AppLockController;
import com.cyriria.mutil.ui.lock.LockActivity;
import com.cyriria.mutil.ui.lock.LockSettingActivity;
import com.cyriria.mutil.ui.lock.UnlockActivity;
import com.cyriria.mutil.ui.login.Login2Activity;
import com.cyriria.mutil.ui.login.Login2Activity_MembersInjector;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.login.LoginActivity_MembersInjector;
import com.cyriria.mutil.ui.login.LoginViewModel;
import com.cyriria.mutil.ui.main.AppSettingActivity;
import com.cyriria.mutil.ui.main.AppSettingActivity_MembersInjector;
import com.cyriria.mutil.ui.main.AppSettingViewModel;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.main.MainActivity_MembersInjector;
import com.cyriria.mutil.ui.main.MainViewModel;
import com.cyriria.mutil.ui.main.PhoneAppActivity;
import com.cyriria.mutil.ui.main.PhoneAppActivity_MembersInjector;
import com.cyriria.mutil.ui.main.PhoneAppViewModel;
import com.cyriria.mutil.ui.personcenter.AboutActivity;
import com.cyriria.mutil.ui.personcenter.AdviseActivity;
import com.cyriria.mutil.ui.personcenter.AdviseActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.AppAboutActivity;
import com.cyriria.mutil.ui.personcenter.AppManageActivity;
import com.cyriria.mutil.ui.personcenter.AppManageActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.AppUpdateActivity;
import com.cyriria.mutil.ui.personcenter.AppUpdateActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.CustomSettingActivity;
import com.cyriria.mutil.ui.personcenter.CustomSettingActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.HelpCenterActivity;
import com.cyriria.mutil.ui.personcenter.HelpCenterActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.InfoActivity;
import com.cyriria.mutil.ui.personcenter.InfoActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.PrivacyActivity;
import com.cyriria.mutil.ui.personcenter.PrivacyActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivity;
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivity_MembersInjector;
import com.cyriria.mutil.ui.personcenter.viewmodel.AppUpdateViewModel;
import com.cyriria.mutil.ui.personcenter.viewmodel.InfoViewModel;
import com.cyriria.mutil.ui.reward.RewardCenterActivity;
import com.cyriria.mutil.ui.reward.RewardCenterActivity_MembersInjector;
import com.cyriria.mutil.ui.reward.RewardCenterViewModel;
import com.cyriria.mutil.ui.reward.RewardDetailActivity;
import com.cyriria.mutil.ui.reward.RewardDetailActivity_MembersInjector;
import com.cyriria.mutil.ui.splash.SplashActivity;
import com.cyriria.mutil.ui.splash.SplashActivity_MembersInjector;
import com.cyriria.mutil.ui.splash.SplashViewModel;
import com.cyriria.mutil.ui.theme.ThemeActivity;
import com.cyriria.mutil.ui.theme.ThemeActivity_MembersInjector;
import com.cyriria.mutil.utils.EncryptUtils;
import com.cyriria.mutil.home.VirtualAppCore;
import com.squareup.moshi.Moshi;

import api.AppApi;
import app.list.InstalledAppLoader;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Root of the graph: exposes only the static builder, and every other type here is a private
 * nested class reached through the SingletonComponent it returns.
 */
@DaggerGenerated
public final class DaggerAppComponent {
  /**
   * Not instantiable; the only way in is builder() followed by build().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder each call, so two builder().build() chains produce two independent
   * graphs with separate singleton instances and separate databases objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module before the singleton component can exist; the other setters
   * only validate their argument.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() rejects a null value here,
     * and the module is the source of every Context and Application passed into constructors
     * below.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null module
     * is rejected here rather than surfacing later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when the context module was never set;
     * otherwise a new SingletonCImpl is built, whose constructor registers providers but creates
     * no service objects yet.
     */
    public HiltComponents.SingletonComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }

    /**
     * Checks the argument for null and returns the same builder; the module object is not kept
     * anywhere, so passing it changes nothing in the built graph.
     */
    @Deprecated
    public Builder hiltFlagsModule(HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltFlagsModule) {
      Preconditions.checkNotNull(hiltFlagsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder appModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder networkModule(OkHttpModule okHttpModule) {
      Preconditions.checkNotNull(okHttpModule);
      return this;
    }
  }

  /**
   * Holds one lazily created instance of each application-wide service and hands out child
   * builders; every child component reaches shared objects through its singletonCImpl reference to
   * this object.
   */
  private static final class SingletonCImpl extends HiltComponents.SingletonComponent {
    /**
     * Kept so providers can call ApplicationContextModule factories at get() time; the providers
     * read it through their singletonCImpl reference rather than capturing a Context up front.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to each SwitchingProvider and child builder, so all of them read the
     * same provider fields of this component.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Shared by many consumers (MJApp, AdPropertyStorage, UserSessionManager, InstallTaskFactory,
     * several activities and view models); because it is wrapped in DoubleCheck they all receive
     * the identical AppPreferences object.
     */
    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<ThemePreferences> themePreferencesProvider;

    private Provider<AppLockController> appLockControllerProvider;

    /**
     * One database object serves all four DAO providers (ids 4, 6, 14 and 16), each of which calls
     * mJDatabaseProvider.get() and therefore reuses the cached database.
     */
    private Provider<MJDatabase> mJDatabaseProvider;

    private Provider<AppDao> appDaoProvider;

    private Provider<UserDao> userDaoProvider;

    private Provider<AdPropertyStorage> adPropertyStorageProvider;

    /**
     * The first get() here also forces AppDao, UserDao, AdPropertyStorage and AppPreferences into
     * existence, because case 3 reads all four providers before calling the constructor.
     */
    private Provider<UserSessionManager> userSessionManagerProvider;

    private Provider<EncryptUtils> encryptUtilsProvider;

    /**
     * Shared by Retrofit, InstallTaskFactory and MainViewModel, so all three use the same client
     * configuration built from UserSessionManager and EncryptUtils.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<Retrofit> retrofitProvider;

    /**
     * The most requested binding in the activity layer; its first get() drives the whole network
     * chain described at case 8 below.
     */
    private Provider<AppApi> appApiProvider;

    private Provider<AddAppInfoDao> addAppInfoDaoProvider;

    private Provider<InstallTaskFactory> installTaskFactoryProvider;

    private Provider<InstalledAppLoader> installedAppLoaderProvider;

    private Provider<SystemMessageDao> systemMessageDaoProvider;

    /**
     * Stores the module before initialize runs, so provider objects exist as soon as the
     * constructor returns, even though none has been asked for a value yet.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Only registers wrappers: DoubleCheck.provider does not call get(), and each
     * SwitchingProvider reads sibling fields at get() time, so assignment order does not have to
     * follow dependency order. Calling any get() inside this method before the last field is
     * assigned would dereference a null provider field.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The id passed to each SwitchingProvider must match the switch case that returns this
      // field's type; the (T) casts are unchecked, so a mismatched id would only fail with
      // ClassCastException where the value is used.
      this.appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(singletonCImpl, 0));
      this.themePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ThemePreferences>(singletonCImpl, 1));
      this.appLockControllerProvider = DoubleCheck.provider(new SwitchingProvider<AppLockController>(singletonCImpl, 2));
      // Id 5 is assigned before id 4 and ids are not sequential in this method; the numbers are
      // switch keys only and carry no ordering meaning.
      this.mJDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<MJDatabase>(singletonCImpl, 5));
      this.appDaoProvider = DoubleCheck.provider(new SwitchingProvider<AppDao>(singletonCImpl, 4));
      this.userDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonCImpl, 6));
      this.adPropertyStorageProvider = DoubleCheck.provider(new SwitchingProvider<AdPropertyStorage>(singletonCImpl, 7));
      // Registered after its four dependencies, though laziness makes that placement irrelevant;
      // construction happens only when the first consumer calls get().
      this.userSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserSessionManager>(singletonCImpl, 3));
      this.encryptUtilsProvider = DoubleCheck.provider(new SwitchingProvider<EncryptUtils>(singletonCImpl, 11));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 10));
      this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 12));
      // Retrofit (id 9) depends on ids 10 and 12 at get() time; the wrapper itself is created with
      // no knowledge of them.
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 9));
      this.appApiProvider = DoubleCheck.provider(new SwitchingProvider<AppApi>(singletonCImpl, 8));
      this.addAppInfoDaoProvider = DoubleCheck.provider(new SwitchingProvider<AddAppInfoDao>(singletonCImpl, 14));
      this.installTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<InstallTaskFactory>(singletonCImpl, 13));
      this.installedAppLoaderProvider = DoubleCheck.provider(new SwitchingProvider<InstalledAppLoader>(singletonCImpl, 15));
      this.systemMessageDaoProvider = DoubleCheck.provider(new SwitchingProvider<SystemMessageDao>(singletonCImpl, 16));
    }

    @Override
    public void inject(MJApp arg0) {
      injectMJApp(arg0);
    }

    /**
     * Sets only the storage field on MJApp, creating AppPreferences on first use with the
     * application Context; nothing else in the graph is touched by application injection.
     */
    private MJApp injectMJApp(MJApp instance) {
      MJApp_MembersInjector.injectStorage(instance, appPreferencesProvider.get());
      return instance;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Resolves a binding by integer id instead of having one class per binding; the outer
     * DoubleCheck wrapper supplies caching, so this get() itself builds a new object every time it
     * is invoked.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction and chosen by initialize; values 0 through 16 are handled, anything
       * else reaches the default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.cyriria.mutil.storage.AppPreferences 
          // Uses the module's Context rather than the Application; both come from the same
          // ApplicationContextModule.
          return (T) new AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.cyriria.mutil.storage.ThemePreferences 
          return (T) new ThemePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.cyriria.mutil.ui.lock.AppLockController 
          // Needs no dependencies; the singleton wrapper still makes every activity share this
          // single controller as its lock status.
          return (T) new AppLockController();

          case 3: // com.cyriria.mutil.storage.UserSessionManager 
          // Takes four cached singletons plus the Context; because AdPropertyStorage itself takes
          // AppPreferences, both this object and that storage end up holding the same
          // AppPreferences instance.
          return (T) new UserSessionManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), 
          singletonCImpl.appDaoProvider.get(), singletonCImpl.userDaoProvider.get(), singletonCImpl.adPropertyStorageProvider.get(), singletonCImpl.appPreferencesProvider.get());

          case 4: // com.cyriria.mutil.data.db.AppDao 
          // Derives the DAO from the shared database, so building AppDao first may trigger
          // database construction through case 5.
          return (T) AppDaoModule.provideAppDao(singletonCImpl.mJDatabaseProvider.get());

          case 5: // com.cyriria.mutil.data.db.MJDatabase 
          // The one binding that takes the Application object from provideApplication instead of a
          // plain Context.
          return (T) DatabaseModule.provideDatabase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 6: // com.cyriria.mutil.data.db.UserDao 
          // Draws on the same cached database as AppDao; no second database object is made.
          return (T) UserDaoModule.provideUserDao(singletonCImpl.mJDatabaseProvider.get());

          case 7: // com.cyriria.mutil.storage.AdPropertyStorage 
          // Reads AppPreferences through its provider, so storage and app preferences are linked
          // to the single shared preferences object.
          return (T) new AdPropertyStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appPreferencesProvider.get());

          case 8: // api.AppApi 
          // ApiServiceFactory.create receives the cached Retrofit; with DoubleCheck on top, create
          // runs at most once per singleton component.
          return (T) ApiServiceFactory.create(singletonCImpl.retrofitProvider.get());

          case 9: // retrofit2.Retrofit 
          // Combines the shared client and Moshi; both arrive already cached, so Retrofit and
          // other users of the client see the same OkHttpClient.
          return (T) RetrofitModule.provideRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.moshiProvider.get());

          case 10: // okhttp3.OkHttpClient 
          // The HTTP client needs UserSessionManager and EncryptUtils, so merely obtaining the
          // client builds the session manager and, through it, the database and both DAOs it
          // needs.
          return (T) HttpClientModule.provideOkHttpClient(singletonCImpl.userSessionManagerProvider.get(), singletonCImpl.encryptUtilsProvider.get());

          case 11: // com.cyriria.mutil.utils.EncryptUtils 
          return (T) new EncryptUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.squareup.moshi.Moshi 
          // Has no inputs, so its creation order relative to the client does not matter.
          return (T) MoshiModule.provideMoshi();

          case 13: // com.cyriria.mutil.task.bitupdate.InstallTaskFactory 
          // Shares okHttpClientProvider with Retrofit, so downloads made through this factory and
          // API calls go through one client instance.
          return (T) new InstallTaskFactory(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.appApiProvider.get(), singletonCImpl.appPreferencesProvider.get(), singletonCImpl.addAppInfoDaoProvider.get());

          case 14: // com.cyriria.mutil.data.db.AddAppInfoDao 
          // Obtained through RecordDaoModule.provideRecordDao from the shared database; the
          // AddAppInfoDao type is what callers receive.
          return (T) RecordDaoModule.provideRecordDao(singletonCImpl.mJDatabaseProvider.get());

          case 15: // app.list.InstalledAppLoader 
          // Built on the same AddAppInfoDao that BackupViewModel and MainViewModel also receive,
          // so all three read and write through one DAO object.
          return (T) new InstalledAppLoader(singletonCImpl.addAppInfoDaoProvider.get());

          case 16: // com.cyriria.mutil.data.db.SystemMessageDao 
          // Obtained through RewardDaoModule.provideRewardDao from the shared database;
          // PersonCenterActivity, MainViewModel and InfoViewModel all get this one instance.
          return (T) RewardDaoModule.provideRewardDao(singletonCImpl.mJDatabaseProvider.get());

          // Reached only if a provider is registered with an id that has no case; AssertionError
          // carries the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Has no inputs beyond the singleton parent, so build() cannot fail for a missing argument.
   */
  private static final class ActivityRetainedCBuilder implements HiltComponents.ActivityRetainedComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public HiltComponents.ActivityRetainedComponent build() {
      // Each call makes a new retained component; nothing caches the result here.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Requires the Activity before build(); the retained parent is fixed when the builder is created
   * by activityComponentBuilder().
   */
  private static final class ActivityCBuilder implements HiltComponents.ActivityComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null immediately with NullPointerException; the stored activity is later handed to
      // view model constructors.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HiltComponents.ActivityComponent build() {
      // Throws IllegalStateException if activity(...) was never called, so every ActivityCImpl
      // always holds a non-null activityParam.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Carries all three ancestors so the fragment component can reach activity-level objects such as
   * the view model factory.
   */
  private static final class FragmentCBuilder implements HiltComponents.FragmentComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public HiltComponents.FragmentComponent build() {
      // Missing fragment throws IllegalStateException; otherwise a new FragmentCImpl is created on
      // each call.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Extends the fragment chain with a View; all four parents are fixed at builder creation, only
   * the view is supplied later.
   */
  private static final class ViewWithFragmentCBuilder implements HiltComponents.ViewWithFragmentComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Same required-argument rule as the other builders: IllegalStateException without a view.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Parallel to the view-with-fragment builder but rooted at an activity, so it has no fragment
   * parent.
   */
  private static final class ViewCBuilder implements HiltComponents.ViewComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Builds a new ViewCImpl per call once a non-null view has been set.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Needs both a SavedStateHandle and a ViewModelLifecycle; it is created by the activity
   * component and, separately, inside getHiltInternalFactoryFactory.
   */
  private static final class ViewModelCBuilder implements HiltComponents.ViewModelComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public HiltComponents.ViewModelComponent build() {
      // Checks run in this order, so when both values are missing the SavedStateHandle error is
      // the one reported.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Takes only the singleton parent; services get no activity-level objects.
   */
  private static final class ServiceCBuilder implements HiltComponents.ServiceComponent.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public HiltComponents.ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // A missing service causes IllegalStateException; otherwise a new ServiceCImpl is returned
      // each time.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Sits between the singleton and activity components; its only own binding is the retained
   * lifecycle, cached per instance.
   */
  private static final class ActivityRetainedCImpl extends HiltComponents.ActivityRetainedComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    private void initialize() {
      // Id 0 is the only case in this component's switch; DoubleCheck ensures one lifecycle object
      // per ActivityRetainedCImpl.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Any id other than 0 is a registration error and throws AssertionError with that id.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Keeps references to its four parents; the view argument is accepted by the constructor but not
   * stored, and no bindings are declared here.
   */
  private static final class ViewWithFragmentCImpl extends HiltComponents.ViewWithFragmentComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Holds only its parent chain; the view parameter is not kept and no objects are provided from
   * this level.
   */
  private static final class ViewCImpl extends HiltComponents.ViewComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component: it keeps the Activity, caches one instance of each of its view models,
   * and copies singletons into activity fields through the inject methods.
   */
  private static final class ActivityCImpl extends HiltComponents.ActivityComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed as the first argument to most view model constructors, so those view models hold the
     * activity of the component that built them.
     */
    private final Activity activityParam;

    private final ActivityCImpl activityCImpl = this;

    /**
     * These view-model fields are scoped to this ActivityCImpl by DoubleCheck, so injections that
     * use the same ActivityCImpl reuse one instance, while a different ActivityCImpl builds its
     * own.
     */
    private Provider<AppViewModel> appViewModelProvider;

    private Provider<FakeAppViewModel> fakeAppViewModelProvider;

    private Provider<FakeBrandViewModel> fakeBrandViewModelProvider;

    private Provider<AuthFlowViewModel> authFlowViewModelProvider;

    private Provider<AuthPayViewModel> authPayViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<BackupViewModel> backupViewModelProvider;

    private Provider<AppSettingViewModel> appSettingViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<PhoneAppViewModel> phoneAppViewModelProvider;

    private Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    private Provider<InfoViewModel> infoViewModelProvider;

    private Provider<RewardCenterViewModel> rewardCenterViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityParam = activityParam;

      // Providers are registered before the constructor returns, so inject methods can be called
      // immediately after build().
      initialize(activityParam);

    }

    /**
     * Like the singleton version, this only registers wrappers; each view model and its singleton
     * dependencies are created on the first get(), during injection.
     */
    private void initialize(final Activity activityParam) {
      this.appViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AppViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.fakeAppViewModelProvider = DoubleCheck.provider(new SwitchingProvider<FakeAppViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      this.fakeBrandViewModelProvider = DoubleCheck.provider(new SwitchingProvider<FakeBrandViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.authFlowViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AuthFlowViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.authPayViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AuthPayViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.loginViewModelProvider = DoubleCheck.provider(new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
      this.backupViewModelProvider = DoubleCheck.provider(new SwitchingProvider<BackupViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      this.appSettingViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AppSettingViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
      this.mainViewModelProvider = DoubleCheck.provider(new SwitchingProvider<MainViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
      this.phoneAppViewModelProvider = DoubleCheck.provider(new SwitchingProvider<PhoneAppViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
      this.appUpdateViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
      this.infoViewModelProvider = DoubleCheck.provider(new SwitchingProvider<InfoViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
      this.rewardCenterViewModelProvider = DoubleCheck.provider(new SwitchingProvider<RewardCenterViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
      this.splashViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SplashViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    @Override
    public void inject(GuideActivity arg0) {
      injectGuideActivity(arg0);
    }

    @Override
    public void inject(ThemeActivity arg0) {
      injectThemeActivity(arg0);
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    @Override
    public void inject(PersonCenterActivity arg0) {
      injectPersonCenterActivity(arg0);
    }

    @Override
    public void inject(CustomSettingActivity arg0) {
      injectCustomSettingActivity(arg0);
    }

    @Override
    public void inject(AppNotifaicationActivity arg0) {
      injectAppNotifaicationActivity(arg0);
    }

    @Override
    public void inject(LockActivity arg0) {
      injectLockActivity(arg0);
    }

    @Override
    public void inject(InfoActivity arg0) {
      injectInfoActivity(arg0);
    }

    @Override
    public void inject(AppManageActivity arg0) {
      injectAppManageActivity(arg0);
    }

    @Override
    public void inject(BackupActivity arg0) {
      injectBackupActivity(arg0);
    }

    @Override
    public void inject(AppUpdateActivity arg0) {
      injectAppUpdateActivity(arg0);
    }

    @Override
    public void inject(AppAboutActivity arg0) {
      injectAppAboutActivity(arg0);
    }

    @Override
    public void inject(RewardCenterActivity arg0) {
      injectRewardCenterActivity(arg0);
    }

    @Override
    public void inject(HelpCenterActivity arg0) {
      injectHelpCenterActivity(arg0);
    }

    @Override
    public void inject(RewardDetailActivity arg0) {
      injectRewardDetailActivity(arg0);
    }

    @Override
    public void inject(AccountSettingActivity arg0) {
      injectAccountSettingActivity(arg0);
    }

    @Override
    public void inject(FakeAppActivity arg0) {
      injectFakeAppActivity(arg0);
    }

    @Override
    public void inject(Login2Activity arg0) {
      injectLogin2Activity(arg0);
    }

    @Override
    public void inject(LockSettingActivity arg0) {
      injectLockSettingActivity(arg0);
    }

    @Override
    public void inject(UnlockActivity arg0) {
      injectUnlockActivity(arg0);
    }

    @Override
    public void inject(AuthPayActivity arg0) {
      injectAuthPayActivity(arg0);
    }

    @Override
    public void inject(ShowProtocolActivity arg0) {
      injectShowProtocolActivity(arg0);
    }

    @Override
    public void inject(AppSettingActivity arg0) {
      injectAppSettingActivity(arg0);
    }

    @Override
    public void inject(AddAppActivity arg0) {
      injectAddAppActivity(arg0);
    }

    @Override
    public void inject(PrivacyActivity arg0) {
      injectPrivacyActivity(arg0);
    }

    @Override
    public void inject(AboutActivity arg0) {
      injectAboutActivity(arg0);
    }

    @Override
    public void inject(AdviseActivity arg0) {
      injectAdviseActivity(arg0);
    }

    @Override
    public void inject(PhoneAppActivity arg0) {
      injectPhoneAppActivity(arg0);
    }

    @Override
    public void inject(FakeBrandDetailActivity arg0) {
      injectFakeBrandDetailActivity(arg0);
    }

    @Override
    public void inject(FakeBrandActivity arg0) {
      injectFakeBrandActivity(arg0);
    }

    @Override
    public void inject(AuthActivity arg0) {
      injectAuthActivity(arg0);
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
      // Every injectX method starts with these same three BaseActivity assignments (theme storage,
      // lock controller, session manager), all singletons, and only then sets class-specific
      // fields; the first activity injected therefore also triggers construction of
      // UserSessionManager and the database behind it.
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    private AccountSettingActivity injectAccountSettingActivity(AccountSettingActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // AccountSettingActivity gets the shared AppApi directly rather than through a view model.
      AccountSettingActivity_MembersInjector.injectAppApi(instance, singletonCImpl.appApiProvider.get());
      return instance;
    }

    private AddAppActivity injectAddAppActivity(AddAppActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // Unlike the other view models, AddAppViewModel is not cached: createAddAppViewModel runs on
      // every injection and builds a new instance.
      AddAppActivity_MembersInjector.injectViewModel(instance, createAddAppViewModel());
      AddAppActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      return instance;
    }

    private AdviseActivity injectAdviseActivity(AdviseActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      AdviseActivity_MembersInjector.injectAppApi(instance, singletonCImpl.appApiProvider.get());
      AdviseActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private AppAboutActivity injectAppAboutActivity(AppAboutActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    private AppManageActivity injectAppManageActivity(AppManageActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      AppManageActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private AppNotifaicationActivity injectAppNotifaicationActivity(AppNotifaicationActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // The activity reads InstalledAppLoader directly, sharing the singleton that several view
      // models also use.
      AppNotifaicationActivity_MembersInjector.injectInstalledAppLoader(instance, singletonCImpl.installedAppLoaderProvider.get());
      return instance;
    }

    private AppSettingActivity injectAppSettingActivity(AppSettingActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // Comes from this component's cached provider, so a second injection through the same
      // ActivityCImpl gets the same AppSettingViewModel.
      AppSettingActivity_MembersInjector.injectViewModel(instance, appSettingViewModelProvider.get());
      AppSettingActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private AppUpdateActivity injectAppUpdateActivity(AppUpdateActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      AppUpdateActivity_MembersInjector.injectViewModel(instance, appUpdateViewModelProvider.get());
      return instance;
    }

    private AuthActivity injectAuthActivity(AuthActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // AuthActivity receives three view models; LoginViewModel and AuthPayViewModel come from the
      // same cached providers that AuthPayActivity, Login2Activity, LoginActivity and
      // PersonCenterActivity draw on, so they are shared only when the same ActivityCImpl injects
      // more than one of them.
      AuthActivity_MembersInjector.injectAuthFlowViewModel(instance, authFlowViewModelProvider.get());
      AuthActivity_MembersInjector.injectAuthPayViewModel(instance, authPayViewModelProvider.get());
      AuthActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
      return instance;
    }

    private AuthPayActivity injectAuthPayActivity(AuthPayActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      AuthPayActivity_MembersInjector.injectAuthPayViewModel(instance, authPayViewModelProvider.get());
      AuthPayActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
      return instance;
    }

    private BackupActivity injectBackupActivity(BackupActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      BackupActivity_MembersInjector.injectViewModel(instance, backupViewModelProvider.get());
      return instance;
    }

    private CustomSettingActivity injectCustomSettingActivity(CustomSettingActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      CustomSettingActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      return instance;
    }

    private FakeAppActivity injectFakeAppActivity(FakeAppActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      FakeAppActivity_MembersInjector.injectViewModel(instance, appViewModelProvider.get());
      return instance;
    }

    private FakeBrandActivity injectFakeBrandActivity(FakeBrandActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // FakeBrandActivity's view model field is filled with FakeAppViewModel from id 1, while
      // FakeAppActivity receives AppViewModel from id 0.
      FakeBrandActivity_MembersInjector.injectViewModel(instance, fakeAppViewModelProvider.get());
      return instance;
    }

    private FakeBrandDetailActivity injectFakeBrandDetailActivity(FakeBrandDetailActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // Receives FakeBrandViewModel (id 2), which takes the activity and the shared
      // InstalledAppLoader.
      FakeBrandDetailActivity_MembersInjector.injectViewModel(instance, fakeBrandViewModelProvider.get());
      return instance;
    }

    private GuideActivity injectGuideActivity(GuideActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    private HelpCenterActivity injectHelpCenterActivity(HelpCenterActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      HelpCenterActivity_MembersInjector.injectAppApi(instance, singletonCImpl.appApiProvider.get());
      return instance;
    }

    private InfoActivity injectInfoActivity(InfoActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      InfoActivity_MembersInjector.injectViewModel(instance, infoViewModelProvider.get());
      return instance;
    }

    private LockActivity injectLockActivity(LockActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    private LockSettingActivity injectLockSettingActivity(LockSettingActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    private Login2Activity injectLogin2Activity(Login2Activity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      Login2Activity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
      return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      LoginActivity_MembersInjector.injectViewModel(instance, loginViewModelProvider.get());
      LoginActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      MainActivity_MembersInjector.injectMainViewModel(instance, mainViewModelProvider.get());
      MainActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private PersonCenterActivity injectPersonCenterActivity(PersonCenterActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      PersonCenterActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      // PersonCenterActivity uses LoginViewModel from the activity-scoped provider, so it builds
      // LoginViewModel with this activity as its first argument.
      PersonCenterActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
      // The same SystemMessageDao singleton that MainViewModel and InfoViewModel receive.
      PersonCenterActivity_MembersInjector.injectSystemMessageDao(instance, singletonCImpl.systemMessageDaoProvider.get());
      PersonCenterActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      return instance;
    }

    private PhoneAppActivity injectPhoneAppActivity(PhoneAppActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      PhoneAppActivity_MembersInjector.injectViewModel(instance, phoneAppViewModelProvider.get());
      return instance;
    }

    private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      PrivacyActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      return instance;
    }

    private RewardCenterActivity injectRewardCenterActivity(RewardCenterActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      RewardCenterActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      RewardCenterActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      // Assigned after the two storage fields; RewardCenterViewModel is built here on first use,
      // pulling UserSessionManager and AppApi.
      RewardCenterActivity_MembersInjector.injectViewModel(instance, rewardCenterViewModelProvider.get());
      return instance;
    }

    private RewardDetailActivity injectRewardDetailActivity(RewardDetailActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      RewardDetailActivity_MembersInjector.injectAppApi(instance, singletonCImpl.appApiProvider.get());
      return instance;
    }

    private ShowProtocolActivity injectShowProtocolActivity(ShowProtocolActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      ShowProtocolActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      ShowProtocolActivity_MembersInjector.injectAppApi(instance, singletonCImpl.appApiProvider.get());
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      // Getting SplashViewModel constructs it with AdPropertyStorage, AppPreferences, AppApi and
      // UserSessionManager, so the full network chain exists once splash injection finishes.
      SplashActivity_MembersInjector.injectViewModel(instance, splashViewModelProvider.get());
      SplashActivity_MembersInjector.injectAppPropertyStorage(instance, singletonCImpl.appPreferencesProvider.get());
      // createVirtualAppHelper is called each time, so each SplashActivity injection receives a
      // new VirtualAppCore.
      SplashActivity_MembersInjector.injectVirtualAppCore(instance, createVirtualAppHelper());
      return instance;
    }

    private ThemeActivity injectThemeActivity(ThemeActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      ThemeActivity_MembersInjector.injectAdPropertyStorage(instance, singletonCImpl.adPropertyStorageProvider.get());
      return instance;
    }

    private UnlockActivity injectUnlockActivity(UnlockActivity instance) {
      BaseActivity_MembersInjector.injectThemeStorage(instance, singletonCImpl.themePreferencesProvider.get());
      BaseActivity_MembersInjector.injectLockStatus(instance, singletonCImpl.appLockControllerProvider.get());
      BaseActivity_MembersInjector.injectCurrentUser(instance, singletonCImpl.userSessionManagerProvider.get());
      return instance;
    }

    @Override
    public ViewModelComponentBuilder viewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public Set<String> getViewModelKeys() {
      return Collections.<String>emptySet();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptySet(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Uses four singleton providers and no activity reference; the result is never cached, in
     * contrast with the view models held in the provider fields.
     */
    private AddAppViewModel createAddAppViewModel() {
      return new AddAppViewModel(singletonCImpl.installTaskFactoryProvider.get(), singletonCImpl.appPreferencesProvider.get(), singletonCImpl.installedAppLoaderProvider.get(), singletonCImpl.userSessionManagerProvider.get());
    }

    /**
     * Takes only the application-level Context from the module, not the activity, and returns a
     * new object per call.
     */
    private VirtualAppCore createVirtualAppHelper() {
      return new VirtualAppCore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Same id-switch scheme as the singleton provider, but with access to activityCImpl so
     * constructors can receive the activity and its singleton parent.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.cyriria.mutil.ui.app.viewmodel.AppViewModel 
          // The activity is passed first, followed by three singletons; the DoubleCheck around
          // this provider keeps one AppViewModel per ActivityCImpl.
          return (T) new AppViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.installedAppLoaderProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get());

          case 1: // com.cyriria.mutil.ui.app.viewmodel.FakeAppViewModel 
          return (T) new FakeAppViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.installedAppLoaderProvider.get());

          case 2: // com.cyriria.mutil.ui.app.viewmodel.FakeBrandViewModel 
          return (T) new FakeBrandViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.installedAppLoaderProvider.get());

          case 3: // com.cyriria.mutil.ui.auth.AuthFlowViewModel 
          return (T) new AuthFlowViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.adPropertyStorageProvider.get());

          case 4: // com.cyriria.mutil.ui.auth.AuthPayViewModel 
          // Needs only AppApi, with no activity reference.
          return (T) new AuthPayViewModel(activityCImpl.singletonCImpl.appApiProvider.get());

          case 5: // com.cyriria.mutil.ui.login.LoginViewModel 
          return (T) new LoginViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.userSessionManagerProvider.get());

          case 6: // com.cyriria.mutil.ui.backup.BackupViewModel 
          return (T) new BackupViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.appPreferencesProvider.get(), activityCImpl.singletonCImpl.addAppInfoDaoProvider.get());

          case 7: // com.cyriria.mutil.ui.main.AppSettingViewModel 
          return (T) new AppSettingViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.installedAppLoaderProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get());

          case 8: // com.cyriria.mutil.ui.main.MainViewModel 
          // Has the widest dependency set here, nine arguments; getting it forces the database,
          // its DAOs, the HTTP client, Retrofit, AppApi and InstallTaskFactory to exist if they do
          // not already.
          return (T) new MainViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.appPreferencesProvider.get(), activityCImpl.singletonCImpl.installTaskFactoryProvider.get(), activityCImpl.singletonCImpl.okHttpClientProvider.get(), activityCImpl.singletonCImpl.addAppInfoDaoProvider.get(), activityCImpl.singletonCImpl.systemMessageDaoProvider.get(), activityCImpl.singletonCImpl.installedAppLoaderProvider.get());

          case 9: // com.cyriria.mutil.ui.main.PhoneAppViewModel 
          // Takes only the shared InstalledAppLoader, so it holds no reference to the activity.
          return (T) new PhoneAppViewModel(activityCImpl.singletonCImpl.installedAppLoaderProvider.get());

          case 10: // com.cyriria.mutil.ui.personcenter.viewmodel.AppUpdateViewModel 
          return (T) new AppUpdateViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.installTaskFactoryProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.appPreferencesProvider.get());

          case 11: // com.cyriria.mutil.ui.personcenter.viewmodel.InfoViewModel 
          return (T) new InfoViewModel(activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.systemMessageDaoProvider.get());

          case 12: // com.cyriria.mutil.ui.reward.RewardCenterViewModel 
          return (T) new RewardCenterViewModel(activityCImpl.singletonCImpl.userSessionManagerProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get());

          case 13: // com.cyriria.mutil.ui.splash.SplashViewModel 
          return (T) new SplashViewModel(activityCImpl.activityParam, activityCImpl.singletonCImpl.adPropertyStorageProvider.get(), activityCImpl.singletonCImpl.appPreferencesProvider.get(), activityCImpl.singletonCImpl.appApiProvider.get(), activityCImpl.singletonCImpl.userSessionManagerProvider.get());

          // An id outside 0 to 13 means a provider was registered without a case; the
          // AssertionError reports that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds its parent chain and defers view model factory creation to the activity component; the
   * fragment argument is not stored.
   */
  private static final class FragmentCImpl extends HiltComponents.FragmentComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Keeps singleton and retained parents only; the SavedStateHandle and ViewModelLifecycle
   * arguments are not stored.
   */
  private static final class ViewModelCImpl extends HiltComponents.ViewModelComponent {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  /**
   * Keeps only the singleton parent; the service argument is not stored and the component defines
   * no bindings of its own.
   */
  private static final class ServiceCImpl extends HiltComponents.ServiceComponent {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
