/*
 * Shows the message history with one chat partner and keeps its paging state, while helper classes
 * do the work. The constructor wires the scroll, click and send listeners and the host's key and
 * confirm hooks, then runs the loader on a new thread. The loader and the helpers read and write
 * this view's fields only through the static accessors below. Their results reach the UI thread
 * through the handler. Page number, loading flag, last result and the growing message and picture
 * lists are the state shared across both threads.
 */
package cn.ralrotra.client3128840.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.component.MessageEditText;
import unnamed.ActionItem;
import unnamed.MessageHistoryAdapter;
import unnamed.MessageHistoryClickListener;
import unnamed.MessageHistoryDismissListener;
import unnamed.MessageHistoryFinishCallback;
import unnamed.MessageHistoryLoader;
import unnamed.MessageHistoryResult;
import unnamed.MessageHistoryResultListener;
import unnamed.MessageHistoryScrollListener;
import unnamed.MessageHistoryUpdater;
import unnamed.MessageSendClickListener;

/**
 * The chat with one user (screen 240, "&toUID=" in the item's parameters): 10 messages a page,
 * older ones on reaching the top, the input bar and the picture preview. Leaving answers 60235.
 */
public class WeShopMessageHistroyListView extends RelativeLayout {
	public MessageHistoryAdapter adapter;
	private BaseActivity activity;
	/**
	 * Bound to the looper of the thread that builds the view, so everything posted to it from the
	 * loader thread runs there.
	 */
	private Handler handler = new Handler();
	private ListView listView;
	private MessageEditText messageInput;
	private View previewPanel;
	private ImageView previewImage;
	private TextView previewName;
	private TextView previewTime;
	private View previewArrow;
	private View previewCloseButton;
	/**
	 * Filled once in the constructor from the item's parameters and not changed by this class
	 * afterwards.
	 */
	private ChatTarget chatTarget = new ChatTarget();
	private MessageHistoryResult historyResult;
	/**
	 * The one list of shown messages; getMessageList and getMessages both hand out this same
	 * object, so a change made through either is seen by all.
	 */
	private ArrayList messages = new ArrayList();
	private ArrayList images;
	private String lastTime;
	private String firstTime;
	/**
	 * The page to fetch next, starting at 1; nextPage and getLoadMoreTask raise it and
	 * previousPage lowers it.
	 */
	private int page = 1;
	private int pageCount;
	private int recordCount;
	/**
	 * This class never reads it; the helpers share it through isLoading, setLoading and
	 * markLoading.
	 */
	private boolean loading;
	/**
	 * getLoader and getLoadMoreTask both return this same instance.
	 */
	private Runnable loader;
	/**
	 * One 24-hour pattern with seconds, handed out through getDateFormat.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** Whom the chat is with, and the parameters that name them to the server. */
	public static final class ChatTarget {
		public long targetId;
		public String query;
	}

	public WeShopMessageHistroyListView(BaseActivity activity, ActionItem item) {
		super(activity);
		this.activity = activity;
		chatTarget.query = item.actionParam;
		// Takes what follows "toUID=" (6 characters) and then cuts at the next '&': for
		// "a=1&toUID=42&b=2" the rest is "42&b=2" and the id is 42; when toUID comes last, the
		// whole rest is parsed.
		String uid = item.actionParam.substring(item.actionParam.indexOf("toUID=") + 6);
		chatTarget.targetId = Long.parseLong(uid.indexOf('&') < 0 ? uid : uid.substring(0, uid.indexOf('&')));
		// The layout has to be inflated into this view before any findViewById below can find its
		// children.
		inflate(activity, R.layout.history_msg, this);
		listView = findViewById(R.id.msg_list);
		messageInput = findViewById(R.id.msg_input);
		previewPanel = findViewById(R.id.msg_preview);
		previewImage = findViewById(R.id.msg_preview_image);
		previewName = findViewById(R.id.msg_preview_name);
		previewTime = findViewById(R.id.msg_preview_time);
		previewArrow = findViewById(R.id.msg_preview_arrow);
		previewCloseButton = findViewById(R.id.msg_preview_close);
		previewPanel.setOnClickListener(new MessageHistoryClickListener(this));
		findViewById(R.id.msg_send).setOnClickListener(new MessageSendClickListener(this));
		listView.setOnScrollListener(new MessageHistoryScrollListener(this));
		// Replaces the host activity's key and confirm listeners, so the host's key and confirm
		// events now go to this view's helpers.
		activity.keyListener = new MessageHistoryResultListener(this);
		activity.confirmListener = new MessageHistoryFinishCallback(this);
		loader = new MessageHistoryLoader(this);
		// Started last, after every view and listener is assigned, so the loader never sees a
		// half-built view.
		new Thread(loader).start();
	}

	public static BaseActivity getActivity(WeShopMessageHistroyListView v) {
		return v.activity;
	}

