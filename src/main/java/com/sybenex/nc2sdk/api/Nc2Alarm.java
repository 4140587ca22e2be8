/*
 * Represents one notification from the alarm endpoints and offers static calls that list, count,
 * mark as read and delete notifications. Each call builds an NeWork through makeWork with
 * name/value parameter pairs. With no callback it runs the work on the calling thread and wraps
 * the result in an Nc2ApiResponse; with a callback it enqueues the work and returns null. A static
 * initializer registers an AlarmParser with Nc2Parser for the list, count-array and
 * get-configuration types. Nested classes hold the list envelope, user, link, count and
 * configuration shapes.
 */
package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.parser.AlarmParser;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.Ne;

import java.util.Arrays;
import java.util.Locale;

public class Nc2Alarm extends Nc2Api {

    static {
        // Runs once, when the class is first initialized, for example by the first call to one of
        // the static methods below. The parsers are therefore registered before any request from
        // this class is built. The same AlarmParser type serves all three result classes.
        Nc2Parser.addParser(AlarmList.class, new AlarmParser());
        Nc2Parser.addParser(AlarmCount[].class, new AlarmParser());
        Nc2Parser.addParser(AlarmGetConfiguration.class, new AlarmParser());
    }

    public boolean isNotiGroup;
    public boolean isNew;
    public String msg;
    public String proposalId;
    /**
     * Long identifier; markAsRead(long) and delete(long) send their argument as the notice_id
     * parameter.
     */
    public long id;
    public AlarmUser publisher;
    public AlarmUser subscriber;
    public AlarmMessageLink msgLink;
    public String statisticParam;
    public String thumbnailUrl;
    public String onErrorUrl;
    public String createDatetime;
    public String createMillisec;
    public int msgType;
    public String readOrUnread;
    /** The notification category (game) the alarm belongs to. */
    public String filter;

    /**
     * Prints fields for logging; filter is not included, and nested objects print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "Nc2Alarm{" +
                "isNotiGroup=" + isNotiGroup +
                ", id=" + id +
                ", publisher=" + publisher +
                ", subscriber=" + subscriber +
                ", isNew=" + isNew +
                ", proposalId='" + proposalId + '\'' +
                ", msg='" + msg + '\'' +
                ", msgLink=" + msgLink +
                ", statisticParam='" + statisticParam + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", onErrorUrl='" + onErrorUrl + '\'' +
                ", createDatetime='" + createDatetime + '\'' +
                ", createMillisec='" + createMillisec + '\'' +
                ", msgType=" + msgType +
                ", readOrUnread='" + readOrUnread + '\'' +
                '}';
    }

    /**
     * Blocking form: passing a null callback runs the request synchronously on the calling thread.
     */
    public static Nc2ApiResponse<Nc2Alarm[]> getAll(boolean markAsRead) {
        return getAll(markAsRead, null);
    }

