/*
 * Shows the details of one series passed in the launching Intent: text fields, rating, cover and
 * an optional backdrop. onCreate finishes when no series arrives. Otherwise it binds every view,
 * fills them from serie, starts a ContentLoadTask in mode 4 and hands play clicks to a
 * ClickListener. The play button takes focus on each resume.
 */
package com.syrerix.xtream;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import unnamed.ClickListener;
import unnamed.ContentLoadTask;
import unnamed.IntentCompat;
import unnamed.PosterTarget;
import unnamed.Series;

public class SerieDetailsActivity extends AppCompatActivity
{
    public ImageView imageView;
    public TextView titleView;
    public TextView yearView;
    public TextView genreView;
    public TextView ratingView;
    public TextView castView;
    public TextView plotView;
    public TextView directorView;
    public ImageView backgroundView;
    public Button playButton;
    /**
     * This must be set before populateViews runs, because populateViews reads it without a null
     * check.
     */
    public Series serie;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            serie = (Series) IntentCompat.getSerie(getIntent());
        } else
        {
            serie = (Series) getIntent().getSerializableExtra("SERIE");
        }
        if (serie == null)
        {
            finish();
            return;
        }
        backgroundView = findViewById(R.id.background);
        titleView = findViewById(R.id.title);
        yearView = findViewById(R.id.year);
        genreView = findViewById(R.id.genre);
        ratingView = findViewById(R.id.rating);
        castView = findViewById(R.id.cast);
        plotView = findViewById(R.id.plot);
        imageView = findViewById(R.id.image);
        directorView = findViewById(R.id.director);
        playButton = findViewById(R.id.playVideo);
        populateViews();
        new ContentLoadTask(this, 4).execute();
        findViewById(R.id.playVideo).setOnClickListener(new ClickListener(this, 4));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        playButton.requestFocus();
    }

    public final void populateViews()
    {
        // Each view shows one field of serie. The rating goes through String.valueOf, so a numeric
        // rating appears as its decimal text. Both Glide loads are tied to this activity. The
        // backdrop is decoded as a Bitmap into a PosterTarget only when its URL is present and
        // non-empty, otherwise the background view keeps what it had.
        titleView.setText(serie.title);
        yearView.setText(serie.year);
        genreView.setText(serie.genre);
        castView.setText(serie.cast);
        directorView.setText(serie.director);
        plotView.setText(serie.plot);
        ratingView.setText(String.valueOf(serie.rating));
        Glide.with(this).load(serie.cover).into(imageView);
        if (serie.backdrop != null && !serie.backdrop.isEmpty())
        {
            Glide.with(this).asBitmap().load(serie.backdrop).fitCenter().into(new PosterTarget(this, 1));
        }
    }
}
