package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * The favorites: categories of the home row, movies, series and live channels. A category is
 * kept whole, sub-categories included, so that the home row opens it as the menu does.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists fav_categories (id integer, type integer, data blob)");
        db.execSQL("create table if not exists fav_movies (id integer, title text, image text, url text, rating real, year text)");
        db.execSQL("create table if not exists fav_series (id integer, title text, image text, rating real, year text)");
        db.execSQL("create table if not exists fav_channels (id integer, name text, logo text, url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public boolean containsCategory(Category category) {
        return contains("fav_categories", "id=? and type=?", category.id, category.type);
    }

    public void addCategory(Category category) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(data)) {
            out.writeObject(category);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put("id", category.id);
        values.put("type", category.type);
        values.put("data", data.toByteArray());
        database.insert("fav_categories", null, values);
    }

    public void removeCategory(Category category) {
        database.delete("fav_categories", "id=? and type=?", new String[]{String.valueOf(category.id), String.valueOf(category.type)});
    }

    /**
     * The favorite categories in the order they were added.
     */
    public ArrayList getFavorites() {
        return list("select data from fav_categories order by rowid", cursor -> {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public boolean isFavoriteMovie(Movie movie) {
        return contains("fav_movies", "id=?", movie.id);
    }

    public boolean isFavoriteSeries(Series series) {
        return contains("fav_series", "id=?", series.id);
    }

    public boolean isFavoriteChannel(ChannelItem channel) {
        return contains("fav_channels", "id=?", channel.id);
    }

    public ArrayList getFavoriteMovies() {
        return list("select id, title, image, url, rating, year from fav_movies order by rowid", cursor -> {
            Movie movie = new Movie();
            movie.id = cursor.getInt(0);
            movie.title = cursor.getString(1);
            movie.coverUrl = cursor.getString(2);
            movie.url = cursor.getString(3);
            movie.rating = cursor.getDouble(4);
            movie.year = cursor.getString(5);
            return movie;
        });
    }

    public ArrayList getFavoriteSeries() {
        return list("select id, title, image, rating, year from fav_series order by rowid", cursor -> {
            Series series = new Series();
            series.id = cursor.getInt(0);
            series.title = cursor.getString(1);
            series.cover = cursor.getString(2);
            series.rating = cursor.getDouble(3);
            series.year = cursor.getString(4);
            return series;
        });
    }

    public ArrayList getFavoriteChannels() {
        return list("select id, name, logo, url from fav_channels order by rowid", cursor -> {
            ChannelItem channel = new ChannelItem();
            channel.id = cursor.getInt(0);
            channel.name = cursor.getString(1);
            channel.logo = cursor.getString(2);
            channel.url = cursor.getString(3);
            return channel;
        });
    }

    /**
     * One item for each row that the query gives.
     */
    private ArrayList list(String query, Function<Cursor, Object> item) {
        ArrayList list = new ArrayList();
        try (Cursor cursor = database.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                list.add(item.apply(cursor));
            }
        }
        return list;
    }

    private boolean contains(String table, String where, int... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        try (Cursor cursor = database.query(table, null, where, args, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }
}
