/*
 * Runnable that fills a WeiboDetailPageView from a DetailResponse: header avatar, name and text,
 * then either the item's own picture or a forwarded item's block, then the time and the comment
 * and forward tab labels. Next it builds a DetailCommentAdapter for the view's current tab, 1 for
 * forwards and 2 for comments. When the page has a next page, it appends a SectionTitleItem row.
 * Picture and button clicks go to listener classes that receive this runnable and read its fields.
 * A null response changes nothing.
 */
package unnamed;

import android.view.View;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeiboDetailPageView;

public final class DetailPageRunnable implements Runnable {
	final WeiboDetailPageView detailView;
	final DetailResponse detailData;
	/**
	 * The listeners created below read these fields directly. For example, PicClickListener uses
	 * activity to start ImageViewDialogActivity.
	 */
	final BaseActivity activity;

	public DetailPageRunnable(WeiboDetailPageView detailView,
			DetailResponse detailData, BaseActivity activity) {
		this.detailView = detailView;
		this.detailData = detailData;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A response with a null item still reaches the tab list, button and share setup further
		// down.
		if (detailData != null) {
			if (detailData.item != null) {
				// 博客文字内容
				DetailItem detailItem = detailData.item;
				// When user is null, all user fields are skipped. An empty avatar URL or name
				// leaves whatever the view already showed, since nothing is hidden.
				if (detailItem.user != null) {
					// 用户信息
					if (!detailItem.user.avatarUrl.equals("")) {
						// The header avatar is 48 dp square. It is converted to pixels once and
						// used for both the URL and the display size.
						int avatarSize = DensityUtil.dipToPx(activity, 48.0f);

						WeiboDetailPageView.getActivity(detailView).imageLoader.display(activity,
								ApiClient.getImageUrl(activity, detailItem.user.avatarUrl, avatarSize, avatarSize),
								WeiboDetailPageView.getAvatarView(detailView),
								WeiboDetailPageView.getActivity(detailView).defaultImage, avatarSize, avatarSize, null, 0);

						final DetailItem avatarItem = detailItem;
						WeiboDetailPageView.getAvatarView(detailView)
								.setOnClickListener(
										new AvatarClickListener(DetailPageRunnable.this, avatarItem));
					}
					if (!detailItem.user.name.equals("")) {
						// 用户昵称
						WeiboDetailPageView.getNameView(detailView).setText(
								detailItem.user.name);
						final DetailItem titleItem = detailItem;
						WeiboDetailPageView.getNameView(detailView).setOnClickListener(new TitleClickListener(DetailPageRunnable.this, titleItem));
					}

					// 博客文字信息
					if (detailItem.segments != null && detailItem.segments.size() != 0) {
						WeiboDetailPageView.showTextSegments(detailView, detailItem.segments,
								WeiboDetailPageView.getContentTextView(detailView));
					}
				}

				// 网络图片
				if (detailItem.image == null
						|| detailItem.image.url.equals("")) {
					// With no picture of its own, the item shows the forwarded block only when
					// forwarded is non-null. Otherwise the forwarded block and the picture are
					// both hidden.
					if (detailItem.forwarded == null) {
						WeiboDetailPageView.getForwardedLayout(detailView).setVisibility(
								View.GONE);
						WeiboDetailPageView.getPictureView(detailView).setVisibility(
								View.GONE);
					} else {
						WeiboDetailPageView.getForwardedLayout(detailView).setVisibility(
								View.VISIBLE);
						WeiboDetailPageView.getPictureView(detailView).setVisibility(
								View.GONE);

						// 博客文字内容
						if (detailItem.forwarded != null) {
							// subItem.user is read without a null check, so a forwarded item must
							// carry a user.
							final DetailItem subItem = detailItem.forwarded;
							// 用户昵称
							if (!subItem.user.name.equals("")) {
								WeiboDetailPageView.getForwardedNameView(detailView).setVisibility(
										View.VISIBLE);
								WeiboDetailPageView.getForwardedNameView(detailView).setText(
										subItem.user.name);
								WeiboDetailPageView.getForwardedNameView(detailView).setOnClickListener(new SubTitleClickListener(DetailPageRunnable.this, subItem));
							} else {
								WeiboDetailPageView.getForwardedNameView(detailView)
										.setVisibility(View.GONE);
							}

							// 博客文字信息
							if (subItem.segments != null
									&& subItem.segments.size() != 0) {
								WeiboDetailPageView.getForwardedContentView(detailView)
										.setVisibility(View.VISIBLE);
								WeiboDetailPageView
										.showTextSegments(detailView,
												subItem.segments,
												WeiboDetailPageView.getForwardedContentView(detailView));
							} else {
								WeiboDetailPageView.getForwardedContentView(detailView)
										.setVisibility(View.GONE);
							}

							// The forwarded picture shows only for a non-empty URL. It uses 150 dp
							// square, the same size as the main picture.
							if (subItem.image == null
									|| subItem.image.url
											.equals("")) {
								WeiboDetailPageView.getForwardedPictureView(detailView)
										.setVisibility(View.GONE);
							} else {
								WeiboDetailPageView.getForwardedPictureView(detailView)
										.setVisibility(View.VISIBLE);

								int picBlogSize = DensityUtil.dipToPx(
										activity,
										150.0f);
								WeiboDetailPageView.getActivity(detailView).imageLoader
										.display(activity,
												ApiClient.getImageUrl(activity,
														subItem.image.url,
														picBlogSize,
														picBlogSize),
												WeiboDetailPageView.getForwardedPictureView(detailView),
												WeiboDetailPageView.getActivity(detailView).defaultImage,
												picBlogSize,
												picBlogSize,
												null,
												0);
								final DetailItem picBlogItem = subItem;
								// SubPicClickListener reads subItem.image.url when clicked, not
								// now.
								WeiboDetailPageView.getForwardedPictureView(detailView).setOnClickListener(new SubPicClickListener(DetailPageRunnable.this, picBlogItem));
							}

							// 转播数
							WeiboDetailPageView.getForwardedForwardCountView(detailView).setText(
									WeiboDetailPageView.getActivity(detailView)
											.getString(R.string.forward_tab)
											+ subItem.forwardCount);
							// 评论数
							WeiboDetailPageView.getForwardedCommentCountView(detailView).setText(
									WeiboDetailPageView.getActivity(detailView)
											.getString(R.string.comment_tab)
											+ subItem.commentCount);
						}
					}
				} else {
					// An item with its own picture always hides the forwarded block, even when
					// forwarded is non-null.
					WeiboDetailPageView.getForwardedLayout(detailView).setVisibility(
							View.GONE);
					WeiboDetailPageView.getPictureView(detailView).setVisibility(
							View.VISIBLE);

					int dialogImageSize = DensityUtil.dipToPx(activity, 150.0f);
					WeiboDetailPageView.getActivity(detailView).imageLoader.display(activity,
							ApiClient.getImageUrl(activity, detailItem.image.url,
									dialogImageSize, dialogImageSize),
							WeiboDetailPageView.getPictureView(detailView),
							WeiboDetailPageView.getActivity(detailView).defaultImage,
							dialogImageSize, dialogImageSize, null, 0);

					final DetailItem picItem = detailItem;
					// On click, this item's picture URL is passed to ImageViewDialogActivity as
					// the SourceID extra.
					WeiboDetailPageView.getPictureView(detailView).setOnClickListener(new PicClickListener(DetailPageRunnable.this, picItem));
				}

				// time must be non-null. An empty time leaves the old text in place.
				if (!detailItem.time.equals("")) {
					// 时间
					WeiboDetailPageView.getTimeView(detailView).setText(detailItem.time);
				}

				// 评论
				WeiboDetailPageView.getCommentTabView(detailView).setText(WeiboDetailPageView.getActivity(detailView).getString(R.string.comment_tab)
										+ ":" + detailItem.commentCount);
				// The comment tab switches through a 500 ms delayed load. The forward tab switches
				// through DetailForwardTabListener.
				WeiboDetailPageView.getCommentTabView(detailView).setOnClickListener(new DetailCommentTabListener(this));
				// 转发
				WeiboDetailPageView.getForwardTabView(detailView).setTextColor(detailView.getResources().getColor(R.color.action_text_color));
				// Tab labels join the resource string, a colon and the count, for example the
				// forward label + ":" + 12. The forwarded block's counts above are joined without
				// a colon.
				WeiboDetailPageView.getForwardTabView(detailView).setText(WeiboDetailPageView.getActivity(detailView).getString(R.string.forward_tab)
						+ ":" + detailItem.forwardCount);
				WeiboDetailPageView.getForwardTabView(detailView).setOnClickListener(new DetailForwardTabListener(this));
			}
			// This runs even when item is null. Any tab value other than 1 or 2 leaves the list as
			// it was.
			switch (WeiboDetailPageView.getCurrentTab(detailView)) {
			case 1:
				// A missing or empty page leaves the list untouched rather than clearing it.
				if (detailData.forwardPage != null
						&& detailData.forwardPage.items.size() > 0) {
					WeiboDetailPageView
							.setForwardAdapter(detailView,
									new DetailCommentAdapter(
											detailView,
											activity,
											detailData.forwardPage.items));
					// A non-null nextPage appends one SectionTitleItem, titled with the
					// error_loading string, after the items. The adapter holds the page's list by
					// reference, so the page list itself gains the row.
					if (detailData.forwardPage.nextPage != null) {
						WeiboDetailPageView
								.getForwardAdapter(detailView).items
								.add(new SectionTitleItem(
										WeiboDetailPageView.getActivity(detailView)
												.getString(R.string.error_loading)));
					}
					WeiboDetailPageView.getListView(detailView).setAdapter(
							WeiboDetailPageView.getForwardAdapter(detailView));
					// Called after setAdapter, so the height is worked out from the rows just
					// attached, including any appended title row.
					detailView.setListViewHeightBasedOnChildren(WeiboDetailPageView.getListView(detailView));
				}
				break;
			case 2:
				if (detailData.commentPage != null
						&& detailData.commentPage.items.size() > 0) {
					WeiboDetailPageView
							.setCommentAdapter(detailView,
									new DetailCommentAdapter(
											detailView,
											activity,
											detailData.commentPage.items));
					if (detailData.commentPage.nextPage != null) {
						WeiboDetailPageView.getCommentAdapter(detailView).items
								.add(new SectionTitleItem(
										WeiboDetailPageView.getActivity(detailView)
												.getString(R.string.error_loading)));
						// Only the comment branch stores the next page on the view. The forward
						// branch does not call setNextPage.
						WeiboDetailPageView.setNextPage(detailView, detailData.commentPage.nextPage);
					}
					WeiboDetailPageView.getListView(detailView).setAdapter(
							WeiboDetailPageView.getCommentAdapter(detailView));
					detailView.setListViewHeightBasedOnChildren(WeiboDetailPageView.getListView(detailView));
				}
				break;
			}
			// The comment and forward buttons get listeners only when the response carries the
			// matching action. The share button is always wired.
			if (detailData.commentAction != null) {
				WeiboDetailPageView.getCommentButton(detailView).setOnClickListener(new DetailCommentButtonListener(this));
			}
			if (detailData.forwardAction != null) {
				WeiboDetailPageView
						.getForwardButton(detailView).setOnClickListener(new DetailForwardButtonListener(this));
			}
			// 分享
			WeiboDetailPageView
					.getShareButton(detailView).setOnClickListener(new DetailShareButtonListener(this));
		}
	}
}
