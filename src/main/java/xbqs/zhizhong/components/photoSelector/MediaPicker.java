/*
 * A builder that writes its settings into the MediaPickConfig from getInstance, ships that config
 * to PhotoSelectorActivity as a Parcelable extra, and later unpacks the returned MediaEntity list
 * from the result Intent.
 */
package xbqs.zhizhong.components.photoSelector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConfig;
import xbqs.zhizhong.components.photoSelector.entity.MediaPickConstants;

/**
 * Starts PhotoSelectorActivity for result and reads its answer:
 * MediaPicker.create(activity).setMediaType(type).setMaxNum(n).start(requestCode), then
 * MediaPicker.obtainMediaResults(data) in onActivityResult.
 */
public class MediaPicker {
    public static final String EXTRA_CONFIG = "media_pick_config";
    public static final String EXTRA_RESULT = "media_pick_result";

    private final Activity activity;
    /**
     * setMediaType and setMaxNum change this object directly; start sends its state as it is at
     * the moment of the call.
     */
    private final MediaPickConfig config = MediaPickConfig.getInstance();

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(Activity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker setMediaType(@MediaPickConstants.MediaType int type) {
        config.mediaType = type;
        return this;
    }

    public MediaPicker setMaxNum(int maxNum) {
        config.maxPickNum = maxNum;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        // The activity reads the config back under this same key; setter calls made after start do
        // not reach a picker that has already started.
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked entities, never null (empty when nothing came back).
     */
    public static ArrayList<MediaEntity> obtainMediaResults(Intent data) {
        // A cancelled pick comes back with a null Intent or without the extra, and both cases
        // collapse to a new empty list.
        ArrayList<MediaEntity> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT);
        return list != null ? list : new ArrayList<>();
    }
}
