/*
 * Plain holder for a video album's id, title and image url.
 */
package xbqs.zhizhong.model;

public class VideoAlbumModel {
    public String videoAlbumId;
    public String title;
    public String imageUrl;
}
