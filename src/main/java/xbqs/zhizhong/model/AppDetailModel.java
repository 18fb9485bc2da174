/*
 * Plain pair of an app id and an app detail id.
 */
package xbqs.zhizhong.model;

public class AppDetailModel {
    public String appId;
    public String appDetailId;
}
