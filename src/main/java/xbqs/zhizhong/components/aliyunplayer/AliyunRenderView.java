/*
 * Wraps one AliPlayer in a black FrameLayout and keeps the player's output surface in step with a
 * child render view. The constructor creates the player and installs a SurfaceRenderView, and
 * setSurfaceType can later swap that child. The child's callbacks come back through
 * onSurfaceCreate, onSurfaceChanged and onSurfaceDestroyed, which hand the surface to the player,
 * signal a resize or detach it. Every other public method passes straight to the player, so the
 * call order is whatever the player itself requires.
 */
package xbqs.zhizhong.components.aliyunplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

/**
 * Player view: an AliPlayer plus one render view (SurfaceView or TextureView, see SurfaceType)
 * whose surface is handed to the player. It also works when never attached to a window (audio).
 */
public class AliyunRenderView extends FrameLayout implements IRenderView.IRenderCallback {

    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    private AliPlayer mAliPlayer;
    private IRenderView mRenderView;
    private SurfaceType mSurfaceType;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mAliPlayer = AliPlayerFactory.createAliPlayer(context);
        // mSurfaceType is still null at this point, so this first call always builds and adds a
        // render view.
        setSurfaceType(SurfaceType.SURFACE_VIEW);
    }

    /**
     * Replaces the render view with one of the given type. The same type again keeps the view.
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        if (surfaceType == mSurfaceType) {
            return;
        }
        mSurfaceType = surfaceType;
        if (mRenderView != null) {
            // The old child is removed before the new one is added, so only one render view exists
            // at a time. Detaching it ends its surface, and its destroy callback sets the player's
            // surface to null before the new view supplies one.
            removeView(mRenderView.getView());
        }
        // Any type other than TEXTURE_VIEW, including null, gets a SurfaceRenderView.
        mRenderView = surfaceType == SurfaceType.TEXTURE_VIEW
                ? new TextureRenderView(getContext()) : new SurfaceRenderView(getContext());
        // The callback is registered before addView, so the new child's first surface event
        // already reaches this view.
        mRenderView.addRenderCallback(this);
        addView(mRenderView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AliPlayer getAliPlayer() {
        return mAliPlayer;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    public void setDataSource(UrlSource urlSource) {
        mAliPlayer.setDataSource(urlSource);
    }

    public void prepare() {
        mAliPlayer.prepare();
    }

    public void reload() {
        mAliPlayer.reload();
    }

    public void start() {
        mAliPlayer.start();
    }

    public void pause() {
        mAliPlayer.pause();
    }

    public void stop() {
        mAliPlayer.stop();
    }

    public void release() {
        mAliPlayer.release();
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        mAliPlayer.seekTo(position, seekMode);
    }

    public long getDuration() {
        return mAliPlayer.getDuration();
    }

    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        mAliPlayer.setRotateMode(rotateMode);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mAliPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mAliPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mAliPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mAliPlayer.setOnInfoListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        mAliPlayer.setOnLoadingStatusListener(listener);
    }

    /**
     * Called by the render view once its surface exists; until then the player has no surface from
     * this view.
     */
    @Override
    public void onSurfaceCreate(Surface surface) {
        mAliPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // The width and height are not passed on; the player is only told that its current surface
        // changed.
        mAliPlayer.surfaceChanged();
    }

    @Override
    public void onSurfaceDestroyed() {
        // Only the surface is cleared here; the player is not paused or released.
        mAliPlayer.setSurface(null);
    }
}
