package com.sybenex.nc2sdk.common.editor;

import android.net.Uri;
import android.text.TextUtils;

import com.sybenex.board.ui.ExternalLinkOpener;

public class EditorUriBuilder {
    String boardAlias;
    String serviceAlias;
    String imagePaths;
    /**
     * Zero or negative ids count as unset, and build leaves them out of the path.
     */
    long articleId;
    long commentId;
    int categoryId;
    boolean isModify;

    public EditorUriBuilder setBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public EditorUriBuilder setServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public EditorUriBuilder setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public EditorUriBuilder setModify(boolean modify) {
        isModify = modify;
        return this;
    }

    public EditorUriBuilder setArticleId(long articleId) {
        this.articleId = articleId;
        return this;
    }

    public EditorUriBuilder setCommentId(long commentId) {
        this.commentId = commentId;
        return this;
    }

    public EditorUriBuilder setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public Uri build() {
        StringBuilder builder = new StringBuilder();
        builder.append("nc2://");
        builder.append(ExternalLinkOpener.pages.WriteForm.toString().toLowerCase());

        // Records whether "?" has been written, so each later parameter knows to start with "&"
        // instead.
        boolean isAddedParams = false;
        if (!TextUtils.isEmpty(boardAlias)) {
            builder.append("/");
            builder.append(boardAlias);

            // Path nesting example: board "free", article 10 and comment 0 give ".../free/10". A
            // comment id without an article id is dropped.
            if (articleId > 0) {
                builder.append("/");
                builder.append(articleId);

                if (commentId > 0) {
                    builder.append("/");
                    builder.append(commentId);
                }
            }

            // The category id sits inside the board branch, so it is ignored whenever the board
            // alias is empty.
            if (categoryId > 0) {
                builder.append("?");
                builder.append(ExternalLinkOpener.params.categoryId);
                builder.append("=");
                builder.append(categoryId);
                isAddedParams = true;
            }
        }

        if (!TextUtils.isEmpty(serviceAlias)) {
            if (isAddedParams) {
                builder.append("&");
            } else {
                builder.append("?");
                isAddedParams = true;
            }
            builder.append(ExternalLinkOpener.params.serviceAlias);
            builder.append("=");
            // The service alias and the image paths are percent-encoded, but the board alias is
            // appended exactly as given.
            builder.append(Uri.encode(serviceAlias));
        }

        if (isModify) {
            if (isAddedParams) {
                builder.append("&");
            } else {
                builder.append("?");
                isAddedParams = true;
            }
            builder.append(ExternalLinkOpener.params.isModify);
            builder.append("=true");
        }

        if (!TextUtils.isEmpty(imagePaths)) {
            if (isAddedParams) {
                builder.append("&");
            } else {
                // The flag is not updated here because no parameter follows image paths.
                builder.append("?");
            }
            builder.append(ExternalLinkOpener.params.imagePaths);
            builder.append("=");
            builder.append(Uri.encode(imagePaths));
        }

        return Uri.parse(builder.toString());
    }

}
