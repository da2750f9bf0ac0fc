/*
 * Holds one video's index and URL under the same capitalised names, Vindex and Vurl, as
 * DownSectionBean.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans.jsonbeans;

public class PlayVideoInfo {

    private int Vindex;
    private String Vurl;

    public int getVindex() {
        return Vindex;
    }

    public String getVurl() {
        return Vurl;
    }

    public void setVindex(int vindex) {
        Vindex = vindex;
    }

    public void setVurl(String vurl) {
        Vurl = vurl;
    }
}
