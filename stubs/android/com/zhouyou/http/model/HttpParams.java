// Stand-in for RxEasyHttp's HttpParams (library not served): text and file parameters of a multipart request.
package com.zhouyou.http.model;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file, String fileName, ProgressResponseCallBack responseCallBack) {
        // A second file put under the same key replaces the first in this stub, whereas RxEasyHttp
        // keeps a list of files for each key.
        fileParamsMap.put(key, new FileWrapper(file, fileName, responseCallBack));
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final ProgressResponseCallBack responseCallBack;

        FileWrapper(File file, String fileName, ProgressResponseCallBack responseCallBack) {
            this.file = file;
            this.fileName = fileName;
            this.responseCallBack = responseCallBack;
        }
    }
}
