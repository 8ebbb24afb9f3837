/*
 * Acts only on the release of Enter in the search field: it hides the soft keyboard through the
 * activity's input method service, hands the focus to the search button and consumes the event.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Enter in a grid's search text (kind 0 movies, 1 series) closes the keyboard and moves the focus
 * to the search button.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final int kind;
    public final EditText searchText;
    public final ImageView searchButton;
    /**
     * Read here only for its input method service.
     */
    public final AppCompatActivity activity;

    public SearchKeyListener(int kind, EditText searchText, ImageView searchButton, AppCompatActivity activity) {
        this.kind = kind;
        this.searchText = searchText;
        this.searchButton = searchButton;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every other key, and the Enter press itself (ACTION_DOWN), returns false, so the view's
        // normal key handling still runs.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        // Moving the focus out of the text field lets the remote's D-pad keys reach the button
        // instead of the editor.
        searchButton.requestFocus();
        return true;
    }
}