    public static Nc2ApiResponse<Nc2Alarm[]> getAll(boolean markAsRead, Nc2ApiCallback<Nc2Alarm[]> callback) {
        // Locale.toString joins parts with underscores, so ko_KR becomes ko-KR. With a variant,
        // every underscore is replaced, so en_US_POSIX gives en-US-POSIX. A language-only locale
        // such as en passes through unchanged.
        String lang = Locale.getDefault().toString();
        if (lang.contains("_")) {
            lang = lang.replace("_", "-");
        }
        // Parameters go in as alternating name and value strings; mark_as_read is sent as the text
        // true or false.
        NeWork work = makeWork(Api.AlarmAll, callback, "mark_as_read", String.valueOf(markAsRead),
                "filter", RuntimeEnvironment.NOTIFICATION_FILTER_NAME,
                "language", lang);
        // A null callback selects the synchronous path and returns the wrapped response. Otherwise
        // the work is queued and this method returns null, so callers of the callback overload get
        // nothing back here.
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Integer> getCount() {
        return getCount(null);
    }

    /**
     * Sends only the filter parameter; unlike getAll it adds no language or read flag.
     */
    public static Nc2ApiResponse<Integer> getCount(Nc2ApiCallback<Integer> callback) {
        NeWork work = makeWork(Api.AlarmCount, callback, "filter", RuntimeEnvironment.NOTIFICATION_FILTER_NAME);
        // Same synchronous-or-queued split as getAll: null is returned whenever a callback is
        // given.
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Boolean> markAsRead(long id) {
        return markAsRead(id, null);
    }

    public static Nc2ApiResponse<Boolean> markAsRead(long id, Nc2ApiCallback<Boolean> callback) {
        // The id is sent as decimal text, so 42 goes out as "42".
        NeWork work = makeWork(Api.AlarmMarkAsRead, callback, "notice_id", String.valueOf(id));
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Boolean> delete(long id) {
        return delete(id, null);
    }

    public static Nc2ApiResponse<Boolean> delete(long id, Nc2ApiCallback<Boolean> callback) {
        // Builds the same notice_id parameter as markAsRead, but targets the delete endpoint; the
        // result follows the same synchronous-or-queued split.
        NeWork work = makeWork(Api.AlarmDelete, callback, "notice_id", String.valueOf(id));
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    /**
     * Envelope of a list response. Its toString prints notiList through Arrays.toString, which
     * yields null when the array is null.
     */
    public static class AlarmList {
        public String ownerId;
        public int totalCount;
        public long serverDatetime;
        public long serverMillisec;
        public Nc2Alarm[] notiList;

        @Override
        public String toString() {
            return "AlarmList{" +
                    "ownerId='" + ownerId + '\'' +
                    ", totalCount=" + totalCount +
                    ", serverDatetime=" + serverDatetime +
                    ", serverMillisec=" + serverMillisec +
                    ", notiList=" + Arrays.toString(notiList) +
                    '}';
        }
    }

    public static class AlarmUser {
        public String id;
        public String nickname;
        public String characterId;
        public String characterName;
        public String gameId;
        public String gameName;
        public String serverId;
        public String serverName;
        public String note;

        @Override
        public String toString() {
            return "AlarmUser{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", characterId='" + characterId + '\'' +
                    ", characterName='" + characterName + '\'' +
                    ", gameId='" + gameId + '\'' +
                    ", gameName='" + gameName + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    ", note='" + note + '\'' +
                    '}';
        }
    }

    /** Alarm count **/
    public static class AlarmCount {
        public String targetCategory;
        public int notiCount;

        @Override
        public String toString() {
            return "AlarmCount{" +
                    "targetCategory='" + targetCategory + '\'' +
                    ", notiCount=" + notiCount +
                    '}';
        }
    }

    public static class AlarmMessageLink {
        public String web;
        public String ingame;
        public String mobile;
        public String mobileApp;

        @Override
        public String toString() {
            return "AlarmMessageLink{" +
                    "web='" + web + '\'' +
                    ", ingame='" + ingame + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", mobileApp='" + mobileApp + '\'' +
                    '}';
        }
    }

    /**
     * Receive settings split into main and sub categories. The top-level receive flag and each
     * category's receive flag are separate fields.
     */
    public static class AlarmGetConfiguration {
        public boolean receive;
        public MainAlarmCategory[] mainCategoryList;
        public SubAlarmCategory[] subCategoryList;
        public long allCategoryNo;

        /**
         * Declared as an inner (non-static) class, so each instance belongs to an enclosing
         * AlarmGetConfiguration instance; SubAlarmCategory is declared the same way.
         */
        public class MainAlarmCategory {
            public long mainCategoryNo;
            public String title;
            public boolean receive;
            public String tooltip;

            @Override
            public String toString() {
                return "MainAlarmCategory{" +
                        "mainCategoryNo=" + mainCategoryNo +
                        ", title='" + title + '\'' +
                        ", receive=" + receive +
                        ", tooltip='" + tooltip + '\'' +
                        '}';
            }
        }

        public class SubAlarmCategory {
            public long subCategoryNo;
            public String title;
            public boolean receive;
            public String tooltip;

            @Override
            public String toString() {
                return "SubAlarmCategory{" +
                        "subCategoryNo=" + subCategoryNo +
                        ", title='" + title + '\'' +
                        ", receive=" + receive +
                        ", tooltip='" + tooltip + '\'' +
                        '}';
            }
        }
    }

    /**
     * Shape listing the categories accepted and rejected; this class registers no parser for it.
     */
    public static class AlarmPutConfiguration {
        public String serverDateTime;
        public String serverMillisec;
        public AlarmCategory[] adReceiveList;
        public AlarmCategory[] adRejectList;

        @Override
        public String toString() {
            return "AlarmPutConfiguration{" +
                    "serverDateTime='" + serverDateTime + '\'' +
                    ", serverMillisec='" + serverMillisec + '\'' +
                    ", adReceiveList=" + Arrays.toString(adReceiveList) +
                    ", adRejectList=" + Arrays.toString(adRejectList) +
                    '}';
        }

        /**
         * Inner (non-static) class, so each instance belongs to an enclosing AlarmPutConfiguration
         * instance.
         */
        public class AlarmCategory {
            public long categoryNo;
            public String mainCategory;
            public String subCategory;

            @Override
            public String toString() {
                return "AlarmCategory{" +
                        "categoryNo=" + categoryNo +
                        ", mainCategory='" + mainCategory + '\'' +
                        ", subCategory='" + subCategory + '\'' +
                        '}';
            }
        }
    }
}
