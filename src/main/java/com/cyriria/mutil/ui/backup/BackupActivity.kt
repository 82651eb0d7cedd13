/*
 * Runs a screen that lists a backup row and a backup-interval row and drives backup, restore,
 * deletion and interval choice through BackupViewModel. onCreate builds the adapter first, then
 * the rows, then wires the two buttons. Each action asks for confirmation in a MaterialDialog and
 * calls the view model with a callback; on success the code rewrites backupData.desc from
 * getLastBackupTime and notifies the adapter. Backup and restore show a non-cancelable dialog that
 * swallows Back until the callback dismisses it. Storage permission is checked on entry, and each
 * way of refusing it closes the screen.
 */
package com.cyriria.mutil.ui.backup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.cyriria.mutil.R
import com.cyriria.mutil.home.RestoreStatus
import com.cyriria.mutil.task.bitupdate.VaResult
import com.cyriria.mutil.widgets.dialog.ListDialog
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import items.ActionBinder
import items.ActionItem
import items.BackupBinder
import items.BackupItem
import items.ItemModel
import items.TitleBinder
import items.TitleItem
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@AndroidEntryPoint(HeaderActivity::class)
@RuntimePermissions
class BackupActivity : Hilt_BackupActivity() {

    private val viewModel: BackupViewModel by viewModels()

    private var restoreItem: BackupItem? = null
    /**
     * Assigned only in setupRecyclerView, so that call must come before any setList or
     * notifyDataSetChanged.
     */
    private lateinit var adapter: BaseBinderAdapter
    /**
     * The single BackupItem row at position 0; its desc is changed in place and shown again only
     * after the adapter is notified.
     */
    private lateinit var backupData: BackupItem

    override fun getLayoutId(): Int = R.layout.a_backup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTitle(R.string.tb_backup_title)
        // Must run before adapter.setList below, because adapter is lateinit until this call sets
        // it.
        setupRecyclerView()
        val time = viewModel.getLastBackupTime()
        val timeText = formatBackupTime(time)
        val items: MutableList<ItemModel> = ArrayList()
        backupData = BackupItem(title = R.string.item_backup_create, desc = timeText)
        items.add(backupData)
        // Row order matters: onItemClick dispatches by position, so index 0 must be backupData and
        // index 1 the interval action.
        items.add(ActionItem(title = R.string.item_backup_interval))
        adapter.setList(items)
        // The layout must contain both button ids, or the !! throws during onCreate.
        val btnCreate = findViewById<View>(R.id.btnCreate)!!
        val btnRestore = findViewById<View>(R.id.btnRestore)!!

        // Only when a backup time is recorded (greater than 0) does confirming lead to
        // triggerRestore; otherwise a toast is shown and nothing else happens.
        btnCreate.setOnClickListener {
            val lastBackupTime = viewModel.getLastBackupTime()
            if (lastBackupTime > 0) {
                val mDialog = MaterialDialog(this)
                mDialog.message(R.string.dialog_backup_title)
                mDialog.negativeButton(R.string.cancel) { it.dismiss() }
                mDialog.positiveButton(R.string.confirm) {
                    it.dismiss()
                    triggerRestore()
                }
                mDialog.show()
            } else {
                ToastUtils.showShort("还未备份！")
            }
        }

