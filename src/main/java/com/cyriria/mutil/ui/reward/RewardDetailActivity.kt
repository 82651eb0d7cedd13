/*
 * Shows the coin balance passed in through the start intent above a list of the user's coin
 * records loaded once from the server. start puts the balance into the intent extra, and onCreate
 * reads it back, attaches detailAdapter to the RecyclerView and then calls loadDetails.
 * loadDetails runs the request on the IO dispatcher and then, back in the launching coroutine,
 * fills the adapter and toggles the empty view.
 */
package com.cyriria.mutil.ui.reward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.AppApi
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.PageBody
import com.cyriria.mutil.data.model.RewardDetail
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coin detail: the balance it was opened with, and the user's coin records from the server,
 * newest first (what each was for, when, and the coins it gave or took).
 */
@AndroidEntryPoint(HeaderActivity::class)
class RewardDetailActivity : Hilt_RewardDetailActivity() {

    companion object {
        private const val EXTRA_COIN = "coin"

        /**
         * Callers pass the balance to display; the screen never fetches it itself.
         */
        fun start(context: Context, coin: Int) {
            context.startActivity(Intent(context, RewardDetailActivity::class.java).putExtra(EXTRA_COIN, coin))
        }
    }

    @Inject
    lateinit var appApi: AppApi

    private val detailAdapter = object : BaseQuickAdapter<RewardDetail, BaseViewHolder>(R.layout.item_reward_detail) {
        override fun convert(holder: BaseViewHolder, item: RewardDetail) {
            holder.setText(R.id.tv_reward_detail_message, item.message)
            // A non-null createDate is formatted by TimeUtils with its default pattern; otherwise
            // the raw createTime from the record is shown.
            holder.setText(R.id.tv_reward_detail_time, item.createDate?.let { TimeUtils.date2String(it) } ?: item.createTime)
            // Only positive amounts get an explicit plus: 5 shows "+5", -3 keeps its own minus as
            // "-3", and 0 shows "0".
            holder.setText(R.id.tv_reward_detail_coin, if (item.coin > 0) "+${item.coin}" else item.coin.toString())
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_reward_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.reward_detail_title)
        // A missing extra falls back to 0, and a negative balance is clamped, so -10 is shown as
        // "0".
        findViewById<TextView>(R.id.tv_reward_detail_balance)!!.text =
            intent.getIntExtra(EXTRA_COIN, 0).coerceAtLeast(0).toString()
        findViewById<RecyclerView>(R.id.rv_reward_detail)!!.apply {
            layoutManager = LinearLayoutManager(this@RewardDetailActivity)
            adapter = detailAdapter
        }
        // Runs after the adapter is attached, so the loaded records go straight into the visible
        // list.
        loadDetails()
    }

    private fun loadDetails() {
        activityScope.launch {
            // Asks for a single page of up to 100 records; this screen requests no further pages.
            val result = withContext(Dispatchers.IO) { appApi.getRewardDetails(PageBody(count = 100)) }
            // Success needs both ApiSuccess and a body code of 200. Any other result, including a
            // success with another code, shows the toast and leaves the list unchanged.
            if (result is ApiResult.ApiSuccess && result.data.code == 200) {
                // A null list counts as empty, which shows the empty view.
                val list = result.data.list ?: emptyList()
                detailAdapter.setList(list)
                findViewById<View>(R.id.tv_reward_detail_empty)!!.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            } else {
                ToastUtils.showShort(R.string.network_problem)
            }
        }
    }
}
