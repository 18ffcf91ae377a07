package com.bumptech.glide.load.d.f;

import com.bumptech.glide.h.ByteBufferUtil;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.b.Resource;
import com.bumptech.glide.load.d.b.BytesResource;
import com.bumptech.glide.load.d.e.GifDrawable;

public final class d_2 implements ResourceTranscoder<GifDrawable, byte[]> {
    /**
     * Copies the GIF's backing buffer into a new byte array.
     */
    @Override
    public final Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
        return new BytesResource(ByteBufferUtil.toBytes(resource.get().getBuffer()));
    }
}
