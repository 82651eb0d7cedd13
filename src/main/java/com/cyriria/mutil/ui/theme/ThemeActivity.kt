/*
 * Shows the two theme previews in a swipeable pager and lets the user switch between day and night
 * mode. onCreate builds the pager with ThemeAdapter and opens it on page 1 when night mode is
 * stored. onPageSelected then keeps currentPage and the button text in step with swipes. The
 * button opens a dialog from showThemeDialog: VIP accounts confirm and reach toggleNightMode,
 * which writes the new flag to theme storage and applies it through delegate, while other users
 * are sent to AuthActivity or LoginActivity.
 */
package com.cyriria.mutil.ui.theme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.ui.auth.AuthActivity
import com.cyriria.mutil.ui.login.LoginActivity
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import android.widget.Button
import javax.inject.Inject

@AndroidEntryPoint(HeaderActivity::class)
class ThemeActivity : Hilt_ThemeActivity(), ViewPager.OnPageChangeListener {

    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ThemeActivity::class.java))
        }

        /**
         * Declared in the companion as an extension, so it runs with the activity as receiver and
         * can reach its private toggleNightMode and injected adPropertyStorage.
         */
        private fun ThemeActivity.showThemeDialog(view: View) {
            // Only isVip decides which dialog appears, so a logged-in account that is not VIP
            // still gets the second dialog.
            val hasLogin = accountManager().isVip()
            if (hasLogin) {
                val dialog = MaterialDialog(this)
                dialog.title(text = "更换主题")
                dialog.positiveButton(R.string.L0) {
                    toggleNightMode()
                }
                dialog.negativeButton(R.string.E0) {
                    it.dismiss()
                }
                dialog.show()
            } else {
                val dialog = MaterialDialog(this)
                // The message depends on whether ads are enabled, and the same flag is passed on
                // to AuthActivity below.
                dialog.message(if (adPropertyStorage.isAdEnabled()) {
                    R.string.d7
                } else {
                    R.string.e7
                })
                dialog.positiveButton(R.string.L0) {
                    it.dismiss()
                    // Logged in goes to AuthActivity; not logged in goes to LoginActivity instead.
                    if (accountManager().isLogin()) {
                        AuthActivity.start(this, adPropertyStorage.isAdEnabled())
                    } else {
                        LoginActivity.start(this)
                    }
                }
                dialog.negativeButton(R.string.E0) {
                    it.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Looked up on every access, and the !! throws if layout n0 lacks this id, so both getters
     * only work once the layout from getLayoutId is in place.
     */
    private val viewPager: ViewPager
        get() = findViewById(R.id.pi)!!

    private val themeButton: Button
        get() = findViewById(R.id.A2)!!

    override fun getLayoutId(): Int {
        return R.layout.n0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initThemeViews()
    }

    private fun initThemeViews() {
        setToolbarTitle(R.string.f7)

        val adapter = ThemeAdapter(this)
        viewPager.adapter = adapter
        viewPager.pageMargin = 40
        // With only two pages, this limit keeps both pages alive, so neither is destroyed while
        // swiping.
        viewPager.offscreenPageLimit = 3
        viewPager.setPageTransformer(false, ThemePageTransformer())
        viewPager.addOnPageChangeListener(this)
        // Page 1 stands for night mode here; onPageSelected later overwrites currentPage with
        // whatever the user swipes to.
        if (storageManager().themeStorage().isNightMode()){
            currentPage = 1
        }
        viewPager.currentItem = currentPage
        updateButtonText(currentPage)
        themeButton.setOnClickListener { view ->
            showThemeDialog(view)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Property initializers run at construction, before onCreate, so this is 0 when initThemeViews
     * reads it.
     */
    private var currentPage = 0

    /**
     * Keeps currentPage and the button label in step with swipes; the stored theme is not changed
     * here.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        updateButtonText(position)
    }

    /**
     * Flips the stored flag and applies the opposite local mode. When night mode was stored, the
     * flag is cleared and MODE_NIGHT_NO is applied after the if. Otherwise the flag is set,
     * MODE_NIGHT_YES is applied, and the early return skips the final line.
     */
    private fun toggleNightMode() {
        val delegate = if (storageManager().themeStorage().isNightMode()){
            storageManager().themeStorage().setNightMode(false)
            delegate
        } else{
            storageManager().themeStorage().setNightMode(true)
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            return
        }
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun updateButtonText(position: Int){
        // Position 0 gets m4 and any other position gets n4.
        themeButton.setText(if (position == 0) R.string.m4 else R.string.n4)
    }

}
