/*
 * @GlideModule lets Glide's annotation processor generate the app's Glide API from this module.
 */
package com.brisazo.install

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
