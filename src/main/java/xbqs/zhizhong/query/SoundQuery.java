/*
 * Sound paging criteria narrowed by title, randid and sound type.
 */
package xbqs.zhizhong.query;

/**
 * 声音合成查询条件
 */
public class SoundQuery extends PageQuery {
    /**
     * 标题
     */
    public String title;
    /**
     * 随机
     */
    public int randid;
    public int soundType;
}
