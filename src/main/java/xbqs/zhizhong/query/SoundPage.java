/*
 * Page of sound models together with the sound query that paged them.
 */
package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.SoundModel;

/**
 * 声音合成请求结果
 */
public class SoundPage {
    public List<SoundModel> data;
    public SoundQuery page;
}
