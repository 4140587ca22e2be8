package com.sybenex.community.utils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005¢\u0006\u0002\u0010\u0006J\b\u0010\t\u001a\u00020\nH\u0016R\u0011\u0010\u0002\u001a\u00020\u0003¢\u0006\b\n\u0000\u001a\u0004\b\u0007\u0010\b¨\u0006\u000b"}, d2 = {"Lcom/sybenex/community/utils/ExportWorker;", "Landroidx/work/Worker;", "context", "Landroid/content/Context;", "workerParams", "Landroidx/work/WorkerParameters;", "(Landroid/content/Context;Landroidx/work/WorkerParameters;)V", "getContext", "()Landroid/content/Context;", "doWork", "Landroidx/work/ListenableWorker$Result;", "mtalk-v4.11.3c147_liveRelease"}, k = 1, mv = {1, 1, 13})
public final class ExportWorker extends Worker {
    @NotNull
    private final Context context;

    public ExportWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(workerParameters, "workerParams");
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    @NotNull
    public Result doWork() {
        Result result;
        String characterId = getInputData().getString("com.sybenex.community.intent.characterId");
        String channelId = "";
        if (characterId == null) {
            characterId = "";
        }
        Intrinsics.checkExpressionValueIsNotNull(characterId, "inputData.getString(AppC\u2026Extra.CHARACTER_ID) ?: \"\"");
        String channelIdExtra = getInputData().getString("com.sybenex.community.intent.channelId");
        if (channelIdExtra != null) {
            channelId = channelIdExtra;
        }
        Intrinsics.checkExpressionValueIsNotNull(channelId, "inputData.getString(AppC\u2026t.Extra.CHANNEL_ID) ?: \"\"");
        File exportFile = FileExporter.INSTANCE.export(this.context, characterId, channelId);
        if (exportFile != null) {
            Data data = new Data.Builder().putString("filePath", exportFile.getAbsolutePath()).build();
            Intrinsics.checkExpressionValueIsNotNull(data, "Data.Builder().putString\u2026ile.absolutePath).build()");
            Result success = Result.success(data);
            if (success != null) {
                result = success;
                return result;
            }
        }
        result = Result.failure();
        Intrinsics.checkExpressionValueIsNotNull(result, "Result.failure()");
        return result;
    }
}
