/*
 * Runs a reward-center screen that shows the user's coin balance, a daily sign-in, a
 * rewarded-video counter and a grid of exchangeable items. It observes RewardCenterViewModel
 * LiveData, and both info streams rewrite the same views, so whichever emits last decides what is
 * shown. Ads follow one path: waitShowAd polls a GroMoreRewardAd until it is ready, sets a pending
 * flag and shows it. When the activity resumes, onResume consumes that flag and asks the view
 * model to credit coins or sign in. startLogin sets pendingLogin so that returning from login
 * reloads the system info.
 */
package com.cyriria.mutil.ui.reward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.AdUnitIds
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.ad.gromore.GroMoreRewardAd
import com.cyriria.mutil.data.model.RewardExchangeData
import com.cyriria.mutil.data.model.RewardSystemInfo
import com.cyriria.mutil.data.model.RewardUserSystemInfo
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.ui.login.LoginActivity
import com.cyriria.mutil.ui.main.LoginPromptDialog
import com.cyriria.mutil.ui.reward.adapter.CoinDescriptionAdapter
import com.cyriria.mutil.ui.reward.adapter.RewardExchangeAdapter
import com.cyriria.mutil.widgets.dialog.ConfirmDialog
import com.cyriria.mutil.widgets.dialog.MessageDialog
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(HeaderActivity::class)
class RewardCenterActivity : Hilt_RewardCenterActivity() {

    /**
     * Assigned only by initSigninAd, which runs only when the user info reports canSignToday; the
     * sign-in button that leads to its use is wired on the same path.
     */
    lateinit var csjSigninScreen: GroMoreRewardAd

    /**
     * Assigned in onCreate by initFullScreenAd, so it exists before any video-ad button can be
     * tapped.
     */
    lateinit var csjFullScreen: GroMoreRewardAd

    /**
     * Set just before the sign-in ad is shown and consumed in onResume, which checks whether the
     * ad granted a valid reward.
     */
    private var pendingSigninAd = false

    /**
     * Same pattern as pendingSigninAd, for the coin-granting video ad.
     */
    private var pendingVideoReward = false

    /**
     * Lets onResume tell a return from LoginActivity apart from any other resume.
     */
    private var pendingLogin = false

    /**
     * The latest value passed to updateRemainingAdCount; it is handed to each ExchangeDialog when
     * the dialog is created, so an open dialog keeps the count it started with.
     */
    private var remainingAdCount = 0

    private var rewardSystemInfo: RewardSystemInfo? = null
    private var rewardUserSystemInfo: RewardUserSystemInfo? = null
    /**
     * Holds only a dialog that offersVideo(), so the rewardText observer can refresh it; the
     * dialog's callbacks reset it to null.
     */
    private var exchangeDialog: ExchangeDialog? = null



    private val rewardCenterViewModel: RewardCenterViewModel by viewModels()

    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    @Inject
    lateinit var appPropertyStorage: AppPreferences


