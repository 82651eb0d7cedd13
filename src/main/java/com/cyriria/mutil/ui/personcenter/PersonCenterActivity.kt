/*
 * Shows a personal-center screen: a header with avatar, name and usage days, a single-column list
 * of entries, a toolbar message badge, links to privacy pages, and app sharing. initView wires
 * every click listener and starts a coroutine that counts stored messages for the badge. onCreate
 * observes the user LiveData, so refreshUsageInfo rebuilds the header whenever user info changes.
 * The header switches between logged-in and logged-out variants, and each variant replaces the
 * same three click listeners. Sharing copies the installed APK on an IO coroutine and passes a URI
 * back on the main thread to a chooser.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.cyriria.mutil.AppConstants
import com.cyriria.mutil.R
import com.cyriria.mutil.data.db.SystemMessageDao
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.storage.StorageLocations
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivity
import com.cyriria.mutil.ui.auth.AuthActivity
import com.cyriria.mutil.ui.backup.BackupActivity
import com.cyriria.mutil.ui.login.LoginActivity
import com.cyriria.mutil.ui.login.LoginViewModel
import com.cyriria.mutil.ui.personcenter.adapter.PersonCenterAdapter
import com.cyriria.mutil.utils.AppPermissionUtils
import com.cyriria.mutil.utils.StoreUtils
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import menu.MenuItemInfo
import model.PersonCenterItem
import java.io.File
import javax.inject.Inject
import kotlin.math.max

@AndroidEntryPoint(HeaderActivity::class)
class PersonCenterActivity : Hilt_PersonCenterActivity() {

    companion object {
        /**
         * Launches the screen with a plain explicit intent and no extras, so any caller with a
         * Context can open it.
         */
        fun start(context: Context) {
            val starter = Intent(context, PersonCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var systemMessageDao: SystemMessageDao

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    override fun getLayoutId(): Int {
        return R.layout.g0
    }

    /**
     * Results are forwarded to the LoginViewModel returned by getInstance(), not to the injected
     * loginViewModel field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoginViewModel.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the list fresh on every read: three entries when ads are disabled, otherwise only the
     * last one.
     */
    private val menuItems: List<MenuItemInfo>
        get() {
            val items = mutableListOf<MenuItemInfo>()
            if (!AppConstants.INSTANCE.isAdsEnabled) {
                items.add(MenuItemInfo(R.string.W, R.drawable.V3))
                items.add(MenuItemInfo(R.string.T, R.drawable.U4))
            }
            items.add(MenuItemInfo(R.string.S, R.drawable.U3))
            return items
        }

    /**
     * Whole days since the stored install time, never below 1. For example, 3 hours since install
     * gives 0 and is raised to 1, while 2.5 days gives 2. It returns 0 only when reading the
     * storage or doing the arithmetic throws.
     */
    private val usageDays: Int
        get() {
            try {
                val timestamp = appPropertyStorage.installTimeMillis
                val currentTimestamp = System.currentTimeMillis()
                // TimeConstants.DAY = 86,400,000 ms per day. The Long quotient is truncated
                // before toInt.
                return max(((currentTimestamp - timestamp) / TimeConstants.DAY).toInt(), 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    override fun initView() {
        super.initView()
        setToolbarTitle(R.string.Z3)
        setNavigationIcon(R.drawable.E4)
        setActionIcon(R.drawable.pc_ic_share)
        setActionClickListener { shareApp() }
        // The label gets the plain text only when both flags are true; otherwise it gets the
        // variant with the bracketed suffix.
        findViewById<TextView>(R.id.kg)!!.text =
            if (userStorage.isPermissionGranted && userStorage.isPrivilegeEnabled)
                "特权功能" else "特权功能【开放】"

        findViewById<LinearLayout>(R.id.C8)!!.setOnClickListener {
            // Either flag is enough to go to AuthActivity with the stored auth code; only when
            // both are false does the login screen open.
            if (userStorage.isPolicyAccepted || userStorage.isLoggedIn) {
                AuthActivity.start(this, adPropertyStorage.authCode)
            } else {
                LoginActivity.start(this)
            }
        }

        // 设置消息
        setMenuIcon(R.drawable.y4)
        setMenuClickListener {
            // The deletion runs on IO without being awaited, so the badge reset and InfoActivity
            // launch below happen right away, usually before the rows are gone. User messages are
            // deleted only for a logged-in user.
            activityScope.launch {
                withContext(Dispatchers.IO) {
                    systemMessageDao.deleteSystemMessages()
                    if (userStorage.isLoggedIn) {
                        systemMessageDao.deleteUserMessages(userStorage.userId)
                    }
                }
            }
            setBadgeCount(0)
            InfoActivity.start(this)
        }

        findViewById<View>(R.id.c6)!!.setBackgroundColor(Color.TRANSPARENT)

        // The order of these items fixes the positions handled in the listener's when below, so
        // reordering the list means updating those branches too.
        val menuInfos = arrayListOf<PersonCenterItem>()
        menuInfos.add(PersonCenterItem(getString(R.string.k1), R.drawable.x4))
        menuInfos.add(PersonCenterItem(getString(R.string.g4), R.drawable.D4))
        menuInfos.add(PersonCenterItem(getString(R.string.Y3), R.drawable.s4))
        menuInfos.add(PersonCenterItem(getString(R.string.U3), R.drawable.r4))
        menuInfos.add(PersonCenterItem(getString(R.string.c4), R.drawable.o4))

        val adapter = PersonCenterAdapter(this, menuInfos)
        // Positions outside 0 to 4 match no branch and do nothing.
        adapter.listener = { position ->
            when (position) {
                0 -> {
                    HelpCenterActivity.start(this)
                }
                1 -> {
                    // 去评分
                    showRatingDialog()
                }
                2 -> {
                    // 去备份
                    BackupActivity.start(this)
                }
                3 -> {
                    // 应用管理
                    AppManageActivity.start(this)
                }
                4 -> {
                    // 关于
                    AboutActivity.start(this)
                }
            }
        }
        findViewById<RecyclerView>(R.id.wc)!!.run {
            // A grid with a span count of 1 lays the items out as a single vertical column.
            layoutManager = GridLayoutManager(this@PersonCenterActivity, 1, RecyclerView.VERTICAL, false)
            setAdapter(adapter)

            val divider = DividerItemDecoration(this@PersonCenterActivity, DividerItemDecoration.VERTICAL)
            addItemDecoration(divider)
        }

        // Fills the header once during setup; later changes arrive through the LiveData observer
        // set in onCreate.
        refreshPageState()

        findViewById<LinearLayout>(R.id.v8)!!.setOnClickListener {
            PrivacyActivity.start(this, PrivacyActivity.TYPE_FSMH)
        }
        findViewById<LinearLayout>(R.id.Y7)!!.setOnClickListener {
            PrivacyActivity.start(this, PrivacyActivity.TYPE_PBGG)
        }
        findViewById<LinearLayout>(R.id.s8)!!.setOnClickListener {
            PrivacyActivity.start(this, PrivacyActivity.TYPE_WXDK)
        }
        findViewById<LinearLayout>(R.id.j8)!!.setOnClickListener {
        }
        findViewById<LinearLayout>(R.id.i8)!!.setOnClickListener {
            PrivacyActivity.start(this, PrivacyActivity.TYPE_YYGL)
        }

        // Adds the system message count to the user message count, the latter only when logged in.
        // For example, 3 system and 2 user messages give a badge of 5. The sum is built on IO, and
        // the badge is set after withContext returns to the activity scope.
        activityScope.launch {
            var messageCount = 0
            withContext(Dispatchers.IO) {
                messageCount += systemMessageDao.countSystemMessages()
                if (userStorage.isLoggedIn) {
                    messageCount += systemMessageDao.countUserMessages(userStorage.userId)
                }
            }
            setBadgeCount(messageCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every user-info emission rebuilds the usage text and header; the emitted value itself is
        // ignored and the fields are read from userStorage again.
        userStorage.getUserLiveData().observe(this) { userInfo -> refreshUsageInfo() }
    }

    private fun shareApp() {
        // The storage permission is requested first; sharing proceeds inside its callback.
        AppPermissionUtils.requestStoragePermission(this, "应用分享") {
            shareApk(packageName) { uri ->
                val intent = Intent(Intent.ACTION_SEND)
                // NEW_TASK is added to the ACTION_SEND intent itself, and the chooser wraps it
                // with a wildcard MIME type.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "*/*"
                startActivity(Intent.createChooser(intent, "分享"))
            }
        }
    }

    /**
     * Copies the installed APK for pkgName into the share directory, named after the app's label,
     * and calls startShare with its URI on the main thread. A missing source file, a null share
     * directory or any exception falls through to the failure toast; success returns early and
     * skips it.
     */
    fun shareApk(pkgName: String, startShare: ((Uri) -> Unit)) {
        if (TextUtils.isEmpty(pkgName)) {
            ToastUtils.showShort("分享apk失败")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val apkPath = AppUtils.getAppPath(pkgName)
                val hostApkFile = File(apkPath)
                if (hostApkFile.exists()) {
                    val shareApkDir = StorageLocations.getShareDir()
                    if (shareApkDir != null) {
                        val dest = File(shareApkDir, "${AppUtils.getAppName(pkgName)}.apk")
                        // Registers the copy for deletion when the JVM exits; it is still written
                        // and shared now.
                        dest.deleteOnExit()
                        FileUtils.copy(hostApkFile, dest)
                        withContext(Dispatchers.Main) {
                            val shareUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val authority = Utils.getApp().packageName + ".fileprovider"
                                FileProvider.getUriForFile(Utils.getApp(), authority, dest)
                            } else {
                                Uri.fromFile(dest)
                            }
                            startShare(shareUri)
                        }
                        return@launch
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ToastUtils.showShort("分享apk失败")
        }
    }

    private fun showLoginDialog(titleId: Int) {
        val dialog = MaterialDialog(this)
        dialog.message(titleId)
        dialog.positiveButton(R.string.L0) {
            if (userStorage.isLoggedIn) {
                AuthActivity.start(this, adPropertyStorage.authCode)
            } else {
                LoginActivity.start(this)
            }
        }
        dialog.negativeButton(R.string.E0) {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showRatingDialog() {
        val dialog = MaterialDialog(this)
        dialog.view.background = null
        // The custom view has to be set before show and getCustomView, and the rating bar and
        // button are looked up only after that.
        dialog.customView(R.layout.e1, null, false, false, false, false)
        dialog.show()
        val customView = dialog.getCustomView()
        val rateAppRatingBar = customView.findViewById<MaterialRatingBar>(R.id.Nb)!!
        customView.findViewById<View>(R.id.q2)!!.setOnClickListener { v ->
            if (rateAppRatingBar.rating >= 5) {
                val marketIntent: Intent = StoreUtils.getMarketIntent()
                marketIntent.action = Intent.ACTION_VIEW
                startActivity(marketIntent)
            } else {
                AdviseActivity.start(this@PersonCenterActivity)
            }
            dialog.dismiss()
        }
    }

    private fun refreshUsageInfo() {
        // For example, with usageDays at 4 the label reads 已使用4天.
        findViewById<TextView>(R.id.Eh)!!.text = "已使用${usageDays}天"

        // Both branches set the same three click targets (avatar, name and header row), so
        // whichever branch runs last decides where a tap goes.
        if (userStorage.isLoggedIn) {
            // 已登录
            showLoggedInHeader()
            showUserName()
            hideAvatarBadge()
        } else {
            showLoggedOutHeader()
        }
    }

    private fun hideAvatarBadge() {
        findViewById<ImageView>(R.id.C7)!!.visibility = View.GONE
    }

    private fun showLoggedOutHeader() {
        // Logged out, the name view shows a fixed string and tapping any of the three targets
        // starts login for a result.
        findViewById<TextView>(R.id.Ch)!!.setText(R.string.r4)
        findViewById<ImageView>(R.id.C7)!!.visibility = View.GONE
        Glide.with(this).load("")
            .placeholder(R.drawable.h4)
            .transform(CircleCrop())
            .into(findViewById<ImageView>(R.id.l7)!!)

        findViewById<ImageView>(R.id.l7)!!.setOnClickListener { openLogin() }
        findViewById<TextView>(R.id.Ch)!!.setOnClickListener { openLogin() }
        findViewById<LinearLayout>(R.id.A8)!!.setOnClickListener { openLogin() }
    }

    private fun openLogin() {
        // 跳转登陆
        LoginActivity.startForResult(this@PersonCenterActivity)
    }

    private fun showLoggedInHeader() {
        val avatarUrl = userStorage.avatarUrl
        // Logged in, the avatar is loaded from the stored URL, cropped to a circle, with the
        // placeholder shown while it loads.
        findViewById<ImageView>(R.id.l7)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.lc))
        findViewById<ImageView>(R.id.l7)!!.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(this).load(avatarUrl)
                .placeholder(R.drawable.h4)
                .transform(CircleCrop())
                .into(findViewById<ImageView>(R.id.l7)!!)

        findViewById<ImageView>(R.id.l7)!!.setOnClickListener { openAccountSettings() }
        findViewById<TextView>(R.id.Ch)!!.setOnClickListener { openAccountSettings() }
        findViewById<LinearLayout>(R.id.A8)!!.setOnClickListener { openAccountSettings() }
    }

    private fun openAccountSettings() {
        AccountSettingActivity.start(this@PersonCenterActivity)
    }

    private fun showUserName() {
        val userName = userStorage.userName
        findViewById<TextView>(R.id.Ch)!!.text = if (userName.isEmpty()) "" else userName
    }

    /**
     * The only step of refreshPageState is refreshUsageInfo.
     */
    private fun refreshPageState() {
        refreshUsageInfo()
    }

}
