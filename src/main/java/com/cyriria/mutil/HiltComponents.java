/*
 * Declares the Dagger component tree that Hilt uses for the app. SingletonComponent is the root,
 * with ActivityRetainedComponent and ServiceComponent below it. ActivityComponent and
 * ViewModelComponent sit below ActivityRetainedComponent, FragmentComponent and ViewComponent
 * below ActivityComponent, and ViewWithFragmentComponent below FragmentComponent. Each
 * parent-child link comes from a builder module that names the child in its subcomponents
 * attribute and is listed in the parent's modules. Dagger generates the implementations of these
 * abstract classes, and the entry-point interfaces each one implements decide what Hilt's
 * component managers can pull from it. A binding is visible in the component that installs its
 * module and in every component below it.
 */
package com.cyriria.mutil;

import com.cyriria.mutil.di.AppModule;
import com.cyriria.mutil.di.NetworkModule;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivityComponent;
import com.cyriria.mutil.ui.addapp.AddAppActivityComponent;
import com.cyriria.mutil.ui.app.AppNotifaicationActivityComponent;
import com.cyriria.mutil.ui.app.FakeAppActivityComponent;
import com.cyriria.mutil.ui.app.FakeBrandActivityComponent;
import com.cyriria.mutil.ui.app.FakeBrandDetailActivityComponent;
import com.cyriria.mutil.ui.auth.AuthActivityComponent;
import com.cyriria.mutil.ui.auth.AuthPayActivityComponent;
import com.cyriria.mutil.ui.backup.BackupActivityComponent;
import com.cyriria.mutil.ui.guide.GuideActivityComponent;
import com.cyriria.mutil.ui.lock.LockActivityComponent;
import com.cyriria.mutil.ui.lock.LockSettingActivityComponent;
import com.cyriria.mutil.ui.lock.UnlockActivityComponent;
import com.cyriria.mutil.ui.login.Login2ActivityComponent;
import com.cyriria.mutil.ui.login.LoginActivityComponent;
import com.cyriria.mutil.ui.main.AppSettingActivityComponent;
import com.cyriria.mutil.ui.main.MainActivityComponent;
import com.cyriria.mutil.ui.main.PhoneAppActivityComponent;
import com.cyriria.mutil.ui.personcenter.AboutActivityComponent;
import com.cyriria.mutil.ui.personcenter.AdviseActivityComponent;
import com.cyriria.mutil.ui.personcenter.AppAboutActivityComponent;
import com.cyriria.mutil.ui.personcenter.AppManageActivityComponent;
import com.cyriria.mutil.ui.personcenter.AppUpdateActivityComponent;
import com.cyriria.mutil.ui.personcenter.CustomSettingActivityComponent;
import com.cyriria.mutil.ui.personcenter.HelpCenterActivityComponent;
import com.cyriria.mutil.ui.personcenter.InfoActivityComponent;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivityComponent;
import com.cyriria.mutil.ui.personcenter.PrivacyActivityComponent;
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivityComponent;
import com.cyriria.mutil.ui.reward.RewardCenterActivityComponent;
import com.cyriria.mutil.ui.reward.RewardDetailActivityComponent;
import com.cyriria.mutil.ui.splash.SplashActivityComponent;
import com.cyriria.mutil.ui.theme.ThemeActivityComponent;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Namespace only: every member is a nested type, and the private constructor keeps it from being
 * instantiated.
 */
public final class HiltComponents {

    private HiltComponents() {
    }

    /**
     * Top of the tree. Through ActivityRetainedBuilderModule and ServiceBuilderModule it is the
     * parent of ActivityRetainedComponent and ServiceComponent. NetworkModule and AppModule are
     * installed only here.
     */
    @Singleton
    @Component(
            modules = {ApplicationContextModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    ActivityRetainedBuilderModule.class, ServiceBuilderModule.class, NetworkModule.class,
                    AppModule.class}
    )
    public abstract static class SingletonComponent implements MJApp_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            dagger.hilt.components.SingletonComponent, GeneratedComponent {
    }

