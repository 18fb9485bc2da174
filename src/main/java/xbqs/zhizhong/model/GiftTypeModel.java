/*
 * Describes one selectable gift: name, id, image url, count and a selected flag.
 */
package xbqs.zhizhong.model;

public class GiftTypeModel {
    public String giftName;
    public int giftId;
    public String giftUrl;
    public int number;
    public Boolean isSelected;
}