        // Confirming calls deleteBackupData with an empty callback, then refreshes the row from
        // getLastBackupTime straight after that call.
        btnRestore.setOnClickListener {
            val lastBackupTime = viewModel.getLastBackupTime()
            if (lastBackupTime > 0) {
                val mDialog = MaterialDialog(this)
                mDialog.message(R.string.dialog_restore_title)
                mDialog.negativeButton(R.string.cancel) { it.dismiss() }
                mDialog.positiveButton(R.string.confirm_delete) {
                    it.dismiss()
                    viewModel.deleteBackupData { }
                    val time = viewModel.getLastBackupTime()
                    val timeText = formatBackupTime(time)
                    backupData.desc = timeText
                    adapter.notifyDataSetChanged()
                }
                mDialog.show()
            } else {
                ToastUtils.showShort("还未备份！")
            }
        }
        // Unless both storage permissions are granted, a non-cancelable dialog appears whose only
        // exits are requesting the permissions or finishing the activity.
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val dialog = MaterialDialog(this)
            dialog.message(text = "备份的数据存放在外部储存，需要获取储存的读写权限，否则无法使用该功能！")
            // requestStoragePermissions either calls onStorageGranted at once or starts the system
            // prompt, whose answer comes back through onRequestPermissionsResult.
            dialog.positiveButton(text = "获取权限") {
                requestStoragePermissions()
            }
            dialog.negativeButton(R.string.cancel) {
                dialog.dismiss()
                finish()
            }
            dialog.cancelable(false)
            dialog.show()
        }

    }

    /**
     * Shows a blocking progress dialog, runs backupData on the view model, and chooses the outcome
     * from response.code once the callback fires.
     */
    private fun triggerBackup() {
        val mDialog = MaterialDialog(this)
        mDialog.message(R.string.tip_create_backup)
        mDialog.cancelable(false)
        mDialog.show()
        // Returning true for Back while the dialog shows consumes the key, so only the callback's
        // dismiss closes this progress dialog.
        mDialog.setOnKeyListener { dialog, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && mDialog.isShowing}
        viewModel.backupData { response ->
            mDialog.dismiss()
            // CODE_NONE means success and refreshes the row's time. Any code other than CODE_NONE
            // and CODE_WECHAT_64BIT shows the response message.
            if (response.code == VaResult.CODE_NONE) {
                val time = viewModel.getLastBackupTime()
                val timeText = formatBackupTime(time)
                backupData.desc = timeText
                adapter.notifyDataSetChanged()
                ToastUtils.showShort(R.string.item_backup_success)
            } else if (response.code == VaResult.CODE_WECHAT_64BIT) {
                // This code leads to installExt with no toast and no row refresh.
                viewModel.installExt()
            } else {
                ToastUtils.showShort(response.message)
            }
        }
    }

    /**
     * Dispatches by adapter position, not by the item's type: 0 starts a confirmed backup, 1 opens
     * the interval picker, and other positions do nothing.
     */
    private fun onItemClick(position: Int, item: ItemModel) {
        when (position) {
            0 -> {
                val mDialog = MaterialDialog(this)
                mDialog.message(R.string.confirm_operator_backup_dialog)
                mDialog.negativeButton(R.string.cancel) { it.dismiss() }
                mDialog.positiveButton(R.string.item_backup_create) {
                    it.dismiss()
                    triggerBackup()
                }
                mDialog.show()
            }

            1 -> {
                // Choice index maps to days: 0 gives 1, 1 gives 7, 2 gives 30, 3 gives 0 (never);
                // any other index returns from the lambda without calling setBackupInterval.
                ListDialog(this, mutableListOf("每天一次", "每周一次", "每月一次", "从不"), false,) {
                    viewModel.setBackupInterval(
                        when (it) {
                            0 -> getDailyPeriod()
                            1 -> getWeeklyPeriod()
                            2 -> getMonthlyPeriod()
                            3 -> getNeverPeriod()
                            else -> return@ListDialog
                        }
                    )
                }.show()
            }
        }
    }

    /**
     * For example, time 0 gives the restore_no_yet text, while a positive timestamp is shown as a
     * friendly span relative to now inside item_backup_time.
     */
    private fun formatBackupTime(time: Long): String {
        return if (time > 0) {
            getString(R.string.item_backup_time, TimeUtils.getFriendlyTimeSpanByNow(time))
        } else {
            getString(R.string.restore_no_yet)
        }
    }

    /**
     * All three item types route clicks to onItemClick with the clicked position, so row behaviour
     * is set only by list order.
     */
    private fun setupRecyclerView() {
        adapter = BaseBinderAdapter().also {
            it.addItemBinder(
                TitleItem::class.java,
                TitleBinder { position: Int, item: ItemModel ->
                    onItemClick(
                        position,
                        item
                    )
                }, null
            )
            it.addItemBinder(
                BackupItem::class.java,
                BackupBinder { position: Int, item: ItemModel ->
                    onItemClick(
                        position,
                        item
                    )
                }, null
            )
            it.addItemBinder(
                ActionItem::class.java,
                ActionBinder { position: Int, item: ItemModel ->
                    onItemClick(
                        position,
                        item
                    )
                }, null
            )
            // The layout must contain recyclerView, or the !! throws.
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = it
        }

    }

    /**
     * Same blocking-dialog pattern as triggerBackup; on CODE_NONE it sets RestoreStatus to 1 and
     * shows a toast, and the backup row is left unchanged.
     */
    private fun triggerRestore() {
        val mDialog = MaterialDialog(this)
        mDialog.message(R.string.tip_restore_backup)
        mDialog.cancelable(false)
        mDialog.show()
        mDialog.setOnKeyListener { dialog, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && mDialog.isShowing}
        viewModel.restoreData { response ->
            mDialog.dismiss()
            if (response.code == VaResult.CODE_NONE) {
                RestoreStatus.get().value = 1
                ToastUtils.showShort(R.string.item_restore_success)
            } else {
                ToastUtils.showShort(response.message)
            }
        }
    }

    /**
     * Hands each result to handlePermissionResult, which ignores request codes other than its own.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Both refusal callbacks close the screen, while onStorageGranted has an empty body, so being
     * granted simply leaves the screen open.
     */
    fun onStorageDenied() {
        finish()
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onStorageNeverAskAgain() {
        finish()
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onStorageGranted() {
    }

    companion object {
        fun start(activity: Activity) {
            val starter = Intent(activity, BackupActivity::class.java)
            activity.startActivity(starter)
        }

        /**
         * Interval values are in days, with 0 meaning never; these are the values passed to
         * setBackupInterval.
         */
        private val NEVER_DAYS = 0
        private val DAILY_DAYS = 1
        private val WEEKLY_DAYS = 7
        private val MONTHLY_DAYS = 30
        fun getNeverPeriod(): Int {
            return NEVER_DAYS
        }

        fun getDailyPeriod(): Int {
            return DAILY_DAYS
        }

        fun getWeeklyPeriod(): Int {
            return WEEKLY_DAYS
        }

        fun getMonthlyPeriod(): Int {
            return MONTHLY_DAYS
        }
    }

}
