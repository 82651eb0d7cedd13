/*
 * Runs the launch screen: it asks for privacy consent on first start, then prepares the app,
 * fetches the ad setting and moves on to the guide or the home screen. onCreate sets the window to
 * full screen before super.onCreate and records the install time. Until PRIVACY_TAG is marked
 * done, a consent dialog is shown using server text or a built-in default. Declining finishes the
 * activity. Accepting marks the tag and starts initSplash. initSplash waits for the VirtualCore
 * engine, initializes the current user, loads virtual apps and stores the ad plan. loadAD then
 * either shows the ad view or waits 1.5 seconds before calling goNext.
 */
package com.cyriria.ui.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lody.virtual.client.core.VirtualCore;
import com.cyriria.VCommends;
import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.data.CurrentUser;
import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.data.model.result.FetchAdResult;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.storage.AppPreferenceStorage;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.OnceTmp;
import com.cyriria.ui.guide.GuideActivity;
import com.cyriria.ui.main.MainActivity;
import com.cyriria.ui.main.repo.AppRepository;
import com.cyriria.ui.personcenter.ShowProtocolActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

public class SplashActivity extends BaseActivity {

	private static final String PRIVACY_TAG = "PRIVACY_START_DIALOG";

	@BindView(R.id.splash_container)
	protected ViewGroup container;
	@BindView(R.id.skip_view)
	protected TextView skipView;
	@BindView(R.id.ad_mask)
	protected ImageView splashHolder;
	@BindView(R.id.ll_ad_container)
	protected RelativeLayout adContainer;

	private String mContent = "请充分阅读并理解《用户协议》和《隐私政策》各条款，" +
			"包括但不限于：为了向你提供即时通讯类分身产品讯息、内容分享等服务" +
			"，我们需要收集您的设备信息、操作日志等个人信息。您可以在“系统设置”中查看、" +
			"变更这些权限。点击“同意”开始接受我们的服务。";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Once.beenDone(Once.THIS_APP_INSTALL, VCommends.TAG_NEW_VERSION);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		AppPreferenceStorage.getInstance().setInstallTime();

