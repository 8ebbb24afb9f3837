/*
 * Main menu shown after login. It displays Global.message, six buttons for live, movies and series
 * and their favorites, each routed to a MenuClickListener with its own index from 0 to 5, and a
 * one-row horizontal favorites list. onResume rebuilds that list from Global.favoritesStore on
 * every return to this screen, so Global.favoritesStore must already be open, as XcLoginActivity
 * does.
 */
package com.syrerix.xtream;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.FavoritesAdapter;
import unnamed.MenuClickListener;
import unnamed.PlayerTouchListener;

public class XcMainActivity extends AppCompatActivity
{
    public RecyclerView favoritesList;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc);
        ImageView appLogo = findViewById(R.id.app_logo);
        appLogo.setOnTouchListener(new PlayerTouchListener(this, 5));
        TextView tv = findViewById(R.id.main_message);
        tv.setText(Global.message);
        findViewById(R.id.btn_live).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btn_movies).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btn_series).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.fav_live).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.fav_movies).setOnClickListener(new MenuClickListener(this, 4));
        findViewById(R.id.fav_series).setOnClickListener(new MenuClickListener(this, 5));
        favoritesList = findViewById(R.id.fav_list);
        // One span with horizontal orientation gives a single row that scrolls sideways.
        favoritesList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.btn_live).requestFocus();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // This only tests whether fav_categories holds any row, and limit 1 caps the result at one
        // row.
        Cursor cursor = Global.favoritesStore.database.rawQuery("select * from fav_categories limit 1", null);
        cursor.moveToFirst();
        // Only show the favorites row when at least one favorite category exists
        if (cursor.getCount() > 0)
        {
            // The adapter gets a fresh copy of the favorites rather than the list getFavorites
            // returned.
            ArrayList list = Global.favoritesStore.getFavorites();
            FavoritesAdapter favoritesAdapter = new FavoritesAdapter();
            favoritesAdapter.items = new ArrayList<>();
            favoritesAdapter.items.addAll(list);
            favoritesAdapter.activity = this;
            favoritesList.setAdapter(favoritesAdapter);
        }
        else
        {
            // With no favorites the adapter is removed, which clears any list left from an earlier
            // resume.
            favoritesList.setAdapter(null);
        }
        cursor.close();
    }
}
