/*
 * Checks where the home screen's controls lead: each test logs in through AppTest.home, clicks a
 * control and inspects the activity that next finds started. Favorites are written straight into
 * Global.favoritesStore before the click, so the tests rely on the app's own stored state, not on
 * the panel's.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.Bouquet;
import unnamed.Category;

public class HomeTest extends AppTest {
    @Test
    public void liveMoviesAndSeriesOpenTheirBouquet() {
        XcMainActivity home = home();
        int[] buttons = {R.id.btn_live, R.id.btn_movies, R.id.btn_series};
        // The buttons map in order to bouquet ids 1, 2 and 3: live, movies and series.
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, next(home, MenuActivity.class).bouquet.id);
        }
    }

    @Test
    public void theFavoritesButtonsOpenWhatWasSaved() {
        XcMainActivity home = home();
        ContentValues movie = new ContentValues();
        movie.put("id", 207);
        movie.put("title", "Ocean Deep");
        // Inserted directly into the fav_movies table, so only the id and title columns are set.
        Global.favoritesStore.database.insert("fav_movies", null, movie);
        home.findViewById(R.id.fav_movies).performClick();
        MovieActivity movies = next(home, MovieActivity.class);
        // Favorite movies open as a category with itemCount 0, while the grid still holds the one
        // saved movie.
        assertEquals(0, movies.category.itemCount);
        assertEquals(1, movies.adapter.getItemCount());
        home.findViewById(R.id.fav_series).performClick();
        // No series was saved, so the series grid is empty.
        assertEquals(0, next(home, SerieActivity.class).adapter.getItemCount());
        home.findViewById(R.id.fav_live).performClick();
        LivePlayer live = next(home, LivePlayer.class);
        // Live favorites open as category id 0, with the favorites title in the header.
        assertEquals(0, live.selectedCategory.id);
        assertEquals(home.getString(R.string.favorites_live), text(live, R.id.cat_name));
    }

    @Test
    public void theFavoriteCategoriesRowOpensACategoryWithItsChildren() {
        XcMainActivity home = home();
        Category films = new Category();
        films.name = "Films";
        // With type 2 the submenu that opens is expected to have bouquet id 2, and its child
        // Action as the first category.
        films.type = 2;
        films.subMenuId = "10";
        films.subCategories.add(new Category());
        films.subCategories.get(0).name = "Action";
        Global.favoritesStore.addCategory(films);
        // onResume is called by hand so that the row reads the favorites again.
        home.onResume();
        RecyclerView row = home.favoritesList;
        // Measuring and laying out the row by hand creates its child views; without it
        // getChildAt(0) would return null.
        row.measure(1000, 200);
        row.layout(0, 0, 1000, 200);
        row.getChildAt(0).performClick();
        SubMenuActivity subMenu = next(home, SubMenuActivity.class);
        assertEquals("Action", subMenu.categories.get(0).name);
        assertEquals(2, subMenu.bouquet.id);
        // Without a favorite category the row is empty again.
        Global.favoritesStore.removeCategory(films);
        home.onResume();
        // With no favorite category left the row has no adapter at all, not an empty one.
        assertNull(row.getAdapter());
    }

    @Test
    public void theHomeLogoOpensTheSettingsAndTheOtherLogosReturnHome() {
        XcMainActivity home = home();
        tap(home.findViewById(R.id.app_logo));
        // The settings screen opens as bouquet 12.
        assertEquals(12, next(home, SettingsActivity.class).bouquet.id);
        Category category = new Category();
        category.type = 2;
        // SubMenuActivity needs both extras, so it is built from its own intent; open carries only
        // one.
        Intent films = new Intent().putExtra("BOUQUET", new Bouquet(2, "Movies")).putExtra("CATEGORY", category);
        Activity[] screens = {
                open(MenuActivity.class, "BOUQUET", new Bouquet(2, "Movies")),
                Robolectric.buildActivity(SubMenuActivity.class, films).setup().get(),
                open(MovieActivity.class, "CATEGORY", category),
                open(SerieActivity.class, "CATEGORY", category),
                open(SettingsActivity.class, "BOUQUET", new Bouquet(12, "Settings")),
        };
        for (Activity screen : screens) {
            tap(screen.findViewById(R.id.app_logo));
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(XcMainActivity.class.getName(), intent.getComponent().getClassName());
            // CLEAR_TOP makes the way home drop the screens above it instead of stacking a second
            // home screen.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
