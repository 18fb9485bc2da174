/*
 * Holds one ad placement record: app, name, ids, code, page, type number, active start and end
 * times, on/off state, click count and error text.
 */
package xbqs.zhizhong.model;

import java.util.Date;

public class AdInfoModel {
    public String appId;
    public String adName;
    public String adId;
    public String adCode;
    public String adPage;
    public int adType;
    public Date startTime;
    public Date endTime;
    public boolean state;
    public int clickNumber;
    public String errorInfo;
}
