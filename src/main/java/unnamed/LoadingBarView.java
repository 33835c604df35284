package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;

public final class LoadingBarView extends LinearLayout {

	public View line;

	public TextView label;

	public LoadingBarView(BaseActivity activity, Context context) {
		super(context);
		inflate(context, 2130903216, this);
		this.line = findViewById(2131362538);
		this.label = ((TextView) findViewById(2131362537));
	}
}
