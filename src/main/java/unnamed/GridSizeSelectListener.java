/*
 * Spinner listener that turns the selected position into a column count for the movie grid (type
 * 0) or the series grid (any other type), stores it in Global, and saves it to preferences at
 * once.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syrerix.xtream.Global;

public final class GridSizeSelectListener implements AdapterView.OnItemSelectedListener {
    public final int gridType;

    public GridSizeSelectListener(int i) {
        this.gridType = i;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.gridType) {
            case 0:
                // Position 0 maps to 4 columns, so position 2 gives 6, which is the default
                // ContentLoadTask reads back.
                Global.moviesGridSize = i + 4;
                Global.preferencesEditor.putInt("movies_grid_size", Global.moviesGridSize);
                Global.preferencesEditor.commit();
                return;
            default:
                Global.seriesGridSize = i + 4;
                Global.preferencesEditor.putInt("series_grid_size", Global.seriesGridSize);
                Global.preferencesEditor.commit();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
