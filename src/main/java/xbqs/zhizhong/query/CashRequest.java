/*
 * Result envelope that adds one cash model to result and message.
 */
package xbqs.zhizhong.query;

import xbqs.zhizhong.model.CashModel;

public class CashRequest extends HttpResult {
    public CashModel data;
}
