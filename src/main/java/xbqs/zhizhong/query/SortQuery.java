package xbqs.zhizhong.query;

/**
 * 排行查询条件
 */
public class SortQuery extends PageQuery{
}
