/*
 * Holds a Context, an initially empty item list, and controller and settings references left null
 * until assigned.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ItemStore
{
    public final Context   context;
    public final ArrayList items;

    public Controller controller;
    public Settings   settings;

    public ItemStore(final Context context)
    {
        this.context = context;
        this.items = new ArrayList();
    }
}
