/*
 * Lists the download tasks of one course, taken from the bound download service, and lets the user
 * play, delete, pause or resume them. onCreate reads the course id, shows storage sizes, binds the
 * service and registers for EventBus events. The list is built only once serviceConnected hands
 * over the DownFileService, and later progress events either redraw it or rebuild it. Row deletion
 * arrives through the adapter's del callback. onDestroy unregisters from EventBus and unbinds the
 * service.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fast.wcc.adapters.BaseAdapterHolder;
import com.fast.wcc.box.ViewUtils;
import de.greenrobot.event.EventBus;
import com.fast.wcc.utils.L;
import com.fast.wcc.view.annotation.ViewInject;
import com.fast.wcc.view.annotation.event.OnClick;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.adapters.CacheSectionAdapter;
import com.norvidor.app.wcc.hybrid.wecymall.app.BaseActivity;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownFileService;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownServiceManager;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheSectionDao;

import java.io.File;
import java.util.List;

public class CacheSectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, CacheSectionAdapter.SectionActionInterface, DownServiceManager.IGetService {

    @ViewInject(R.id.listView)
    ListView listView;
    List<DownTask<DownSectionBean, DownCourseBean>> allTask;
    CacheSectionAdapter adapter;
    @ViewInject(R.id.tv_dir_size)
    TextView dirSize;
    @ViewInject(R.id.tv_stop)
    TextView tvStop;

    private DownFileService mDownService;
    /**
     * Used by onItemClick to ask whether a section may be played before starting the player.
     */
    CacheSectionDao sectionDao = new CacheSectionDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the extra is missing. The value is later passed to getAllShowTask
        // to pick this course's tasks.
        mCourceId = getIntent().getIntExtra("id", -1);

        setContentView(R.layout.activity_cachesection);
        //使用注解，自动加载所有使用注解形式声明的属性
        ViewUtils.inject(this);
        initDirSize();
        // The adapter is created in the same call that sets mDownService, so later null checks on
        // mDownService also guarantee that adapter exists.
        startDownService();
        EventBus.getDefault().register(this);
    }

    private ServiceConnection mServiceConn;
    private DownServiceManager mServiceMgr;

    /**
     * 连接下载服务
     */
    private void startDownService() {
        mServiceMgr = DownServiceManager.getInstance();
        // This activity is passed as the IGetService callback, and serviceConnected is where the
        // list gets built.
        mServiceConn = mServiceMgr.getConn(this);
        mServiceMgr.bindService(this, mServiceConn);
    }

    private void initListData() {
        // Needs mDownService to be set, which is why this runs from serviceConnected and not from
        // onCreate.
        allTask = mDownService.getAllShowTask(mCourceId);
        adapter = new CacheSectionAdapter(CacheSectionActivity.this, R.layout.item_cachesection, allTask, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 返回事件
     *
     * @param view
     */
    @OnClick(R.id.back)
    private void back(View view) {
        finish();
    }

    int mCourceId = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Guards against a list that is empty or not loaded yet. Any exception during the
            // lookup or the play check ends in a generic toast instead of a crash.
            if (allTask != null && allTask.size()>0) {
                DownTask<DownSectionBean, DownCourseBean> data = allTask.get(position);
                // Opens VideoActivity only for sections the DAO reports as playable, and passes
                // the local file path rather than the remote URL.
                if(sectionDao.isPlay(data.getV().getSectionId(),data.getC().getCourseId())){
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("playVideoUrl", data.getLocalPath());
                    startActivity(intent);
                }else {
                    mAu.showToast("选择视频不可播放!");
                }
            }
        } catch (Exception e) {
            mAu.showToast("播放视频出现未知错误");
        }
    }

    private DownTask<DownSectionBean, DownCourseBean> frontEvent;

    /**
     * 监听一个事件来更新列表和进度
     */
    public void onEventMainThread(DownTask<DownSectionBean, DownCourseBean> event) {
        if (frontEvent != null
                && frontEvent.getProgress() == event.getProgress()
                && frontEvent.getStatus() == event.getStatus()) {
            return;
        }
        L.d("下载进度:" + event.getProgress());

        if (mDownService != null) {
            // While a download runs, the existing rows are only redrawn. On success or error the
            // task list is fetched again from the service and a new adapter replaces the old one,
            // so the rows show whatever the service now returns for this course.
            if (event.getStatus() == DownTask.STATUS_DOWNING) {
                adapter.notifyDataSetChanged();
            } else if (event.getStatus() == DownTask.STATUS_SUCCESS || event.getStatus() == DownTask.STATUS_ERROR) {
                allTask = mDownService.getAllShowTask(mCourceId);
                adapter = new CacheSectionAdapter(CacheSectionActivity.this, R.layout.item_cachesection, allTask, this);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void del(BaseAdapterHolder helper, DownTask<DownSectionBean, DownCourseBean> item, int position) {
        if (mDownService != null) {
            // After the task and its file are deleted, the whole list is read again from the
            // service and a fresh adapter is set, instead of removing just the row at position.
            mDownService.deleteTaskAndFile(item);
            allTask = mDownService.getAllShowTask(mCourceId);
            adapter = new CacheSectionAdapter(this, R.layout.item_cachesection, allTask, this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it the destroyed activity would keep
        // receiving progress events.
        EventBus.getDefault().unregister(this);
        if (mServiceConn != null) {
            mServiceMgr.unbindService(this, mServiceConn);
        }
    }

    @Override
    public void serviceConnected(DownFileService service) {
        mDownService = service;
        initListData();
    }

    @OnClick(R.id.tv_stop)
    public void stopDown(View view) {
        if (mDownService != null) {
            // Toggles the download state. When running, downloads stop and the label offers start;
            // when stopped, downloads start and the label offers stop. Any other flag leaves both
            // unchanged.
            if (mDownService.getFlag() == DownFileService.RUNNING_FLAG) {
                mDownService.stopDown();
                tvStop.setText(R.string.cache_act_start);
            } else if (mDownService.getFlag() == DownFileService.STOPING_FLAG) {
                mDownService.startDown();
                tvStop.setText(R.string.cache_act_stop);
            }
        }
    }

    /**
     * Shows the total and available size of the external storage root, each computed as block size
     * times block count. For example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000
     * bytes, which Formatter.formatFileSize then turns into a readable string. The label is set
     * only once, when the activity is created.
     */
    private void initDirSize() {
        // sd卡根目录
        File path = Environment.getExternalStorageDirectory();
        StatFs _StatFs = new StatFs(path.getPath());
        long blockSize = _StatFs.getBlockSize();
        long totalBlocks = _StatFs.getBlockCount();
        long availableBlocks = _StatFs.getAvailableBlocks();

        // Both factors are already long here, so the product is computed in long arithmetic and
        // does not wrap for large storage.
        long toalSize = blockSize * totalBlocks;
        long availSize = availableBlocks * blockSize;

        String toal = Formatter.formatFileSize(this, toalSize);
        String avail = Formatter.formatFileSize(this, availSize);
        dirSize.setText("手机:" + toal + "/可用:" + avail);
    }
}
