/*
 * Binds each Category in items to a category_item view, whose root must be a TextView showing the
 * name, and gives every row a ClickTag built from this adapter and the row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.xtream.R;

import java.util.ArrayList;

/**
 * The home screen's row of favorite categories; a click opens the category (ClickTag).
 */
public final class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must hold only Category objects, since onBindViewHolder casts each element.
     */
    public ArrayList items;
    public AppCompatActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds
        // nothing.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((Category) items.get(position)).name);
        // The listener keeps the position as it was at bind time.
        holder.itemView.setOnClickListener(new ClickTag(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
