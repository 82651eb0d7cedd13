/*
 * Shows a scrollable list of help entries fetched from the server once, when the screen is
 * created. onCreate sets up the RecyclerView and builds the HelpAdapter before it calls fetchData.
 * That order matters because fetchData later assigns items to that adapter. fetchData runs the
 * request on the IO dispatcher inside activityScope and rewrites each entry's title and content.
 * Back on the launching context, it either shows a failure toast or hands the list to the adapter
 * with the first entry's hideContent flag set.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.HelpCenterResult
import com.cyriria.mutil.data.model.PageBody
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.ui.personcenter.adapter.HelpAdapter
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import api.AppApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(HeaderActivity::class)
class HelpCenterActivity : Hilt_HelpCenterActivity() {
    override fun getLayoutId(): Int {
        return R.layout.U
    }

    @Inject
    lateinit var appApi: AppApi

    private fun fetchData(){
        activityScope().launch {
            val dataList = withContext(Dispatchers.IO){
               // Asks for up to 100 entries starting at offset 0. The current time in milliseconds
               // goes in as version, so each call sends a different value.
               val result =  appApi.getHelpList(PageBody(count = 100, start = 0, version = System.currentTimeMillis()))
                if(result is ApiResult.ApiSuccess<HelpCenterResult>) {
                    // Show this app's own name in place of the product name used by the server
                    val list = result.data.list?.apply {
                        val appName = AppUtils.getAppName()
                        this.forEach {
                            it.content = it.content.replace("微信分身版",appName)
                               it.title = it.title.replace("微信分身版",appName)
                        }
                    }
                    return@withContext list
                }
                if(result is ApiResult.ApiError){
                    return@withContext null
                }
                return@withContext null
            }
            // An error result, a null list and an empty list all end here with the same toast, and
            // the adapter is left untouched.
            if(dataList.isNullOrEmpty()) ToastUtils.showShort("加载数据失败")
            else {
                // Only the first entry gets hideContent set; the rest are passed on as received.
                dataList[0].hideContent = true
                adapter.items = dataList
            }
        }
    }

    lateinit var adapter:HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleRes(R.string.k1)

        findViewById<RecyclerView>(R.id.zc)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = HelpAdapter(this)
        findViewById<RecyclerView>(R.id.zc)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.zc)!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        fetchData()
    }

    companion object {
        fun start(mContext : Context){
            mContext.startActivity(Intent(mContext,HelpCenterActivity::class.java))
        }
    }
}
