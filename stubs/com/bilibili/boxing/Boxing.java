// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entry point of the picker: of(config).withIntent(context, BoxingActivity.class).start(activity,
 * requestCode), and getResult(data) in onActivityResult. get() opens a viewer on medias the caller
 * passes, without a config.
 */
public class Boxing {
    /** Extra holding the BoxingConfig (Serializable). */
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    /** Extra holding an ArrayList of BaseMedia handed to the started screen. */
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    /** Extra holding the index to open the viewer at. */
    public static final String EXTRA_START_POS = "com.bilibili.boxing.Boxing.start_pos";
    /** Extra of the result Intent: an ArrayList of the picked BaseMedia. */
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public static Boxing get() {
        return new Boxing(null);
    }

    /** The picked medias of a result Intent, or null when there is none (for example cancelled). */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        Serializable result = data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof ArrayList ? (ArrayList<BaseMedia>) result : null;
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        if (config != null) {
            intent.putExtra(EXTRA_CONFIG, config);
        }
        return this;
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias, int startPos) {
        withIntent(context, cls);
        ArrayList<BaseMedia> medias = new ArrayList<>();
        if (selectedMedias != null) {
            medias.addAll(selectedMedias);
        }
        intent.putExtra(EXTRA_SELECTED_MEDIA, medias);
        intent.putExtra(EXTRA_START_POS, startPos);
        return this;
    }

    /** withIntent must come first. */
    public void start(Activity activity, int requestCode) {
        if (intent == null) {
            throw new IllegalStateException("Boxing.withIntent must be called before start");
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
