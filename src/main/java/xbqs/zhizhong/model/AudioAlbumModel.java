/*
 * Plain holder for an audio album's id, title, image url, keyword and type number.
 */
package xbqs.zhizhong.model;

public class AudioAlbumModel {
    public String audioAlbumId;
    public String title;
    public String imageUrl;
    public String keyword;
    public int albumType;
}
