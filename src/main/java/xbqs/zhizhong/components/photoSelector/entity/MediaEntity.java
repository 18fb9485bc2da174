/*
 * A plain holder of one MediaStore row with public fields. The Parcel constructor and
 * writeToParcel must read and write uri, path, mediaType, date and duration in the same order, or
 * unparcelled entries get mixed-up fields.
 */
package xbqs.zhizhong.components.photoSelector.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video from MediaStore. Parcelable, because the picker returns a list of them in
 * its result Intent.
 */
public class MediaEntity implements Parcelable {

    /**
     * getParcelableArrayListExtra uses this to rebuild the picker's results on the caller's side.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * The row's content Uri, built from the collection Uri and the row id; the grid loads images
     * from it.
     */
    public Uri uri;
    /** File-system path (MediaStore DATA column). */
    public String path;
    @MediaPickConstants.MediaType
    public int mediaType;
    /** Date added, in seconds. */
    public long date;
    /** Video length in ms, 0 for images. */
    public long duration;

    public MediaEntity(Uri uri, String path, int mediaType, long date, long duration) {
        this.uri = uri;
        this.path = path;
        this.mediaType = mediaType;
        this.date = date;
        this.duration = duration;
    }

    protected MediaEntity(Parcel in) {
        // Uri's class loader is passed so the nested Parcelable can be found when it is read.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        mediaType = in.readInt();
        date = in.readLong();
        duration = in.readLong();
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeInt(mediaType);
        dest.writeLong(date);
        dest.writeLong(duration);
    }
}
