/*
 * Builds a user's home page in code and fills it from a UserInfoResponse. showUserInfo creates
 * every view once and then calls bind. bind fills the profile, the pictures, the order part and
 * the newest entry, and refreshView calls it again with freshly fetched info. Work from other
 * threads reaches the views only through uiHandler posts. The static accessors let listener and
 * task classes outside this package read and change the view's fields. dispatchTouchEvent records
 * a pull-down in dragState, and ShopInfoTouchListener acts on it, moving the hidden header through
 * applyScrollOffset and reloading through refreshView.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.RoundImageView;
import unnamed.ApiClient;
import unnamed.AvatarLoadRunnable;
import unnamed.BannerClickListener;
import unnamed.DensityUtil;
import unnamed.DialogUtil;
import unnamed.FilterType3ClickListener;
import unnamed.FilterType4ClickListener;
import unnamed.FilterType5ClickListener;
import unnamed.FilterType8ClickListener;
import unnamed.FirstShopItemClickListener;
import unnamed.FooterClickListener;
import unnamed.FriendDynamicEntry;
import unnamed.GoodsClickListener;
import unnamed.GoodsDetailClickListener;
import unnamed.LatestDynamic;
import unnamed.ListFirstClickListener;
import unnamed.ListSecondClickListener;
import unnamed.ListThirdClickListener;
import unnamed.OpenOptionListClickListener;
import unnamed.OrderCountFetchTask;
import unnamed.ProductClickListener;
import unnamed.ProfilePicItem;
import unnamed.ReportClickListener;
import unnamed.SecondShopItemClickListener;
import unnamed.SendRequestClickListener;
import unnamed.ShopInfoTouchListener;
import unnamed.ShopItem;
import unnamed.ShopMessageClickListener;
import unnamed.ShopRequestClickListener;
import unnamed.UserInfoActionClickListener;
import unnamed.UserInfoActivityResultListener;
import unnamed.UserInfoAvatarLoader;
import unnamed.UserInfoDialogDismissListener;
import unnamed.UserInfoFilterClickListener;
import unnamed.UserInfoResponse;

/**
 * A user's home (200009): avatar, name and pictures; for the logged-in user's own home also the
 * order filters with their counts and the settings. Below, the user's newest feed entry. Pulling
 * the page down past the header reloads it.
 */
public class WeShopUserInfoView extends LinearLayout {
	/** How far the current touch has pulled the page: negative when pulled down. */
	public static class DragState {
		/**
		 * Pixels pulled past the top of the scroll view: 0 when not pulling, otherwise how far the
		 * finger has moved down, as a negative number.
		 */
		public int offset;
		/**
		 * Raw screen Y where the current touch went down; offset is measured from here.
		 */
		int startY;
	}

	private BaseActivity activity;
	private Handler uiHandler = new Handler();
	private UserInfoResponse userInfo;
	/**
	 * Sent again on every refreshView, so it is kept as a non-null string.
	 */
	private String plusParams = "";
	private LatestDynamic latest;
	/**
	 * Read back through getActionCode, so whoever handles the activity result knows which screen
	 * was opened.
	 */
	private int actionId;
	private DragState dragState = new DragState();
	private ShopInfoTouchListener touchListener;
	private LinearLayout shopInfo;
	private ProgressBar progressView;
	private ScrollView scrollView;
	private ImageView avatarView;
	private TextView nameView;
	private LinearLayout pictureRow;
	private LinearLayout orderSection;
	private ProgressBar loadingView;
	/**
	 * One count per order filter, in the same order as the filter labels; getFirstCountView to
	 * getFifthCountView hand them out by index 0 to 4.
	 */
	private TextView[] countViews = new TextView[5];
	private Button settingsButton;
	private LinearLayout latestView;

