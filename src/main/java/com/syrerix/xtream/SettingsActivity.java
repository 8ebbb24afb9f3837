/*
 * Builds the settings screen from a fixed list of five section names and a SettingsFragment placed
 * in fragment_content. The bouquet is read from the Intent the same way as on the other screens.
 * List clicks go to a ChannelItemClickListener in mode 1, and logo clicks go to a ClickListener in
 * mode 6.
 */
package com.syrerix.xtream;

import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.Bouquet;
import unnamed.ChannelItemClickListener;
import unnamed.ClickListener;
import unnamed.IntentCompat;
import unnamed.SettingsFragment;

public class SettingsActivity extends AppCompatActivity
{
    public Bouquet bouquet = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            bouquet = (Bouquet) IntentCompat.getBouquet(getIntent());
        } else
        {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
        }
        if (bouquet == null)
        {
            finish();
        }
        ImageView appLogo = findViewById(R.id.app_logo);
        appLogo.setOnClickListener(new ClickListener(this, 6));
        // List positions 0 to 4 follow this array's order, starting with Account.
        final String[] list_views = {"Account", "Media Player", "Grid Size", "Xtream", "About"};
        final ListView listView = findViewById(R.id.setting_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.setting_list_item, list_views));
        // Row 0 starts selected, checked and focused in single-choice mode, so the D-pad can move
        // through the list right away and the checked row marks the current section.
        listView.setFocusableInTouchMode(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemsCanFocus(true);
        listView.setSelection(0);
        listView.setItemChecked(0, true);
        listView.requestFocus();
        listView.setOnItemClickListener(new ChannelItemClickListener(this, 1));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A single transaction, committed at the end of onCreate, adds the fragment to
        // fragment_content.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_content, new SettingsFragment());
        ft.commit();
    }
}
