/*
 * Plain holder of an ad code id and whether to show it; SplashModel extends it.
 */
package xbqs.zhizhong.model;

/**
 * @Description: 广告实体类
 */
public class AdModel {
    public String codeId;

    public boolean isShow;
}
