package cn.ralrotra.client3128840;

/**
 * Paying placed orders (extras "TIDs" or "TID", "PayTypeList", "toUID"). The payment itself comes
 * with the payment area; until then the screen opens as an empty frame.
 */
public class WeShopPayActivity extends BaseActivity {
}
