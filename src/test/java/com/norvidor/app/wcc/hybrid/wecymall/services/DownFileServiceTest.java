/*
 * Drives video caching end to end. The page's bridge receives a JSON list of sections and a
 * course, and DownFileService queues one DownTask per section. Each task downloads from a local
 * server into the app's external Movies directory and records course and section rows. The first
 * test checks files byte for byte, that repeating a request adds no files or rows, and that a
 * missing file ends in an error with no row. The second stalls a download midway and checks that
 * destroying the service fails the task, removes its partial file and ends the queue thread.
 */
package com.norvidor.app.wcc.hybrid.wecymall.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.app.JSInterface;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheCourseDao;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheSectionDao;
import com.norvidor.app.wcc.hybrid.wecymall.ui.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The page hands videos to downVideoToCache and the service downloads them. */
public class DownFileServiceTest extends AppTestCase {

    /**
     * Builds one section entry. For example, video(2, "v2.mp4") gives Vindex and SectionId 2, a
     * Vurl under MALL, and the name 第2节.
     */
    static String video(int section, String file) {
        return "{\"Vindex\":" + section + ",\"Vurl\":\"" + MALL + file + "\",\"SectionId\":" + section
                + ",\"Name\":\"第" + section + "节\",\"Info\":\"info" + section + "\"}";
    }

    /**
     * courseId 5 is the id used below to query getAllShowTask and getAllByCourse.
     */
    static final String COURSE = "{\"courseId\":5,\"courseImg\":\"" + MALL + "c.png\",\"courseName\":\"Java\",\"courseInfo\":\"入门\"}";

    /** Hands the videos over and waits for the queue to drain; gives the tasks it queued. */
    private List<DownTask> down(JSInterface js, String videos) throws Exception {
        js.downVideoToCache(videos, COURSE);
        // The snapshot is taken right after the call, before waiting, to capture the tasks this
        // call queued. Tasks that are already successful from earlier calls are filtered out.
        List<DownTask> queued = service.getAllShowTask(5).stream().filter(t -> t.getStatus() != DownTask.STATUS_SUCCESS)
                .collect(Collectors.toList());
        // Waits until every task for course 5 reports success, for up to 10 s. A task in error
        // never becomes successful, so it keeps the wait going until the timeout.
        await(() -> service.getAllShowTask(5).stream().allMatch(t -> t.getStatus() == DownTask.STATUS_SUCCESS));
        return queued;
    }

    @Test
    public void downloadsVideosStoresRowsAndSkipsDoneOrMissingOnes() throws Exception {
        startMall(1, 0);
        // Fixed seeds give the same bytes on every run, so the downloaded files can be compared
        // exactly.
        byte[] v1 = new byte[2_500_000], v2 = new byte[1000];
        new Random(1).nextBytes(v1);
        new Random(2).nextBytes(v2);
        Files.write(new File(mallDir, "v1.mp4").toPath(), v1);
        Files.write(new File(mallDir, "v2.mp4").toPath(), v2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper before the bridge is used.
        idle();
        JSInterface js = bridge(main);
        String both = "[" + video(1, "v1.mp4") + "," + video(2, "v2.mp4") + "]";

        List<DownTask> tasks = down(js, both);
        assertEquals(2, tasks.size());
        File movies = app().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        assertEquals(DownTask.STATUS_SUCCESS, tasks.get(0).getStatus());
        assertEquals(100, tasks.get(0).getProgress());
        // Files land directly in the external Movies directory, not in a subfolder.
        assertEquals(movies, new File(tasks.get(0).getLocalPath()).getParentFile());
        assertArrayEquals(v1, Files.readAllBytes(new File(tasks.get(0).getLocalPath()).toPath()));
        assertArrayEquals(v2, Files.readAllBytes(new File(tasks.get(1).getLocalPath()).toPath()));
        assertEquals(1, new CacheCourseDao(app()).getAll().size());
        CacheSectionDao sections = new CacheSectionDao(app());
        assertEquals(2, sections.getAllByCourse(5).size());

        // Repeating the same request must add neither files nor section rows, so both counts stay
        // at 2.
        down(js, both);
        assertEquals(2, movies.list().length);
        assertEquals(2, sections.getAll().size());

        // none.mp4 was never written, so the task ends in STATUS_ERROR. The wait in down runs its
        // full 10 s, because an error never counts as success.
        DownTask missing = down(js, "[" + video(3, "none.mp4") + "]").get(0);
        assertEquals(DownTask.STATUS_ERROR, missing.getStatus());
        assertFalse(sections.existSection(3, 5));
        assertEquals(2, movies.list().length);
    }

    @Test
    public void destroyEndsTheDownloadAndTheQueueThread() throws Exception {
        // The latch holds back the second half of the response until the service is destroyed.
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            // The response announces 2,000,000 bytes but sends only 1,000,000 before blocking, so
            // the client sees progress and then stalls.
            exchange.sendResponseHeaders(200, 2_000_000);
            exchange.getResponseBody().write(new byte[1_000_000]);
            exchange.getResponseBody().flush();
            try {
                rest.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(new byte[1_000_000]);
            exchange.close();
        });
        slow.start();
        JSInterface js = bridge(Robolectric.buildActivity(MainActivity.class).setup().get());
        idle();
        // The entry's url is rewritten from MALL to plain HTTP on the stalling server's port.
        js.downVideoToCache("[" + video(1, "v1.mp4").replace(MALL, "http://127.0.0.1:"
                + slow.getAddress().getPort() + "/") + "]", COURSE);
        DownTask task = service.getAllShowTask(5).get(0);
        // Progress above 0 shows that the first half has arrived.
        await(() -> task.getProgress() > 0);

        serviceController.destroy();
        // The server is released only after destroy, so the task cannot complete normally first.
        rest.countDown();
        // Scans every live thread's stack for a frame of DownTaskQueue or one of its nested or
        // anonymous classes, whose names all start with that prefix.
        BooleanSupplier queueEnded = () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(DownTaskQueue.class.getName()));
        await(() -> task.getStatus() == DownTask.STATUS_ERROR && queueEnded.getAsBoolean());
        slow.stop(0);
        assertEquals(DownTask.STATUS_ERROR, task.getStatus());
        // The partially written file must have been deleted.
        assertFalse(new File(task.getLocalPath()).exists());
        assertTrue(queueEnded.getAsBoolean());
    }
}