    /**
     * Installs ActivityBuilderModule and ViewModelBuilderModule, so ActivityComponent and
     * ViewModelComponent sit below this component, not below SingletonComponent.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    ActivityBuilderModule.class, ViewModelBuilderModule.class}
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedComponent implements
            dagger.hilt.android.components.ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {

        // Dagger implements this builder. Because it extends ActivityRetainedComponentBuilder,
        // ActivityRetainedBuilderModule can bind it to that type, and SingletonComponent hands it
        // out through the ActivityRetainedComponentBuilderEntryPoint it implements. Each build()
        // yields a new component instance, and @ActivityRetainedScoped bindings are cached per
        // instance.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }

    }

    /**
     * Parent of FragmentComponent and ViewComponent through the two builder modules it
     * installs. A ui interface dropped from this list stops being implemented by this component.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentBuilderModule.class,
                    ViewBuilderModule.class}
    )
    @ActivityScoped
    public abstract static class ActivityComponent implements AccountSettingActivityComponent,
            AddAppActivityComponent, AppNotifaicationActivityComponent, FakeAppActivityComponent,
            FakeBrandActivityComponent, FakeBrandDetailActivityComponent, AuthActivityComponent,
            AuthPayActivityComponent, BackupActivityComponent, GuideActivityComponent, LockActivityComponent,
            LockSettingActivityComponent, UnlockActivityComponent, Login2ActivityComponent,
            LoginActivityComponent, AppSettingActivityComponent, MainActivityComponent, PhoneAppActivityComponent,
            AboutActivityComponent, AdviseActivityComponent, AppAboutActivityComponent,
            AppManageActivityComponent, AppUpdateActivityComponent, CustomSettingActivityComponent,
            HelpCenterActivityComponent, InfoActivityComponent, PersonCenterActivityComponent,
            PrivacyActivityComponent, ShowProtocolActivityComponent, RewardCenterActivityComponent,
            RewardDetailActivityComponent, SplashActivityComponent, ThemeActivityComponent,
            dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        // Reached from ActivityRetainedComponent through ActivityBuilderModule and handed out by
        // ActivityComponentManager.ActivityComponentBuilderEntryPoint. Each ActivityComponent
        // built from it keeps its own @ActivityScoped bindings, which are not shared with other
        // activities' components.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Its only module, ViewWithFragmentBuilderModule, makes ViewWithFragmentComponent a child of this
     * component.
     */
    @Subcomponent(
            modules = ViewWithFragmentBuilderModule.class
    )
    @FragmentScoped
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        /**
         * Bound to FragmentComponentBuilder by FragmentBuilderModule and handed out by
         * ActivityComponent through FragmentComponentManager.FragmentComponentBuilderEntryPoint. A
         * FragmentComponent built from it sees all bindings of its ActivityComponent and the
         * components above.
         */
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }

    }

    /**
     * No modules of its own; SingletonComponent reaches it through ServiceBuilderModule.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent,
            GeneratedComponent {

        /**
         * Handed out by SingletonComponent through
         * ServiceComponentManager.ServiceComponentBuilderEntryPoint. Because ServiceComponent
         * hangs directly off SingletonComponent, it sees singleton bindings but none from the
         * activity branch.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }

    }

    @Subcomponent(
            modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
    )
    @ViewModelScoped
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        /**
         * Bound to ViewModelComponentBuilder by ViewModelBuilderModule, which
         * ActivityRetainedComponent installs.
         */
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }

    }

    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentComponent implements
            dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {

        /**
         * Handed out by FragmentComponent through
         * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, once
         * ViewWithFragmentBuilderModule binds it.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }

    }

    /**
     * Each builder module binds one nested Builder to the Hilt builder type that Builder extends, so
     * code that depends on that builder type gets the matching Builder. A new component needs its Builder, a
     * module like these, and that module listed in its parent's modules.
     */
    @Module(
            subcomponents = {FragmentComponent.class}
    )
    @DisableInstallInCheck
    interface FragmentBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract FragmentComponentBuilder bind(FragmentComponent.Builder builder);
    }

    @Module(
            subcomponents = {ServiceComponent.class}
    )
    @DisableInstallInCheck
    interface ServiceBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ServiceComponentBuilder bind(ServiceComponent.Builder builder);

    }

    /**
     * Listed only in SingletonComponent's modules, which makes ActivityRetainedComponent its
     * child.
     */
    @Module(
            subcomponents = {ActivityRetainedComponent.class}
    )
    @DisableInstallInCheck
    interface ActivityRetainedBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ActivityRetainedComponentBuilder bind(
                ActivityRetainedComponent.Builder builder);

    }

    /**
     * Listed in ActivityRetainedComponent's modules. That component's
     * ActivityComponentBuilderEntryPoint needs the builder bound here, so without this module the
     * entry point would have no binding.
     */
    @Module(
            subcomponents = {ActivityComponent.class}
    )
    @DisableInstallInCheck
    interface ActivityBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ActivityComponentBuilder bind(ActivityComponent.Builder builder);

    }

    /**
     * Listed in ActivityRetainedComponent's modules beside ActivityBuilderModule, which makes
     * ViewModelComponent a sibling of ActivityComponent rather than its child.
     */
    @Module(
            subcomponents = {ViewModelComponent.class}
    )
    @DisableInstallInCheck
    interface ViewModelBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ViewModelComponentBuilder bind(ViewModelComponent.Builder builder);

    }

    /**
     * Listed in ActivityComponent's modules. That supplies the ViewComponentBuilder needed by the
     * ViewComponentBuilderEntryPoint ActivityComponent implements.
     */
    @Module(
            subcomponents = {ViewComponent.class}
    )
    @DisableInstallInCheck
    interface ViewBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ViewComponentBuilder bind(
                ViewComponent.Builder builder);

    }

    /**
     * Listed only in FragmentComponent's modules. FragmentComponent's
     * ViewWithFragmentComponentBuilderEntryPoint needs the builder bound here, so dropping the
     * module there would leave that entry point without a binding.
     */
    @Module(
            subcomponents = {ViewWithFragmentComponent.class}
    )
    @DisableInstallInCheck
    interface ViewWithFragmentBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @Binds
        public abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentComponent.Builder builder);

    }

    /**
     * Declared last, but ViewBuilderModule lists it, and ActivityComponent installs that
     * module. It carries the same scope annotation as ViewWithFragmentComponent.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent,
            GeneratedComponent {

        /**
         * Handed out by ActivityComponent through
         * ViewComponentManager.ViewComponentBuilderEntryPoint. A ViewComponent sees activity
         * bindings but no fragment-scoped ones.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }

    }

}
