/*
 * Records one play: app, data id, play type and its start and end times.
 */
package xbqs.zhizhong.model;

import java.util.Date;

public class PlayNumberModel {
    public String appId;
    public String dataId;
    public int playType;
    public Date startTime;
    public Date endTime;
}
