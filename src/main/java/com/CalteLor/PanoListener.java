package com.CalteLor;

/**
 * What the panorama view (the Unity scene behind PanoSDK) reports back. Its commands are queued to
 * Unity's thread, so their effects are reported here once they happen.
 */
public interface PanoListener {
    /** The preview has started: the preview texture (PanoSDK.getPreviewTexture) takes frames now. */
    void onPreviewStarted();

    /** The picture asked for with PanoSDK.saveTexture has been written to the path. */
    void onTextureSaved(String path);
}
