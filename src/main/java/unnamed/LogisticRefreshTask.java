/*
 * Applies a loaded logistic result to the view: it gives each entry a date label, hands the
 * entries to the adapter, and fills the elapsed-time text from the last entry's time. Labels group
 * entries by day through the view's last year, month and day fields, which hold the day of the
 * previous labelled entry during the loop and are then reset to today. On failure it posts a
 * LogisticPostRunnable to show the status message.
 */
package unnamed;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopLogisticView;

import java.text.ParseException;
import java.util.Date;

final class LogisticRefreshTask implements Runnable {
    LogisticRefreshTask(LogisticQueryRunnable owner, LogisticLoadResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.result.status.success) {
            for (int i = 0; i < this.result.data.entries.size(); i++) {
                try {
                    LogisticEntry entry = (LogisticEntry) this.result.data.entries.get(i);
                    // A time that fails to parse is logged, that entry keeps its existing label,
                    // and the loop moves on.
                    Date date = WeShopLogisticView.getDateFormat(this.owner.listener.view).parse(entry.time);
                    // The first entry always gets a label and seeds the day comparison; its label
                    // is never replaced by today or yesterday, since those checks sit in the else
                    // branch.
                    if (i == 0) {
                        WeShopLogisticView.setLastYear(this.owner.listener.view, date.getYear());
                        WeShopLogisticView.setLastMonth(this.owner.listener.view, date.getMonth());
                        WeShopLogisticView.setLastDay(this.owner.listener.view, date.getDate());
                        // Takes the text between the first hyphen and the first space, dropping
                        // the year and the time, so a "yyyy-MM-dd HH:mm:ss" time yields "MM-dd".
                        entry.dateLabel = entry.time.substring(
                                entry.time.indexOf("-") + 1, entry.time.indexOf(" "));
                    } else {
                        if (WeShopLogisticView.getLastYear(this.owner.listener.view) == date.getYear()
                                && WeShopLogisticView.getLastMonth(this.owner.listener.view) == date.getMonth()
                                && WeShopLogisticView.getLastDay(this.owner.listener.view) == date.getDate()) {
                            // An empty label tells the adapter to hide the date header for this
                            // row.
                            entry.dateLabel = "";
                        } else {
                            WeShopLogisticView.setLastYear(this.owner.listener.view, date.getYear());
                            WeShopLogisticView.setLastMonth(this.owner.listener.view, date.getMonth());
                            WeShopLogisticView.setLastDay(this.owner.listener.view, date.getDate());
                            entry.dateLabel = entry.time.substring(
                                    entry.time.indexOf("-") + 1, entry.time.indexOf(" "));
                        }

                        if (!entry.dateLabel.equals("")) {
                            Date now = new Date();
                            if (date.getYear() == now.getYear()
                                    && date.getMonth() == now.getMonth()
                                    && date.getDate() == now.getDate()) {
                                entry.dateLabel = WeShopLogisticView.getActivity(this.owner.listener.view).getString(
                                        R.string.logistic_today);
                            }

                            // an entry one day before today is labelled as yesterday
                            DateCalendar dc = new DateCalendar(date);
                            dc.addDays(1);

                            if (dc.getYear() == now.getYear() && dc.getMonth() == now.getMonth()
                                    && dc.getDay() == now.getDate()) {
                                entry.dateLabel = WeShopLogisticView.getActivity(this.owner.listener.view).getString(
                                        R.string.logistic_yesterday);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The adapter gets the same list object, so the labels set above show once it is
            // notified.
            WeShopLogisticView.getAdapter(this.owner.listener.view).setItems(this.result.data.entries);
            WeShopLogisticView.getAdapter(this.owner.listener.view).notifyDataSetChanged();

            try {
                // With no entries the elapsed text is left unchanged.
                if (this.result.data.entries.size() > 0) {
                    Date now = new Date();
                    // These fields are reset to today here, after the loop, so they no longer hold
                    // the last labelled day.
                    WeShopLogisticView.setLastYear(this.owner.listener.view, now.getYear());
                    WeShopLogisticView.setLastMonth(this.owner.listener.view, now.getMonth());
                    WeShopLogisticView.setLastDay(this.owner.listener.view, now.getDate());
                    Date lastDate = WeShopLogisticView.getDateFormat(this.owner.listener.view).parse(
                            ((LogisticEntry) this.result.data.entries.get(this.result.data.entries.size() - 1)).time);
                    // Whole days and leftover hours since the last entry: 50 hours gives days 2
                    // and hours 2; the string's "#" takes the days and "*" the hours.
                    long days = (now.getTime() - lastDate.getTime()) / 1000 / 24 / 60 / 60;
                    long hours = (now.getTime() - lastDate.getTime()) / 1000 / 60 / 60 - days * 24;
                    WeShopLogisticView.getElapsedTimeText(this.owner.listener.view)
                            .setText(
                                    WeShopLogisticView.getActivity(this.owner.listener.view).getString(
                                            R.string.logistic_elapsed)
                                            .replace("#", String.valueOf(days))
                                            .replace("*", String.valueOf(hours)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // The failure message is posted to the view's handler rather than shown inline.
            WeShopLogisticView.getHandler(owner.listener.view).post(new LogisticPostRunnable(this));
        }
    }

    final LogisticQueryRunnable owner;
    final LogisticLoadResult result;
}
