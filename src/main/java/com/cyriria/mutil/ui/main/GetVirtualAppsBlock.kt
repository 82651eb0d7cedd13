/*
 * Publishes the repository's default package list to the view model's app LiveData.
 */
package com.cyriria.mutil.ui.main

import android.content.Context

class GetVirtualAppsBlock(
    private val viewModel: MainViewModel,
    private val context: Context,
) {
    operator fun invoke() {
        // postValue lets a background caller run this.
        viewModel.appDatasLiveData.postValue(viewModel.appRepository.getDefaultPkgList(context))
    }
}
