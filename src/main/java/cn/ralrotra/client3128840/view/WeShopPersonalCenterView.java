/*
 * Builds a user's shop personal-centre page in code. The constructor only sets the orientation, so
 * init() must run before anything else. init() lays out a top bar of shop name, favourite count
 * and favourite button above a hidden loading bar and a list, fills them from the given
 * HomePageResult through refresh(), and installs the activity's refresh callback. homePage is the
 * shared state: refresh() reads it, the reload thread replaces it on success, and the outside
 * runnables reach the views and the loading flag through the static accessors.
 */
package cn.ralrotra.client3128840.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.HomePageResult;
import unnamed.PersonalCenterAdapter;
import unnamed.PersonalCenterHider;
import unnamed.PersonalCenterLoader;
import unnamed.PersonalCenterRefresher;
import unnamed.ShopState;

/**
 * A user's shop personal centre (203): the owner, the shop with its favourite count and button,
 * and the shop's goods two a row. Back from a goods item the page is loaded again.
 */
public class WeShopPersonalCenterView extends LinearLayout {
	private BaseActivity activity;
	private ActionItem actionItem;
	private HomePageResult homePage;
	private Handler uiHandler = new Handler();
	/**
	 * The refresh callback reloads only while this is true. Outside code sets it through
	 * setLoading, and the callback clears it as the reload starts, so one return triggers at most
	 * one reload.
	 */
	private boolean loading;
	private TextView shopNameView;
	private TextView favoriteCountView;
	private Button favoriteButton;
	private ProgressBar loadingView;
	private PersonalCenterAdapter adapter;

	public WeShopPersonalCenterView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void init(BaseActivity act, ActionItem item, HomePageResult page) {
		activity = act;
		actionItem = item;
		homePage = page;
		LinearLayout top = new LinearLayout(act);
		shopNameView = new TextView(act);
		shopNameView.setTextSize(18);
		// Width 0 with weight 1 gives the name all the width the count and button leave; -2 is
		// WRAP_CONTENT.
		top.addView(shopNameView, new LayoutParams(0, -2, 1));
		favoriteCountView = new TextView(act);
		top.addView(favoriteCountView);
		favoriteButton = new Button(act);
		favoriteButton.setOnClickListener(v -> {
			// A click does nothing once the shop is already a favourite; otherwise
			// PersonalCenterLoader runs on its own thread.
			if (!homePage.shopState.favorited)
				new Thread(new PersonalCenterLoader(this)).start();
		});
		top.addView(favoriteButton);
		addView(top);
		loadingView = new ProgressBar(act);
		loadingView.setVisibility(GONE);
		addView(loadingView);
		ListView list = new ListView(act);
		adapter = new PersonalCenterAdapter(this, act, page);
		list.setAdapter(adapter);
		// -1 is MATCH_PARENT; height 0 with weight 1 lets the list fill the space under the top
		// bar.
		addView(list, new LayoutParams(-1, 0, 1));
		refresh(this);
		// Back from a goods item the rows opened, the page is loaded again.
		act.refreshCallback = () -> {
			if (loading) {
				loading = false;
				loadingView.setVisibility(VISIBLE);
				new Thread(() -> {
					try {
						// Always reloads the first page, 20 items, for the same actionParam.
						HomePageResult reloaded = ApiClient.getHomePage(activity, actionItem.actionParam, 1, 20);
						// A failed status keeps the old page, but the refresher is still posted,
						// so the old data is shown again.
						if (reloaded.status.success)
							homePage = reloaded;
						uiHandler.post(new PersonalCenterRefresher(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Posted on every path, including after an exception, so the loading bar set
					// visible above is always handed to the hider.
					uiHandler.post(new PersonalCenterHider(this));
				}).start();
			}
		};
	}

	public static BaseActivity getHostActivity(WeShopPersonalCenterView v) {
		return v.activity;
	}

	public static Handler getUiHandler(WeShopPersonalCenterView v) {
		return v.uiHandler;
	}

	public static ProgressBar getLoadingView(WeShopPersonalCenterView v) {
		return v.loadingView;
	}

	public static ShopState getShopState(WeShopPersonalCenterView v) {
		return v.homePage.shopState;
	}

	public static TextView getFavoriteCountView(WeShopPersonalCenterView v) {
		return v.favoriteCountView;
	}

	public static TextView getFavoriteButton(WeShopPersonalCenterView v) {
		return v.favoriteButton;
	}

	public static void setLoading(WeShopPersonalCenterView v, boolean value) {
		v.loading = value;
	}

	/** Shows the page data held now. */
	public static void refresh(WeShopPersonalCenterView v) {
		ShopState state = v.homePage.shopState;
		v.shopNameView.setText(state.shop.title);
		v.favoriteCountView.setText(v.activity.getString(R.string.social_favorite_count) + " " + state.favoriteCount);
		v.favoriteButton.setText(state.favorited ? R.string.favorite_on : R.string.social_favorite);
		// The adapter is given the current page object, so a reloaded page reaches the list as
		// well as the top bar.
		v.adapter.setPage(v.homePage);
	}
}
