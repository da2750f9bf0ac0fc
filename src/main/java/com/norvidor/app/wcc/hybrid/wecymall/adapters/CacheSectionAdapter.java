/*
 * Binds download tasks of course sections to list rows, showing each section's name, info and a
 * progress line built from the task status. Delete taps are not handled here: each row forwards
 * them to the SectionActionInterface passed to the constructor, which decides what removal means.
 */
package com.norvidor.app.wcc.hybrid.wecymall.adapters;

import android.content.Context;
import android.view.View;

import com.fast.wcc.adapters.BaseAdapterHolder;
import com.fast.wcc.adapters.QuickAdapter;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownFileWrap;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;

import java.util.List;

/**
 * 缓存章节Adapter
 * 
 */
public class CacheSectionAdapter extends
		QuickAdapter<DownTask<DownSectionBean, DownCourseBean>> {

	/***
	 * 自定义的回调函数
	 */
	private SectionActionInterface mCallBack;

	public CacheSectionAdapter(
			Context context,
			int layoutResId,
			List<DownTask<DownSectionBean, DownCourseBean>> data,
			SectionActionInterface callBack) {
		super(context, layoutResId, data);
		// Every row's delete listener uses this callback, so a null callback makes those taps
		// throw.
		mCallBack = callBack;
	}

	private DownFileWrap<DownSectionBean, DownCourseBean> downWrap = null;

	@Override
	protected void convert(final BaseAdapterHolder helper,
			final DownTask<DownSectionBean, DownCourseBean> item,
			final int position) {
		helper.setText(R.id.tv_course_name, item.getV().getName());
		helper.setText(R.id.tv_course_info, item.getV().getInfo());

		// 下载状态: 2003 下载中, 2001 等待, 2004 成功, 2002 失败
		String intro = context.getString(R.string.cache_progress);
		if (item.getStatus() == DownTask.STATUS_DOWNING) {
			intro += item.getProgress() + "%";
		} else if (item.getStatus() == DownTask.STATUS_WHIT) {
			intro += context.getString(R.string.cache_progress_whit);
		} else if (item.getStatus() == DownTask.STATUS_SUCCESS) {
			intro += context.getString(R.string.cache_progress_success);
		} else if (item.getStatus() == DownTask.STATUS_ERROR) {
			intro += context.getString(R.string.cache_progress_error);
		}

		helper.setText(R.id.tv_progress, intro);

		/***
		 * 删除文件下载的回调函数
		 * 
		 */
		helper.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.del(helper, item, position);
			}
		});
	}

	public interface SectionActionInterface {
		/***
		 * 删除章节记录
		 * 
		 * @param helper
		 * @param item
		 * @param position
		 */
		public void del(BaseAdapterHolder helper,
				final DownTask<DownSectionBean, DownCourseBean> item,
				final int position);
	}

}
