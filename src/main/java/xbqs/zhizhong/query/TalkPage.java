/*
 * Page of talk models together with the talk query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.TalkModel;

/**
 * 吐槽请求结果
 */
public class TalkPage {
    public List<TalkModel> data;
    public TalkQuery page;
}
