package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.MovieActivity;
import com.syrerix.xtream.MovieDetailsActivity;
import com.syrerix.xtream.SerieActivity;
import com.syrerix.xtream.SerieDetailsActivity;
import com.syrerix.xtream.SubMenuActivity;

import java.io.Serializable;

/**
 * Click and long press of the item at position in adapter: an ActivityHolder page, a MovieAdapter
 * or SeriesAdapter cell, or a FavoritesAdapter cell. A click opens the item; a long press asks,
 * then adds it to the favorites or removes it (MenuFavoriteClickListener).
 */
public final class ClickTag implements View.OnClickListener, View.OnLongClickListener {
    public final Object adapter;
    public final int position;

    public ClickTag(Object adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof ActivityHolder) {
            // The page comes to the middle and opens as the D-pad centre key opens it.
            ((ViewPager) view.getParent()).setCurrentItem(position);
            ((ActivityHolder) adapter).activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (adapter instanceof MovieAdapter) {
            Object item = ((MovieAdapter) adapter).items.get(position);
            Intent intent = item instanceof Movie
                    ? new Intent(view.getContext(), MovieDetailsActivity.class).putExtra("MOVIE", (Movie) item)
                    : new Intent(view.getContext(), SerieDetailsActivity.class).putExtra("SERIE", (Series) item);
            view.getContext().startActivity(intent);
        } else {
            FavoritesAdapter favorites = (FavoritesAdapter) adapter;
            Category category = (Category) favorites.items.get(position);
            Class<?> screen = !category.subMenuId.isEmpty() ? SubMenuActivity.class
                    : category.type == 1 ? LivePlayer.class : category.type == 2 ? MovieActivity.class : SerieActivity.class;
            favorites.activity.startActivity(new Intent(favorites.activity, screen)
                    .putExtra("BOUQUET", (Bouquet) Global.categories.get(category.type - 1))
                    .putExtra("CATEGORY", category));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        Serializable item;
        int kind;
        if (adapter instanceof ActivityHolder) {
            ActivityHolder holder = (ActivityHolder) adapter;
            item = holder.categories().get(position);
            kind = holder.kind == 0 ? 0 : 3;
        } else {
            item = (Serializable) ((MovieAdapter) adapter).items.get(position);
            kind = item instanceof Movie ? 1 : 2;
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage("Add to or remove from favorites?")
                .setPositiveButton("OK", new MenuFavoriteClickListener(this, item, kind))
                .setNegativeButton("Cancel", new DismissClickListener(0))
                .show();
        return true;
    }
}
