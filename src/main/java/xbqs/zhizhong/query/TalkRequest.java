package xbqs.zhizhong.query;

import xbqs.zhizhong.model.TalkModel;

/**
 * 评论请求结果
 */
public class TalkRequest extends HttpResult {
    /**
     * 数据
     */
    public TalkModel data;
}
