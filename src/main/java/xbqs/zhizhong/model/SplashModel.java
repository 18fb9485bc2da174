/*
 * Adds a half-size flag to AdModel's ad code id and show flag.
 */
package xbqs.zhizhong.model;

/**
 * @Description: 广告实体类
 */
public class SplashModel extends AdModel{
    public boolean isHalfSize;
}
