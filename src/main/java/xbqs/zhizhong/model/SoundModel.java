/*
 * Describes one sound item: id, title, description, image fields, sound url, background colour and
 * a collect flag that defaults to false.
 */
package xbqs.zhizhong.model;

public class SoundModel {

    public String soundId;
    public String title;
    public String description;
    public String image;
    public String imageUrl;
    public String imageFileId;
    public String imageOriginalFileName;
    public String soundUrl;
    public String bgColor;
    public boolean isCollect;
}
