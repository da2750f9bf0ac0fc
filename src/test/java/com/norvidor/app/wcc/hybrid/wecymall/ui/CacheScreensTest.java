/*
 * Drives the cached-course and cached-section screens under Robolectric, using data prepared the
 * way the download code stores it. task builds an in-memory download task whose names and texts
 * are derived from its course and section numbers. stored turns such a task into a finished
 * download, with a small file on disk and table rows, before any activity is built. The section
 * tests then open CacheSectionActivity for one course through sections, read rows straight from
 * the list's adapter with row and text, and click them with tap. Where a test adds a task to the
 * shared service, it calls stopDown first.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownFileService;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheSectionDao;
import com.norvidor.app.wcc.hybrid.wecymall.tables.TableVideoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;

/** The cache screens: courses, sections, deleting and pausing, with ViewUtils' fields and clicks and QuickAdapter's rows. */
public class CacheScreensTest extends AppTestCase {

    /**
     * Every label follows from the two numbers, and the tests match rows against these strings.
     * For example, task(5, 2) has course 5 named 课程5, section 2 named 第2节 with info 时长2, and URL
     * MALL + "v2.mp4". Nothing is stored or queued here.
     */
    private DownTask<DownSectionBean, DownCourseBean> task(int course, int section) {
        DownCourseBean c = new DownCourseBean();
        c.setCourseId(course);
        c.setCourseName("课程" + course);
        c.setCourseInfo("简介" + course);
        DownSectionBean v = new DownSectionBean();
        v.setSectionId(section);
        v.setVindex(section);
        v.setName("第" + section + "节");
        v.setInfo("时长" + section);
        v.setVurl(MALL + "v" + section + ".mp4");
        DownTask<DownSectionBean, DownCourseBean> t = new DownTask<>();
        t.setCourseId(course);
        t.setSectionId(section);
        t.setHttpUrl(v.getVurl());
        t.setC(c);
        t.setV(v);
        return t;
    }