	public WeShopUserInfoView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/** Builds the page for the info loaded by UserInfoLoadTask; plusParams names the user shown. */
	public void showUserInfo(BaseActivity act, UserInfoResponse info, String plusParams) {
		activity = act;
		// A null argument is stored as an empty string, so later reloads never pass null.
		this.plusParams = plusParams == null ? "" : plusParams;
		int pad = DensityUtil.dipToPx(act, 8);
		shopInfo = new LinearLayout(act);
		shopInfo.setGravity(android.view.Gravity.CENTER);
		progressView = new ProgressBar(act);
		progressView.setVisibility(GONE);
		shopInfo.addView(progressView);
		shopInfo.addView(text(R.string.social_pull_refresh));
		// The header is 150dp tall and has a top margin of minus its own height, so it starts
		// fully above the visible area. applyScrollOffset shifts that margin to reveal it: at 2 px
		// per dp the margin is -300, and a delta of +60 makes it -240, showing the bottom 60 px.
		LayoutParams headerParams = new LayoutParams(-1, DensityUtil.dipToPx(act, 150));
		headerParams.topMargin = -DensityUtil.dipToPx(act, 150);
		addView(shopInfo, headerParams);
		scrollView = new ScrollView(act);
		LinearLayout content = new LinearLayout(act);
		content.setOrientation(VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		scrollView.addView(content);
		// Width MATCH_PARENT, height 0 with weight 1, so the scroll view fills whatever height the
		// header leaves.
		addView(scrollView, new LayoutParams(-1, 0, 1));

		LinearLayout top = new LinearLayout(act);
		avatarView = new ImageView(act);
		top.addView(avatarView, new LayoutParams(DensityUtil.dipToPx(act, 70), DensityUtil.dipToPx(act, 70)));
		nameView = new TextView(act);
		nameView.setTextSize(18);
		nameView.setPadding(pad, 0, pad, 0);
		// Zero width with weight 1 lets the name take the space between the avatar and the
		// settings button.
		top.addView(nameView, new LayoutParams(0, -2, 1));
		settingsButton = button(R.string.social_settings, new OpenOptionListClickListener(this));
		top.addView(settingsButton);
		content.addView(top);
		HorizontalScrollView pictures = new HorizontalScrollView(act);
		pictureRow = new LinearLayout(act);
		pictures.addView(pictureRow);
		content.addView(pictures);

		orderSection = new LinearLayout(act);
		orderSection.setOrientation(VERTICAL);
		orderSection.addView(button(R.string.social_all_orders, new UserInfoActionClickListener(this, 232)));
		LinearLayout filters = new LinearLayout(act);
		// labels, listeners and countViews are paired by index, so adding or reordering a filter
		// means changing all three together.
		int[] labels = { R.string.social_wait_pay, R.string.social_wait_ship, R.string.social_wait_receive, R.string.social_wait_evaluate, R.string.social_dispute };
		OnClickListener[] listeners = { new FilterType3ClickListener(this), new FilterType4ClickListener(this), new FilterType5ClickListener(this), new UserInfoFilterClickListener(this), new FilterType8ClickListener(this) };
		for (int i = 0; i < 5; i++) {
			LinearLayout cell = new LinearLayout(act);
			cell.setOrientation(VERTICAL);
			cell.setGravity(android.view.Gravity.CENTER);
			cell.setOnClickListener(listeners[i]);
			cell.addView(text(labels[i]));
			countViews[i] = new TextView(act);
			countViews[i].setTextColor(0xFFE4393C);
			// Counts start hidden and are shown only once a value is set through the count
			// getters.
			countViews[i].setVisibility(GONE);
			cell.addView(countViews[i]);
			filters.addView(cell, new LayoutParams(0, -2, 1));
		}
		orderSection.addView(filters);
		// Visible by default; bind shows it again before each count fetch.
		loadingView = new ProgressBar(act);
		orderSection.addView(loadingView);
		content.addView(orderSection);

		LinearLayout links = new LinearLayout(act);
		links.addView(button(R.string.social_friend_feed, new ShopRequestClickListener(this)));
		links.addView(button(R.string.social_messages, new SendRequestClickListener(this)));
		links.addView(button(R.string.social_my_shop, new UserInfoActionClickListener(this, 203)));
		content.addView(links);
		latestView = new LinearLayout(act);
		latestView.setOrientation(VERTICAL);
		content.addView(latestView);

		// Created last, because dispatchTouchEvent forwards touches only once this is non-null;
		// before showUserInfo, touches pass straight to the children.
		touchListener = new ShopInfoTouchListener(this);
		// Results of screens started from this page go to this view's listener, which can read
		// actionId to see what was opened.
		act.resultListener = new UserInfoActivityResultListener(this);
		bind(info);
	}

	/** Shows info: the profile, the order part when it is the user's own home, the newest entry. */
	private void bind(UserInfoResponse info) {
		userInfo = info;
		nameView.setText(info.name);
		new UserInfoAvatarLoader(this).run();
		// Cleared first, so a refresh replaces the pictures instead of adding to them.
		pictureRow.removeAllViews();
		// Each picture is a square a quarter of the screen wide with a gap of a sixteenth of that:
		// on a 720 px screen, 180 px squares with 11 px on the right (180 / 16 in integer
		// division).
		int size = activity.screenWidth / 4;
		for (int i = 0; i < info.pictures.size(); i++) {
			ProfilePicItem pic = (ProfilePicItem) info.pictures.get(i);
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(0, 0, size / 16, 0);
			activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, pic.url, size), image, null, size, size, null, 0);
			// A picture opens full size in the picture dialog.
			image.setOnClickListener(v -> {
				Intent intent = new Intent().setClassName(activity, "cn.ralrotra.client3128840.ImageViewDialogActivity");
				intent.putExtra("SourceID", pic.url);
				activity.startActivity(intent);
			});
			pictureRow.addView(image, new LayoutParams(size, size));
		}
		// Only the user's own home (info.self) shows settings and orders.
		settingsButton.setVisibility(info.self ? VISIBLE : GONE);
		orderSection.setVisibility(info.self ? VISIBLE : GONE);
		if (info.self) {
			loadingView.setVisibility(VISIBLE);
			// Every bind on the own home starts another counting thread, one per refresh.
			new Thread(new OrderCountFetchTask(this)).start();
		}
		latest = info.latest;
		// A missing latest or a latest without an entry hides the block rather than leaving an old
		// entry on screen.
		if (latest == null || latest.entry == null) {
			latestView.setVisibility(GONE);
		} else {
			latestView.setVisibility(VISIBLE);
			showLatest(latest.entry, latest.entry.content);
		}
	}

	/** Shows a feed entry in the newest-entry block, each part opening its action. */
	public void showLatest(FriendDynamicEntry entry, String content) {
		// Cleared first, so the method can be called again to redraw the block with another entry
		// or text.
		latestView.removeAllViews();
		latestView.addView(text(R.string.social_latest));
		LinearLayout who = new LinearLayout(activity);
		RoundImageView avatar = new RoundImageView(activity);
		who.addView(avatar, new LayoutParams(DensityUtil.dipToPx(activity, 40), DensityUtil.dipToPx(activity, 40)));
		// Posted to the handler rather than run inline, so the avatar loads after this layout
		// pass.
		uiHandler.post(new AvatarLoadRunnable(this, entry, avatar));
		TextView name = new TextView(activity);
		name.setText(entry.user.name);
		name.setOnClickListener(new ShopMessageClickListener(this, entry));
		who.addView(name);
		latestView.addView(who);
		TextView body = new TextView(activity);
		body.setText(content);
		latestView.addView(body);
		if (entry.banner != null)
			latestView.addView(card(entry.banner, new BannerClickListener(this, entry)));
		if (entry.goods != null) {
			ImageView goodsImage = new ImageView(activity);
			int size = DensityUtil.dipToPx(activity, 80);
			activity.imageLoader.display(activity, ApiClient.getImageUrl(activity, entry.goods.image, size), goodsImage, null, size, size, null, 0);
			goodsImage.setOnClickListener(new GoodsDetailClickListener(this, entry));
			latestView.addView(goodsImage, new LayoutParams(size, size));
			latestView.addView(card(entry.goods, new GoodsClickListener(this, entry)));
		}
		// The product button appears only when the detail has at least one goods item.
		if (entry.detail != null && entry.detail.goodsList.size() > 0)
			latestView.addView(button(R.string.social_product, new ProductClickListener(this, entry)));
		if (entry.shopSection != null) {
			LinearLayout section = new LinearLayout(activity);
			TextView title = new TextView(activity);
			title.setText(entry.shopSection.title);
			section.addView(title, new LayoutParams(0, -2, 1));
			if (entry.shopSection.moreAction != null)
				section.addView(button(R.string.social_more, new ReportClickListener(this, entry)));
			latestView.addView(section);
			// Cards start at item index 1: with 2 items one card (index 1) is shown, with 3 or
			// more two cards (indexes 1 and 2), and index 0 never gets a card.
			if (entry.shopSection.items.size() > 1)
				latestView.addView(card((ShopItem) entry.shopSection.items.get(1), new FirstShopItemClickListener(this, entry)));
			if (entry.shopSection.items.size() > 2)
				latestView.addView(card((ShopItem) entry.shopSection.items.get(2), new SecondShopItemClickListener(this, entry)));
		}
		if (entry.listSection != null) {
			OnClickListener[] rows = { new ListFirstClickListener(this, entry), new ListSecondClickListener(this, entry), new ListThirdClickListener(this, entry) };
			// At most three rows, each given the listener at its position: 5 items give 3 cards,
			// and 2 items use only the first two listeners.
			for (int i = 0; i < entry.listSection.items.size() && i < 3; i++)
				latestView.addView(card((ShopItem) entry.listSection.items.get(i), rows[i]));
		}
		if (entry.footer != null)
			latestView.addView(card(entry.footer, new FooterClickListener(this, entry)));
	}

	/**
	 * This and the two helpers below build views with activity, so they work only after
	 * showUserInfo has set it.
	 */
	private TextView text(int resId) {
		TextView view = new TextView(activity);
		view.setText(resId);
		return view;
	}

	private Button button(int resId, OnClickListener listener) {
		Button button = new Button(activity);
		button.setText(resId);
		button.setOnClickListener(listener);
		return button;
	}

	private TextView card(ShopItem item, OnClickListener listener) {
		TextView view = new TextView(activity);
		view.setText(item.title);
		view.setPadding(0, DensityUtil.dipToPx(activity, 6), 0, DensityUtil.dipToPx(activity, 6));
		view.setOnClickListener(listener);
		return view;
	}

	/** Follows a pull down while the page is scrolled to its top, for ShopInfoTouchListener. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Nothing is tracked until showUserInfo has created touchListener.
		if (touchListener != null) {
			int y = (int) event.getRawY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dragState.startY = y;
				dragState.offset = 0;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Pull is measured only while the scroll view is at its top. With the touch down
				// at rawY 500, moving to 620 gives min(0, 500 - 620) = -120, while moving up to
				// 450 gives min(0, 50) = 0; any scroll position other than 0 also gives 0.
				dragState.offset = scrollView.getScrollY() == 0 ? Math.min(0, dragState.startY - y) : 0;
			}
			// The listener sees the offset set just above. On UP and CANCEL it still sees the last
			// MOVE's offset, because those actions do not update it.
			touchListener.onTouch(this, event);
			// Reset only after the listener has read the final offset, so the next gesture starts
			// from 0.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				dragState.offset = 0;
		}
		// Always passed on, so the scroll view and buttons still get every touch.
		return super.dispatchTouchEvent(event);
	}

	public static BaseActivity getActivity(WeShopUserInfoView v) {
		return v.activity;
	}

	public static Handler getUiHandler(WeShopUserInfoView v) {
		return v.uiHandler;
	}

	public static String getPlusParams(WeShopUserInfoView v) {
		return v.plusParams;
	}

	public static int getActionCode(WeShopUserInfoView v) {
		return v.actionId;
	}

	/** The screen last opened from this page, so its result tells what to reload. */
	public static void setActionId(WeShopUserInfoView v, int id) {
		v.actionId = id;
	}

	/** Loads the page again: profile, pictures, order counts and the newest entry. */
	public static void refreshView(WeShopUserInfoView v) {
		// The fetch runs off the UI thread, and its result is applied through uiHandler.
		new Thread(() -> {
			try {
				UserInfoResponse info = ApiClient.fetchUserInfo(v.activity, v.plusParams);
				v.uiHandler.post(() -> {
					v.progressView.setVisibility(GONE);
					// The progress view is hidden in every outcome. Only success rebinds, so a
					// failed reload leaves the old content on screen.
					if (info.status.success)
						v.bind(info);
					else
						DialogUtil.showErrorDialog(v.activity, info.status.message, info.status);
				});
			} catch (Exception e) {
				e.printStackTrace();
				v.uiHandler.post(() -> v.progressView.setVisibility(GONE));
			}
		}).start();
	}

	public static UserInfoResponse getUserInfo(WeShopUserInfoView v) {
		return v.userInfo;
	}

	public static ImageView getAvatarView(WeShopUserInfoView v) {
		return v.avatarView;
	}

	public static LatestDynamic getLatest(WeShopUserInfoView v) {
		return v.latest;
	}

	public static void setLatest(WeShopUserInfoView v, LatestDynamic latest) {
		v.latest = latest;
	}

	public static View getLatestView(WeShopUserInfoView v) {
		return v.latestView;
	}

	public static View getLoadingView(WeShopUserInfoView v) {
		return v.loadingView;
	}

	public static TextView getFirstCountView(WeShopUserInfoView v) {
		return v.countViews[0];
	}

	public static TextView getSecondCountView(WeShopUserInfoView v) {
		return v.countViews[1];
	}

	public static TextView getThirdCountView(WeShopUserInfoView v) {
		return v.countViews[2];
	}

	public static TextView getFourthCountView(WeShopUserInfoView v) {
		return v.countViews[3];
	}

	public static TextView getFifthCountView(WeShopUserInfoView v) {
		return v.countViews[4];
	}

	/** The server's message, from a worker thread. */
	public static void showMessage(WeShopUserInfoView v, BaseActivity act, String message) {
		// Posted so it runs on the UI thread. isFinishing is checked when the post runs, because
		// the activity may be closing by then.
		v.uiHandler.post(() -> {
			if (!act.isFinishing())
				new AlertDialog.Builder(act).setMessage(message).setPositiveButton(R.string.ok, new UserInfoDialogDismissListener(v)).show();
		});
	}

	public static String getHideAccountFlag(WeShopUserInfoView v) {
		// userInfo is set only in bind, so this needs showUserInfo to have run first.
		return v.userInfo.hideAccount;
	}

	public static DragState getDragState(WeShopUserInfoView v) {
		return v.dragState;
	}

	public static View getProgressView(WeShopUserInfoView v) {
		return v.progressView;
	}

	public static View getShopInfo(WeShopUserInfoView v) {
		return v.shopInfo;
	}

	/** Moves the pull-down header by delta pixels. */
	public static void applyScrollOffset(WeShopUserInfoView v, int delta) {
		// delta is added to the current margin, so repeated calls add up: callers pass the change
		// since the last call, not a position.
		LayoutParams params = (LayoutParams) v.shopInfo.getLayoutParams();
		params.topMargin += delta;
		v.shopInfo.setLayoutParams(params);
	}
}
