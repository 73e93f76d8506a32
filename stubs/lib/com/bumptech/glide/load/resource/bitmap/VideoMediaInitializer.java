// Stand-in: Glide's video media initializer under its shrunk name (VideoDecoder keeps it package-private); the hub
// class that implements it takes no calls through it.
package com.bumptech.glide.load.resource.bitmap;

public interface VideoMediaInitializer {
}