    /** A section downloaded before: its file and its rows, stored as the service stores them. */
    private DownTask<DownSectionBean, DownCourseBean> stored(int course, int section) throws Exception {
        DownTask<DownSectionBean, DownCourseBean> t = task(course, section);
        // The file sits in the app's files folder as course-section.mp4 (for example 5-1.mp4) and
        // holds three bytes. Whether it exists later decides if a tap plays it, and the delete
        // test checks that it is removed.
        File file = new File(app().getFilesDir(), course + "-" + section + ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        t.setLocalPath(file.getPath());
        TableVideoUtils table = new TableVideoUtils(app());
        // prepareDown is asserted true so that a refused insert fails the test here, instead of
        // showing up later as a missing row.
        assertTrue(table.prepareDown(t));
        table.saveSuccessSection(t);
        return t;
    }

    private CacheSectionActivity sections(int course) {
        // The course id travels under the key "id", the same key the course screen is checked to
        // send when a course is tapped.
        Intent intent = new Intent(app(), CacheSectionActivity.class).putExtra("id", course);
        CacheSectionActivity a = Robolectric.buildActivity(CacheSectionActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static View row(Activity a, int position) {
        ListView list = a.findViewById(R.id.listView);
        // No view is passed for reuse, so each call asks the adapter to fill a row from its
        // current data; the tests call this again after every change.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.listView);
        // The position doubles as the row id.
        list.performItemClick(row(a, position), position, position);
    }

    @Test
    public void courseListShowsStoredCoursesAndOpensSections() throws Exception {
        // Two courses with one finished section each are stored before the screen is built, so its
        // first load sees them.
        stored(5, 1);
        stored(6, 1);
        CacheCourseActivity a = Robolectric.buildActivity(CacheCourseActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(a, 0);
        assertEquals("课程5", text(row, R.id.tv_course_name));
        assertEquals("简介5", text(row, R.id.tv_course_info));
        // Handing the first row back as the view to reuse must return that same object, now filled
        // with course 6; the next assertion reads the reused view.
        assertSame(row, list.getAdapter().getView(1, row, list));
        assertEquals("课程6", text(row, R.id.tv_course_name));

        // Tapping position 1 (course 6) must start the section screen with id 6.
        tap(a, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CacheSectionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("id", -1));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sectionListShowsDoneThenQueuedLiveAndPlaysDoneOnes() throws Exception {
        // Course 5 gets finished section 1; course 6's section 3 must not appear on course 5's
        // screen; course 5's section 2 is only queued.
        DownTask<DownSectionBean, DownCourseBean> done = stored(5, 1);
        stored(6, 3);
        DownTask<DownSectionBean, DownCourseBean> queued = task(5, 2);
        // The service is stopped before the add, and the second row is then expected to show the
        // waiting label rather than progress.
        service.stopDown();
        service.addDownTask(queued);
        CacheSectionActivity a = sections(5);
        // text only needs a root to search from, so the decor view serves; only the size line's
        // prefix is checked.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_dir_size).startsWith("手机:"));
        // There are 2 rows: finished section 1 first, then waiting section 2 of course 5; course
        // 6's row is left out.
        assertEquals(2, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("第1节", text(row(a, 0), R.id.tv_course_name));
        assertEquals("时长1", text(row(a, 0), R.id.tv_course_info));
        assertEquals("下载完成", text(row(a, 0), R.id.tv_progress));
        assertEquals("第2节", text(row(a, 1), R.id.tv_course_name));
        assertEquals("下载等待中", text(row(a, 1), R.id.tv_progress));
        queued.setStatus(DownTask.STATUS_DOWNING);
        queued.setProgress(45);
        // Progress reaches the screen as a DownTask posted on the default EventBus; after idle,
        // status downing with progress 45 makes the row read 下载45%.
        EventBus.getDefault().post(queued);
        idle();
        assertEquals("下载45%", text(row(a, 1), R.id.tv_progress));

        // Tapping a finished row starts VideoActivity with that row's local path under
        // playVideoUrl.
        tap(a, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(done.getLocalPath(), intent.getStringExtra("playVideoUrl"));
        // Once the file is gone, the same tap is expected to toast instead of playing.
        new File(done.getLocalPath()).delete();
        tap(a, 0);
        assertEquals("选择视频不可播放!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteDropsWaitingTaskOrFinishedRowAndFile() throws Exception {
        DownTask<DownSectionBean, DownCourseBean> done = stored(5, 1);
        service.stopDown();
        service.addDownTask(task(5, 2));
        CacheSectionActivity a = sections(5);
        // Row 1 is the waiting task; its delete button must drop it from the service's shown tasks
        // for course 5, leaving one, and the list shrinks to one row.
        row(a, 1).findViewById(R.id.tv_del).performClick();
        assertEquals(1, service.getAllShowTask(5).size());
        assertEquals(1, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
        // Row 0 is now the finished section 1 of course 5 (existSection is called with 1 then 5).
        // Deleting it must remove its table row and its file on disk, which empties the list.
        row(a, 0).findViewById(R.id.tv_del).performClick();
        assertFalse(new CacheSectionDao(app()).existSection(1, 5));
        assertFalse(new File(done.getLocalPath()).exists());
        assertEquals(0, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void stopTogglesDownloadsAndMobileDataPausesThem() {
        CacheSectionActivity a = sections(5);
        TextView stop = a.findViewById(R.id.tv_stop);
        // Each click flips the service flag between stopping and running, and sets the button text
        // to the opposite action: start while stopped, stop while running.
        stop.performClick();
        assertEquals(DownFileService.STOPING_FLAG, service.getFlag());
        assertEquals(a.getString(R.string.cache_act_start), stop.getText().toString());
        stop.performClick();
        assertEquals(DownFileService.RUNNING_FLAG, service.getFlag());
        assertEquals(a.getString(R.string.cache_act_stop), stop.getText().toString());

        // A connectivity broadcast while on mobile data (LTE) is expected to pause downloads and
        // toast.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(DownFileService.STOPING_FLAG, service.getFlag());
        assertEquals("非WIFI状态，已自动暂停下载任务", ShadowToast.getTextOfLatestToast());
        // Switching back to Wi-Fi only toasts; the flag stays stopping, so downloads are not
        // resumed automatically.
        network(ConnectivityManager.TYPE_WIFI, 0);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(DownFileService.STOPING_FLAG, service.getFlag());
        assertEquals("当前网络已切换到WIFI状态", ShadowToast.getTextOfLatestToast());
    }
}
