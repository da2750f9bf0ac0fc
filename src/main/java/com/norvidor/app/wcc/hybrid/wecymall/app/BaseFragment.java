/*
 * Keeps the host Activity and an ActivityUtils bound to it; both stay null until onAttach runs, so
 * use them only after attachment.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	
	/**  对应Fragment所属的Activity **/
	protected Activity mActivity=null;
	
	/** 当前Fragment工具类 **/
	protected ActivityUtils mAu = null;
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
		mAu = new ActivityUtils(mActivity);
    }
}
