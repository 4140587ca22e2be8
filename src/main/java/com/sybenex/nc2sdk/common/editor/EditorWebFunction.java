/*
 * Declares what an editor bridge offers: editor state (modify flag, aliases, ids), the callback
 * and a file token setter, image and video pickers, and receivers for the thumbnail, title,
 * contents and image count. It also covers writing comments, loading articles or comments, and an
 * error hook.
 */
package com.sybenex.nc2sdk.common.editor;

public interface EditorWebFunction {
    EditorViewCallback getCallback();
    void setFileToken(String token);
    boolean isModify();
    String getBoardAlias();
    String getServiceAlias();
    long getArticleId();
    long getCommentId();
    void openImagePicker(int columns, String param);
    void openVideoPicker();
    void onCallOpenPicker(int type, String param1, String param2);
    void receivedThumbnail(String content);
    void receivedTitle(String title);
    void receivedContents(String contents);
    void receivedImageCount(int count);
    void requestWriteComment(String contents, String files);
    void loadComment(String params, long commentId);
    void loadArticle(String boardAlias, long articleId);
    void onJSError();
}
