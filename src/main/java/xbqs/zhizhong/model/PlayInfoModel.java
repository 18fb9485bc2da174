/*
 * Describes one playable item: id, type, title, image, background colour, author, audio url, local
 * file name and path, and a download state number.
 */
package xbqs.zhizhong.model;

public class PlayInfoModel {
    public String playId;
    public int playType;
    public String title;
    public String imageUrl;
    public String bgColor;
    public String author;
    public String audioUrl;
    public String fileName;
    public String filePath;
    public int downState;
}
