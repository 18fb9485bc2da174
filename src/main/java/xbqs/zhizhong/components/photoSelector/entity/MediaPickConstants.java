/*
 * Holds the int codes for media types and an IntDef that limits annotated ints to those codes;
 * lint checks it only at compile time because retention is SOURCE.
 */
package xbqs.zhizhong.components.photoSelector.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Media types of the picker. IMAGE and VIDEO match the type argument of
 * XBQSGlobal.openPhotoSelector (0 images, 1 videos); ALL is MediaPickConfig's default.
 */
public final class MediaPickConstants {
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    /**
     * Any value other than IMAGE or VIDEO makes LoadMediaUtils read both collections.
     */
    public static final int MEDIA_TYPE_ALL = 3;

    @IntDef({MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO, MEDIA_TYPE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }

    private MediaPickConstants() {
    }
}
