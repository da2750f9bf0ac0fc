/*
 * Event carrying the URL and index of the video to play together with a video list string; the
 * constructor sets all three and the setters replace them one at a time.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans;

public class PlayVidoeEvent {

    private String playVideoUrl;
    /**
     * Stored as given; nothing here checks the index against the list or the URL.
     */
    private int playVideoIndex;
    private String videoList;

    public PlayVidoeEvent(String playVideoUrl,int playVideoIndex,String videoList){
        this.playVideoUrl = playVideoUrl;
        this.playVideoIndex = playVideoIndex;
        this.videoList = videoList;
    }

    public String getPlayVideoUrl() {
        return playVideoUrl;
    }

    public int getPlayVideoIndex() {
        return playVideoIndex;
    }

    public String getVideoList() {
        return videoList;
    }

    public void setPlayVideoUrl(String playVideoUrl) {
        this.playVideoUrl = playVideoUrl;
    }

    public void setPlayVideoIndex(int playVideoIndex) {
        this.playVideoIndex = playVideoIndex;
    }

    public void setVideoList(String videoList) {
        this.videoList = videoList;
    }
}
