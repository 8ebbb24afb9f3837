package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.syrerix.xtream.MenuActivity;
import com.syrerix.xtream.R;
import com.syrerix.xtream.SubMenuActivity;

import java.util.ArrayList;

/**
 * Pages of the category carousel: kind 0 MenuActivity's categories, kind 1 SubMenuActivity's.
 * Each page shows the category's name; ClickTag opens it or offers it for the home row.
 */
public final class ActivityHolder extends PagerAdapter {
    public final AppCompatActivity activity;
    public final int kind;

    public ActivityHolder(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public ArrayList<Category> categories() {
        return kind == 0 ? ((MenuActivity) activity).categories : ((SubMenuActivity) activity).categories;
    }

    @Override
    public int getCount() {
        return categories().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = (TextView) activity.getLayoutInflater().inflate(R.layout.category_item, container, false);
        page.setText(categories().get(position).name);
        ClickTag tag = new ClickTag(this, position);
        page.setOnClickListener(tag);
        page.setOnLongClickListener(tag);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
