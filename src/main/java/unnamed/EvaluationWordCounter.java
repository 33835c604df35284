/*
 * After each edit, sets the word-count label to 140 minus the current text length, put in place of
 * "#" in the eval_word_count string. The two other TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.WeShopEvaluationView;

public final class EvaluationWordCounter implements TextWatcher{

    private WeShopEvaluationView view;

    public EvaluationWordCounter(WeShopEvaluationView view){
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is not clamped, so a 150-character text shows -10.
        int count = 140 - s.length();
        WeShopEvaluationView.getWordCountView(view).setText(
                WeShopEvaluationView.getActivity(view).getString(
                        R.string.eval_word_count).replace("#", String.valueOf(count)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
