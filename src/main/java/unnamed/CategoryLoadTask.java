package unnamed;

import android.os.AsyncTask;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.MenuActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the categories of MenuActivity's bouquet (1 live, 2 movies, 3 series) in the panel's
 * order, each with the number of items the panel holds in it, puts every child (parent_id) under
 * its parent, and shows the top level in the pager.
 */
public final class CategoryLoadTask extends AsyncTask {
    public final MenuActivity activity;

    public CategoryLoadTask(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        final ArrayList<Category> result = new ArrayList<>();
        final int type = activity.bouquet.id;
        final String api = Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=";
        try {
            final JSONArray categories = new JSONArray(CommonUtils.fetchUrl(api + (type == 1 ? "get_live_categories" : type == 2 ? "get_vod_categories" : "get_series_categories")));
            final JSONArray items = new JSONArray(CommonUtils.fetchUrl(api + (type == 1 ? "get_live_streams" : type == 2 ? "get_vod_streams" : "get_series")));
            final LinkedHashMap<String, Category> byId = new LinkedHashMap<>();
            for (int i = 0; i < categories.length(); i++) {
                final JSONObject json = categories.getJSONObject(i);
                final Category category = new Category();
                category.id = json.getInt("category_id");
                category.name = json.getString("category_name");
                category.type = type;
                byId.put(json.getString("category_id"), category);
            }
            for (int i = 0; i < items.length(); i++) {
                final Category category = byId.get(items.getJSONObject(i).optString("category_id"));
                if (category != null) {
                    category.itemCount++;
                }
            }
            for (int i = 0; i < categories.length(); i++) {
                final JSONObject json = categories.getJSONObject(i);
                final Category category = byId.get(json.getString("category_id"));
                final Category parent = byId.get(json.optString("parent_id"));
                if (parent == null) {
                    result.add(category);
                } else {
                    parent.subCategories.add(category);
                    parent.subMenuId = String.valueOf(parent.id);
                }
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        activity.categories.addAll((ArrayList<Category>) result);
        MenuActivity.pager.setAdapter(new ActivityHolder(activity, 0));
        MenuActivity.pager.requestFocus();
    }
}
