/*
 * Builds the settings view from saved preferences: account and host lines, the app's version, and
 * five spinners whose first selections come from Global. The three player spinners report to this
 * fragment, which saves the chosen position under the spinner's tag and copies it into the
 * matching Global field; the two grid spinners have their own listeners. The logout button clears
 * the stored credentials and starts the login screen in a fresh task.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.R;
import com.syrerix.xtream.XcLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The settings sections, one shown at a time (showSection 0-4): account, media player, grid size,
 * Xtream and about. A player choice is saved under the spinner's tag and takes effect at once;
 * Log out forgets the saved panel and returns to the login form.
 */
public final class SettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    public ViewAnimator sections;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        sections = view.findViewById(R.id.sections);
        String user = Global.preferences.getString("xc_user", "");
        String expiry = Global.preferences.getString("expire_time", "");
        // Only an all-digit expire_time is read as seconds since the epoch, multiplied by 1000 for
        // Date's milliseconds and formatted in the default time zone; any other text, empty
        // included, is shown as it is.
        if (expiry.matches("\\d+")) {
            expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(expiry) * 1000L));
        }
        ((TextView) view.findViewById(R.id.account_text)).setText("User: " + user + "\nExpires on " + expiry);
        ((TextView) view.findViewById(R.id.xtream_text)).setText("Host: " + Global.preferences.getString("xc_host", "") + "\nUser: " + user);
        // The logout button is the only view whose click listener is this fragment, so onClick
        // always means log out.
        view.findViewById(R.id.xtream_logout).setOnClickListener(this);
        String version = "";
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds itself.
        }
        ((TextView) view.findViewById(R.id.about_text)).setText(getString(R.string.app_name) + "\nVersion " + version);
        choice(view, R.id.player_live, R.array.players, Global.playerType, this);
        choice(view, R.id.player_movies, R.array.players_movies, Global.moviePlayerType, this);
        choice(view, R.id.player_series, R.array.players, Global.episodePlayerType, this);
        // Spinner positions start at grid size 4: a saved size of 6 selects position 2.
        choice(view, R.id.grid_movies, R.array.grid_sizes, Global.moviesGridSize - 4, new GridSizeSelectListener(0));
        choice(view, R.id.grid_series, R.array.grid_sizes, Global.seriesGridSize - 4, new GridSizeSelectListener(1));
        return view;
    }

    private void choice(View view, int id, int entries, int selected, AdapterView.OnItemSelectedListener listener) {
        Spinner spinner = view.findViewById(id);
        spinner.setAdapter(ArrayAdapter.createFromResource(requireContext(), entries, android.R.layout.simple_spinner_dropdown_item));
        // The selection is set before the listener is attached; Android can still report the first
        // selection later, which only writes the same value back.
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(listener);
    }

    public void showSection(int position) {
        // position must be 0-4, the index of one child of the sections animator.
        sections.setDisplayedChild(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The tag comes from the layout; any tag other than player_live or player_movies counts as
        // the series player.
        String key = (String) parent.getTag();
        // commit writes synchronously, so the choice is stored before the Global field changes.
        Global.preferencesEditor.putInt(key, position).commit();
        if (key.equals("player_live")) {
            Global.playerType = position;
        } else if (key.equals("player_movies")) {
            Global.moviePlayerType = position;
        } else {
            Global.episodePlayerType = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        // Only host, user and password are removed; other saved values, such as expire_time, stay.
        Global.preferencesEditor.remove("xc_host").remove("xc_user").remove("xc_pass").commit();
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back can't lead to
        // the logged-in screens.
        startActivity(new Intent(requireContext(), XcLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
