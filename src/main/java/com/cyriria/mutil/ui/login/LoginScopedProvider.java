/*
 * Builds LoginViewModel instances for Dagger. get pulls a Context, an AppApi and a
 * UserSessionManager from its providers, in that order, and passes them to the static provide,
 * which calls the LoginViewModel constructor. provide can also be called directly with ready
 * values. The annotations record an activity-qualified Context and activity scope, but get itself
 * builds a new LoginViewModel on every call, so any caching for that scope lies outside this
 * class.
 */
package com.cyriria.mutil.ui.login;

import android.content.Context;

import com.cyriria.mutil.storage.UserSessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.AppApi;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class LoginScopedProvider implements Factory<LoginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppApi> repositoryProvider;

  private final Provider<UserSessionManager> storageProvider;

  public LoginScopedProvider(Provider<Context> contextProvider,
      Provider<AppApi> repositoryProvider,
      Provider<UserSessionManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each provider is asked once per call, and a failure in one stops the later ones from being
    // asked.
    return provide(contextProvider.get(), repositoryProvider.get(), storageProvider.get());
  }

  public static LoginScopedProvider create(Provider<Context> contextProvider,
      Provider<AppApi> repositoryProvider,
      Provider<UserSessionManager> storageProvider) {
    return new LoginScopedProvider(contextProvider, repositoryProvider, storageProvider);
  }

  public static LoginViewModel provide(Context context, AppApi repository,
      UserSessionManager storage) {
    return new LoginViewModel(context, repository, storage);
  }
}
