/*
 * Shows one movie category as a grid with a search field, a year filter and a sort order. onCreate
 * reads the Bouquet and Category extras: it closes without a category and falls back to
 * Global.categories.get(1) without a bouquet. When the category reports items, it starts a
 * ContentLoadTask and hands a MovieAdapter its own copy of the category's item list. The nested
 * MovieLayoutManager replaces D-pad up and down focus movement so that focus steps by whole rows
 * and the target is scrolled into view. The search field, search button and both spinners get
 * listeners that share the same views, and a CountdownTimer is started as the last step.
 */
package com.syrerix.xtream;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import unnamed.MovieAdapter;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;

public class MovieActivity extends AppCompatActivity
{
    /**
     * adapter.activity points back to this activity, and adapter.items is a separate list from
     * category.items.
     */
    public MovieAdapter adapter;
    public RecyclerView recyclerView;

    public Category category = null;
    public Bouquet bouquet = null;

    /**
     * An inner (non-static) class, so the focus logic can check the enclosing activity's
     * recyclerView.
     */
    public class MovieLayoutManager extends GridLayoutManager
    {
        public MovieLayoutManager(@NonNull Context context, int i)
        {
            super(context, i);
        }

        /**
         * Moves focus by whole rows for D-pad up and down. Any other direction, or a target view
         * that is not laid out yet, falls back to the default search. Returning focused keeps
         * focus where it is.
         */
        @Nullable
        @Override
        public View onInterceptFocusSearch(@NonNull View focused, int direction)
        {
            MovieActivity activity = MovieActivity.this;
            //Travel TRACKS section using UP & DOWN keys
            // check if they are valid first
            if (activity.recyclerView == null) return super.onInterceptFocusSearch(focused, direction);

            View nextFocus = null;
            int nxtSelectedIndex = -1;
            // Positions are row * columnCount + column, so moving one row up or down changes the
            // index by columnCount.
            int focusedIndex = this.getPosition(focused);

            int totalChildren = this.getItemCount();

            int firstVP = this.findFirstVisibleItemPosition();
            // This is the last completely visible item, not the last partly visible one, so a
            // bottom row that is cut off counts as off screen.
            int lastVP = this.findLastCompletelyVisibleItemPosition();
            int columnCount = this.getSpanCount();


            switch (direction)
            {
                case View.FOCUS_UP:
                {
                    // Example with 5 columns: from 7, up targets 2; from 3, which is in the first
                    // row, up goes to 0; from 0 there is no target, so the default search runs.
                    if (focusedIndex >= columnCount)
                    {
                        nxtSelectedIndex = focusedIndex - columnCount;
                        // Both branches scroll the target row to the top when it lies outside the
                        // visible range.
                        if (nxtSelectedIndex < firstVP) {
                            this.scrollToPositionWithOffset(nxtSelectedIndex, 0);
                        }
                        else if (nxtSelectedIndex > lastVP) {
                            this.scrollToPositionWithOffset(nxtSelectedIndex, 0);
                        }
                        // findViewByPosition returns null while a requested scroll is not laid out
                        // yet; nextFocus then stays null and the default search runs below.
                        nextFocus = this.findViewByPosition(nxtSelectedIndex);
                    }
                    else if (focusedIndex != 0)
                    {
                        // In the first row, jump to the first item
                        this.scrollToPosition(0);
                        nextFocus = this.findViewByPosition(0);
                    }

                    break;
                }
                case View.FOCUS_DOWN:
                {
                    // Bring the focused item into view first if it is not fully visible
                    if (focusedIndex < firstVP || focusedIndex > lastVP)
                    {
                        this.scrollToPositionWithOffset(focusedIndex, 0);
                        return focused;
                    }

                    nxtSelectedIndex = focusedIndex + columnCount;
                    // Clamped to the last item so a short final row can still be reached. Example:
                    // with 5 columns and 15 items, from 12 the target 17 becomes 14.
                    if (nxtSelectedIndex >= totalChildren) nxtSelectedIndex = totalChildren - 1;

                    // The offset is the layout height minus one item's height, which places the
                    // target at the bottom edge instead of the top.
                    if (nxtSelectedIndex > lastVP) {
                        // Scroll the recyclerview so that, item is just visible at the bottom.
                        this.scrollToPositionWithOffset(nxtSelectedIndex, this.getHeight() - focused.getMeasuredHeight());
                    }

                    nextFocus = this.findViewByPosition(nxtSelectedIndex);

                    break;
                }
            }

            // if everything's successful, clear the focus from current view and request focus for the next
            if (nextFocus != null)
            {
                // Returning a non-null view tells the RecyclerView the search is handled, so no
                // other view is looked up.
                focused.clearFocus();
                nextFocus.requestFocus();
                return nextFocus;
            }

            return super.onInterceptFocusSearch(focused, direction);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_grid);

