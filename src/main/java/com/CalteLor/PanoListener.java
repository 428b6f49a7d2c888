package com.CalteLor;

/**
 * What the panorama view (the Unity scene behind PanoSDK) reports back; PanoSDK only keeps one
 * (setPanoListener / getPanoListener) and calls nothing on it, so it declares no method.
 */
public interface PanoListener {
}
