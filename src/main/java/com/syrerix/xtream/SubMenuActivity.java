/*
 * Shows a category's subcategories as a ViewPager carousel and opens the centred one when the
 * D-pad centre key goes down. onCreate needs both the BOUQUET and CATEGORY extras and copies
 * category.subCategories into categories. It attaches an ActivityHolder adapter only when that
 * list is not empty. dispatchKeyEvent maps the pager's current page to an entry of categories and
 * starts the screen for that entry's type. It passes the same bouquet and the chosen subcategory
 * along.
 */
package com.syrerix.xtream;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.Bouquet;
import unnamed.Category;
import unnamed.IntentCompat;
import unnamed.PageTransformer;
import unnamed.PlayerTouchListener;

public class SubMenuActivity extends AppCompatActivity
{
    /**
     * Kept in the same order as category.subCategories, so a ViewPager page index is also an index
     * into this list.
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    public Category category = null;
    public Bouquet bouquet = null;
    /**
     * This field is static and is reassigned on each onCreate.
     */
    public static ViewPager viewPager;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            Intent launcher = null;
            int index = event.getKeyCode();
            if (index == KeyEvent.KEYCODE_DPAD_CENTER)
            {
                int currentItem = viewPager.getCurrentItem();
                // The bounds check covers an empty pager, where the current item is 0 but there is
                // no category behind it.
                Category category = currentItem < categories.size() ? categories.get(currentItem) : null;
                if (category == null)
                {
                    return super.dispatchKeyEvent(event);
                }
                // Open the screen matching the category type
                switch (category.type)
                {
                    case 1:
                        launcher = new Intent(this, LivePlayer.class);
                        break;
                    case 2:
                        launcher = new Intent(this, MovieActivity.class);
                        break;
                    case 3:
                        launcher = new Intent(this, SerieActivity.class);
                        break;
                    default:
                        return false;
                }
                launcher.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // SerieActivity reads these same BOUQUET and CATEGORY keys back in its onCreate.
                launcher.putExtra("BOUQUET", bouquet);
                launcher.putExtra("CATEGORY", category);
                startActivity(launcher);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            bouquet = (Bouquet) IntentCompat.getBouquet(getIntent());
            category = (Category) IntentCompat.getCategory(getIntent());
        } else
        {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }
        if (bouquet == null || category == null)
        {
            finish();
            return;
        }
        ImageView appLogo = findViewById(R.id.app_logo);
        appLogo.setOnTouchListener(new PlayerTouchListener(this, 4));
        TextView titleView = findViewById(R.id.title);
        titleView.setText(category.name);
        categories.addAll(category.subCategories);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to 10 pages on each side of the current one created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setClipToPadding(false);
        // Two fifths of the screen width of padding on each side, with clipping off, leaves the
        // middle fifth for the current page and shows its neighbours at the edges; on a 1920-pixel
        // screen the offset is 768 and the page is 384 wide.
        int offset = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        viewPager.setPadding(offset, 0, offset, 0);
        viewPager.setPageTransformer(false, new PageTransformer());
        if (!categories.isEmpty())
        {
            ActivityHolder adapter = new ActivityHolder(this, 1);
            viewPager.setAdapter(adapter);
            viewPager.requestFocus();
        }
    }
}