        // From Tiramisu on, both extras are read through the IntentCompat helper. Older releases
        // use getSerializableExtra with the BOUQUET and CATEGORY keys.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.bouquet = (Bouquet) IntentCompat.getBouquet(this.getIntent());
            this.category = (Category) IntentCompat.getCategory(this.getIntent());
        } else {
            this.bouquet = (Bouquet) this.getIntent().getSerializableExtra("BOUQUET");
            this.category = (Category) this.getIntent().getSerializableExtra("CATEGORY");
        }

        // Only the category is required; a missing bouquet takes the fallback below.
        if (this.category == null)
        {
            finish();
            return;
        }

        if (bouquet == null)
        {
            bouquet = (Bouquet) Global.categories.get(1);
        }

        ImageView logo = this.findViewById(R.id.app_logo);
        logo.setOnClickListener(new ClickListener(
                this, 1
        ));

        TextView path = this.findViewById(R.id.path);
        path.setText(this.category.name);

        // The list is cleared and reloaded only when itemCount is positive. The clear runs before
        // the copy below, so in that case the adapter starts from an empty list. Otherwise the
        // adapter shows whatever category.items already holds.
        if (this.category.itemCount > 0)
        {
            this.category.items.clear();
            ContentLoadTask task = new ContentLoadTask(this, 1);
            task.execute();
        }

        ArrayList items = this.category.items;

        this.adapter = new MovieAdapter();

        // The adapter gets a new list filled from category.items, so adding or removing items in
        // one list does not change the other. A null items list leaves the adapter's list empty.
        this.adapter.items = new ArrayList<>();
        if (items != null)
        {
            this.adapter.items.addAll(items);
        }
        this.adapter.activity = this;

        /* Paging with GridLayoutManager */
        this.recyclerView = this.findViewById(R.id.recycler_view);
        // Global.moviesGridSize is the column count. The view cache holds five rows' worth, e.g. 25
        // views for 5 columns.
        MovieLayoutManager gridLayoutManager = new MovieLayoutManager(this, Global.moviesGridSize);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemViewCacheSize(5 * Global.moviesGridSize);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setAdapter(adapter);

        Spinner sortSpinner = this.findViewById(R.id.filter_rating);
        Spinner filterSpinner = this.findViewById(R.id.filter_year);

        ImageView search = this.findViewById(R.id.search_button);
        EditText text = this.findViewById(R.id.search_text);
        text.setOnKeyListener(new SearchKeyListener(
                0,
                text,
                search,
                this
        ));
        text.addTextChangedListener(new SearchTextWatcher(
                this,
                sortSpinner,
                filterSpinner,
                text,
                0

        ));
        SearchClickListener clickListener = new SearchClickListener(
                0,
                text,
                search
        );
        search.setOnClickListener(clickListener);

        Calendar now = new GregorianCalendar();
        now.setTime(new Date());
        // Global.currentYear holds the current year, which the filter list below counts down
        // from.
        Global.currentYear = now.get(Calendar.YEAR);

        // 101 slots: index 0 holds the label and indices 1 to 100 hold years from currentYear down
        // to currentYear - 99. Position p therefore maps to year currentYear - p + 1; for example,
        // p = 1 is the current year.
        String[] filterItems = new String[101];
        filterItems[0] = "Année";
        for (int i = 0; i < 100; i++)
        {
            filterItems[i + 1] = "" + (Global.currentYear - i);
        }
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                filterItems
        );
        filterSpinner.setAdapter(filterAdapter);
        // Both spinners use the same listener class with the same three views. Only the last
        // argument differs: 0 for the year spinner and 1 for the sort spinner.
        filterSpinner.setOnItemSelectedListener(new FilterSelectListener(
                this,
                sortSpinner,
                filterSpinner,
                text,
                0
        ));

        // Position 0 holds the label. Positions 1 to 4 are rating ascending, rating descending,
        // name ascending and name descending.
        String[] sortItems = {
                "Classer",
                "Par Rating Ascendant",
                "Par Rating Descendant",
                "Par Nom Ascendant",
                "Par Nom Descendant"
        };
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                sortItems
        );
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new FilterSelectListener(
                this,
                sortSpinner,
                filterSpinner,
                text,
                1
        ));

        // Started only after every view and listener is bound.
        CountdownTimer cntTimer = new CountdownTimer(
                this,
                300,
                300,
                1
        );
        cntTimer.start();
    }
}
