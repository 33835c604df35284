/*
 * Sends an evaluation on a worker thread and reports back through runnables posted to the view's
 * handler. In comment mode it calls ApiClient.sendComment and posts EvaluationServerErrorRunnable
 * or EvaluationSuccessToastRunnable. Otherwise it requests an order-finish URL and posts
 * EvaluationOrderErrorRunnable or EvaluationOrderDoneRunnable. Any exception becomes an
 * EvaluationExceptionRunnable.
 */
package unnamed;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

import java.net.URLEncoder;

final class EvaluationSubmitRunnable implements Runnable {
    /**
     * Package-private so the posted runnables can reach the evaluation view as owner.owner.view.
     */
    final EvaluationSubmitClickListener owner;
    private String picIds;

    EvaluationSubmitRunnable(EvaluationSubmitClickListener owner, String picIds) {
        this.owner = owner;
        this.picIds = picIds;
    }

    @Override
    public void run() {

        try {
            String textContent = WeShopEvaluationView.getInputView(owner.view).getText().toString();
            // Empty text with pictures is replaced by the eval_pictures_only string. Empty text
            // without pictures is sent empty.
            if (textContent.equals("") && !picIds.equals("")) {
                textContent = WeShopEvaluationView.getActivity(owner.view).getString(R.string.eval_pictures_only);
            }

            // 上传评论到服务器
            if (owner.actionItem.commentMode) {
                EvaluationResult result = ApiClient.sendComment(WeShopEvaluationView.getActivity(owner.view),
                        0L, textContent, 0L, 0L, 0L, picIds,
                        WeShopEvaluationView.getExtraParams(owner.view));
                if (!result.status.success) {
                    WeShopEvaluationView.getHandler(owner.view).post(
                            new EvaluationServerErrorRunnable(this, result));
                } else {
                    WeShopEvaluationView.getHandler(owner.view).post(
                            new EvaluationSuccessToastRunnable(this));
                }
            } else {
                BaseActivity activity = WeShopEvaluationView.getActivity(owner.view);
                String extraParams = WeShopEvaluationView.getExtraParams(owner.view);
                String content = textContent;
                StringBuilder sb = new StringBuilder();
                // The URL is the base URL, then "/weshop/order/WsOrderFinish." plus the extension,
                // then "?" and the view's extra params, then msg and PicIds, and last the common
                // params.
                sb.append(AppConfig.getBaseUrl(activity, ""));
                sb.append("/weshop/order/WsOrderFinish");
                sb.append('.');
                sb.append(AppConfig.extension);
                sb.append('?');
                sb.append(extraParams);
                // URLEncoder.encode without a charset uses the platform default encoding. The ids
                // "5,9," become "5%2C9%2C".
                sb.append("&msg=").append(URLEncoder.encode(content));
                sb.append("&PicIds=").append(URLEncoder.encode(picIds));
                sb.append(AppConfig.getCommonParams(activity));
                // Only the "StatusInfo" object of the JSON response is read, and its success flag
                // chooses the runnable below.
                LoadResult result = new LoadResult(HttpClient.request(activity, sb.toString(),
                        0, true, false).getJSONObject("StatusInfo"));

                if (!result.success) {
                    WeShopEvaluationView.getHandler(owner.view).post(
                            new EvaluationOrderErrorRunnable(this, result));
                } else {
                    WeShopEvaluationView.getHandler(owner.view).post(
                            new EvaluationOrderDoneRunnable(this));
                }

            }
        } catch (Exception e) {
            // Any failure, including a network error or a missing StatusInfo, reaches the user as
            // the exception's message.
            WeShopEvaluationView.getHandler(owner.view).post(new EvaluationExceptionRunnable(this, e));
        }

    }

}
