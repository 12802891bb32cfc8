/*
 * Resolves layouts and view ids by name at run time, in the host activity's package.
 */
package com.rallabex.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * Inflates the layout named by getLayoutName() into itself, so a subclass finds its views right
 * after super(activity).
 */
public abstract class BaseView extends FrameLayout {

    public Activity activity;

    public BaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        // getLayoutName runs from this constructor, before a subclass's field initialisers, so it
        // must not read the subclass's own fields.
        LayoutInflater.from(activity).inflate(getIdentifier(getLayoutName(), "layout"), this);
    }

    public abstract String getLayoutName();

    private int getIdentifier(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public View findView(String idName) {
        return findViewById(getIdentifier(idName, "id"));
    }

    public void showTip(CharSequence tip) {
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
    }
}
