package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The search text of MovieActivity (kind 0) and SerieActivity (kind 1): each change filters the
 * grid together with the spinners (see FilterSelectListener).
 */
public final class SearchTextWatcher extends FilterSelectListener implements TextWatcher {
    public SearchTextWatcher(AppCompatActivity activity, Spinner sortSpinner, Spinner yearSpinner, EditText searchText, int kind) {
        super(activity, sortSpinner, yearSpinner, searchText, kind);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        filter();
    }
}
