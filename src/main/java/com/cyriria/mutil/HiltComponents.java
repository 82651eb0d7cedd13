package com.cyriria.mutil;

import com.cyriria.mutil.di.AppModule;
import com.cyriria.mutil.di.NetworkModule;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivityComponent;
import com.cyriria.mutil.ui.addapp.AddAppActivityComponent;
import com.cyriria.mutil.ui.auth.p_2;
import com.cyriria.mutil.ui.guide.GuideActivityComponent;
import com.cyriria.mutil.ui.lock.LockActivityComponent;
import com.cyriria.mutil.ui.login.LoginActivityComponent;
import com.cyriria.mutil.ui.main.AppSettingActivityComponent;
import com.cyriria.mutil.ui.main.MainActivityComponent;
import com.cyriria.mutil.ui.main.PhoneAppActivityComponent;
import com.cyriria.mutil.ui.personcenter.j0_2;
import com.cyriria.mutil.ui.personcenter.l0_2;
import com.cyriria.mutil.ui.personcenter.n0_2;
import com.cyriria.mutil.ui.personcenter.q_2;
import com.cyriria.mutil.ui.personcenter.t_2;
import com.cyriria.mutil.ui.reward.r_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Each nested component's parent is the component whose modules include the builder module that
 * names it in subcomponents. The component names do not decide the parent.
 */
public final class HiltComponents {

    private HiltComponents() {
    }

    /**
     * Top of the tree. Through ActivityRetainedBuilderModule and FragmentBuilderModule it is the
     * parent of ActivityRetainedComponent and FragmentComponent. NetworkModule and AppModule are
     * installed only here.
     */
    @g3.f_2
    @z1.d_2(
            modules = {dagger.hilt.android.internal.modules.c.class, dagger.hilt.android.flags.b_2.class,
                    ActivityRetainedBuilderModule.class, FragmentBuilderModule.class, NetworkModule.class,
                    AppModule.class}
    )
    public abstract static class SingletonComponent implements com.cyriria.mutil.f_2,
            dagger.hilt.android.flags.a_2.b_2, dagger.hilt.android.internal.managers.h_2,
            dagger.hilt.android.internal.managers.k_2.a_2, k2.a_2, l2.b_2 {
    }

