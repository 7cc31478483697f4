package com.tapjoy;

import java.util.Map;

/**
 * Stand-in for a Tapjoy placement (an ad service, not rebuilt). requestContent answers its
 * listener at once: onRequestFailure when not connected or for a placement the app doesn't have;
 * for a mediated request without auction data ("id" and "ext_data"), onRequestSuccess with no
 * content; else onRequestSuccess and onContentReady. showContent answers onContentShow, the video
 * listener's onVideoStart and onVideoComplete, then onContentDismiss.
 */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private String mediationName;
    private String adapterVersion;
    private Map<String, String> auctionData;
    private boolean contentAvailable;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    public void setAuctionData(Map<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected() || !Tapjoy.placements.contains(name)) {
            listener.onRequestFailure(this, new TJError(-1, "No placement " + name + (Tapjoy.isConnected() ? "" : ": not connected")));
            return;
        }
        contentAvailable = mediationName == null || auctionData != null && auctionData.containsKey("id") && auctionData.containsKey("ext_data");
        contentReady = contentAvailable;
        listener.onRequestSuccess(this);
        if (contentReady) {
            listener.onContentReady(this);
        }
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        contentAvailable = false;
        listener.onContentShow(this);
        if (videoListener != null) {
            videoListener.onVideoStart(this);
            videoListener.onVideoComplete(this);
        }
        listener.onContentDismiss(this);
    }
}
