/*
 * Handles a mixed list by instanceof: any element that is not a Movie is cast to Series, so items
 * may hold only those two types. Each bind asks Global.favoritesStore for favorite status, so a
 * changed favorite shows only after its cell is bound again. Glide loads the cover and falls back
 * to default_stream on failure.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.xtream.Global;
import com.syrerix.xtream.R;

import java.util.ArrayList;

/**
 * Cells of MovieActivity's grid: poster, title and a mark on a favorite. SeriesAdapter shows
 * SerieActivity's series with it. A ClickTag opens the item or, on a long press, offers it for
 * the favorites.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public AppCompatActivity activity;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder's Glide call, so it is null until the first holder is created.
        context = parent.getContext();
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        boolean movie = item instanceof Movie;
        View cell = holder.itemView;
        ((TextView) cell.findViewById(R.id.title)).setText(movie ? ((Movie) item).title : ((Series) item).title);
        boolean favorite = movie ? Global.favoritesStore.isFavoriteMovie((Movie) item) : Global.favoritesStore.isFavoriteSeries((Series) item);
        cell.findViewById(R.id.favorite).setVisibility(favorite ? View.VISIBLE : View.GONE);
        Glide.with(context).load(movie ? ((Movie) item).coverUrl : ((Series) item).cover).error(R.drawable.default_stream).into((ImageView) cell.findViewById(R.id.image));
        // One ClickTag per bind serves both click and long click, with the position as it was at
        // bind time.
        ClickTag tag = new ClickTag(this, position);
        cell.setOnClickListener(tag);
        cell.setOnLongClickListener(tag);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
