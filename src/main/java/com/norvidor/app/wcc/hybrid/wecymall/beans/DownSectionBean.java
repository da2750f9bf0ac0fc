/*
 * Holds one section's index, video URL, id, name and info; DownTask carries it as its first type
 * argument. The capitalised field names Vindex and Vurl are the same as in PlayVideoInfo.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans;

public class DownSectionBean {

    /**
     * Capitalised names are kept as they are; the setters take lower-case parameters and assign
     * without "this".
     */
    private int Vindex;
    private String Vurl;
    private int SectionId;
    private String Name;
    private String Info;

    public void setVindex(int vindex) {
        Vindex = vindex;
    }

    public void setVurl(String vurl) {
        Vurl = vurl;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getVindex() {
        return Vindex;
    }

    public String getVurl() {
        return Vurl;
    }

    public int getSectionId() {
        return SectionId;
    }

    public String getName() {
        return Name;
    }

    public String getInfo() {
        return Info;
    }
}
