package com.sybenex.nc2sdk.common.article;

import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Comment;

import java.util.List;

public interface ArticleViewCallback {
    /**
     * 게시물을 로딩 완료한 후 호출
     *
     * @param article 게시물 객체
     */
    void onLoadedArticle(Nc2Article article);

    /**
     * 화면을 닫아야 할 경우에 이 함수를 호출함
     */
    void onCallClose();

    /**
     * 웹뷰 로딩 중 오류를 받았을 때 호출
     */
    void onReceivedUnknownError();

    /**
     * 해당 게시물 목록의 작성자 프로필 화면을 열때 호출되는 함수
     *
     * @param uid       유저 uid
     * @param loginName 유저 이름
     * @param profile   게임 유저 정보
     */
    void onCallOpenProfile(String uid, String loginName, Nc2Article.GameUser profile);

    void onCallWriteComment(long articleId);

    void onCallModify(long articleId);

    void onCallReportArticle(Nc2Article article);

    void onDeletedArticle();

    void onCallModifyComment(long commentId);

    void onCallReportComment(Nc2Comment comment);

    void onCallShare(String s);

    void onCallImageViewer(int position, List<String> imageUrls);
}
