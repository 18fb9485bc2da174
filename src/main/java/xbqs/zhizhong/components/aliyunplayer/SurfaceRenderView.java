/*
 * Adapts a SurfaceView's SurfaceHolder callbacks to IRenderCallback. The constructor registers it
 * on its own holder, and it then forwards create with the holder's Surface, change with the new
 * width and height (format is dropped), and destroy.
 */
package xbqs.zhizhong.components.aliyunplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * IRenderView over a SurfaceView: reports the holder's surface to the callback.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {

    /**
     * Only one callback is kept: addRenderCallback replaces any earlier one, and events that
     * arrive before it is set are dropped.
     */
    private IRenderCallback mRenderCallback;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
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
    public void surfaceCreated(SurfaceHolder holder) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceCreate(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mRenderCallback != null) {
            mRenderCallback.onSurfaceDestroyed();
        }
    }
}
