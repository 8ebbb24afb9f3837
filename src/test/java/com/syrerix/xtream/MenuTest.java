/*
 * Robolectric tests of the category carousels. A bouquet's categories and their sub-categories
 * load from the panel, and the centre key or a click opens the category in view. Screens started
 * without a category close. A long press adds a category to, or removes it from, the favourites
 * kept in Global.favoritesStore. MoviesTest and SeriesTest also call menu to reach their grids.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.Category;

public class MenuTest extends AppTest {
    /**
     * Renders each category as its name and item count, for example "Films 0", so a whole list can
     * be compared as one string.
     */
    static ArrayList<String> names(ArrayList<Category> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name + " " + category.itemCount);
        }
        return names;
    }

    /**
     * Clicks the home button for the bouquet: 1 live, 2 movies, any other value series. It returns
     * only once the static MenuActivity.pager has an adapter, that is once the categories have
     * loaded.
     */
    static MenuActivity menu(int bouquet) {
        XcMainActivity home = home();
        home.findViewById(bouquet == 1 ? R.id.btn_live : bouquet == 2 ? R.id.btn_movies : R.id.btn_series).performClick();
        MenuActivity menu = next(home, MenuActivity.class);
        waitFor(() -> MenuActivity.pager.getAdapter() != null);
        return menu;
    }

    @Test
    public void theCarouselShowsTheBouquetsCategoriesAndOpensThem() {
        MenuActivity movies = menu(2);
        // Films has no items of its own but has a sub-menu of Action and Comedy, while
        // Documentaries has no sub-menu. Opening them therefore leads to different screens.
        assertEquals("[Films 0, Documentaries 2]", names(movies.categories).toString());
        assertEquals(2, MenuActivity.pager.getAdapter().getCount());
        assertFalse(movies.categories.get(0).subMenuId.isEmpty());
        assertEquals("[Action 3, Comedy 3]", names(movies.categories.get(0).subCategories).toString());
        assertTrue(movies.categories.get(1).subMenuId.isEmpty());
        // The centre key acts on page 0, Films, so a SubMenuActivity opens. A click on page 1,
        // Documentaries, opens its movie grid directly, with category id 13.
        press(movies, KeyEvent.KEYCODE_DPAD_CENTER);
        SubMenuActivity films = next(movies, SubMenuActivity.class);
        MenuActivity.pager.getChildAt(1).performClick();
        assertEquals(13, next(movies, MovieActivity.class).category.id);

        assertEquals("[Action 3, Comedy 3]", names(films.categories).toString());
        assertEquals(2, SubMenuActivity.viewPager.getAdapter().getCount());
        press(films, KeyEvent.KEYCODE_DPAD_CENTER);
        MovieActivity action = next(films, MovieActivity.class);
        // The grid receives both the chosen sub-category (id 11) and the bouquet (id 2 for
        // movies).
        assertEquals(11, action.category.id);
        assertEquals(2, action.bouquet.id);

        MenuActivity live = menu(1);
        assertEquals("[News 4, Sport 2, Kids 1]", names(live.categories).toString());
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // For live channels, the centre key opens the player directly with the category in view.
        assertEquals("News", next(live, LivePlayer.class).selectedCategory.name);
    }

    @Test
    public void centreWithNoCategoryInViewOpensNothing() {
        XcMainActivity home = home();
        // A paused executor holds back the category load, so the first centre press comes while
        // the carousel is empty and must start nothing.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        home.findViewById(R.id.btn_movies).performClick();
        MenuActivity movies = next(home, MenuActivity.class);
        press(movies, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shadowOf(movies).getNextStartedActivity());
        // Running the held tasks lets the load finish; after that, the same key opens Films.
        loads.runAll();
        waitFor(() -> MenuActivity.pager.getAdapter() != null);
        press(movies, KeyEvent.KEYCODE_DPAD_CENTER);
        SubMenuActivity films = next(movies, SubMenuActivity.class);

        // A fresh Category with only a name set, passed as the CATEGORY extra, gives a sub-menu
        // where the centre key finds nothing to open.
        Category empty = new Category();
        empty.name = "Empty";
        SubMenuActivity nothing = Robolectric.buildActivity(SubMenuActivity.class, films.getIntent().putExtra("CATEGORY", empty)).setup().get();
        press(nothing, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shadowOf(nothing).getNextStartedActivity());
    }

    @Test
    public void aScreenOpenedWithoutItsCategoryCloses() {
        // Each screen is created with no extras and is already finishing after onCreate.
        assertTrue(Robolectric.buildActivity(SubMenuActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(SerieActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(SerieDetailsActivity.class).create().get().isFinishing());
    }

    @Test
    public void aLongPressAddsOrRemovesTheCategoryOnTheHomeRow() {
        MenuActivity movies = menu(2);
        Category documentaries = movies.categories.get(1);
        // A long press on page 1 asks about Documentaries. The negative answer leaves the store
        // unchanged, and the positive one adds it as the first favourite.
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Global.favoritesStore.containsCategory(documentaries));
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Global.favoritesStore.containsCategory(documentaries));
        assertEquals("Documentaries", ((Category) Global.favoritesStore.getFavorites().get(0)).name);

        MenuActivity.pager.getChildAt(0).performClick();
        SubMenuActivity films = next(movies, SubMenuActivity.class);
        // Action is added from the sub-menu, giving two favourites. A further long press on
        // Documentaries, now a favourite, removes it and leaves only Action.
        SubMenuActivity.viewPager.getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Global.favoritesStore.getFavorites().size());
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Global.favoritesStore.containsCategory(documentaries));
        assertEquals("[Action 3]", names(Global.favoritesStore.getFavorites()).toString());
    }
}
