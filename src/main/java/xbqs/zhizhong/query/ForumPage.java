/*
 * Page of forum models together with the forum query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.ForumModel;

/**
 * 作业请求结果
 */
public class ForumPage {
    public List<ForumModel> data;
    public ForumQuery page;
}
