/*
 * Holds the data of an app update: a result code and message, an intro text, version code and
 * name, a release date, a NowUpdate value and a URL. All eight fields are plain accessors whose
 * names start with a capital, and toString prints every one of them for logging.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans.jsonbeans;

public class UpdateInfo {

    /**
     * Result and NowUpdate are plain ints; this class gives no meaning to their values.
     */
    private int Result;
    private String Msg;
    private String Intro;
    private int VersionCode;
    private String VersionName;
    /**
     * Kept as a string exactly as received; nothing here parses it as a date.
     */
    private String ReleaseDate;
    private int NowUpdate;
    private String Url;

    public void setResult(int Result) {
        this.Result = Result;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public void setNowUpdate(int NowUpdate) {
        this.NowUpdate = NowUpdate;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getResult() {
        return Result;
    }

    public String getMsg() {
        return Msg;
    }

    public String getIntro() {
        return Intro;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public int getNowUpdate() {
        return NowUpdate;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Quotes the string fields and prints the int fields bare, so a null string shows as 'null' in
     * quotes.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "Result=" + Result +
                ", Msg='" + Msg + '\'' +
                ", Intro='" + Intro + '\'' +
                ", VersionCode=" + VersionCode +
                ", VersionName='" + VersionName + '\'' +
                ", ReleaseDate='" + ReleaseDate + '\'' +
                ", NowUpdate=" + NowUpdate +
                ", Url='" + Url + '\'' +
                '}';
    }
}
