/*
 * Result envelope that adds one app info model to result and message.
 */
package xbqs.zhizhong.query;

import xbqs.zhizhong.model.AppInfoModel;

public class AppRequest extends HttpResult {
    public AppInfoModel data;
}