    /**
     * Installs ApplicationBuilderModule and ViewBuilderModule, so ApplicationComponent and
     * ViewComponent sit below this component, not below SingletonComponent.
     */
    @z1.k_2(
            modules = {dagger.hilt.android.internal.managers.j_2.class, ApplicationBuilderModule.class,
                    ViewBuilderModule.class}
    )
    @i2.a_2
    public abstract static class ActivityRetainedComponent implements b2.b_2,
            dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.i_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.b_2 {
        }

    }

    /**
     * Parent of ActivityComponent and ViewModelComponent through the two builder modules it
     * installs. A ui interface dropped from this list stops being implemented by this component.
     */
    @z1.k_2(
            modules = {dagger.hilt.android.internal.modules.f_2.class,
                    dagger.hilt.android.internal.lifecycle.f_2.class, ActivityBuilderModule.class,
                    ViewModelBuilderModule.class}
    )
    @i2.b_2
    public abstract static class ApplicationComponent implements AccountSettingActivityComponent,
            AddAppActivityComponent, com.cyriria.mutil.ui.app.a_2, com.cyriria.mutil.ui.app.f_2,
            com.cyriria.mutil.ui.app.i_2, com.cyriria.mutil.ui.app.o_2, com.cyriria.mutil.ui.auth.g_2, p_2,
            com.cyriria.mutil.ui.backup.f_2, GuideActivityComponent, LockActivityComponent,
            com.cyriria.mutil.ui.lock.b_2, com.cyriria.mutil.ui.lock.e_2, com.cyriria.mutil.ui.login.f_2,
            LoginActivityComponent, AppSettingActivityComponent, MainActivityComponent, PhoneAppActivityComponent,
            com.cyriria.mutil.ui.personcenter.a_2, com.cyriria.mutil.ui.personcenter.c,
            com.cyriria.mutil.ui.personcenter.g_2, com.cyriria.mutil.ui.personcenter.h_2,
            com.cyriria.mutil.ui.personcenter.l_2, com.cyriria.mutil.ui.personcenter.o_2, q_2, t_2, j0_2, l0_2,
            n0_2, r_2, com.cyriria.mutil.ui.reward.t_2, com.cyriria.mutil.ui.splash.f_2,
            com.cyriria.mutil.ui.theme.c, b2.a_2, dagger.hilt.android.internal.lifecycle.a_2.a_3,
            dagger.hilt.android.internal.lifecycle.g_2, dagger.hilt.android.internal.managers.g_2.a_2,
            ViewComponentManager.a_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.a_2 {
        }
    }

    /**
     * Its only module, ServiceBuilderModule, makes ServiceComponent a child of this component.
     */
    @z1.k_2(
            modules = ServiceBuilderModule.class
    )
    @i2.c
    public abstract static class ActivityComponent implements b2.c, dagger.hilt.android.internal.lifecycle.a_2.c, ViewComponentManager.b_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.c {
        }

    }

    /**
     * No modules of its own; SingletonComponent reaches it through FragmentBuilderModule.
     */
    @z1.k_2
    @i2.d_2
    public abstract static class FragmentComponent implements b2.d_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.d_2 {
        }

    }

    @z1.k_2(
            modules = dagger.hilt.android.internal.lifecycle.h_2.class
    )
    @i2.e_2
    public abstract static class ViewComponent implements b2.f_2, dagger.hilt.android.internal.lifecycle.d_2.c, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.f_2 {
        }

    }

    @z1.k_2
    @i2.f_2
    public abstract static class ServiceComponent implements b2.g_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.g_2 {
        }

    }

    /**
     * Each builder module binds one nested Builder to the d2 type that Builder extends, so code
     * that depends on that d2 type gets the matching Builder. A new component needs its Builder, a
     * module like these, and that module listed in its parent's modules.
     */
    @z1.h_2(
            subcomponents = {ActivityComponent.class}
    )
    @u2.b_2
    interface ActivityBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.c bind(ActivityComponent.Builder builder);
    }

    @z1.h_2(
            subcomponents = {FragmentComponent.class}
    )
    @u2.b_2
    interface FragmentBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.d_2 bind(FragmentComponent.Builder builder);

    }

    @z1.h_2(
            subcomponents = {ActivityRetainedComponent.class}
    )
    @u2.b_2
    interface ActivityRetainedBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.b_2 bind(
                ActivityRetainedComponent.Builder builder);

    }

    @z1.h_2(
            subcomponents = {ApplicationComponent.class}
    )
    @u2.b_2
    interface ApplicationBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.a_2 bind(ApplicationComponent.Builder builder);

    }

    @z1.h_2(
            subcomponents = {ViewComponent.class}
    )
    @u2.b_2
    interface ViewBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.f_2 bind(ViewComponent.Builder builder);

    }

    @z1.h_2(
            subcomponents = {ViewModelComponent.class}
    )
    @u2.b_2
    interface ViewModelBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.e_2 bind(
                ViewModelComponent.Builder builder);

    }

    @z1.h_2(
            subcomponents = {ServiceComponent.class}
    )
    @u2.b_2
    interface ServiceBuilderModule {

        /**
         * 根据 Builder 构建实体类
         */
        @z1.a_2
        public abstract d2.g_2 bind(ServiceComponent.Builder builder);

    }

    /**
     * Declared last, but ViewModelBuilderModule lists it, and ApplicationComponent installs that
     * module. It carries the same i2 annotation as ServiceComponent.
     */
    @z1.k_2
    @i2.f_2
    public abstract static class ViewModelComponent implements b2.e_2, l2.b_2 {

        @z1.k_2.a_2
        interface Builder extends d2.e_2 {
        }

    }

}
