// Stand-in for Facebook Audience Network's MediaViewListener (com.facebook.ads), which no registry serves.
package com.facebook.ads;

public interface MediaViewListener {
    void onPlay(MediaView mediaView);
    void onPause(MediaView mediaView);
    void onVolumeChange(MediaView mediaView, float volume);
    void onComplete(MediaView mediaView);
    void onFullscreenBackground(MediaView mediaView);
    void onFullscreenForeground(MediaView mediaView);
    void onEnterFullscreen(MediaView mediaView);
    void onExitFullscreen(MediaView mediaView);
}