    override fun setToolbarTitle() {
        super.setToolbarTitle()
        setTitleText(R.string.n7)
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarLightMode(this, false)


        // Every emission first runs showDetailAction and then renders. A null emission would throw
        // on the !!.
        rewardCenterViewModel.rewardSystemInfo.observe(this) { rewardSystemInfo ->
            showDetailAction()
            this.rewardSystemInfo = rewardSystemInfo
            showRewardSystemInfo(this.rewardSystemInfo!!)
        }

        rewardCenterViewModel.rewardUserSystemInfo.observe(this) { userSystemInfo ->
            showDetailAction()
            rewardUserSystemInfo = userSystemInfo
            showRewardUserSystemInfo(rewardUserSystemInfo!!)
        }

        // A null result means the sign-in request failed; the dialog lets the user retry through
        // the same requestSignin call, which feeds back into this observer.
        rewardCenterViewModel.signinResult.observe(this) { signInResponse ->
            if (signInResponse!=null){
                ToastUtils.showShort("签到成功，获得"+signInResponse.signCoin)
                findViewById<AppCompatTextView>(R.id.Sg)!!.text = signInResponse.userCoin.toString()
                showSignedInState()
            }else{
                MaterialDialog(this).apply {
                    message(text = "网络异常，签到失败！")
                    positiveButton(text = "点击重新签到") {
                        it.dismiss()
                        rewardCenterViewModel.requestSignin()
                    }
                    negativeButton(text = "取消") {
                        it.dismiss()
                    }
                    show()
                }
            }
        }

        // The formatted text goes to both the page label and any tracked exchange dialog, keeping
        // the two in step.
        rewardCenterViewModel.rewardText.observe(this) { rewardText ->
            val formatted = getString(R.string.Z5, rewardText)
            findViewById<AppCompatTextView>(R.id.Wf)!!.text = formatted
            exchangeDialog?.updateRewardText(formatted)
        }

        // Both buttons clear the pending state on the IO dispatcher before leaving, and finish()
        // runs only after that write completes; the second button also opens LoginActivity.
        rewardCenterViewModel.loginRequired.observe(this) {
            LoginPromptDialog(
                this,
                getString(
                    R.string.W1, currentUser.name
                ),
                {
                    activityScope.launch {
                        withContext(Dispatchers.IO) {
                            currentUser.clearPending()
                        }
                        finish()
                    }
                },
                {
                    activityScope.launch {
                        withContext(Dispatchers.IO) {
                            currentUser.clearPending()
                        }
                        LoginActivity.start(this@RewardCenterActivity)
                        finish()
                    }
                },
            ).show()
        }

        // Both loads are started together, so the order in which their observers fire is not fixed
        // by this code.
        rewardCenterViewModel.loadSystemInfo()
        rewardCenterViewModel.loadUserInfo()

        // The video ad is loaded up front because the participate button can open it from either
        // info view.
        initFullScreenAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the view model inactive once the activity is torn down.
        rewardCenterViewModel.setActive(false)
    }