	public static Handler getHandler(WeShopMessageHistroyListView v) {
		return v.handler;
	}

	public static ListView getListView(WeShopMessageHistroyListView v) {
		return v.listView;
	}

	public static ChatTarget getChatTarget(WeShopMessageHistroyListView v) {
		return v.chatTarget;
	}

	/**
	 * Same object as getChatTarget.
	 */
	public static ChatTarget getRequestParams(WeShopMessageHistroyListView v) {
		return v.chatTarget;
	}

	public static DateFormat getDateFormat(WeShopMessageHistroyListView v) {
		return v.dateFormat;
	}

	public static MessageHistoryResult getHistoryResult(WeShopMessageHistroyListView v) {
		return v.historyResult;
	}

	public static void setHistoryResult(WeShopMessageHistroyListView v, MessageHistoryResult result) {
		v.historyResult = result;
	}

	public static ArrayList getMessageList(WeShopMessageHistroyListView v) {
		return v.messages;
	}

	public static ArrayList getMessages(WeShopMessageHistroyListView v) {
		return v.messages;
	}

	/** The pictures of all pages loaded so far; null before the first page. */
	public static ArrayList getImages(WeShopMessageHistroyListView v) {
		return v.images;
	}

	public static String getLastTime(WeShopMessageHistroyListView v) {
		return v.lastTime;
	}

	public static void setLastTime(WeShopMessageHistroyListView v, String time) {
		v.lastTime = time;
	}

	public static void setFirstTime(WeShopMessageHistroyListView v, String time) {
		v.firstTime = time;
	}

	public static int getPage(WeShopMessageHistroyListView v) {
		return v.page;
	}

	public static int getPageIndex(WeShopMessageHistroyListView v) {
		return v.page;
	}

	public static void nextPage(WeShopMessageHistroyListView v) {
		v.page++;
	}

	/** After a failed load: back to the page before it, never below the first. */
	public static void previousPage(WeShopMessageHistroyListView v) {
		// The check keeps page at 1 or more, so a failed first load stays on page 1.
		if (v.page > 1)
			v.page--;
	}

	public static int getPageCount(WeShopMessageHistroyListView v) {
		return v.pageCount;
	}

	public static void setPageCount(WeShopMessageHistroyListView v, int count) {
		v.pageCount = count;
	}

	public static void setRecordCount(WeShopMessageHistroyListView v, int count) {
		v.recordCount = count;
	}

	public static boolean isLoading(WeShopMessageHistroyListView v) {
		return v.loading;
	}

	public static void setLoading(WeShopMessageHistroyListView v, boolean loading) {
		v.loading = loading;
	}

	public static void markLoading(WeShopMessageHistroyListView v) {
		v.loading = true;
	}

	public static Runnable getLoader(WeShopMessageHistroyListView v) {
		return v.loader;
	}

	/** The loader for the next older page; the page number moves on here, as the loader reads it. */
	public static Runnable getLoadMoreTask(WeShopMessageHistroyListView v) {
		// Raises the page before handing out the loader, so each call moves one page further: two
		// calls starting from page 1 leave page 3.
		v.page++;
		return v.loader;
	}

	/** On the loader's thread: adds the page's pictures and has the page shown. */
	public static void onHistoryLoaded(WeShopMessageHistroyListView v) {
		// Builds a fresh list with the old pictures first and the new page's after them, and only
		// then swaps it in: 3 earlier pictures plus 2 new ones give a list of 5.
		ArrayList images = new ArrayList();
		if (v.images != null)
			images.addAll(v.images);
		// historyResult has to be set through setHistoryResult before this call, since its images
		// are read here.
		images.addAll(v.historyResult.images);
		v.images = images;
		// The rest is handed to MessageHistoryUpdater on the handler's thread.
		v.handler.post(new MessageHistoryUpdater(v));
	}

	public static void showMessage(WeShopMessageHistroyListView v, BaseActivity activity, String message) {
		// Titled with the notice string; the OK button's listener is given this view.
		new AlertDialog.Builder(activity).setTitle(R.string.notice).setMessage(message)
				.setPositiveButton(R.string.ok, new MessageHistoryDismissListener(v)).show();
	}

	public static MessageEditText getMessageInput(WeShopMessageHistroyListView v) {
		return v.messageInput;
	}

	public static View getPreviewPanel(WeShopMessageHistroyListView v) {
		return v.previewPanel;
	}

	public static ImageView getPreviewImage(WeShopMessageHistroyListView v) {
		return v.previewImage;
	}

	public static TextView getPreviewName(WeShopMessageHistroyListView v) {
		return v.previewName;
	}

	public static TextView getPreviewTime(WeShopMessageHistroyListView v) {
		return v.previewTime;
	}

	public static View getPreviewArrow(WeShopMessageHistroyListView v) {
		return v.previewArrow;
	}

	public static View getPreviewCloseButton(WeShopMessageHistroyListView v) {
		return v.previewCloseButton;
	}
}
