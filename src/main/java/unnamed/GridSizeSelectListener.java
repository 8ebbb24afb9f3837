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
                Global.retryCount = i + 4;
                Global.preferencesEditor.putInt("movies_grid_size", Global.retryCount);
                Global.preferencesEditor.commit();
                return;
            default:
                Global.pageSize = i + 4;
                Global.preferencesEditor.putInt("series_grid_size", Global.pageSize);
                Global.preferencesEditor.commit();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
