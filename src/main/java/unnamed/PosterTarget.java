/*
 * Glide target that hands the decoded bitmap to the details screen's backgroundView; any kind
 * other than 0 is treated as SerieDetailsActivity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrerix.xtream.MovieDetailsActivity;
import com.syrerix.xtream.SerieDetailsActivity;

/**
 * Puts a loaded backdrop on the background of MovieDetailsActivity (kind 0) or
 * SerieDetailsActivity (kind 1).
 */
public final class PosterTarget extends CustomTarget<Bitmap> {
    public final AppCompatActivity activity;
    public final int kind;

    public PosterTarget(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        (kind == 0 ? ((MovieDetailsActivity) activity).backgroundView : ((SerieDetailsActivity) activity).backgroundView).setImageBitmap(bitmap);
    }

    /**
     * Left empty, so the background view is not reset when Glide clears the request.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
