/*
 * Records one gift: giver, app, gift and app gift types, target data and its name, money kept as
 * text, count, points and creation time.
 */
package xbqs.zhizhong.model;

public class GiftModel {
    public int giftId;
    public String userId;
    public String appId;
    public int giftType;
    public int appGiftType;
    public String dataId;
    public String dataName;
    public String userName;
    public String userHeadUrl;
    public String title;
    public String money;
    public int number;
    public int point;
    public String createTime;
}
