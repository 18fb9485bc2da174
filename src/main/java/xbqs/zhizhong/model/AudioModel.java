/*
 * Describes one audio item with its uploader, text, cover image fields, file name and path, play
 * url and counters kept as strings, plus per-viewer follow, like and collect flags and a download
 * state.
 */
package xbqs.zhizhong.model;

public class AudioModel {
    public String userId;
    public String userName;
    public String headImgUrl;
    public String audioId;
    public String title;
    public String description;
    public String image;
    public String imageUrl;
    public String imageFileId;
    public String imageOriginalFileName;
    public String bgColor;
    public String fileName;
    public String filePath;
    public String audioUrl;
    public String likeNumber;
    public String giftNumber;
    public String talkNumber;
    public String author;
    /**
     * These Boolean wrappers read null when unset, unlike a primitive boolean.
     */
    public Boolean enabled;
    public Boolean isFollower;
    public Boolean isLike;
    public Boolean isCollect;
    public String playNumber;
    public String adCode;
    public Boolean downState;
}
