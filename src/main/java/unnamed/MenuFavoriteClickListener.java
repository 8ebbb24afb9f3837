/*
 * Dialog click handler that toggles an item's favourite state and confirms it with a short toast.
 * `kind` sets the item type: 1 treats the item as a Movie and 2 as a Series, each deleted from or
 * inserted into its favourites table in Global.favoritesStore.database before the adapter row is
 * redrawn; 0 and any other value treat it as a Category added to or removed from the main menu,
 * with the toast shown on the MenuActivity or SubMenuActivity behind the adapter. The long-click
 * listener given to the constructor must be a ClickTag, whose adapter and position locate the row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.MenuActivity;
import com.syrerix.xtream.SubMenuActivity;

import java.io.Serializable;

public final class MenuFavoriteClickListener implements DialogInterface.OnClickListener
{
    /**
     * Must match the runtime type of `item`, since onClick casts the item to Movie, Series or
     * Category by this value and a mismatch throws ClassCastException.
     */
    public final int        kind;
    public final Serializable item;
    /**
     * Must be a ClickTag: its adapter supplies the toast context or activity, and its position the
     * row to refresh.
     */
    public final View.OnLongClickListener  longClickListener;

    public MenuFavoriteClickListener(final View.OnLongClickListener listener, final Serializable item, final int kind)
    {
        this.kind = kind;
        this.longClickListener = listener;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        MenuActivity menu;
        SubMenuActivity subMenu;

        final int i = this.kind;
        final View.OnLongClickListener listener = this.longClickListener;
        final Serializable object = this.item;
        switch (i) {
            case 1: {
                dialog.dismiss();
                // Membership is read before any change, so the toast names the action about to be
                // taken.
                if(Global.favoritesStore.isFavoriteMovie(((Movie)object))) {
                    Toast.makeText(((MovieAdapter)((ClickTag)listener).adapter).context, "Movie removed from favorites", Toast.LENGTH_SHORT).show();
                    // Removes the fav_movies row whose id column equals the movie's integer id.
                    Global.favoritesStore.database.delete("fav_movies", "id=" + ((Movie)object).id, null);
                }
                else {
                    Toast.makeText(((MovieAdapter)((ClickTag)listener).adapter).context, "Movie added to favorites", Toast.LENGTH_SHORT).show();
                    // The new row stores id, title, the cover URL under image, the stream URL,
                    // rating and year.
                    final ContentValues values = new ContentValues();
                    values.put("id", Integer.valueOf(((Movie)object).id));
                    values.put("title", ((Movie)object).title);
                    values.put("image", ((Movie)object).coverUrl);
                    values.put("url", ((Movie)object).url);
                    values.put("rating", ((Movie)object).rating);
                    values.put("year", ((Movie)object).year);
                    Global.favoritesStore.database.insert("fav_movies", null, values);
                }
                ((MovieAdapter)((ClickTag)listener).adapter).notifyItemChanged(((ClickTag)listener).position);
                break;
            }

            // Same toggle as the movie branch but on fav_series; series rows carry no url column,
            // and the cover field goes under image.
            case 2: {
                dialog.dismiss();
                if(Global.favoritesStore.isFavoriteSeries(((Series)object))) {
                    Toast.makeText(((SeriesAdapter)((ClickTag)listener).adapter).context, "Serie removed from favorites", Toast.LENGTH_SHORT).show();
                    Global.favoritesStore.database.delete("fav_series", "id=" + ((Series)object).id, null);
                }
                else {
                    Toast.makeText(((SeriesAdapter)((ClickTag)listener).adapter).context, "Serie added to favorites", Toast.LENGTH_SHORT).show();
                    final ContentValues values = new ContentValues();
                    values.put("id", Integer.valueOf(((Series)object).id));
                    values.put("title", ((Series)object).title);
                    values.put("image", ((Series)object).cover);
                    values.put("rating", ((Series)object).rating);
                    values.put("year", ((Series)object).year);
                    Global.favoritesStore.database.insert("fav_series", null, values);
                }
                ((SeriesAdapter)((ClickTag)listener).adapter).notifyItemChanged(((ClickTag)listener).position);
                break;
            }

            // Categories go through the store's add and remove helpers instead of direct table
            // writes, and no adapter row is refreshed.
            case 0: {
                dialog.dismiss();
                if (Global.favoritesStore.containsCategory(((Category)object))) {
                    // In this branch the adapter must be an ActivityHolder whose activity is a
                    // MenuActivity.
                    menu= (MenuActivity)((ActivityHolder)(((ClickTag)listener).adapter)).activity;
                    Toast.makeText(menu,"Category removed from Main Menu", Toast.LENGTH_SHORT).show();
                    Global.favoritesStore.removeCategory(((Category)object));
                }
                else {
                    menu= (MenuActivity)((ActivityHolder)(((ClickTag)listener).adapter)).activity;
                    Toast.makeText(menu,"Category added to Main Menu", Toast.LENGTH_SHORT).show();
                    Global.favoritesStore.addCategory(((Category)object));
                }
                break;
            }

            // Every kind other than 0, 1 and 2 lands here; it matches kind 0 except that the
            // activity is cast to SubMenuActivity.
            default: {
                dialog.dismiss();
                if (Global.favoritesStore.containsCategory((Category) object)) {
                    subMenu = (SubMenuActivity) ((ActivityHolder) (((ClickTag) listener).adapter)).activity;
                    Toast.makeText(subMenu, "Category removed from Main Menu", Toast.LENGTH_SHORT).show();
                    Global.favoritesStore.removeCategory((Category) object);
                } else {
                    subMenu = (SubMenuActivity) ((ActivityHolder) (((ClickTag) listener).adapter)).activity;
                    Toast.makeText(subMenu, "Category added to Main Menu", Toast.LENGTH_SHORT).show();
                    Global.favoritesStore.addCategory((Category) object);
                }
                break;
            }
        }
    }
}
