package com.sybenex.nc2sdk.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybenex.nc2sdk.api.parser.DefaultParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 파서
 */
public abstract class Nc2Parser {

    /**
     * This is one shared, public map. addParser replaces any parser already registered for the
     * same class, and the map has no synchronization.
     */
    public static Map<Class, Nc2Parser> map;

    static {
        map = new HashMap<Class, Nc2Parser>();
    }

    /**
     * 파서 이용해서 문자열 -> 객체 변환
     *
     * @param cls API 결과 object
     * @param result API 결과 문자열
     * @return
     */
    public abstract <T> T parse(Class<T> cls, String result);

    /**
     * API 별 DEFAULT PARSER
     *
     * @param cls
     * @return
     */
    public static Nc2Parser getParser(Class cls) {
        // A class with no registered parser gets a new DefaultParser on every call.
        if (map.containsKey(cls)) {
            return map.get(cls);
        }

        return new DefaultParser();
    }

    /**
     * GSON 설정
     *
     * @return
     */
    public static Gson gson() {
        // A new instance is built on every call. It maps camelCase fields to snake_case keys, for
        // example serverName and server_name.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * 파서 추가 (API 결과별로)
     *
     * @param cls
     * @param parser
     */
    public static void addParser(Class cls, Nc2Parser parser) {
        map.put(cls, parser);
    }

}
