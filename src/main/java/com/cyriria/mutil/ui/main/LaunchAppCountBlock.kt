/*
 * Records an app launch by calling onLaunchApp on the view model's current user.
 */
package com.cyriria.mutil.ui.main

class LaunchAppCountBlock (
    private val viewModel: MainViewModel,
){
    operator fun invoke() {
        viewModel.currentUser.onLaunchApp()
    }
}
