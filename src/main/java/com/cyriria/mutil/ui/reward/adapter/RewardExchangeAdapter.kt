package com.cyriria.mutil.ui.reward.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.RewardExchangeData

/**
 * The exchange grid: each cell shows what the coins buy and its price. An entry without an id is
 * the blank last cell, shown as "more to come".
 */
class RewardExchangeAdapter(data: ArrayList<RewardExchangeData>) :
    BaseQuickAdapter<RewardExchangeData, BaseViewHolder>(R.layout.item_reward_exchange, data) {

    override fun convert(holder: BaseViewHolder, item: RewardExchangeData) {
        if (item.id.isEmpty()) {
            holder.setText(R.id.tv_exchange_title, R.string.reward_exchange_more)
            holder.setText(R.id.tv_exchange_coin, "")
            holder.setGone(R.id.tv_exchange_recommend, true)
            return
        }
        holder.setText(R.id.tv_exchange_title, item.title)
        holder.setText(R.id.tv_exchange_coin, context.getString(R.string.reward_exchange_coin, item.coin))
        holder.setGone(R.id.tv_exchange_recommend, !item.recommend)
    }
}
