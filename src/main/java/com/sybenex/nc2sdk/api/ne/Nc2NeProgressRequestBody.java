package com.sybenex.nc2sdk.api.ne;

import kotlin.Metadata;

import tools.logging.debug.core.DebugLogger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 2}, k = 1, mv = {1, 1, 7}, d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u0014B\u0019\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0001\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\u0012\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016R\u0012\u0010\u0006\u001a\u00060\u0007R\u00020\0X\u0082.\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0013\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000b\u00a8\u0006\u0015"}, d2 = {"Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressRequestBody;", "Lokhttp3/RequestBody;", "delegate", "listener", "Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressListener;", "(Lokhttp3/RequestBody;Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressListener;)V", "countingSink", "Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressRequestBody$CountingSink;", "getDelegate", "()Lokhttp3/RequestBody;", "getListener", "()Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressListener;", "contentLength", "", "contentType", "Lokhttp3/MediaType;", "writeTo", "", "sink", "Lokio/BufferedSink;", "CountingSink", "board_core_release"})
public final class Nc2NeProgressRequestBody extends RequestBody {
    @NotNull
    private final RequestBody delegate;
    @Nullable
    private final Nc2NeProgressListener listener;
    private Nc2NeProgressRequestBody.CountingSink countingSink;

    @Override
    public long contentLength() {
        try {
            return this.delegate.contentLength();
        } catch (IOException e) {
            DebugLogger.d((Throwable) e);
            return -1L;
        }
    }

    @Override
    @NotNull
    public MediaType contentType() {
        MediaType contentType = this.delegate.contentType();
        return contentType;
    }

    @Override
    public void writeTo(@Nullable BufferedSink sink) throws IOException {
        this.countingSink = new Nc2NeProgressRequestBody.CountingSink(sink);
        Nc2NeProgressRequestBody.CountingSink countingSink = this.countingSink;

        BufferedSink progressSink = Okio.buffer(countingSink);
        this.delegate.writeTo(progressSink);
        progressSink.flush();
    }

    @NotNull
    public final RequestBody getDelegate() {
        return this.delegate;
    }

    @Nullable
    public final Nc2NeProgressListener getListener() {
        return this.listener;
    }

    public Nc2NeProgressRequestBody(@NotNull RequestBody delegate, @Nullable Nc2NeProgressListener listener) {
        super();
        this.delegate = delegate;
        this.listener = listener;
    }

    @Metadata(bv = {1, 0, 2}, k = 1, mv = {1, 1, 7}, d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0006H\u0017R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\f"}, d2 = {"Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressRequestBody$CountingSink;", "Lokio/ForwardingSink;", "delegate", "Lokio/Sink;", "(Lcom/sybenex/nc2sdk/api/ne/Nc2NeProgressRequestBody;Lokio/Sink;)V", "bytesWritten", "", "write", "", "source", "Lokio/Buffer;", "byteCount", "board_core_release"})
    public final class CountingSink extends ForwardingSink {
        private long bytesWritten;

        @Override
        public void write(@NotNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            this.bytesWritten += byteCount;
            if (Nc2NeProgressRequestBody.this.getListener() != null && Nc2NeProgressRequestBody.this.contentLength() > 0L) {
                Nc2NeProgressRequestBody.this.getListener().onProgress((int)((float)this.bytesWritten * 100.0F / (float)Nc2NeProgressRequestBody.this.contentLength()));
            }

        }

        public CountingSink(@NotNull Sink delegate) {
            super(delegate);
        }
    }
}
