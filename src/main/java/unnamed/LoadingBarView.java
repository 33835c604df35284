/*
 * Inflates the loading-bar layout into itself. Its line view and label text are exposed as public
 * fields so the owning activity can change them directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;

public final class LoadingBarView extends LinearLayout {

	public View line;

	public TextView label;

	public LoadingBarView(BaseActivity activity, Context context) {
		super(context);
		inflate(context, R.layout.loading_bar, this);
		this.line = findViewById(R.id.loading_line);
		this.label = findViewById(R.id.loading_label);
	}
}
