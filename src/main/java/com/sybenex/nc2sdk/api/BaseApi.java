package com.sybenex.nc2sdk.api;

/**
 * The server's error envelope, {"error": code, "module": sub-code, "text": message}. Every result type extends it, so
 * an answer that carries an error can be read from any of them.
 */
public class BaseApi {
    public int error;
    public int module;
    public String text;

    @Override
    public String toString() {
        return "BaseApi{error=" + error + ", text='" + text + "'}";
    }
}
