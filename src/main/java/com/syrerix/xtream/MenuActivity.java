/*
 * Shows a bouquet's categories as swipeable pages and opens the centred one when the remote's
 * centre key is pressed. onCreate reads the Bouquet extra and closes at once if it is absent. It
 * then binds the title, stores the ViewPager in a static field and starts a CategoryLoadTask that
 * is given this activity. dispatchKeyEvent uses the pager's current index to look up categories
 * and picks the next screen from that category. The opened screen receives the bouquet and the
 * category as BOUQUET and CATEGORY extras.
 */
package com.syrerix.xtream;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import unnamed.Bouquet;
import unnamed.Category;
import unnamed.CategoryLoadTask;
import unnamed.IntentCompat;
import unnamed.PageTransformer;
import unnamed.PlayerTouchListener;

public class MenuActivity extends AppCompatActivity
{
    /**
     * Static, so it is shared by every instance and can be reached without an activity reference;
     * onCreate reassigns it each time an instance builds its layout.
     */
    public static ViewPager pager = null;

    /**
     * Read in pager order: dispatchKeyEvent maps pager position i to categories.get(i). The field
     * is final, so the list object stays the same and only its contents change.
     */
    public final ArrayList<Category> categories = new ArrayList<Category>();
    public Bouquet bouquet = null;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key-down is acted on, so the key-up of the same press falls through to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                {
                    int i = MenuActivity.pager.getCurrentItem();
                    // The bounds check covers a pager position with no matching category, for
                    // example before categories is filled. In that case object is null and nothing
                    // opens.
                    Category object = i < this.categories.size() ? this.categories.get(i) : null;
                    // When object is null this case has no break, so control leaves the switch and
                    // the default dispatch runs at the end.
                    if (object != null)
                    {
                        Intent intent = null;
                        // An empty subMenuId selects a screen by type: 1 opens live, 2 movies, 3
                        // series. Any other type returns false without running the default
                        // dispatch. A non-empty subMenuId opens SubMenuActivity whatever the type.
                        if (object.subMenuId.isEmpty())
                        {
                            switch(object.type)
                            {
                                case 1:
                                {
                                    intent = new Intent(this, LivePlayer.class);
                                    break;
                                }
                                case 2:
                                {
                                    intent = new Intent(this, MovieActivity.class);
                                    break;
                                }
                                case 3:
                                {
                                    intent = new Intent(this, SerieActivity.class);
                                    break;
                                }
                                default:
                                {
                                    return false;
                                }
                            }
                        } else {
                            intent = new Intent(this, SubMenuActivity.class);
                        }
                        // intent is non-null here, because every path that leaves it null has
                        // already returned.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("BOUQUET", this.bouquet);
                        intent.putExtra("CATEGORY", object);
                        startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            // From Tiramisu on, the extra is read through the IntentCompat helper. Older releases
            // use the untyped getSerializableExtra with the same BOUQUET key.
            this.bouquet = (Bouquet) IntentCompat.getBouquet(this.getIntent());
        } else {
            this.bouquet = (Bouquet) this.getIntent().getSerializableExtra("BOUQUET");
        }
        if (this.bouquet == null)
        {
            finish();
            return;
        }

        setContentView(R.layout.swipe_layout);

        ImageView logo = this.findViewById(R.id.app_logo);
        logo.setOnTouchListener(new PlayerTouchListener(this,
                2
        ));

        TextView view = this.findViewById(R.id.title);
        view.setText(this.bouquet.name);

        MenuActivity.pager = this.findViewById(R.id.viewpager);

        // Loading starts before the pager settings below are applied.
        CategoryLoadTask task = new CategoryLoadTask(this);
        task.execute();

        // Set the number of pages that should be loaded.
        MenuActivity.pager.setOffscreenPageLimit(10);
        MenuActivity.pager.setClipToPadding(false);
        // define padding between pages
        int width = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        MenuActivity.pager.setPadding(
                width,
                0,
                width,
                0
        );
        MenuActivity.pager.setPageTransformer(
                false,
                new PageTransformer()
        );
    }
}
