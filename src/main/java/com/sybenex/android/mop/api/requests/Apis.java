/*
 * Relative endpoint paths for the request builders; SESSIONS holds a %s slot filled with a session
 * id, so an id of abc gives /sessions/v1.0/abc.
 */
package com.sybenex.android.mop.api.requests;

/**
 * client의 API definition 관리
 */
class Apis {
    static final String AUTHN_TOKEN = "/sessions/v1.0/authn_token";
    static final String SESSIONS = "/sessions/v1.0/%s";
    static final String SESSION_TOKEN = "/sessions/v1.0/sessions;token";
    static final String REPORT = "/reports/v1.0/";
    static final String MOBILE_WAREHOUSE_GET_MY_ITEMS = "/mobile_warehouse/v1.0/my/items";
}
