/*
 * Signs in to an Xtream server. onCreate opens the favorites database and the shared preferences
 * into Global, then loads the saved host, user name and password. When all three are non-empty it
 * fills the fields and, if a network is connected, starts a ContentLoadTask in mode 5 right away.
 * Otherwise the host field takes focus, and the login button's ClickListener in mode 7 takes over.
 */
package com.syrerix.xtream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppDatabase;
import unnamed.ClickListener;
import unnamed.ContentLoadTask;

public class XcLoginActivity extends AppCompatActivity
{
    public EditText hostField;
    public EditText usernameField;
    public EditText passwordField;
    public TextView messageView;
    public final static int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_login);
        hostField = findViewById(R.id.xc_host);
        usernameField = findViewById(R.id.xc_user);
        passwordField = findViewById(R.id.xc_pass);
        messageView = findViewById(R.id.xc_message);
        messageView.setText("");
        findViewById(R.id.xc_login).setOnClickListener(new ClickListener(this, 7));
        AppDatabase db = new AppDatabase(this, "favorites.db", null, 2);
        // The writable handle is kept in db.database, and XcMainActivity later queries it through
        // Global.favoritesStore.
        db.database = db.getWritableDatabase();
        Global.favoritesStore = db;
        // Credentials live in the private xtream preferences under xc_host, xc_user and xc_pass; a
        // missing key reads as an empty string.
        Global.preferences = getSharedPreferences("xtream", MODE_PRIVATE);
        Global.preferencesEditor = Global.preferences.edit();
        Global.host = Global.preferences.getString("xc_host", "");
        Global.username = Global.preferences.getString("xc_user", "");
        Global.password = Global.preferences.getString("xc_pass", "");
        // Log in automatically when saved credentials exist
        if (Global.host.isEmpty() || Global.username.isEmpty() || Global.password.isEmpty())
        {
            hostField.requestFocus();
        } else
        {
            hostField.setText(Global.host);
            usernameField.setText(Global.username);
            passwordField.setText(Global.password);
            if (checkConnection())
            {
                new ContentLoadTask(this, 5).execute();
            }
        }
    }

    public final boolean checkConnection()
    {
        // Reads the active network through NetworkInfo and writes the result into messageView: the
        // check-connection text when it returns false, the wait text when it returns true.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getActiveNetworkInfo() == null) || (!cm.getActiveNetworkInfo().isConnected()))
        {
            messageView.setText(R.string.check_internet_connection);
            return false;
        } else
        {
            messageView.setText(R.string.would_you_wait);
            return true;
        }
    }
}
