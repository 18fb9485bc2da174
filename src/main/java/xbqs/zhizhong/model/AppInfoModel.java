/*
 * Describes the running app and device: ids, SDK and app versions, device name, tablet and
 * emulator flags, client id and creation time.
 */
package xbqs.zhizhong.model;

public class AppInfoModel {
    public String appId;
    public String uniqueDeviceId;
    public String androidId;
    public int sdkVersionCode;
    public String sdkVersionName;
    public int appVersionCode;
    public String appVersionName;
    public String deviceName;
    public Boolean IsTablet;
    public Boolean IsEmulator;
    public String clientid;
    public String createTime;
}
