/*
 * Checks that ExportWorker writes a channel's stored messages to a file ordered by their date and
 * fails for a channel without messages. The test sets up WorkManager itself and stores two
 * messages in reverse order through DatabaseHelper. It runs the worker through export, which
 * enqueues one request and polls until the work is finished.
 */
package com.sybenex.community.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExportWorkerTest {
    /**
     * The request's input is the character id "me" and the given channel id. The loop polls the
     * work info in up to six waits; a failing get() counts as not done. The last info is returned,
     * which can still be unfinished, or null, if the six rounds run out.
     */
    private WorkInfo export(Application app, String channelId) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ExportWorker.class).setInputData(new Data.Builder()
                .putString("com.sybenex.community.intent.characterId", "me")
                .putString("com.sybenex.community.intent.channelId", channelId).build()).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo[] info = new WorkInfo[1];
        for (int i = 0; i < 6 && (info[0] == null || !info[0].getState().isFinished()); i++) AppStart.waitFor(() -> {
            try {
                info[0] = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                return false;
            }
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0];
    }

    @Test
    public void writesTheChannelsMessagesInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is set up with the app's package name as its default process before the
        // calls to getInstance in export.
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        // Gson's fromJson(String) parses leniently, so unquoted keys and single quotes are
        // accepted here.
        Character me = new Gson().fromJson("{characterKey:'me',characterId:'me',characterName:'Ada'}", Character.class);
        // "second" is created and stored first with time 2000, and "first" afterwards with time
        // 1000. A file in the order first, second therefore comes from the times and not from the
        // insert order.
        ChannelMessage second = MessageFactory.getInstance().createMessage(me, "c1", "second", "", "");
        second.setDateTime(2000);
        ChannelMessage first = MessageFactory.getInstance().createMessage(me, "c1", "first", "", "");
        first.setDateTime(1000);
        DatabaseHelper.getInstance(app).getMessageDao().create(second);
        DatabaseHelper.getInstance(app).getMessageDao().create(first);

        WorkInfo done = export(app, "c1");
        assertEquals(WorkInfo.State.SUCCEEDED, done.getState());
        // The worker reports its file through the "filePath" output, and the lines are split on
        // "\n".
        String[] lines = Files.readString(new File(done.getOutputData().getString("filePath")).toPath()).split("\n");
        assertEquals(2, lines.length);
        // Only the line endings "Ada: first" and "Ada: second" are checked, not what precedes
        // them.
        assertEquals(true, lines[0].endsWith("Ada: first") && lines[1].endsWith("Ada: second"));
        // a channel without messages gives no file
        assertEquals(WorkInfo.State.FAILED, export(app, "none").getState());
    }
}
