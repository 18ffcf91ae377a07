/*
 * Glide target that sets each loaded Drawable as the wrapped view's background instead of an
 * image, then passes that same Drawable to an optional listener.
 */
package com.dramerix.firelauncher.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableViewTarget extends ViewTarget {
    public DrawableViewTarget(View view) {
        super(view);
    }

    public DrawableViewTarget(View view, ReadyListener readyListener) {
        super(view);
        this.readyListener = readyListener;
    }

    /**
     * Does nothing on clear, so the last background stays on the view after the request is
     * released.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {
        Drawable next = (Drawable) object;
        view.setBackground(next);
        if (readyListener != null)
            readyListener.onReady(next);
    }

    private ReadyListener readyListener;

    public interface ReadyListener {
        void onReady(Drawable drawable);
    }
}
