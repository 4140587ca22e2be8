package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.Ne;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;

/**
 * Base of the API models, and the bridge from the facades to the network engine: makeWork builds
 * the request of an Api entry from name/value pairs, execute runs it.
 */
public class Nc2Api extends BaseApi {

    public boolean isSuccess() {
        return error == 0;
    }

    /**
     * The callback, when given, gets the response wrapped by Nc2ApiResponse.createFrom and is
     * called through Nc2ApiHandler.callback on the main thread.
     */
    public static <T> NeWork<T> makeWork(Api api, final Nc2ApiCallback<T> callback, Object... keyValues) {
        NeNetworkCallBack<T> neCallBack = null;
        if (callback != null) {
            neCallBack = new NeNetworkCallBack<T>() {
                @Override
                public void onResult(NeNetworkResponse<T> response) {
                    Nc2ApiHandler.callback(Nc2ApiResponse.createFrom(response), callback);
                }
            };
        }
        NeWork<T> work = makeWork(api, neCallBack, keyValues);
        if (callback != null) {
            work.getNeRequest().setCallBackInBackground(true);
        }
        return work;
    }

    public static <T> NeWork<T> makeWork(Api api, NeNetworkCallBack<T> callback, Object... keyValues) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(api);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.addParams(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        if (callback != null) {
            builder.setCallBack(callback);
        }
        return builder.toWork();
    }

    /**
     * Async: queues the work and returns null, the result goes to the work's callback. Otherwise
     * runs it on this thread and returns the wrapped response.
     */
    public static <T> Nc2ApiResponse<T> execute(NeWork<T> work, boolean async) {
        if (async) {
            Ne.Companion.get().postWorkAsync(work);
            return null;
        }
        return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
    }

    public static <T> Nc2ApiResponse<T> execute(Api api, Nc2ApiCallback<T> callback, Object... keyValues) {
        return execute(makeWork(api, callback, keyValues), callback != null);
    }
}
