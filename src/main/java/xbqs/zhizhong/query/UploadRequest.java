package xbqs.zhizhong.query;

import java.util.List;

import xbqs.zhizhong.model.UploadModel;

/**
 * 上传请求结果
 */
public class UploadRequest extends HttpResult {
    /**
     * 数据
     */
    public List<UploadModel> data;
}
