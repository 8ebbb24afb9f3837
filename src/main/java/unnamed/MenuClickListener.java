package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.MenuActivity;
import com.syrerix.xtream.MovieActivity;
import com.syrerix.xtream.SerieActivity;

/**
 * The home screen's buttons: Live, Movies and Series (kinds 0-2) open their bouquet's categories;
 * their favorites buttons (3-5) open the favorite channels (category id 0), or a category that
 * holds the favorite movies or series and, with a count of 0, loads nothing.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public MenuClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, kind == 3 ? LivePlayer.class : kind == 4 ? MovieActivity.class : kind == 5 ? SerieActivity.class : MenuActivity.class);
        if (kind >= 3) {
            Category favorites = new Category();
            favorites.name = "Favorites";
            favorites.type = kind - 2;
            if (kind == 4) {
                favorites.items.addAll(Global.favoritesStore.getFavoriteMovies());
            } else if (kind == 5) {
                favorites.items.addAll(Global.favoritesStore.getFavoriteSeries());
            }
            intent.putExtra("CATEGORY", favorites);
        }
        intent.putExtra("BOUQUET", (Bouquet) Global.categories.get(kind % 3));
        activity.startActivity(intent);
    }
}
