package xbqs.zhizhong.query;

/**
 * 通知查询条件
 */
public class NoticeQuery extends PageQuery {
}