		// Without a count argument, beenDone reports whether markDone was ever called for the tag,
		// and only the positive dialog button calls it.
		if (!Once.beenDone(PRIVACY_TAG)){
			initPrivacyDialog();
		}else {
			initSplash();
		}
	}

	private void initSplash(){
		// Observable.just starts the chain with one item that no step reads. Each flatMap starts
		// only after the previous step emits, so the engine wait and user init finish before apps
		// load, and apps load before the ad plan is fetched.
		Observable<FetchAdResult> task = Observable.just("")
				.doOnNext(obj -> {
					doActionInThread();
					CurrentUser.initCurrentUser();
				}).flatMap(a -> new AppRepository(SplashActivity.this).getVirtualApps())
				.flatMap(r -> adEnable(SplashActivity.this));

		// Success and error both lead to loadAD, so a failed engine wait, app load or ad fetch
		// still moves on using whatever ad setting is already stored.
		Disposable disposable = task.compose(RxSchedulers.applyObservableAsync())
				.subscribe(obj -> {
					loadAD();
				}, e -> {
					e.printStackTrace();
					loadAD();

				});
		addDisposable(disposable);
	}

	private Observable<FetchAdResult> adEnable(Context context) {
		String packageName = context.getPackageName();
		int versionCode = AppTool.getVersionCode(context);
		String channel = AppTool.getChannel(context);
		// doOnNext stores the plan before it passes downstream, so a successful fetch is already
		// saved when loadAD reads it.
		return HttpDataManager.getInstance().enablePlan(packageName, versionCode, channel)
				.doOnNext(r -> ad(r));
	}

	private void ad(FetchAdResult result) {
		AdSwitcherStorage.getInstance().setAdValue(result);
	}

	protected void loadAD() {
		// When adOpen1 is false, the ad area is hidden and goNext runs after 1500 ms; goNext also
		// runs if that timer fails.
		if (AdSwitcherStorage.getInstance().adOpen1()) {
			showAD();
		}else {
			adContainer.setVisibility(View.GONE);
			Disposable disposable = Observable.just(1)
					.delay(1500, TimeUnit.MILLISECONDS)
					.compose(RxSchedulers.applyObservableAsync())
					.subscribe((a) -> this.goNext(), e -> {
						e.printStackTrace();
						goNext();
					});
			addDisposable(disposable);
		}
	}



	/**
	 * Makes the splash container visible and fills it with a TextView sized MATCH_PARENT in both
	 * directions.
	 */
	protected void showAD() {
		container.setVisibility(View.VISIBLE);
		TextView tmp = new TextView(this);
		tmp.setText("Main Splash Ad");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		container.addView(tmp, lp);
	}

	/**
	 * synchronized makes concurrent callers take turns, but each call still starts the next
	 * activity and finishes this one.
	 */
	protected synchronized void goNext() {
		// Until OnceTmp reports the guide as done, launches go to GuideActivity instead of the
		// home screen.
		if (!OnceTmp.showGuideBeenDone()) {
			GuideActivity.goGuideActivity(this);
		} else {
			MainActivity.goHome(this);
		}
		finish();
	}

	/**
	 * Runs inside doOnNext, so waitForEngine blocks whichever thread the chain runs on, not
	 * necessarily the main thread.
	 */
	private void doActionInThread() {
		if (!VirtualCore.get().isEngineLaunched()) {
			VirtualCore.get().waitForEngine();
		}
	}

	private void initPrivacyDialog(){
		// A failed request, a null result or null data all fall back to the built-in text, so a
		// dialog still appears in each of these cases.
		Disposable disposable = HttpDataManager.getInstance().a2z("user_dialog_privacy")
				.compose(RxSchedulers.applyObservableAsync())
				.subscribe(result -> {
					if ((result != null) && (result.data != null)){
						showPrivacyDialog(result.data.desc, result.data.value);
					}else {
						showDefaultPrivacyDialog();
					}
				},e -> showDefaultPrivacyDialog());

		addDisposable(disposable);
	}

	private void  showPrivacyDialog(String title, String content){
		// Touching outside does not close the dialog, so the user has to choose one of the two
		// buttons.
		new MaterialDialog.Builder(this).title(title)
				.content(getShowContent(content))
				.canceledOnTouchOutside(false)
				.negativeText("不同意")
				.positiveText("同意")
				.onNegative(((dialog, which) -> {
					dialog.dismiss();
					finish();
				}))
				.onPositive((dialog, which) -> {
					dialog.dismiss();
					// The tag is marked before initSplash, so later launches go straight to the
					// splash flow.
					Once.markDone(PRIVACY_TAG);
					initSplash();
				})
				.show();
	}

	private void showDefaultPrivacyDialog(){
		showPrivacyDialog("用户隐私政策", mContent);
	}

	/**
	 * Makes the two bracketed titles clickable and accent-colored. The content must contain both
	 * titles; otherwise indexOf returns -1 and setSpan gets a negative start. Each title is six
	 * characters, 《, four characters and 》, so adding 6 gives the exclusive end. In mContent,
	 * 《用户协议》 spans 8 to 14 and 《隐私政策》 spans 15 to 21. Only the first occurrence of each title is
	 * styled.
	 */
	private CharSequence getShowContent(String content){

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(content);

		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Tapping the first title opens the protocol screen, and tapping the second opens
				// the privacy screen.
				ShowProtocolActivity.toProtocolActivity(SplashActivity.this.getContext());
			}
		}, content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				ShowProtocolActivity.toPrivateActivity(SplashActivity.this.getContext());
			}
		}, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent));

		// The titles are colored where indexOf finds them, like the clickable spans; a span object can
		// be set only once, so the first title gets its own.
		builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(span, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}
}
