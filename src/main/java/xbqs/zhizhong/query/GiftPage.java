/*
 * Page of gift models together with plain paging criteria rather than a gift-specific query.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.GiftModel;

/**
 * 礼物请求结果
 */
public class GiftPage {
    public List<GiftModel> data;
    public PageQuery page;
}
