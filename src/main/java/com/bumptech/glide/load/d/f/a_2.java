package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class a_2 implements ResourceTranscoder<Bitmap, byte[]> {
    private final int b = 100;
    private final Bitmap.CompressFormat a;

    /**
     * The private constructor is only reached from here, so the output format is always JPEG.
     */
    public a_2() {
        this(Bitmap.CompressFormat.JPEG);
    }

    private a_2(Bitmap.CompressFormat compressFormat) {
        this.a = compressFormat;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.a, this.b, byteArrayOutputStream);
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
