/*
 * Page of notice models together with the notice query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.NoticeModel;

/**
 * 通知请求结果
 */
public class NoticePage {
    public List<NoticeModel> data;
    public NoticeQuery page;
}
