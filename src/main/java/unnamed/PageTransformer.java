package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The carousel's look: the page in the middle is whole, its neighbours smaller and fainter.
 */
public final class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - Math.min(1, Math.abs(position)) * 0.25f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(scale);
    }
}
