package cn.ralrotra.client3128840;

public class LoginActivity extends BaseActivity {
}
