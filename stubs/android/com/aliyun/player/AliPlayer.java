// Stand-in for the Aliyun player SDK's AliPlayer (library not served). It decodes and renders nothing: prepare()
// checks on a worker thread that the source can be reached (an http(s) address answers a GET below 400, a local
// path exists), then plays a clock of DURATION ms: CurrentPosition info every TICK ms while started, onCompletion
// at the end. Control calls may come from any thread; they and every listener call run on the main thread.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliPlayer implements IPlayer {
    /**
     * Every source lasts this fixed 60000 ms, unlike the SDK, where the duration is that of the
     * media played.
     */
    private static final long DURATION = 60000;
    private static final long TICK = 500;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig mConfig = new PlayerConfig();
    private UrlSource mSource;
    private boolean mAutoPlay, mPrepared, mStarted, mStartWhenPrepared;
    private long mPosition, mStartedAt;
    /** Bumped by every prepare, stop and new source, so that a late reachability answer is dropped. */
    private int mGeneration;
    private RotateMode mRotateMode = RotateMode.ROTATE_0;
    private Surface mSurface;
    private volatile OnPreparedListener mOnPreparedListener;
    private volatile OnCompletionListener mOnCompletionListener;
    private volatile OnErrorListener mOnErrorListener;
    private volatile OnInfoListener mOnInfoListener;
    private volatile OnLoadingStatusListener mOnLoadingStatusListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long position = Math.min(position(), DURATION);
            if (position < DURATION) {
                mHandler.postDelayed(this, TICK);
                info(InfoCode.CurrentPosition, position);
                return;
            }
            mStarted = false;
            mPosition = DURATION;
            info(InfoCode.CurrentPosition, DURATION);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        onMain(() -> {
            stop();
            mSource = source;
        });
    }

    public void prepare() {
        onMain(() -> {
            final int generation = ++mGeneration;
            halt();
            mPrepared = false;
            final String uri = mSource == null ? null : mSource.getUri();
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingBegin();
            }
            new Thread(() -> {
                ErrorInfo error = check(uri);
                mHandler.post(() -> prepared(generation, error));
            }).start();
        });
    }

    /** Prepares the current source again, keeping the position. */
    public void reload() {
        onMain(() -> {
            if (mSource != null) {
                prepare();
            }
        });
    }

    public void start() {
        onMain(() -> {
            if (!mPrepared) {
                mStartWhenPrepared = true;
                return;
            }
            if (mStarted) {
                return;
            }
            if (mPosition >= DURATION) {
                mPosition = 0;
            }
            mStarted = true;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, TICK);
        });
    }

    public void pause() {
        onMain(() -> {
            mStartWhenPrepared = false;
            halt();
        });
    }

    public void stop() {
        onMain(() -> {
            mGeneration++;
            halt();
            mPrepared = false;
            mStartWhenPrepared = false;
            mPosition = 0;
        });
    }

    public void release() {
        onMain(() -> {
            stop();
            mSource = null;
            mSurface = null;
            mOnPreparedListener = null;
            mOnCompletionListener = null;
            mOnErrorListener = null;
            mOnInfoListener = null;
            mOnLoadingStatusListener = null;
        });
    }

    public void seekTo(long position, SeekMode mode) {
        onMain(() -> {
            mPosition = Math.max(0, Math.min(position, DURATION));
            mStartedAt = SystemClock.uptimeMillis();
        });
    }

    /** The clip length in ms, known once prepared (0 before). */
    public long getDuration() {
        return mPrepared ? DURATION : 0;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public PlayerConfig getConfig() {
        return mConfig;
    }

    public void setConfig(PlayerConfig config) {
        mConfig = config;
    }

    public void setRotateMode(RotateMode mode) {
        mRotateMode = mode;
    }

    /** Nothing is drawn: the surface is only kept. */
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    /**
     * Empty in this stub; in the SDK this call makes the player adapt its rendering to the changed
     * surface.
     */
    public void surfaceChanged() {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        mOnLoadingStatusListener = l;
    }

    private void prepared(int generation, ErrorInfo error) {
        if (generation != mGeneration) {
            return;
        }
        if (mOnLoadingStatusListener != null) {
            mOnLoadingStatusListener.onLoadingEnd();
        }
        if (error != null) {
            mStartWhenPrepared = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(error);
            }
            return;
        }
        mPrepared = true;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        if (mAutoPlay || mStartWhenPrepared) {
            mStartWhenPrepared = false;
            start();
        }
    }

    /** Stops the clock, keeping the position reached. */
    private void halt() {
        if (mStarted) {
            mPosition = position();
            mStarted = false;
        }
        mHandler.removeCallbacks(mTick);
    }

    private long position() {
        return mStarted ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
    }

    private void info(InfoCode code, long value) {
        if (mOnInfoListener != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            mOnInfoListener.onInfo(bean);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    /** Runs on a worker thread: null when the source can be reached, else the error to report. */
    private static ErrorInfo check(String uri) {
        if (uri == null || uri.isEmpty()) {
            return error(ErrorCode.ERROR_DATASOURCE_EMPTY, "empty source");
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(uri).build()).execute()) {
                int code = response.code();
                if (code < 400) {
                    return null;
                }
                ErrorCode errorCode = code == 403 ? ErrorCode.ERROR_NETWORK_HTTP_403
                        : code == 404 ? ErrorCode.ERROR_NETWORK_HTTP_404
                        : code < 500 ? ErrorCode.ERROR_NETWORK_HTTP_4XX : ErrorCode.ERROR_NETWORK_HTTP_5XX;
                return error(errorCode, "HTTP " + code + " " + uri);
            } catch (Exception e) {
                return error(ErrorCode.ERROR_NETWORK_COULD_NOT_CONNECT, e + " " + uri);
            }
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        return new File(path).exists() ? null : error(ErrorCode.ERROR_GENERAL_ENOENT, "no such file " + path);
    }

    private static ErrorInfo error(ErrorCode code, String msg) {
        ErrorInfo info = new ErrorInfo();
        info.setCode(code);
        info.setMsg(msg);
        return info;
    }
}
