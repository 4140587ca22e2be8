/*
 * Requests configuration buckets from the bucket host: community and customer menus, the home
 * content type, home content and the badge code. Each request names its bucket by filling the KEY
 * template with a lower-cased TYPE name and names the locale through DATA. All four methods return
 * nothing, so a result reaches the caller only through the callback as an Nc2Buckets, whose fields
 * hold every shape these buckets use: menu items, banners, notices, badge code and content type.
 * TYPE.getHomeType maps a text setting to one of the home content types.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.ne.Api;

import java.util.Arrays;
import java.util.Locale;

/**
 * 게시판별 사용되는 버켓 정보
 * <p>각종 버켓들 정보를 필요 시 조회 해온다.</p>
 */

public class Nc2Buckets extends Nc2Api {

    /**
     * Same request as getHomeContents; both build the bucket key from the given TYPE, so the
     * caller picks which bucket is read.
     */
    public static void getAllMenuItems(TYPE type, Nc2ApiCallback<Nc2Buckets> callback) {
        execute(makeWork(Api.BucketCommunity, callback,
                "url", RuntimeEnvironment.BUCKET_HOST_URL,
                "bucket_key", String.format(KEY, type.toString().toLowerCase(Locale.ROOT)),
                "bucket_locale", DATA), callback != null
        );
    }

    /**
     * Uses SDK_CONTENTS_CONFIG, whose lower-cased name sdk_contents_config fills the %s in KEY.
     */
    public static void getHomeContentsType(Nc2ApiCallback<Nc2Buckets> callback) {
        execute(makeWork(Api.BucketCommunity, callback,
                "url", RuntimeEnvironment.BUCKET_HOST_URL,
                "bucket_key", String.format(KEY, TYPE.SDK_CONTENTS_CONFIG.toString().toLowerCase(Locale.ROOT)),
                "bucket_locale", DATA), callback != null
        );
    }

    public static void getHomeContents(TYPE type, Nc2ApiCallback<Nc2Buckets> callback) {
        execute(makeWork(Api.BucketCommunity, callback,
                "url", RuntimeEnvironment.BUCKET_HOST_URL,
                "bucket_key", String.format(KEY, type.toString().toLowerCase(Locale.ROOT)),
                "bucket_locale", DATA), callback != null
        );
    }

    /**
     * Lower-cases with the default locale, whereas the other three requests pass Locale.ROOT.
     */
    public static void getHomeBadgeCode(Nc2ApiCallback<Nc2Buckets> callback) {
        execute(makeWork(Api.BucketCommunity, callback,
                "url", RuntimeEnvironment.BUCKET_HOST_URL,
                "bucket_key", String.format(KEY, TYPE.SDK_BADGE.toString().toLowerCase()),
                "bucket_locale", DATA), callback != null
        );
    }

    /**
     * Template with one %s for the bucket name; for SDK_MENU_CUSTOMER the value is "contents." +
     * GAMEDATA_GAME_KEY + ".content.sdk_menu_customer.Activation".
     */
    public static final String KEY = "contents." + RuntimeEnvironment.GAMEDATA_GAME_KEY + ".content.%s.Activation";
    /**
     * Computed once when the class initialises, so the value of RuntimeEnvironment.BUCKET_LOCALE
     * at that moment is used for every later request.
     */
    public static final String DATA = String.format("data.%s", RuntimeEnvironment.BUCKET_LOCALE);

    public static class HomeBanner {
        public String bannerType;
        public String title;
        public String thumbType;
        public String link;
        public String thumbUrl;

        @Override
        public String toString() {
            return "HomeBanner{" +
                    "bannerType='" + bannerType + '\'' +
                    ", title='" + title + '\'' +
                    ", thumbType='" + thumbType + '\'' +
                    ", link='" + link + '\'' +
                    ", thumbUrl='" + thumbUrl + '\'' +
                    '}';
        }
    }

    public static class MenuItem {
        public int id;
        public String name;
        public String type;
        public String text;
        public String description;
        public String link;
        public String icon;
        public boolean _isNew;
        public int parent;
        public int depth;
        public String target;

        @Override
        public String toString() {
            return "MenuItem{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", description='" + description + '\'' +
                    ", link='" + link + '\'' +
                    ", icon='" + icon + '\'' +
                    ", parent=" + parent +
                    ", depth=" + depth +
                    '}';
        }
    }

    public enum TYPE {
        SDK_MENU_COMMUNITY,
        SDK_MENU_COMMUNITY_R,
        SDK_MENU_CUSTOMER,
        SDK_MENU_CUSTOMER_R,

        SDK_CONTENTS_CONFIG,

        SDK_CONTENTS_FULL,
        SDK_CONTENTS_LIST,
        SDK_CONTENTS_NOTICE,
        SDK_CONTENTS_SPLIT,

        SDK_BADGE;

        /**
         * Comparison ignores case, so "split" and "Split" both give SDK_CONTENTS_SPLIT; null,
         * empty or unknown text gives SDK_CONTENTS_FULL.
         */
        public static TYPE getHomeType(String text){
            if(TextUtils.isEmpty(text)) return SDK_CONTENTS_FULL;
            if("FULL".equalsIgnoreCase(text)) return SDK_CONTENTS_FULL;
            if("LIST".equalsIgnoreCase(text)) return SDK_CONTENTS_LIST;
            if("NOTICE".equalsIgnoreCase(text)) return SDK_CONTENTS_NOTICE;
            if("SPLIT".equalsIgnoreCase(text)) return SDK_CONTENTS_SPLIT;
            return SDK_CONTENTS_FULL;
        }
    }

    public static class HomeNotice {
        public String title;
        public String postDate;
        public String link;

        @Override
        public String toString() {
            return "HomeNotice{" +
                    "title='" + title + '\'' +
                    ", postDate='" + postDate + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    /**
     * Fields for every bucket shape share this one class, because each request's callback is typed
     * as Nc2Buckets.
     */
    public MenuItem[] menuItems;
    public String selectType;
    public int badgeCode;
    public String contentsType;
    public String bannerTitle;
    public String noticeTitle;
    public HomeBanner[] largeBanners;
    public HomeBanner[] smallBanners;
    public HomeBanner[] banners;
    public HomeNotice[] notices;

    @Override
    public String toString() {
        return "Nc2Buckets{" +
                "menuItems=" + Arrays.toString(menuItems) +
                ", selectType='" + selectType + '\'' +
                ", badgeCode=" + badgeCode +
                ", contentsType='" + contentsType + '\'' +
                ", bannerTitle='" + bannerTitle + '\'' +
                ", noticeTitle='" + noticeTitle + '\'' +
                ", largeBanners=" + Arrays.toString(largeBanners) +
                ", smallBanners=" + Arrays.toString(smallBanners) +
                ", banners=" + Arrays.toString(banners) +
                ", notices=" + Arrays.toString(notices) +
                '}';
    }
}
