package unnamed;

import android.content.Intent;

/**
 * Reads the screens' extras the way API 33 asks for them, by key and class.
 */
public final class IntentCompat {
    public static Bouquet getBouquet(Intent intent) {
        return intent.getSerializableExtra("BOUQUET", Bouquet.class);
    }

    public static Category getCategory(Intent intent) {
        return intent.getSerializableExtra("CATEGORY", Category.class);
    }

    public static Movie getMovie(Intent intent) {
        return intent.getSerializableExtra("MOVIE", Movie.class);
    }

    public static Series getSerie(Intent intent) {
        return intent.getSerializableExtra("SERIE", Series.class);
    }
}
