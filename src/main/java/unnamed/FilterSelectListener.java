package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.MovieActivity;
import com.syrerix.xtream.SerieActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * The year (kind 0) and sort (kind 1) spinners of MovieActivity and SerieActivity. Whichever of
 * them or the search text (SearchTextWatcher) changes, filter shows the category's items anew.
 */
public class FilterSelectListener implements AdapterView.OnItemSelectedListener {
    public final AppCompatActivity activity;
    public final Spinner sortSpinner;
    public final Spinner yearSpinner;
    public final EditText searchText;
    public final int kind;

    public FilterSelectListener(AppCompatActivity activity, Spinner sortSpinner, Spinner yearSpinner, EditText searchText, int kind) {
        this.activity = activity;
        this.sortSpinner = sortSpinner;
        this.yearSpinner = yearSpinner;
        this.searchText = searchText;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The category's items whose title holds the search text and, unless the year spinner shows
     * "Année", whose year is the chosen one; in the panel's order under "Classer", else by rating
     * ascending or descending, or by name ascending or descending.
     */
    public final void filter() {
        boolean movies = activity instanceof MovieActivity;
        MovieAdapter adapter = movies ? ((MovieActivity) activity).adapter : ((SerieActivity) activity).adapter;
        ArrayList all = movies ? ((MovieActivity) activity).category.items : ((SerieActivity) activity).category.items;
        String text = searchText.getText().toString().toLowerCase(Locale.ROOT);
        Object year = yearSpinner.getSelectedItemPosition() > 0 ? yearSpinner.getSelectedItem() : null;
        ArrayList<Object> shown = new ArrayList<>();
        for (Object item : all) {
            if (title(item).toLowerCase(Locale.ROOT).contains(text) && (year == null || year.equals(item instanceof Movie ? ((Movie) item).year : ((Series) item).year))) {
                shown.add(item);
            }
        }
        int order = sortSpinner.getSelectedItemPosition();
        if (order > 0) {
            Comparator<Object> comparator = order <= 2
                    ? Comparator.comparingDouble(item -> item instanceof Movie ? ((Movie) item).rating : ((Series) item).rating)
                    : Comparator.comparing(FilterSelectListener::title, String.CASE_INSENSITIVE_ORDER);
            shown.sort(order % 2 == 1 ? comparator : comparator.reversed());
        }
        adapter.items.clear();
        adapter.items.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    private static String title(Object item) {
        return item instanceof Movie ? ((Movie) item).title : ((Series) item).title;
    }
}
