package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The carousel's look: the page in the middle is whole, its neighbours smaller and fainter.
 * ViewPager counts a page's position from its left edge, padding included, so the padding comes
 * off first.
 */
public final class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        ViewPager pager = (ViewPager) page.getParent();
        position -= (float) pager.getPaddingLeft() / (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight());
        float scale = 1 - Math.min(1, Math.abs(position)) * 0.25f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(scale);
    }
}
