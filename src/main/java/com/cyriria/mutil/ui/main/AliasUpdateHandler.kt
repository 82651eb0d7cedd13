/*
 * Receives the Boolean outcome of a rename and shows a short toast for either result.
 */
package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R

class AliasUpdateHandler(private val data: AppInfo2, private val name: String, private val activity: MainActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        val messageRes = if (isSuccess) {
            // Only on success is the name written into filePath and the adapter redrawn so the
            // list shows it.
            data.filePath = name
            activity.adapter.notifyDataSetChanged()
            R.string.n1
        } else {
            R.string.m1
        }
        ToastUtils.showShort(messageRes)
    }
}
