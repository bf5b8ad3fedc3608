/*
 * Static wrappers around platform calls for surfaces, images, insets and VPN binding, each
 * supplying fixed settings so callers pass only sizes or targets. The ImageReader factories differ
 * in format, in how many images they hold at once and in GPU usage flags. SurfaceControl helpers
 * work in two stages: first configure a Builder, then change visibility and layer through a
 * Transaction. A Transaction changes nothing until the caller applies it.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.net.ProxyInfo;
import android.net.VpnService;
import android.view.Surface;
import android.view.SurfaceControl;

import java.util.concurrent.Executor;

public abstract class SurfaceApi {
    /**
     * Holds at most 4 images at the same time, each meant to be sampled by the GPU.
     */
    public static ImageReader createPrivateImageReader(int width, int height) {
        return ImageReader.newInstance(width, height,
            ImageFormat.PRIVATE, 4,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * Same format and usage as the reader above, but it can hold 7 images at once.
     */
    public static ImageReader createYuvImageReader(int width, int height) {
        return ImageReader.newInstance(width, height,
            ImageFormat.PRIVATE, 7,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * RGBA_8888 buffers, at most 3 at once, which the GPU may both sample and render into.
     */
    public static ImageReader createRgbaImageReader(int width, int height) {
        return ImageReader.newInstance(width, height,
            PixelFormat.RGBA_8888, 3,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    public  static SurfaceControl.Builder newSurfaceControlBuilder(){
        return new SurfaceControl.Builder();
    }
    public static Surface surfaceFromControl(SurfaceControl control){
        return new Surface(control);
    }
    public static SurfaceControl.Transaction newSurfaceTransaction(){
        return new SurfaceControl.Transaction();
    }

    public static void setPixelFormat(SurfaceControl.Builder builder){
        builder.setFormat(PixelFormat.RGBA_8888);
    }
    public static void setBufferDimensions(SurfaceControl.Builder builder, int width, int height){
        builder.setBufferSize(width, height);
    }
    public static void setOverlayName(SurfaceControl.Builder builder){
        builder.setName("Flutter Overlay Surface");
    }
    public static void makeOpaque(SurfaceControl.Builder builder){
        builder.setOpaque(false);
    }

    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl){
        transaction.setVisibility(surfaceControl, true);
    }
    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl){
        transaction.setVisibility(surfaceControl, false);
    }
    public static void setOverlayLayer(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl){
        // Layer 1000 places this surface above any sibling under the same parent that has a lower
        // layer value.
        transaction.setLayer(surfaceControl, 1000);
    }

    public static Insets insetsBottom(int bottom) {
        // Only the bottom edge is non-zero; for example, insetsBottom(48) gives left 0, top 0,
        // right 0 and bottom 48.
        return Insets.of(0, 0, 0, bottom);
    }

    public static void noop() {
    }

    public static void applyHttpProxy(VpnService.Builder builder, ProxyInfo info) {
        builder.setHttpProxy(info);
    }

    /**
     * The binding creates the service if it is not running, and the connection callback runs on
     * the given executor; false means the system could not bind.
     */
    public static boolean bindVpnService(Context context, Intent intent, Executor executor, U0.v_2 callback) {
        return context.bindService(intent,
            Context.BIND_AUTO_CREATE |
                Context.BIND_ADJUST_WITH_ACTIVITY |
                Context.BIND_INCLUDE_CAPABILITIES,
            executor, callback
        );
    }
}
