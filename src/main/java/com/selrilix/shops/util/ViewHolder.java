/*
 * Caches a list row's child views by id so that a recycled row looks each one up only once. create
 * reuses the holder stored as the tag of convertView or inflates a new row, and the constructor
 * stores the new holder as that row's tag. Every getter and setter goes through findView and casts
 * the result to the type it needs, so passing the id of another kind of view throws
 * ClassCastException.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrilix.shops.util.http.PhotoLoader;

/**
 * Row holder for the list adapters: it keeps the row's root view and caches the child views it has
 * looked up by id. A recycled row brings its holder back through the root view's tag.
 */
public class ViewHolder {
    private final View rootView;
    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // The tag is how create recognises this row when the adapter hands it back as convertView.
        rootView.setTag(this);
    }

    /** For the row holders that bind their own views and look up none through this one. */
    protected ViewHolder() {
        this.context = null;
        this.rootView = null;
    }

    public static ViewHolder create(View convertView, Context context, int layoutId, ViewGroup parent) {
        // A null convertView, or one whose tag is not a holder, leads to a fresh inflate; a reused
        // row keeps its old contents, so the adapter has to set every field again.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        // attachToRoot is false because the parent only supplies layout params here; the adapter
        // view adds the row itself.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A missing id stores null, which reads back as a miss, so it is searched again on every
        // call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    /** Like setText, but a null text shows as empty. */
    public void setTextOrEmpty(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text == null ? "" : text);
    }

    /**
     * colorRes is a color resource id, resolved against the holder's context, not a color value.
     */
    public void setTextColor(int id, int colorRes) {
        ((TextView) findView(id)).setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public String getTextValue(int id) {
        return ((TextView) findView(id)).getText().toString();
    }

    public void setButtonText(int id, CharSequence text) {
        ((Button) findView(id)).setText(text);
    }

    public void setEditText(int id, CharSequence text) {
        ((EditText) findView(id)).setText(text);
    }

    public void setEditHint(int id, CharSequence hint) {
        ((EditText) findView(id)).setHint(hint);
    }

    /**
     * Unlike getTextValue, this trims leading and trailing whitespace.
     */
    public String getEditTextValue(int id) {
        return ((EditText) findView(id)).getText().toString().trim();
    }

    public void focusEditText(int id) {
        findView(id).requestFocus();
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
    }

    public void setImageUrl(int id, String url) {
        PhotoLoader.loadBasePhoto((ImageView) findView(id), url);
    }

    public void setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }

    public void setSelected(int id, boolean selected) {
        findView(id).setSelected(selected);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    public void setOffOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }
}
