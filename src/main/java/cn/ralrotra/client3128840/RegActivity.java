package cn.ralrotra.client3128840;

public class RegActivity extends BaseActivity {
}
