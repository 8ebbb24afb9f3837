package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.junit.Test;

import unnamed.Category;

public class MenuTest extends AppTest {
    static ArrayList<String> names(ArrayList<Category> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name + " " + category.itemCount);
        }
        return names;
    }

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
        assertEquals("[Films 0, Documentaries 2]", names(movies.categories).toString());
        assertEquals(2, MenuActivity.pager.getAdapter().getCount());
        assertFalse(movies.categories.get(0).subMenuId.isEmpty());
        assertEquals("[Action 3, Comedy 3]", names(movies.categories.get(0).subCategories).toString());
        assertTrue(movies.categories.get(1).subMenuId.isEmpty());
        press(movies, KeyEvent.KEYCODE_DPAD_CENTER);
        SubMenuActivity films = next(movies, SubMenuActivity.class);
        MenuActivity.pager.getChildAt(1).performClick();
        assertEquals(13, next(movies, MovieActivity.class).category.id);

        assertEquals("[Action 3, Comedy 3]", names(films.categories).toString());
        assertEquals(2, SubMenuActivity.viewPager.getAdapter().getCount());
        press(films, KeyEvent.KEYCODE_DPAD_CENTER);
        MovieActivity action = next(films, MovieActivity.class);
        assertEquals(11, action.category.id);
        assertEquals(2, action.bouquet.id);

        MenuActivity live = menu(1);
        assertEquals("[News 4, Sport 2, Kids 1]", names(live.categories).toString());
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("News", next(live, LivePlayer.class).selectedCategory.name);
    }

    @Test
    public void aLongPressAddsOrRemovesTheCategoryOnTheHomeRow() {
        MenuActivity movies = menu(2);
        Category documentaries = movies.categories.get(1);
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Global.favoritesStore.containsCategory(documentaries));
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Global.favoritesStore.containsCategory(documentaries));
        assertEquals("Documentaries", ((Category) Global.favoritesStore.getFavorites().get(0)).name);

        MenuActivity.pager.getChildAt(0).performClick();
        SubMenuActivity films = next(movies, SubMenuActivity.class);
        SubMenuActivity.viewPager.getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Global.favoritesStore.getFavorites().size());
        MenuActivity.pager.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Global.favoritesStore.containsCategory(documentaries));
        assertEquals("[Action 3]", names(Global.favoritesStore.getFavorites()).toString());
    }
}
