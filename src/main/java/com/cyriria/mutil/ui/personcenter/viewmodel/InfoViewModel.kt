/*
 * loadData fetches system messages and, for a logged-in user only, feedback replies on the IO
 * dispatcher. It turns both into one InfoItem list and stores copies through SystemMessageDao. The
 * list is then sorted by time and posted to listData on the main thread, where the screen observes
 * it through getListData. A result that is not ApiSuccess skips only that kind of message. An
 * exception ends the whole fetch, but the items gathered before it are still posted.
 */
package com.cyriria.mutil.ui.personcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.cyriria.mutil.data.db.SystemMessageDao
import com.cyriria.mutil.data.model.LocalReplyMessage
import com.cyriria.mutil.data.model.LocalSystemMessage
import com.cyriria.mutil.data.model.SystemMessageBody
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.utils.DateUtils
import dagger.hilt.android.scopes.ActivityScoped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.InfoItem
import javax.inject.Inject

/**
 * The messages screen (InfoActivity): every system message from the server and, for a logged-in
 * user, the team's replies to their feedback, newest first. The fetched messages are kept on the
 * device as read, so the main screen's message sync afterwards brings (and counts for the badge)
 * only newer ones.
 */
@ActivityScoped
class InfoViewModel @Inject constructor(
    private val currentUser: UserSessionManager,
    private val appApi: AppApi,
    private val systemMessageDao: SystemMessageDao
) : ViewModel() {

    /**
     * Written only by loadData; the screen sees it read-only through getListData.
     */
    private val listData = MutableLiveData<List<InfoItem>>()

    fun getListData(): LiveData<List<InfoItem>> = listData

    fun loadData() {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                val result = ArrayList<InfoItem>()
                // One try covers both requests, so if the system-message request throws, replies
                // are not fetched and the list holds only what was added before.
                try {
                    // lastTime 0 asks for all messages, not only those newer than the kept ones.
                    val systemMessages = appApi.fetchSystemMessages(SystemMessageBody(System.currentTimeMillis(), 0))
                    if (systemMessages is ApiSuccess) {
                        val kept = ArrayList<LocalSystemMessage>()
                        // A null list counts as empty, and the DAO is then given an empty list.
                        systemMessages.data.list.orEmpty().forEach {
                            // The same parsed time goes into the shown item and the stored copy.
                            val time = DateUtils.parseTimeMillis(it.createTime)
                            result.add(InfoItem(time, it.title, it.content))
                            kept.add(LocalSystemMessage(it._id, it.title, it.content, time, it.click, it.check, it.receive, it.link, true))
                        }
                        systemMessageDao.insertSystemMessages(kept)
                    }
                    if (currentUser.isLoggedIn()) {
                        val replies = appApi.fetchReplyMessages(SystemMessageBody(System.currentTimeMillis(), 0))
                        if (replies is ApiSuccess) {
                            val kept = ArrayList<LocalReplyMessage>()
                            replies.data.list.orEmpty().forEach {
                                val time = DateUtils.parseTimeMillis(it.createTime)
                                // An empty detail gives a null fourth field, so no feedback line
                                // is built.
                                result.add(InfoItem(time, "客服回复", it.reply, if (it.detail.isEmpty()) null else "您的反馈：${it.detail}"))
                                kept.add(LocalReplyMessage(it.id, it.user, it.reply, time, it.phone, it.qq, it.channel,
                                    it.appVersion, it.phoneSystem, it.phoneModel, it.detail, it.tag, true))
                            }
                            systemMessageDao.insertReplyMessages(kept)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Newest first: times 300, 100 and 200 come out as 300, 200, 100.
                result.sortedByDescending { it.time }
            }
            // Set after the IO block returns, so even a fully failed load posts a list, possibly
            // empty.
            listData.value = items
        }
    }
}
