/*
 * Shows one movie's details and a play button. onCreate reads the Movie extra and closes if it is
 * absent. It then binds the text and image views and fills them from the movie at once. Finally it
 * starts a ContentLoadTask given this activity and connects the play button to a ClickListener.
 */
package com.syrerix.xtream;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import unnamed.ClickListener;
import unnamed.ContentLoadTask;
import unnamed.IntentCompat;
import unnamed.Movie;
import unnamed.PosterTarget;

public class MovieDetailsActivity extends AppCompatActivity
{
    public Movie movie;

    public ImageView backgroundView;
    public ImageView imageView;
    public Button playButton;

    public TextView ratingView;
    public TextView yearView;
    public TextView titleView;
    public TextView genreView;
    public TextView castView;
    public TextView directorView;
    public TextView plotView;

    /**
     * Copies the current movie into the bound views, so onCreate must bind them before calling it.
     * The poster and the backdrop are loaded only when their URL is non-null and non-empty. The
     * poster goes straight into imageView. The backdrop is decoded as a bitmap fitted to centre
     * and handed to a PosterTarget instead of an ImageView.
     */
    public void populateDetails()
    {
        this.titleView.setText(this.movie.title);
        this.yearView.setText(this.movie.year);
        this.genreView.setText(this.movie.genre);
        this.castView.setText(this.movie.cast);
        this.directorView.setText(this.movie.director);
        this.plotView.setText(this.movie.plot);
        this.ratingView.setText(String.valueOf(this.movie.rating));
        if (this.movie.coverUrl != null && !this.movie.coverUrl.isEmpty())
        {
            Glide.with(this)
                    .load(this.movie.coverUrl)
                    .into(this.imageView);
        }

        if (this.movie.backdropUrl != null && !this.movie.backdropUrl.isEmpty())
        {
            PosterTarget target = new PosterTarget(
                    this,
                    0
            );
            Glide.with(this)
                    .asBitmap()
                    .load(this.movie.backdropUrl)
                    .fitCenter()
                    .into(target);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_details);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.movie = (Movie) IntentCompat.getMovie(this.getIntent());
        } else {
            this.movie = (Movie) this.getIntent().getSerializableExtra("MOVIE");
        }

        if (this.movie == null) {
            finish();
            return;
        }

        this.backgroundView = this.findViewById(R.id.background);

        this.titleView = this.findViewById(R.id.title);
        this.yearView = this.findViewById(R.id.year);
        this.genreView = this.findViewById(R.id.genre);
        this.ratingView = this.findViewById(R.id.rating);
        this.castView = this.findViewById(R.id.cast);
        this.plotView = this.findViewById(R.id.plot);
        this.imageView = findViewById(R.id.image);
        this.directorView = this.findViewById(R.id.director);

        // Shows the data the intent carried right away, before the load task starts.
        this.populateDetails();

        ContentLoadTask task = new ContentLoadTask(this, 2);
        task.execute();

        this.playButton = this.findViewById(R.id.playVideo);
        this.playButton.setOnClickListener(new ClickListener(
                this,
                2
        ));
    }

    /**
     * finish() inside onCreate skips onResume, so whenever this runs, playButton has already been
     * bound.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Focus returns to the play button each time the activity comes back to the front, so
        // D-pad navigation starts there.
        this.playButton.requestFocus();
    }
}
