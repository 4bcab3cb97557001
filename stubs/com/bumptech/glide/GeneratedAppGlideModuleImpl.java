// Stands in for the Glide module that Glide's annotation processor makes for an app: it registers, ahead of
// the network loaders, a loader of the Storage stand-in's download URLs that reads the bytes stored behind them.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import d.h.d.a0.FirebaseStorage;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The processor's generated module forwards to the app's AppGlideModule; this one ignores
        // that and prepends its own String loader instead.
        registry.prepend(String.class, ByteBuffer.class, new ModelLoaderFactory<String, ByteBuffer>() {
            @Override
            public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory factory) {
                ModelLoader<byte[], ByteBuffer> bytes = factory.build(byte[].class, ByteBuffer.class);
                return new ModelLoader<String, ByteBuffer>() {
                    @Override
                    public LoadData<ByteBuffer> buildLoadData(String url, int width, int height, Options options) {
                        return bytes.buildLoadData(FirebaseStorage.download(url), width, height, options);
                    }

                    @Override
                    public boolean handles(String url) {
                        return FirebaseStorage.download(url) != null;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
