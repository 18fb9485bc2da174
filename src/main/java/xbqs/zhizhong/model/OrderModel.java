/*
 * Plain holder of order details: user, app, title, pay type and price type number.
 */
package xbqs.zhizhong.model;

public class OrderModel {
    public String userId;
    public String userName;
    public String appId;
    public String title;
    public String payType;
    public int prictType;
}
