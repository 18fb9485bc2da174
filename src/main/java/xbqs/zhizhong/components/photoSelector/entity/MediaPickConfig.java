/*
 * Holds media picker settings, a maximum pick count and a media type filter, in one process-wide
 * instance reached through getInstance. The settings can also travel in a Parcel as two ints,
 * written and read back in the same order.
 */
package xbqs.zhizhong.components.photoSelector.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPickConfig implements Parcelable {

    public static final Creator<MediaPickConfig> CREATOR = new Creator<MediaPickConfig>() {
        @Override
        public MediaPickConfig createFromParcel(Parcel source) {
            return new MediaPickConfig(source);
        }

        @Override
        public MediaPickConfig[] newArray(int size) {
            return new MediaPickConfig[size];
        }
    };

    /**
     * Defaults to nine items when never changed.
     */
    public int maxPickNum = 9;

    @MediaPickConstants.MediaType
    public int mediaType = MediaPickConstants.MEDIA_TYPE_ALL;

    //////////////////////////////////
    // 单例模式
    //////////////////////////////////
    private MediaPickConfig() {

    }

    public static MediaPickConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //静态内部类方式创建单例
    private static class SingletonHolder {
        private static final MediaPickConfig INSTANCE = new MediaPickConfig();
    }


    /**
     * Reads must follow the write order in writeToParcel, maxPickNum then mediaType. Unparcelling
     * builds a separate object, not the shared instance from getInstance.
     */
    protected MediaPickConfig(Parcel in) {
        maxPickNum = in.readInt();
        mediaType = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxPickNum);
        dest.writeInt(this.mediaType);
    }


}
