package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Api;

/**
 * One promotion entry from the promotion list response. The fields are filled by the parser, not
 * set by this class.
 */
public class Nc2Event extends Nc2Api {

    /** 이벤트 구분 */
    public String type;

    public int promotionId;

    /** 이벤트 이미지 URL */
    public String eventListImgUrl;

    /** 이벤트 작은 이미지 URL */
    public String eventListSmallImgUrl;

    /** 이벤트 이미지 URL BOF Token Id */
    public String eventListImgTokenId;

    /** 이벤트 작은 이미지 URL BOF Token Id */
    public String eventListSmallImgTokenId;

    /** 이벤트 타이틀(알림) */
    public String title;

    /** 이벤트 상세링크URL for 모바일 */
    public String mobileUrl;

    /** 이벤트 상세링크URL */
    public String url;

    /** 설명 */
    public String detail;

    /** 바로가기를 누르면 이동하는 URL */
    public String appUrl;

    /** 상태 */
    public String status;

    /** 상태 노출 시작일 */
    public String startDate;

    /** 상태 노출 종료일 */
    public String endDate;

    /** 표출 날짜 */
    public String displayStartDate;
    public String displayEndDate;

    /** 등록 날짜 */
    public String registerDate;

    /** 등록 관리자 */
    public String admin;

    /** promotion key */
    public String game;

    /** 노출 노드 PC */
    public boolean pcDevice;

    /** 노출 노드 Mobile */
    public boolean mobileDevice;

    /** 타이틀(영문 별칭) */
    public String alias;

    /** 커뮤니티 공개 여부 */
    public boolean publish;

    /** SNS 이미지 URL */
    public String snsImgUrl;

    /**
     * The list response shape, with paging info in pager and the entries in data.
     */
    public static class EventList {
        public PromotionPager pager;
        public Nc2Event[] data;
    }

    /**
     * promotion page
     * promotion 리스트에 대한 페이지 정보
     */
    public static class PromotionPager {
        public int current;
        public int last;
        public int start;
        public int end;
        public int totalCount;
    }

    /**
     * 전체 이벤트 리스트 요청
     * @param status 상태
     * @param page 페이지 (페이지당 20개)
     */
    public static Nc2ApiResponse<Nc2Event[]> getAll(String status, int page) {
        return getAll(status, page, null);
    }

    /**
     * 전체 이벤트 리스트 요청
     * @param status 상태
     * @param page 페이지 (페이지당 20개)
     */
    public static Nc2ApiResponse<Nc2Event[]> getAll(String status, int page, final Nc2ApiCallback<Nc2Event[]> callback) {
        return execute(
                makeWork(Api.PromotionAll, callback
                        , "url", RuntimeEnvironment.PROMOTION_URL
                        , "game", RuntimeEnvironment.PROMOTION_KEY
                        , "status", status
                        , "page", Integer.valueOf(page)
                        , "pageSize", Integer.valueOf(20)
                ), callback != null);
    }
}