    /**
     * Renders the view that the system info drives: the balance is localCoin with negatives shown
     * as 0 (for example, -5 becomes "0"), and both action buttons lead to login instead of to ads.
     */
    private fun showRewardSystemInfo(report: RewardSystemInfo) {

        setupExchangeList(report.exchange)
        findViewById<AppCompatTextView>(R.id.Qg)!!.text = report.coinDescription
        findViewById<RecyclerView>(R.id.Bc)!!.apply {
            layoutManager = LinearLayoutManager(
                this@RewardCenterActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = CoinDescriptionAdapter(report.coinDescriptionArray.toCollection(ArrayList()))
        }

        findViewById<AppCompatTextView>(R.id.Sg)!!.text = (currentUser.localCoin.takeIf { it > 0 } ?: 0).toString()
        findViewById<AppCompatTextView>(R.id.Zf)!!.text = getString(R.string.j6, 100)
        findViewById<AppCompatTextView>(R.id.S1)!!.setOnClickListener {
            startLogin()
        }

        // A fixed starting count of 10 is stored, so exchange dialogs opened from this view
        // receive 10 as the remaining ad count.
        updateRemainingAdCount(10)
        findViewById<AppCompatTextView>(R.id.T1)!!.setOnClickListener {
            startLogin()
        }
    }

    /**
     * Renders the per-user view with totalCoin and today's sign-in amount; the sign-in button is
     * wired to the ad only when canSignToday is true.
     */
    private fun showRewardUserSystemInfo(report: RewardUserSystemInfo) {
        setupExchangeList(report.exchange)
        findViewById<AppCompatTextView>(R.id.Qg)!!.text = report.coinDescription
        findViewById<RecyclerView>(R.id.Bc)!!.apply {
            layoutManager = LinearLayoutManager(
                this@RewardCenterActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = CoinDescriptionAdapter(report.coinDescriptionArray.toCollection(ArrayList()))
        }
        findViewById<AppCompatTextView>(R.id.Sg)!!.text =  currentUser.totalCoin.toString()
        findViewById<AppCompatTextView>(R.id.Zf)!!.text =
            getString(R.string.j6, report.signTodayCoin)

        if (report.canSignToday) {
            findViewById<AppCompatTextView>(R.id.S1)!!.apply {
                setText(R.string.h6)
                setBackgroundResource(R.drawable.y3)
                setOnClickListener {
                    showSigninAdDialog()
                }
            }
            // The sign-in ad is created and loaded only here, so a user who has already signed in
            // never builds one.
            initSigninAd()
        } else {
            showSignedInState()
        }
        updateRemainingAdCount(report.todayRemainVideoAdCount)
    }

    /**
     * Replaces the click listener with an empty one, so the button stays on screen but no longer
     * does anything.
     */
    private fun showSignedInState() {
        findViewById<AppCompatTextView>(R.id.S1)!!.apply {
            text ="已签到"
            setBackgroundResource(R.drawable.A3)
            setOnClickListener { }
        }
    }

    private fun initSigninAd() {
        csjSigninScreen = GroMoreRewardAd(
            this,
            appPropertyStorage,
            currentUser,
            AdUnitIds.INSTANCE.getRewardAdId(appPropertyStorage.isOldInstall()),
            false
        )
        csjSigninScreen.loadAd()
    }

    /**
     * The final true argument sets it apart from the sign-in ad, which passes false.
     */
    private fun initFullScreenAd() {
        csjFullScreen = GroMoreRewardAd(
            this,
            appPropertyStorage,
            currentUser, AdUnitIds.INSTANCE.getFeedAdId(appPropertyStorage.isOldInstall()),
            true
        )
        csjFullScreen.loadAd()
    }

    private fun setupExchangeList(items: List<RewardExchangeData>) {
        // Appends one blank item as a trailing cell; with 3 real items the grid gets 4 cells, and
        // position 3 is the placeholder that the click handler ignores.
        val plans = items + RewardExchangeData("", "", "", "", false, 0, 0, 0)
        findViewById<RecyclerView>(R.id.rc)!!.apply {
            layoutManager = GridLayoutManager(this@RewardCenterActivity, 4, RecyclerView.VERTICAL, false)
            adapter = RewardExchangeAdapter(ArrayList(plans)).apply {
                setOnItemClickListener { _, _, position ->
                    // The blank placeholder (the last cell) opens nothing.
                    if (position == plans.lastIndex) return@setOnItemClickListener
                    val dialog = ExchangeDialog(
                        context = this@RewardCenterActivity,
                        rewardExchangeData = plans[position],
                        userCoin = if (currentUser.isLogin()) currentUser.totalCoin else currentUser.localCoin,
                        rewardId = currentUser.adConfig.id,
                        remainingAdCount = remainingAdCount,
                        onConfirm = { data, notEnough ->
                            exchangeDialog = null
                            if (currentUser.isLogin()){
                                // For a logged-in user, a shortfall of coins sends them to the
                                // video-ad flow instead of exchanging; a user who is not logged in
                                // is always sent to login first.
                                if (notEnough) {
                                    showVideoAdDialog()
                                } else {
                                    planExchange(data)
                                }
                            }else{
                                startLogin()
                            }
                        },
                        onDismiss = { exchangeDialog = null }
                    )
                    // Only a dialog that offersVideo() is tracked. The rewardText observer can then
                    // push fresh text into it, and its confirm and dismiss callbacks clear the
                    // reference.
                    if (dialog.offersVideo()) {
                        exchangeDialog = dialog
                    }
                    dialog.show()
                }
            }
        }
    }


    /**
     * Shows a blocking message while exchangePlan suspends, then dismisses it; a null response
     * counts as failure. The balance label is read from currentUser.totalCoin after the call
     * returns.
     */
    private fun planExchange(data: RewardExchangeData) {
        activityScope.launch {
            val dialog = MessageDialog(this@RewardCenterActivity,"正在兑换${data.title}!!")
            registerDialog(dialog.dialog)
            dialog.show()
            val response = rewardCenterViewModel.exchangePlan(data)
            dialog.dismiss()
            if (response != null) {
                ToastUtils.showShort("兑换${data.title}成功！")
                findViewById<AppCompatTextView>(R.id.Sg)!!.text = currentUser.totalCoin.toString()

            } else {
                ToastUtils.showShort("兑换${data.title}失败！")
            }
        }
    }

    /**
     * A count of exactly 0 disables the participate button with an empty listener; any other
     * value, negative ones included, keeps it linked to the video-ad dialog.
     */
    private fun updateRemainingAdCount(count: Int) {
        remainingAdCount = count
        findViewById<AppCompatTextView>(R.id.Yf)!!.text = getString(R.string.l6, count)
        if (count==0){
            findViewById<AppCompatTextView>(R.id.T1)!!.apply {
                text="机会用完"
                setBackgroundResource(R.drawable.A3)
                setOnClickListener { }
            }
        }else{
            findViewById<AppCompatTextView>(R.id.T1)!!.apply {
                text="立即参与"
                setBackgroundResource(R.drawable.y3)
                setOnClickListener { showVideoAdDialog() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each pending flag is consumed once per return. The reward or sign-in request is sent
        // only when the ad reports a valid reward. Otherwise the ad is reloaded and a
        // skip-failure toast is shown.
        if (pendingVideoReward) {
            pendingVideoReward = false
            if (csjFullScreen.isRewardValid) {
                fetchUserCoin()
            } else {
                csjFullScreen.loadAd()
                ToastUtils.showLong("跳过广告获取积分失败!!")
            }
        }
        if (pendingSigninAd){
            pendingSigninAd = false
            if (csjSigninScreen.isRewardValid) {
                rewardCenterViewModel.requestSignin()
            } else {
                csjSigninScreen.loadAd()
                ToastUtils.showLong("跳过广告签到失败!!")
            }
        }
        // Only system info is reloaded after login, and only if the user actually ended up logged
        // in.
        if (pendingLogin){
            pendingLogin = false
            if (currentUser.isLogin()){
                rewardCenterViewModel.loadSystemInfo()
            }
        }
    }

    /**
     * Called from onResume only after the video ad reported a valid reward; it fetches the new
     * coin total and refreshes the counter and balance from the result.
     */
    private fun fetchUserCoin() {
        activityScope.launch {
            val dialog = MessageDialog(this@RewardCenterActivity,"正获取激励发放结果，请稍后。。。")
            registerDialog(dialog.dialog)
            val result = rewardCenterViewModel.loadUserCoin()
            csjFullScreen.loadAd()//提前加载下一次广告
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
            // A null result leaves the counter and balance unchanged and points the user to the
            // detail screen.
            if (result != null) {
                updateRemainingAdCount(result.todayRemainVideoAdCount)
                findViewById<AppCompatTextView>(R.id.Sg)!!.text = currentUser.totalCoin.toString()
                ToastUtils.showShort("获取激励成功！！")
            }else{
                ToastUtils.showShort("获取激励结果失败，请进入明细中，查看结果！")
            }
            pendingVideoReward = false
        }
    }

    /**
     * A logged-in user gets the header's detail action, which opens RewardDetailActivity with
     * their coin balance. Otherwise the action is hidden. This runs on each info emission.
     */
    private fun showDetailAction(){
        if (currentUser.isLogin()){
            setActionIcon(R.drawable.reward_detail)
            findViewById<View>(R.id.base_header_action)!!.contentDescription = getString(R.string.s6)
            setActionClickListener {
                val coin = if (currentUser.isLogin()) currentUser.totalCoin else  currentUser.localCoin
                RewardDetailActivity.start(this,coin)
            }
        } else {
            findViewById<View>(R.id.base_header_action)!!.visibility = View.GONE
        }
    }

    /**
     * When signinAdSwitch is on, the confirmation prompt is skipped and the ad is shown straight
     * away. Otherwise the Boolean that ConfirmDialog passes back is saved to that switch from
     * either button, and only the watch button goes on to show the ad.
     */
    private fun showSigninAdDialog() {
        if (adPropertyStorage.signinAdSwitch.isOn()) {
            waitShowAd(false)
        } else {
            ConfirmDialog(this)
                .setup(
                    "温馨提示",
                    "完整观看一个视频广告可签到成功，并获取相应分身豆，广告未播放完成退出将签到失败。“都是为了生存，看官多多包涵”。",
                    "取消",
                    "观看广告",
                    {
                        adPropertyStorage.signinAdSwitch.setOn(it)
                        waitShowAd(false)
                    },
                    {
                        adPropertyStorage.signinAdSwitch.setOn(it)
                    }
                ).show()
        }
    }

    /**
     * Same flow as showSigninAdDialog, but uses videoRewardSwitch and the full-screen video ad.
     */
    private fun showVideoAdDialog() {
        if (adPropertyStorage.videoRewardSwitch.isOn()) {
            waitShowAd(true)
        } else {
            ConfirmDialog(this)
                .setup(
                    "温馨提示",
                    "完整观看一个视频广告可免费获取相应分身豆，广告未播放完成退出将获取失败。“都是为了生存，看官多多包涵”。",
                    "取消",
                    "观看广告",
                    {
                        adPropertyStorage.videoRewardSwitch.setOn(it)
                        waitShowAd(true)
                    },
                    {
                        adPropertyStorage.videoRewardSwitch.setOn(it)
                    }
                ).show()
        }
    }

    /**
     * The flag must be set before leaving, because onResume reads it when the user comes back.
     */
    private fun startLogin(){
        pendingLogin = true
        LoginActivity.start(this)
    }

    /**
     * The loading message appears only after the first poll finds the ad not ready. If the ad is
     * ready immediately, there is no dialog and no delay.
     */
    private fun waitShowAd(isVideo: Boolean) {
        activityScope.launch {
            val dialog = MessageDialog(this@RewardCenterActivity,"正在加载广告，请稍后。。。")
            registerDialog(dialog.dialog)
            var retry = 8 // wait up to 3.5s for the ad
            // The loop runs while retry is above 1, giving at most 7 polls of 500 ms each; a ready
            // ad sets retry to 0, which ends the loop at once.
            while (retry > 1){
                if (isVideo) {
                    if (csjFullScreen.isReady()) {
                        Logger.log("waitShowAd show ad")
                        retry = 0
                        continue
                    } else {
                        Logger.log("waitShowAd wait ad $retry")
                        dialog.show()
                        delay(500)
                    }
                } else {
                    if (csjSigninScreen.isReady()) {
                        Logger.log("waitShowAd show ad")
                        retry = 0
                        continue
                    } else {
                        Logger.log("waitShowAd wait ad $retry")
                        dialog.show()
                        delay(500)
                    }
                }
                retry--
            }
            // After polling, show() is called whether or not the ad became ready; its return value
            // decides the outcome.
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
            Logger.log("waitShowAd start")
            if (isVideo) {
                // The pending flag is set before show() so that onResume, which runs when the ad
                // closes, can see it; if show() returns false, the flag is cleared and the ad
                // reloaded.
                pendingVideoReward = true
                if (!csjFullScreen.show()) {
                    pendingVideoReward = false
                    ToastUtils.showShort("广告加载失败，请检查网络!")
                    csjFullScreen.loadAd()
                }
            } else {
                pendingSigninAd = true
                if (!csjSigninScreen.show()) {
                    pendingSigninAd = false
                    ToastUtils.showShort("广告加载失败，请检查网络!")
                    csjSigninScreen.loadAd()
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.j0

    companion object {
        /**
         * Accepts any Context; the Intent carries no extras, so the screen loads all its data
         * through the view model.
         */
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, RewardCenterActivity::class.java))
        }
    }
}
