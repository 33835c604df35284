/*
 * Supplies logistic rows to a list: getView inflates or reuses a row, keeps its views in a
 * LogisticViewHolder stored as the row's tag, and fills date, time and content from a
 * LogisticEntry. The first row gets a highlighted background and white text, other rows a plain
 * background and dark grey text. setItems only swaps the list, so the caller must then notify the
 * adapter.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrotra.client3128840.BaseActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLogisticView;

import java.util.List;

public final class LogisticListAdapter extends BaseAdapter {

    public LogisticListAdapter(WeShopLogisticView view, BaseActivity activity, List items) {
        super();
        this.view = view;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LogisticViewHolder holder;
        // A recycled row without a tag is inflated anew, so the cast below only meets rows set up
        // in this branch.
        if (convertView == null || convertView.getTag() == null) {
            holder = new LogisticViewHolder(view);
            convertView = this.inflater.inflate(R.layout.logistic_row, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (LogisticViewHolder) convertView.getTag();
        }

        // Each branch sets all three styles, so a reused row never keeps the first row's look.
        if (position == 0) {
            holder.container.setBackgroundResource(R.drawable.logistic_row_latest_bg);
            holder.timeText.setTextColor(this.view.getResources().getColor(android.R.color.white));
            holder.contentText.setTextColor(this.view.getResources()
                    .getColor(android.R.color.white));
        } else {
            holder.container.setBackgroundResource(R.drawable.logistic_row_bg);
            holder.timeText.setTextColor(Color.parseColor("#444649"));
            holder.contentText.setTextColor(Color.parseColor("#444649"));
        }

        LogisticEntry entry = (LogisticEntry) items.get(position);
        // An empty dateLabel marks an entry on the same day as the one before it, so the date
        // header is hidden; LogisticRefreshTask sets these labels.
        if (entry.dateLabel.equals("")) {
            holder.dateText.setVisibility(View.GONE);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(entry.dateLabel);
        }
        // Keeps the text between the first space and the last colon, so a time in the form
        // "yyyy-MM-dd HH:mm:ss" shows as "HH:mm".
        holder.timeText.setText(entry.time.substring(entry.time.indexOf(" ") + 1,
                entry.time.lastIndexOf(":")));
        holder.contentText.setText(entry.content);
        return convertView;
    }

    private WeShopLogisticView view;
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List items;
}
