package com.dramerix.firelauncher.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.f.a.d_2;

public final class DrawableViewTarget extends d_2 {
    public DrawableViewTarget(View view) {
        super(view);
    }

    public DrawableViewTarget(View view, ReadyListener readyListener) {
        super(view);
        this.readyListener = readyListener;
    }

    /**
     * Does nothing on clear, so the last background stays until a new Drawable arrives.
     */
    @Override
    public final void a(Drawable placeholder) {
    }

    @Override
    public final void a(Object object, com.bumptech.glide.f.b.d_2 transition) {
        Drawable next = (Drawable) object;
        // The Drawable becomes the view background, not an image source, so it is stretched to the
        // view bounds.
        a.setBackground(next);
        if (readyListener != null)
            readyListener.onReady(next);
    }

    private ReadyListener readyListener;

    public interface ReadyListener {
        void onReady(Drawable drawable);
    }
}
