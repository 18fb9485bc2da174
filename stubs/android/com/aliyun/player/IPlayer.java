// Stand-in for the Aliyun player SDK's IPlayer (library not served): the listener interfaces and modes the app uses.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    enum SeekMode { Accurate, Inaccurate }

    /**
     * The SDK also has ROTATE_180 and ROTATE_270; this stub keeps only two modes.
     */
    enum RotateMode { ROTATE_0, ROTATE_90 }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }
}
