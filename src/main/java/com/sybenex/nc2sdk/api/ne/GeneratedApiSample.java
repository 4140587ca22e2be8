/*
 * Each enum constant describes one server API: its URL parts, HTTP method, accepted parameters,
 * defaults and an optional parser class. doWork reads the caller's Nc2NeApi parameter map,
 * replaces '$'-prefixed values with entries from that map, and copies the listed parameters into
 * an Nc2NeRequest.JBuilder, using defaults where needed. It then wraps the built request in an
 * Nc2NeApiWork, with a parser when one can be created.
 */
package com.sybenex.nc2sdk.api.ne;

import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

enum GeneratedApiSample {
    /**
     * AlarmAll sends a GET to APIGATE_URL under notice/v1.0/my/notices. It forwards mark_as_read,
     * filter and language when they are given, has no defaults, and names AlarmParser as its
     * parser.
     */
    AlarmAll("com.sybenex.nc2sdk.api.Nc2Alarm$AlarmList", new String[]{Nc2Params.MARK_AS_READ, Nc2Params.FILTER, Nc2Params.LANGUAGE}, new String[]{Nc2Params.MARK_AS_READ, Nc2Params.FILTER, Nc2Params.LANGUAGE}, new String[]{"notice", "v1.0", "my", "notices"}, RuntimeEnvironment.APIGATE_URL, "GET", "com.sybenex.nc2sdk.api.parser.AlarmParser", new String[0], new String[0]);

    String[] params;
    String[] paths;
    /**
     * Both constructors end in the nine-argument one, which always assigns baseUrl and method, so
     * these initial values are replaced.
     */
    String baseUrl = RuntimeEnvironment.APIGATE_URL;
    String method = "GET";
    String outputType;
    String[] requiredParams;
    Map<String, String> defaultValues = new HashMap();
    /**
     * Null when no parser name was given or the class could not be loaded; doWork then builds the
     * work without a parser.
     */
    Class customParser;

    private GeneratedApiSample(String outputType, String[] requiredParams, String[] params, String[] paths, String baseUrl, String method, String parserClassName, String[] defaultParamNames, String[] defaultParamValues) {
        this.outputType = outputType;
        this.requiredParams = requiredParams;
        this.params = params;
        this.paths = paths;
        this.baseUrl = baseUrl;
        this.method = method;
        if (parserClassName != null && !parserClassName.trim().equals("")) {
            try {
                this.customParser = Class.forName(parserClassName);
            } catch (ClassNotFoundException e) {
            }
        }
        // Names and values pair by index. The loop runs over the names, so a values array shorter
        // than the names array throws ArrayIndexOutOfBoundsException, and extra values are
        // ignored.
        if (defaultParamValues != null && defaultParamNames != null) {
            for (int i = 0; i < defaultParamNames.length; i++) {
                this.defaultValues.put(defaultParamNames[i], defaultParamValues[i]);
            }
        }
    }

    private GeneratedApiSample(String outputType, String[] requiredParams, String[] params, String[] paths, String baseUrl, String method, String parserClassName) {
        this(outputType, requiredParams, params, paths, baseUrl, method, parserClassName, null, null);
    }

    public <T> Nc2NeApiWork<T> doWork(Nc2NeApi nc2NeApi) {
        // Values starting with '$' are replaced by the request parameter of that name
        if (this.outputType != null && this.outputType.startsWith("$")) {
            String substring = this.outputType.substring(1);
            if (nc2NeApi.params.containsKey(substring)) {
                this.outputType = nc2NeApi.params.get(substring).toString();
            }
        }
        if (this.baseUrl != null && this.baseUrl.startsWith("$")) {
            String substring = this.baseUrl.substring(1);
            if (nc2NeApi.params.containsKey(substring)) {
                this.baseUrl = nc2NeApi.params.get(substring).toString();
            }
        }
        // Null entries stay null. A '$' entry whose parameter is missing or null is kept as the
        // literal text, including the '$'.
        String[] resolvedPaths = new String[this.paths.length];
        for (int i = 0; i < resolvedPaths.length; i++) {
            String path = this.paths[i];
            if (path != null) {
                if (path.startsWith("$")) {
                    Object value = nc2NeApi.params.get(path.substring(1));
                    if (value != null) {
                        path = value.toString();
                    }
                }
                resolvedPaths[i] = path;
            }
        }
        Nc2NeRequest.JBuilder builder = new Nc2NeRequest.JBuilder<>(ActionUtils.classFromName(this.outputType)).baseUrl(this.baseUrl).paths(resolvedPaths).httpMethod(this.method);
        if (nc2NeApi.callBack != null) {
            builder.callBack(nc2NeApi.callBack);
        }
        if (this.params != null) {
            for (String param : this.params) {
                // A key that is present with a null value is skipped, and its default is not used
                // either, because defaults are only checked when the key is absent.
                if (nc2NeApi.params.containsKey(param)) {
                    Object paramValue = nc2NeApi.params.get(param);
                    if (paramValue != null) {
                        builder.addParam(param, paramValue);
                    }
                } else if (this.defaultValues.containsKey(param)) {
                    builder.addParam(param, this.defaultValues.get(param));
                }
            }
        }
        Nc2Parser parser = null;
        // A new parser is created through its no-argument constructor on each call; any failure is
        // swallowed and leaves parser null.
        if (!(this.customParser == null)) {
            try {
                parser = (Nc2Parser) this.customParser.newInstance();
            } catch (Exception e) {
            }
        }
        return parser != null ? new Nc2NeApiWork(builder.build(), parser) : new Nc2NeApiWork(builder.build());
    }
}
