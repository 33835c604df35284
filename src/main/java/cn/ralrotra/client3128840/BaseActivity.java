/*
 * Builds one shared screen frame and fills it by action id. onCreate lays out a title, a loading
 * bar, a weighted container and a tab strip with a sliding highlight. It then reads the ActionItem
 * and InnerItem extras and calls showScreen, which picks the view for actionItem.actionId, or
 * starts a load task for screens whose data extra is missing. selectTab swaps actionItem and runs
 * showScreen again, while TabSlideTask moves the highlight through setAnimating and animateStep.
 * The public callback fields let the shown view hook into pause, resume, destroy, state saving,
 * the menu, back presses and activity results.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.component.LayoutRelative;
import cn.ralrotra.client3128840.view.InnerWebView;
import cn.ralrotra.client3128840.view.WeShopDetailPageView;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;
import cn.ralrotra.client3128840.view.WeShopFinishView;
import cn.ralrotra.client3128840.view.WeShopFriendDynamicView;
import cn.ralrotra.client3128840.view.WeShopLoginView;
import cn.ralrotra.client3128840.view.WeShopOrderCartView;
import cn.ralrotra.client3128840.view.WeShopOrderSubmitView;
import cn.ralrotra.client3128840.view.WeShopPersonalCenterView;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressAddView;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressDetailView;
import cn.ralrotra.client3128840.view.WeShopReceiverAddressMgtView;
import cn.ralrotra.client3128840.view.WeShopSelectCityView;
import cn.ralrotra.client3128840.view.WeShopLogisticView;
import cn.ralrotra.client3128840.view.WeShopMyOrderView;
import cn.ralrotra.client3128840.view.WeShopOrderDetailPage;
import cn.ralrotra.client3128840.view.CListGalleryView;
import cn.ralrotra.client3128840.view.CListGridImgTxtView;
import cn.ralrotra.client3128840.view.CListGridView;
import cn.ralrotra.client3128840.view.CListView;
import cn.ralrotra.client3128840.view.CShakeView;
import cn.ralrotra.client3128840.view.ContentShowView;
import cn.ralrotra.client3128840.view.MListView;
import cn.ralrotra.client3128840.view.ModulePageView;
import cn.ralrotra.client3128840.view.WeShopMessageHistroyListView;
import cn.ralrotra.client3128840.view.WeShopMessageLastListView;
import cn.ralrotra.client3128840.view.WeShopUserInfoView;
import cn.ralrotra.client3128840.view.PersonDetailPageView;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;
import cn.ralrotra.client3128840.view.CListMapView;
import cn.ralrotra.client3128840.view.WeShopAroundDetailView;
import cn.ralrotra.client3128840.view.WeShopAroundView;
import cn.ralrotra.client3128840.view.WeShopCommentListView;
import cn.ralrotra.client3128840.view.WeShopShopHomeView;
import cn.ralrotra.client3128840.view.WeShopAlbumCoverView;
import unnamed.AroundShopInfo;
import unnamed.ActionItem;
import unnamed.ActivityResultListener;
import unnamed.ActivityTouchListener;
import unnamed.BitmapLoader;
import unnamed.CListMapPauser;
import unnamed.CListMapStateRestorer;
import unnamed.CShakeStopper;
import unnamed.ConfirmListener;
import unnamed.ContentShowInfo;
import unnamed.DestroyCallback;
import unnamed.DialogUtil;
import unnamed.FriendDynamicLoadTask;
import unnamed.FriendDynamicPage;
import unnamed.HomePageResult;
import unnamed.InnerItem;
import unnamed.ItemListResult;
import unnamed.LoadHomePageTask;
import unnamed.LoadingBarView;
import unnamed.MenuUpdater;
import unnamed.NoOpDialogClickListener;
import unnamed.RefreshCallback;
import unnamed.ReloadCallback;
import unnamed.ResultListener;
import unnamed.SaveStateCallback;
import unnamed.ScreenInfo;
import unnamed.ShopHomeResult;
import unnamed.ShopHomeTask;
import unnamed.TabClickListener;
import unnamed.TabSlideTask;
import unnamed.UserInfoLoadTask;
import unnamed.UserInfoResponse;
import unnamed.WeShopDetailData;

/**
 * The frame of every screen: title bar, the container the screen's view goes into, and the tab
 * strip of the items opened with it. With no ActionItem it leaves the container to its subclass.
 */
