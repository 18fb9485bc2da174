/*
 * Declares a render target that exposes its View and reports surface creation, size changes and
 * destruction to registered callbacks.
 */
package xbqs.zhizhong.components.aliyunplayer;

import android.view.Surface;
import android.view.View;

public interface IRenderView {

    View getView();

    void addRenderCallback(IRenderCallback renderCallback);

    interface IRenderCallback {
        void onSurfaceChanged(int width, int height);//changed width and height

        void onSurfaceCreate(Surface surface);
        void onSurfaceDestroyed();
    }

}
