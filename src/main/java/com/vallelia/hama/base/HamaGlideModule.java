/*
 * Declares the app's Glide module with manifest parsing turned off, so Glide takes its setup from
 * this class and not from manifest GlideModule entries.
 */
package com.vallelia.hama.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor makes GlideApp from it.
 */
@GlideModule
public final class HamaGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