public class BaseActivity extends Activity {
	/**
	 * Holds the current screen's view; showScreen empties it before adding one, and the load tasks
	 * are handed it to fill later.
	 */
	public LayoutRelative container;
	public TextView titleText;
	public BitmapLoader imageLoader;
	// Shown while a picture loads; none, so the view's own background shows.
	public Bitmap defaultImage;
	public ActionItem actionItem;
	public InnerItem innerItem;
	public LoadingBarView loadingBar;
	/**
	 * Display size in pixels, read once in onCreate; the tab highlight width and MapCardActivity's
	 * picture size derive from screenWidth.
	 */
	public int screenWidth;
	public int screenHeight;
	public Bitmap defaultAvatar;
	/**
	 * Hooks for the shown view: each matching override calls its hook only when it is non-null, so
	 * a view that never sets one gets no call.
	 */
	public ActivityResultListener resultListener;
	public RefreshCallback refreshCallback;
	public ReloadCallback reloadCallback;
	public ConfirmListener confirmListener;
	public ResultListener keyListener;
	public DestroyCallback destroyCallback;
	public SaveStateCallback saveStateCallback;
	/**
	 * Carries the order id to the order detail screen: case 206 copies actionParam into it before
	 * building the view.
	 */
	public ScreenInfo pageInfo = new ScreenInfo();
	public MenuUpdater menuUpdater;
	public CShakeStopper shakeStopper;
	public CListMapPauser mapPauser;
	public CListMapStateRestorer mapStateRestorer;
	private LinearLayout tabStrip;
	private View tabIndicator;
	/**
	 * Index of the tab last passed to selectTab; it starts at 0, so the first slide is measured
	 * from the first tab.
	 */
	private int selectedTab;
	/**
	 * True while TabSlideTask moves the highlight; it blocks a second slide and makes handleTouch
	 * report true.
	 */
	private boolean animating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new BitmapLoader(this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Decoded once per activity and shared by the views that need a placeholder avatar.
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default_msg);
		defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.image_default_msg);
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		titleText = new TextView(this);
		titleText.setTextSize(20);
		frame.addView(titleText);
		loadingBar = new LoadingBarView(this, this);
		// Hidden (8 is View.GONE), so it takes no height until it is shown.
		loadingBar.setVisibility(8);
		frame.addView(loadingBar);
		container = new LayoutRelative(this);
		// Width -1 (match parent), height 0 and weight 1: the container takes all the height that
		// the title, loading bar and tab strip leave.
		frame.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
		tabStrip = new LinearLayout(this);
		tabStrip.setOnTouchListener(new ActivityTouchListener(this));
		frame.addView(tabStrip);
		tabIndicator = new View(this);
		tabIndicator.setBackgroundColor(0xFFE4393C);
		// Starts 0 wide and only gets a width when there are tabs, so with none it stays invisible
		// and selectTab never slides it.
		frame.addView(tabIndicator, new LinearLayout.LayoutParams(0, 4));
		setContentView(frame);
		actionItem = (ActionItem) getIntent().getSerializableExtra("ActionItem");
		// Without an ActionItem the frame stops here with an empty container and no tabs;
		// subclasses such as LoginActivity fill the container themselves.
		if (actionItem == null)
			return;
		innerItem = (InnerItem) getIntent().getSerializableExtra("InnerItem");
		// One equal-weight tab per item of the inner page list, made only when an InnerItem with a
		// page list came along; the highlight is one tab wide, e.g. 1080 px / 4 items = 270 px.
		if (innerItem != null && innerItem.pageList != null)
			for (int i = 0; i < innerItem.pageList.items.size(); i++) {
				TextView tab = new TextView(this);
				tab.setText(((ActionItem) innerItem.pageList.items.get(i)).title);
				tab.setPadding(12, 12, 12, 12);
				tab.setOnClickListener(new TabClickListener(this, i));
				tabStrip.addView(tab, new LinearLayout.LayoutParams(0, -2, 1));
				tabIndicator.getLayoutParams().width = screenWidth / innerItem.pageList.items.size();
			}
		// The first screen shown is the ActionItem extra; selectedTab stays 0 until a tab is
		// picked.
		showScreen();
	}

	/** Puts the view of the screen that actionItem names into the container. */
	private void showScreen() {
		setActionTitle(actionItem.title);
		// Removes the previous screen's view, so only one screen's view lives in the container.
		container.removeAllViews();
		View view = null;
		// Detail screens 201 and 281 need their data extra, and without it view stays null. These
		// ids are not in the switch below, whose default keeps the view chosen here.
		WeShopDetailData itemInfo = (WeShopDetailData) getIntent().getSerializableExtra("WeShopItemInfo");
		if (itemInfo != null && actionItem.actionId == 201) {
			WeShopDetailPageView detailView = new WeShopDetailPageView(this);
			detailView.setData(this, actionItem, itemInfo);
			view = detailView;
		}
		AroundShopInfo shopInfo = (AroundShopInfo) getIntent().getSerializableExtra("AroundShopDetail");
		if (shopInfo != null && actionItem.actionId == 281) {
			WeShopAroundDetailView aroundDetailView = new WeShopAroundDetailView(this);
			aroundDetailView.setData(this, shopInfo);
			view = aroundDetailView;
		}
		// The other screens' views, by the item's action id.
		switch (actionItem.actionId) {
		case 215:
			view = new WeShopLoginView(this);
			break;
		case 210:
			view = new WeShopReceiverAddressMgtView(this);
			break;
		case 211:
		case 213:
			view = new WeShopReceiverAddressAddView(this);
			break;
		case 200004:
			view = new WeShopReceiverAddressDetailView(this);
			break;
		case 200005:
			view = new WeShopSelectCityView(this);
			break;
		case 13:
		case 20:
			view = new InnerWebView(this);
			break;
		case 230:
			view = new WeShopOrderSubmitView(this);
			break;
		case 250:
			// Without the cart extra no view is made, so the failure dialog shows.
			if (getIntent().getSerializableExtra("CartInfo") != null)
				view = new WeShopOrderCartView(this);
			break;
		case 206:
			pageInfo.id = actionItem.actionParam;
			view = new WeShopOrderDetailPage(this);
			break;
		case 200003:
			view = new WeShopFinishView(this);
			break;
		case 208:
			view = new WeShopEvaluationView(this);
			break;
		case 207:
			view = new WeShopLogisticView(this);
			break;
		case 232:
			view = new WeShopMyOrderView(this);
			break;
		case 1:
			view = new CListView(this, actionItem);
			break;
		case 2:
			view = new CListGridView(this, actionItem);
			break;
		case 3:
			view = new CListGridImgTxtView(this, actionItem);
			break;
		case 4:
			view = new MListView(this, actionItem);
			break;
		case 5:
			view = new CListGalleryView(this, actionItem);
			break;
		case 8:
			view = new CShakeView(this, actionItem);
			break;
		case 9:
			view = new ContentShowView(this, actionItem);
			break;
		case 12:
			view = new ModulePageView(this, actionItem);
			break;
		case 240:
			view = new WeShopMessageHistroyListView(this, actionItem);
			break;
		case 241:
			view = new WeShopMessageLastListView(this);
			break;
		case 200009:
			// Opened as a tab of this frame, the screen loads its data into the container; the
			// data extras belong to the item the frame was opened with.
			if (actionItem != getIntent().getSerializableExtra("ActionItem") || getIntent().getSerializableExtra("UserInfo") == null) {
				// When actionItem came from selectTab or the data extra is absent, the task loads
				// the data and fills the container itself, so showScreen returns without adding a
				// view or showing the failure dialog.
				new UserInfoLoadTask(this, actionItem, actionItem.actionParam + actionItem.extraParams, -1, null, container, new RelativeLayout.LayoutParams(-1, -1)).execute();
				return;
			}
			view = new WeShopUserInfoView(this);
			((WeShopUserInfoView) view).showUserInfo(this, (UserInfoResponse) getIntent().getSerializableExtra("UserInfo"), getIntent().getStringExtra("PlusParams"));
			break;
		case 262:
			// Same rule as the user info screen: a tab, or a missing friend list, goes through the
			// load task.
			if (actionItem != getIntent().getSerializableExtra("ActionItem") || getIntent().getSerializableExtra("FriendDynamicList") == null) {
				new FriendDynamicLoadTask(this, actionItem, -1, null, container, new RelativeLayout.LayoutParams(-1, -1)).execute();
				return;
			}
			view = new WeShopFriendDynamicView(this);
			((WeShopFriendDynamicView) view).bind(this, (FriendDynamicPage) getIntent().getSerializableExtra("FriendDynamicList"));
			break;
		case 221:
			view = new WeiboDetailPageView(this);
			break;
		case 220:
			view = new PersonDetailPageView(this, actionItem);
			break;
		case 203:
			// Same rule for the personal center and its HomePage extra.
			if (actionItem != getIntent().getSerializableExtra("ActionItem") || getIntent().getSerializableExtra("HomePage") == null) {
				new LoadHomePageTask(this, actionItem, -1, null, container, new RelativeLayout.LayoutParams(-1, -1)).execute();
				return;
			}
			view = new WeShopPersonalCenterView(this);
			((WeShopPersonalCenterView) view).init(this, actionItem, (HomePageResult) getIntent().getSerializableExtra("HomePage"));
			break;
		case 202:
			// Same rule for the shop home and its ShopHomeIndex extra.
			if (actionItem != getIntent().getSerializableExtra("ActionItem") || getIntent().getSerializableExtra("ShopHomeIndex") == null) {
				new ShopHomeTask(this, actionItem, -1, null, container, new RelativeLayout.LayoutParams(-1, -1)).execute();
				return;
			}
			view = new WeShopShopHomeView(this);
			((WeShopShopHomeView) view).load(this, actionItem, (ShopHomeResult) getIntent().getSerializableExtra("ShopHomeIndex"));
			break;
		case 204:
			view = new WeShopCommentListView(this, actionItem);
			break;
		case 205:
			view = new WeShopAroundView(this);
			break;
		case 6:
			view = new CListMapView(this);
			break;
		case 200007:
			view = new WeShopAlbumCoverView(this);
			((WeShopAlbumCoverView) view).init(this, getIntent().getParcelableArrayListExtra("SelectedPics"));
			break;
		default:
			break;
		}
		// A chosen view fills the container. An id with no view (an unknown id, a detail screen
		// without its data, or a cart without CartInfo) gets the page_load_fail alert instead.
		if (view != null) {
			container.addView(view, new RelativeLayout.LayoutParams(-1, -1));
			return;
		}
		new AlertDialog.Builder(this).setMessage(R.string.page_load_fail)
				.setPositiveButton(R.string.ok, new NoOpDialogClickListener(this)).show();
	}

	/**
	 * Sets both the frame's title bar and the activity title, so the two never differ.
	 */
	public void setActionTitle(String title) {
		titleText.setText(title);
		setTitle(title);
	}

	/** A nearby list's page came: the server may name the list. */
	public void applyExtra(String extra) {
		// An empty string keeps the current title.
		if (!extra.equals(""))
			setActionTitle(extra);
	}

	/** A screen without an ActionItem names itself. */
	public void setPageTitle(String title, Object unused) {
		setActionTitle(title);
	}

	/** A content list's page came: the server may name the list. */
	public void handleResponse(ItemListResult result) {
		if (!result.title.equals(""))
			setActionTitle(result.title);
	}

	/** The reader's article came (null while it loads): its title becomes the screen's. */
	public void showContentInfo(ContentShowInfo info) {
		if (info != null && !info.title.equals(""))
			setActionTitle(info.title);
	}

	/** Opens the tab's item in this frame. */
	public void selectTab(int position, boolean animate) {
		ActionItem tab = (ActionItem) innerItem.pageList.items.get(position);
		// The HTML app, the media player and the file browser are activities: the tab opens them as the dispatcher does.
		if (tab.actionId == 14 || tab.actionId == 15 || tab.actionId == 17) {
			DialogUtil.handleAction(this, tab, null);
			return;
		}
		// The highlight is one tab wide. TabSlideTask gets the total distance, e.g. 2 tabs × 270 =
		// 540 px, and a signed step of a quarter tab, 270 / 4 = 67 px with integer division,
		// negative when moving left.
		int width = tabIndicator.getLayoutParams().width;
		// No slide happens when none is asked for, while one runs, for the same tab, or with a
		// zero-width highlight; the screen still switches below.
		if (animate && !animating && position != selectedTab && width > 0) {
			new TabSlideTask(this).execute(new Integer[] { Math.abs(position - selectedTab) * width, (position > selectedTab ? 1 : -1) * width / 4 });
		}
		// selectedTab and the screen change at once, without waiting for the slide to finish.
		selectedTab = position;
		actionItem = (ActionItem) innerItem.pageList.items.get(position);
		showScreen();
	}

	/** Touches on the tab strip are held back while it slides. */
	public boolean handleTouch() {
		return animating;
	}

	/**
	 * Set by TabSlideTask around a slide; while it is true, handleTouch returns true and selectTab
	 * starts no new slide.
	 */
	public static void setAnimating(BaseActivity a, boolean value) {
		a.animating = value;
	}

	/** Slides the tab strip's highlight by px. */
	public static void animateStep(BaseActivity a, int px) {
		// Adds to the current translation, so the steps add up; the highlight's layout position
		// itself never moves.
		a.tabIndicator.setTranslationX(a.tabIndicator.getTranslationX() + px);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shown view edits the menu before it opens; super's result decides whether it shows.
		if (menuUpdater != null)
			menuUpdater.updateMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shake detection and the map are paused whenever the screen leaves the front.
		if (shakeStopper != null)
			shakeStopper.stop();
		if (mapPauser != null)
			mapPauser.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this as the front activity on every resume, so coming back from another screen
		// makes it current again; then the view may refresh.
		MyApplication.currentActivity = this;
		if (refreshCallback != null)
			refreshCallback.onRefresh();
	}

	@Override
	protected void onDestroy() {
		// The view's cleanup runs before the activity's own teardown.
		if (destroyCallback != null)
			destroyCallback.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super, so the view's values go into the same bundle as the framework's saved
		// view state.
		if (saveStateCallback != null)
			saveStateCallback.onSaveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mapStateRestorer != null)
			mapStateRestorer.restoreState(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first notifies the key and confirm listeners, then either steps back in a web view
		// or lets super close the screen; other keys go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyListener != null)
				keyListener.onResult(keyCode);
			if (confirmListener != null)
				confirmListener.onConfirm();
			// A web page with more than one recorded page goes back a page; else the screen closes.
			View view = container.getChildAt(0);
			// Only the view at index 0, the current screen, is checked; a history of one page
			// means the first page, so back closes the screen.
			if (view instanceof InnerWebView && ((InnerWebView) view).historyback.size() > 1) {
				((InnerWebView) view).historyback.pop();
				((InnerWebView) view).goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results for request 60234 steer this screen: 1 closes it, 2 reloads it, 6 closes it and
		// hands 2 to the screen below (a BaseActivity that used the same request code then reloads
		// in turn), and 7 and 8 return to main.
		if (requestCode == 60234) {
			switch (resultCode) {
			case 1:
				finish();
				break;
			case 2:
				if (reloadCallback != null)
					reloadCallback.onReload();
				break;
			case 6:
				setResult(2);
				finish();
				break;
			case 7:
			case 8:
				// CLEAR_TOP removes every activity above main. With 7, SINGLE_TOP is added so an
				// existing main receives the intent; with 8, main is started without it and gets
				// the extra RELOAD set to true.
				Intent home = new Intent(this, main.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (resultCode == 7)
					home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				else
					home.putExtra("RELOAD", true);
				startActivity(home);
				break;
			}
		}
		// Every result, including the ones handled above, also goes to the view's listener.
		if (resultListener != null)
			resultListener.onActivityResult(requestCode, resultCode, intent);
	}
}
