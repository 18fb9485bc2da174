/*
 * Paging criteria inherited by the query types; they start at page 1 with 20 items, and appId is
 * copied from XBQSGlobal.appId when each object is built.
 */
package xbqs.zhizhong.query;

import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * 分页查询条件
 */
public class PageQuery {
    public int pageIndex=1;
    public int pageSize=20;
    public int pageCount=1;
    public int total;
    public int type;
    public int versionCode=333;
    public String appId= XBQSGlobal.appId;
}
