/*
 * Event tagged with one of the TAG_ constants or any other string, optionally carrying a data
 * string. setData returns this, so a caller can build and fill the event in one expression.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans;

import com.fast.wcc.utils.StringUtil;

public class NewPage {

    public final static String TAG_FINISH_PAGE = "TAG_FINISH_PAGE";
    public final static String TAG_NEW_PRODUCTS_LIST = "TAG_NEW_PRODUCTS_LIST";

    private String tag = null;
    private String data = null;
    private boolean is_data = false;

    public NewPage(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public NewPage setData(String data) {
        this.data = data;
        // Once set true by non-empty data, is_data stays true even if setData is later called with
        // empty or null data.
        if (!StringUtil.isEmpty(this.data))
            is_data = true;
        return this;
    }

    public String getData() {
        return data;
    }

}
