/*
 * Binds cached-course rows to a list layout: the constructor makes sure the shared image loader is
 * ready, then convert fills each row's image, name and info from its table entry.
 */
package com.norvidor.app.wcc.hybrid.wecymall.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.fast.wcc.adapters.BaseAdapterHolder;
import com.fast.wcc.adapters.QuickAdapter;
import com.fast.wcc.utils.L;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheCourseTable;

import java.util.List;

/**
 * 视频缓存页面课程列表Adapter
 * 
 */
public class CacheCourseAdapter extends QuickAdapter<CacheCourseTable> {
	public CacheCourseAdapter(Context context, int layoutResId,
			List<CacheCourseTable> data) {
		super(context, layoutResId, data);
		// The image loader is a process-wide singleton, so it is set up with default settings only
		// when nothing has set it up yet.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	@Override
	protected void convert(BaseAdapterHolder helper, CacheCourseTable item, int position) {
		// The image loads asynchronously into the row's ImageView, so the row can show before the
		// picture arrives.
		ImageLoader.getInstance().displayImage(item.getImg_path(),
				(ImageView) helper.getView(R.id.iv_course_img));
		L.d("异步加载图片: "+item.getImg_path());
		helper.setText(R.id.tv_course_name, item.getCourse_name());
		helper.setText(R.id.tv_course_info, item.getCourse_info());
	}
}
