/*
 * Adapts TextureView's SurfaceTextureListener to IRenderCallback. When the texture appears, it
 * wraps it in a new Surface and reports both create and changed with the initial size, since
 * TextureView has no separate first-size event. Later size changes are forwarded, and on
 * destruction the callback is told first and the Surface is released after.
 */
package xbqs.zhizhong.components.aliyunplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * IRenderView over a TextureView: wraps the texture in a Surface for the callback.
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

    private IRenderCallback mRenderCallback;
    /**
     * Owned here: created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed.
     */
    private Surface mSurface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addRenderCallback(IRenderCallback renderCallback) {
        mRenderCallback = renderCallback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceCreate(mSurface);
            mRenderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The callback runs before the release, so the consumer stops using the Surface before it
        // becomes invalid.
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceDestroyed();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
