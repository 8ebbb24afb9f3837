/*
 * Shows one category of series as a grid that can be searched, filtered by year and sorted.
 * onCreate reads the bouquet and category from the launching Intent. It finishes at once when
 * there is no category, and uses entry 2 of Global.categories when there is no bouquet. It then
 * fills the adapter from a copy of category.items and starts a background ContentLoadTask when the
 * category reports a positive item count. The nested layout manager changes up and down focus
 * search so the D-pad moves a whole row at a time.
 */
package com.syrerix.xtream;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.Bouquet;
import unnamed.Category;
import unnamed.ClickListener;
import unnamed.ContentLoadTask;
import unnamed.CountdownTimer;
import unnamed.FilterSelectListener;
import unnamed.IntentCompat;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.SeriesAdapter;

public class SerieActivity extends AppCompatActivity
{
    public SeriesAdapter adapter;
    public RecyclerView recyclerView;
    public Category category = null;
    public TextView pathView;
    public Bouquet bouquet = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grid);
        // Android 13 (TIRAMISU) and later read the extras through the IntentCompat helpers, while
        // earlier releases read the BOUQUET and CATEGORY extras directly with
        // getSerializableExtra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            bouquet = (Bouquet) IntentCompat.getBouquet(getIntent());
            category = (Category) IntentCompat.getCategory(getIntent());
        } else
        {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }
        // The return stops the rest of onCreate, which reads category.name and category.items
        // without null checks.
        if (category == null)
        {
            finish();
            return;
        }
        if (bouquet == null)
        {
            // The cast needs that entry of Global.categories to be a Bouquet, otherwise it throws
            // ClassCastException.
            bouquet = (Bouquet) Global.categories.get(2);
        }
        ImageView appLogo = findViewById(R.id.app_logo);
        appLogo.setOnClickListener(new ClickListener(this, 3));
        pathView = findViewById(R.id.path);
        recyclerView = findViewById(R.id.recycler_view);
        pathView.setText(category.name);
        // Reload the category's series in the background
        if (category.itemCount > 0)
        {
            // The list is emptied before the adapter copies it below, so when itemCount is positive
            // the grid always starts empty.
            category.items.clear();
            new ContentLoadTask(this, 3).execute();
        }
        adapter = new SeriesAdapter();
        // The adapter gets its own ArrayList, so later additions to category.items do not reach
        // the grid unless they are copied in again.
        adapter.items = new ArrayList<>();
        // items can be null here only when itemCount is 0 or less; for a positive itemCount, clear()
        // above has already used the list.
        if (category.items != null)
        {
            adapter.items.addAll(category.items);
        }
        adapter.activity = this;
        // Global.seriesGridSize is the number of columns per row.
        final GridLayoutManager layoutManager = new SerieLayoutManager(this, Global.seriesGridSize);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps about five rows of item views cached. For example, a seriesGridSize of 6 keeps 30 views.
        recyclerView.setItemViewCacheSize(Global.seriesGridSize * 5);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
        Spinner filterRating = findViewById(R.id.filter_rating);
        Spinner filterYears = findViewById(R.id.filter_year);
        ImageView searchButton = findViewById(R.id.search_button);
        EditText searchText = findViewById(R.id.search_text);
        // The search box listeners all get mode 1, and the text watcher also receives both
        // spinners.
        searchText.setOnKeyListener(new SearchKeyListener(1, searchText, searchButton, this));
        searchText.addTextChangedListener(new SearchTextWatcher(this, filterRating, filterYears, searchText, 1));
        searchButton.setOnClickListener(new SearchClickListener(1, searchText, searchButton));
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Global.currentYear holds the current calendar year from here on. The year list counts
        // down from it.
        Global.currentYear = calendar.get(Calendar.YEAR);
        // First entry is the placeholder, followed by the last 100 years
        String[] yearsList = new String[101];
        // Index 0 is the placeholder, so index i from 1 to 100 maps to year currentYear - (i - 1);
        // if currentYear is Y, index 1 is Y and index 100 is Y - 99.
        yearsList[0] = "Année";
        for (int i = 0; i < 100; i++)
        {
            yearsList[i + 1] = String.valueOf(Global.currentYear - i);
        }
        ArrayAdapter<String> adapYears = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, yearsList);
        filterYears.setAdapter(adapYears);
        // Both spinners use FilterSelectListener with the same views, and only the last argument
        // differs: 0 for the year spinner and 1 for the rating spinner.
        filterYears.setOnItemSelectedListener(new FilterSelectListener(this, filterRating, filterYears, searchText, 0));
        // Position 0 is the placeholder, then come rating ascending, rating descending, name
        // ascending and name descending, in that order.
        String[] ratingList = new String[]{"Classer", "Par Rating Ascendant", "Par Rating Descendant", "Par Nom Ascendant", "Par Nom Descendant"};
        ArrayAdapter<String> adapRating = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ratingList);
        filterRating.setAdapter(adapRating);
        filterRating.setOnItemSelectedListener(new FilterSelectListener(this, filterRating, filterYears, searchText, 1));
        new CountdownTimer(this, 300L, 300L, 4).start();
    }

    /**
     * This is an inner, non-static class, so the focus search can read the activity's recyclerView
     * field.
     */
    public class SerieLayoutManager extends GridLayoutManager
    {
        public SerieLayoutManager(Context context, int spanCount)
        {
            super(context, spanCount);
        }

        // Moves focus a whole row up or down, scrolling so the target item is shown
        @Override
        public final View onInterceptFocusSearch(View focused, int direction)
        {
            // Returning a view here ends the focus search; other directions, or a move whose
            // target view is not laid out, fall through to the GridLayoutManager default at the
            // end.
            if (recyclerView != null)
            {
                int currentPosition = getPosition(focused);
                int totalCount = getItemCount();
                int firstVisiblePosition = findFirstVisibleItemPosition();
                // Only fully visible items count, so a clipped bottom row is treated as off
                // screen.
                int lastVisiblePosition = findLastCompletelyVisibleItemPosition();
                int spanCount = getSpanCount();
                if (direction == View.FOCUS_UP)
                {
                    // Positions below spanCount are in the first row; with 6 columns, position 8
                    // moves up to 2, while position 4 goes to position 0.
                    if (currentPosition >= spanCount)
                    {
                        int prevRowPosition = currentPosition - spanCount;
                        if (prevRowPosition < firstVisiblePosition)
                        {
                            // Scrolls the target row to the top edge; findViewByPosition below
                            // returns null while that row has no view, and then the default search
                            // runs.
                            scrollToPositionWithOffset(prevRowPosition, 0);
                        } else if (prevRowPosition > lastVisiblePosition)
                        {
                            scrollToPositionWithOffset(prevRowPosition, 0);
                        }
                        View nextFocus = findViewByPosition(prevRowPosition);
                        if (nextFocus != null)
                        {
                            focused.clearFocus();
                            nextFocus.requestFocus();
                            return nextFocus;
                        }
                    } else
                    {
                        // At position 0 itself nothing is done here, and the default search
                        // decides.
                        if (currentPosition != 0)
                        {
                            scrollToPosition(0);
                            View nextFocus = findViewByPosition(0);
                            if (nextFocus != null)
                            {
                                focused.clearFocus();
                                nextFocus.requestFocus();
                                return nextFocus;
                            }
                        }
                    }
                } else if (direction == View.FOCUS_DOWN)
                {
                    // An item outside the visible range is not moved down; the grid scrolls it to
                    // the top and it keeps focus.
                    if (currentPosition >= firstVisiblePosition && currentPosition <= lastVisiblePosition)
                    {
                        int nextRowPosition = currentPosition + spanCount;
                        // Clamps to the last item so a short final row stays reachable; with 6
                        // columns and 20 items, position 17 goes to 19 instead of 23.
                        if (nextRowPosition >= totalCount)
                        {
                            nextRowPosition = totalCount - 1;
                        }
                        if (nextRowPosition > lastVisiblePosition)
                        {
                            // The offset of list height minus the focused item's height places the
                            // target row at the bottom edge.
                            scrollToPositionWithOffset(nextRowPosition, getHeight() - focused.getMeasuredHeight());
                        }
                        View nextFocus = findViewByPosition(nextRowPosition);
                        if (nextFocus != null)
                        {
                            focused.clearFocus();
                            nextFocus.requestFocus();
                            return nextFocus;
                        }
                    } else
                    {
                        scrollToPositionWithOffset(currentPosition, 0);
                        return focused;
                    }
                }
            }
            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
