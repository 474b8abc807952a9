// Stand-in for AMap's Marker: its icon is a clickable ImageView in the map view. It may be made and
// removed from any thread; view work is posted to the main thread in order.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MarkerOptions options;
    private volatile Object object;
    private volatile Animation animation;
    private ImageView view;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions markerOptions, final ViewGroup mapView, final View.OnClickListener onClick) {
        options = markerOptions;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                view = new ImageView(mapView.getContext());
                if (options.getIcon() != null) {
                    view.setImageBitmap(options.getIcon().getBitmap());
                }
                view.setTag(Marker.this);
                view.setOnClickListener(onClick);
                // The icon is added with plain layout params, so it sits at the map view's
                // top-left corner whatever the options' position and anchor, unlike AMap, which
                // draws each marker at its position by that anchor.
                mapView.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation's listener callbacks; the icon shows at once. */
    public boolean startAnimation() {
        final Animation running = animation;
        if (running == null) {
            return false;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Animation.AnimationListener listener = running.getAnimationListener();
                if (listener != null) {
                    listener.onAnimationStart();
                    listener.onAnimationEnd();
                }
            }
        });
        return true;
    }

    public void remove() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
