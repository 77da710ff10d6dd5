/*
 * Hooks into Glide's registry so that every GlideUrl image load passes through
 * ServerSetting.rewrite before the stock HTTP loader fetches it. registerComponents swaps the
 * GlideUrl-to-InputStream factory for a subclass of HttpGlideUrlLoader.Factory whose build wraps
 * the normal loader. The wrapper rebuilds each URL from its rewritten string and hands it on with
 * the same size and options. applyOptions leaves the builder as it is.
 */
package com.selrilix.shops.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Sends the image downloads through the same server setting as the app's requests
 * (ServerSetting): with shops.server set, every picture is fetched from that server.
 */
public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, unlike append, drops the stock GlideUrl loaders, so this wrapper becomes the
        // path for these loads.
        registry.replace(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                // The loader built by the parent factory still does the HTTP fetch; the wrapper
                // only changes the URL it is given.
                ModelLoader<GlideUrl, InputStream> http = super.build(factory);
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // With shops.server unset, rewrite returns the string unchanged, so the
                        // load goes to the original address.
                        return http.buildLoadData(new GlideUrl(ServerSetting.rewrite(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Every GlideUrl is accepted, so no URL falls through to another loader.
                        return true;
                    }
                };
            }
        });
    }
}
