package com.sybenex.nc2sdk.common.article;

import android.net.Uri;

import java.util.List;

public interface ArticleWebFunction {
    /**
     * 쓰기/수정 화면으로 이동
     * @param uri 댓글 작성/수정 요청 URI
     */
    void callWriteComment(Uri uri);

    /**
     * 게시물 삭제화면 호출
     */
    void callDelete();

    /**
     * 이미지 뷰어 호출
     */
    void callImageViewer(int position, List<String> imageUrls);

    /**
     * 신고화면 호출
     */
    void callReport(long commentId);

    /**
     * 게시물에서 하단 메뉴 호출
     */
    void openMenu();

    /**
     * 게시물 좋아요
     */
    void doLike();

    /**
     * 게시물 좋아요 취소
     */
    void doUnlike();

    /**
     * 게시물 스크랩
     */
    void doScrap();

    /**
     * 게시물 스크랩 취소
     */
    void doCancelScrap();

    /**
     * 게시물 URL 복사
     */
    void callCopyUrl();

    /**
     * 길드(그룹) 변경
     *
     * @param serverId 서버 아이디
     * @param groupId   길드 아이디
     */
    void setGuild(int serverId, String groupId);

    /**
     * 유저 프로필 화면 호출
     */
    void openProfile(long nCoin);

    /**
     * 공유하기 화면 호출
     */
    void callShare();

    /**
     * 로딩창 출력
     */
    void openProgress();

    /**
     * 로딩창 닫기
     */
    void closeProgress();

    /**
     * 게시물 초기화 함수
     */
    void initArticle();

    /**
     * 게시물 불러오기 함수
     *
     * @param clearComment 댓글을 초기화해야하는 경우
     */
    void loadArticle(boolean clearComment);

    /**
     * 댓글 좋아요
     *
     * @param commentId 댓글 아이디
     */
    void doLikeComment(long commentId);

    /**
     * 댓글 좋아요 취소
     *
     * @param commentId 댓글 아이디
     */
    void doUnLikeComment(long commentId);

    /**
     * 댓글 삭제
     *
     * @param commentId 댓글 아이디
     */
    void deleteComment(long commentId);

    /**
     * 댓글 불러오기
     *
     * @param commentId 현재 아이디의 뒷 댓글을 불러옴
     */
    void loadComment(long commentId);

    /**
     * 댓글을 다시 불러와야 할때 호출
     */
    void reloadComment(int depth);

    String getServiceAlias();

    String getArticleBoardAlias();

    ArticleViewCallback getCallback();
}
