/*
 * Shows system messages in a vertical list fed by InfoViewModel. onCreate subscribes to the view
 * model's list data before it calls loadData. Each emission builds a new InfoAdapter over a copy
 * of the list and replaces the adapter set before it.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import com.cyriria.mutil.ui.personcenter.adapter.InfoAdapter
import com.cyriria.mutil.ui.personcenter.viewmodel.InfoViewModel
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(HeaderActivity::class)
class InfoActivity : Hilt_InfoActivity() {

    @Inject
    lateinit var viewModel: InfoViewModel

    override fun getLayoutId(): Int {
        return R.layout.V
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("系统消息")

        findViewById<RecyclerView>(R.id.Ac)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        viewModel.getListData().observe(this) {
            findViewById<RecyclerView>(R.id.Ac)!!.adapter = InfoAdapter(ArrayList(it))
        }
        viewModel.loadData()
    }

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, InfoActivity::class.java))
        }
    }
}
