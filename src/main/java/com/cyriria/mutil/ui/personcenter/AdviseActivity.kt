/*
 * Collects user feedback, made of required free text, an optional QQ field and any number of
 * preset tag chips, and posts it to one of two feedback endpoints. onCreate builds the chips into
 * feedbackChips and adds their views to the flexbox, and the submit button later reads the text
 * fields and each chip's selected flag. The upload runs on the IO dispatcher inside activityScope
 * while a progress dialog is shown. A flag in AdPropertyStorage picks the endpoint. A toast
 * reports the outcome, and on success the activity finishes.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.cyriria.mutil.AppConstants
import com.cyriria.mutil.FeedbackDefaults
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.Feedback2Body
import com.cyriria.mutil.data.model.FeedbackBody
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import api.AppApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cyriria.mutil.ui.personcenter.viewholder.AdviseViewHolder as FeedbackChip

@AndroidEntryPoint(HeaderActivity::class)
class AdviseActivity : Hilt_AdviseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AdviseActivity::class.java))
        }
    }

    /**
     * Both injected fields are ready once super.onCreate has returned, which is before
     * addFeedbackChips reads adPropertyStorage.
     */
    @Inject
    lateinit var appApi: AppApi

    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    /**
     * Holds the chips in display order. addFeedbackChips fills it once, and each submit reads
     * their selection state.
     */
    private val feedbackChips = mutableListOf<FeedbackChip>()

    override fun getLayoutId(): Int {
        return R.layout.activity_advise
    }

    /**
     * Every chip gets its own freshly inflated view, because one View can have only one parent.
     */
    private fun addFeedbackChips() {
        val layoutInflater = LayoutInflater.from(this)
        val chip1View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip1View, "闪退", FeedbackDefaults.defaultValue()))
        val chip2View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip2View, "输入法无法使用", FeedbackDefaults.defaultValue()))
        val chip3View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip3View, "扫一扫功能不能用", FeedbackDefaults.defaultValue()))
        val chip4View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip4View, "微信无法打开", FeedbackDefaults.defaultValue()))
        val chip5View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip5View, "微信分身版停止运行", FeedbackDefaults.defaultValue()))
        val chip6View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip6View, "无法添加快捷方式", FeedbackDefaults.defaultValue()))
        val chip7View = createChipView(layoutInflater)
        // The seventh label is chosen once, from isPayEnabled at creation time. A later change to
        // that flag does not relabel the chip.
        val chip7Content = if (adPropertyStorage.isPayEnabled()) {
            "Vip会员充值失败"
        } else {
            "Vip会员兑换失败"
        }
        feedbackChips.add(FeedbackChip(chip7View, chip7Content, FeedbackDefaults.defaultValue()))
        val chip8View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip8View, "垃圾", FeedbackDefaults.defaultValue()))
        val chip9View = createChipView(layoutInflater)
        feedbackChips.add(FeedbackChip(chip9View, "其他", FeedbackDefaults.defaultValue()))
    }

    /**
     * With a null root and attachToRoot false, the chip layout comes back unattached so onCreate
     * can add it to the flexbox. Layout params on the XML root are not applied without a parent.
     */
    private fun createChipView(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.item_advise_chip, null, false)
    }


    private fun onSubmitClicked(view: View) {
        submitFeedback()
    }

    /**
     * The QQ field and the tags are optional. Only empty content stops the submit, so selecting
     * chips without typing text still shows the prompt toast and sends nothing.
     */
    private fun submitFeedback() {
        val content = findViewById<EditText>(R.id.et_content)!!.text.toString()
        val qq = findViewById<EditText>(R.id.et_qq)!!.text.toString()
        // Tags follow chip order. For example, selecting the second and fifth chips sends those
        // two labels in that order.
        val tags = ArrayList<String>()
        feedbackChips.forEach {
            if (it.selected) {
                tags.add(it.content)
            }
        }
        if (content.isEmpty()) {
            ToastUtils.showShort("请输入内容或者选择建议")
            return
        }
        // The dialog is shown on the launching context before the switch to IO. The finish, the
        // toast and the dismiss run only after withContext returns.
        activityScope.launch {
            val dialog = MaterialDialog(this@AdviseActivity).show {
                message(R.string.commiting)
            }
            var isSuccess = false
            // The device model, SDK version name and current epoch milliseconds are gathered here
            // and go into both body types.
            withContext(Dispatchers.IO) {
                val model = DeviceUtils.getModel()
                val systemVersion = DeviceUtils.getSDKVersionName()
                val feedbackTimeAt = System.currentTimeMillis()
                // The second feedback endpoint also reports app version and channel
                val commitResult = if (!adPropertyStorage.isFeedback2Enabled()) {
                    appApi.feedback(FeedbackBody(content, qq, model, systemVersion, tags, "", feedbackTimeAt))
                } else {
                    val appVersion = AppUtils.getAppVersionName()
                    val channel = ChannelUtils.getChannel()
                    appApi.feedback2(
                        Feedback2Body(
                            content,
                            qq,
                            model,
                            systemVersion,
                            tags,
                            appVersion,
                            channel,
                            "",
                            feedbackTimeAt
                        )
                    )
                }
                // This when has no else branch and is used as an expression, so ApiResult must be
                // sealed with Success and Error as its only subtypes. Adding another subtype
                // breaks compilation here.
                isSuccess = when (commitResult) {
                    is ApiResult.Success -> true
                    is ApiResult.Error -> false
                }
            }
            // On failure the activity stays open with the typed content intact, so the user can
            // submit again.
            val messageCode = if (isSuccess) {
                finish()
                R.string.commit_suc
            } else {
                R.string.commit_fail
            }
            ToastUtils.showShort(messageCode)
            dialog.dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.free_feedback)
        // The chips must exist before the loop below adds their views to the flexbox.
        addFeedbackChips()
        feedbackChips.forEach {
            findViewById<FlexboxLayout>(R.id.flex_advise)!!.addView(it.itemView)
        }
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener(this::onSubmitClicked)
        // The service QQ text is set, but the view is INVISIBLE, so it still takes up its layout
        // space.
        findViewById<TextView>(R.id.tv_service_qq)!!.text = "客服QQ：${AppConstants.qqNumber}"
        findViewById<TextView>(R.id.tv_service_qq)!!.visibility = View.INVISIBLE
    }

}
