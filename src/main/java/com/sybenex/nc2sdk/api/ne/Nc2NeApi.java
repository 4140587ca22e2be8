package com.sybenex.nc2sdk.api.ne;

import com.sybenex.ne.api.NeNetworkCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The params and callback of one call of an Api entry; toWork builds the work from the spec.
 */
public class Nc2NeApi {
    final Api api;
    final Map<String, Object> params = new HashMap<>();
    NeNetworkCallBack callBack;

    private Nc2NeApi(Api api) {
        this.api = api;
    }

    public static class Builder {
        private final Nc2NeApi nc2NeApi;

        public Builder(Api api) {
            nc2NeApi = new Nc2NeApi(api);
        }

        public Builder addParams(String key, Object value) {
            nc2NeApi.params.put(key, value);
            return this;
        }

        public Builder setCallBack(NeNetworkCallBack callBack) {
            nc2NeApi.callBack = callBack;
            return this;
        }

        public <T> Nc2NeApiWork<T> toWork() {
            return nc2NeApi.api.doWork(nc2NeApi);
        }
    }
}
