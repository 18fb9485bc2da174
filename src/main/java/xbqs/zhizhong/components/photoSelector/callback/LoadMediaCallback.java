/*
 * Receives the loaded list of media entities in a single success call.
 */
package xbqs.zhizhong.components.photoSelector.callback;

import java.util.List;

import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;

public interface LoadMediaCallback {
    void success(List<MediaEntity> list);
}
