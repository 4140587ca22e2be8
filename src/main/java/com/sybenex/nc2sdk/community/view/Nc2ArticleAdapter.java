/*
 * Declares the base for RecyclerView adapters over Nc2Article items: appending articles, clearing
 * them, and paging state through the last id and a no-more flag. It also has a static test for
 * YouTube thumbnail URLs.
 */
package com.sybenex.nc2sdk.community.view;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.nc2sdk.api.Nc2Article;

import java.util.List;

public abstract class Nc2ArticleAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  /**
   * Plain substring match on three host fragments; a null url throws NullPointerException.
   */
  public static boolean isYoutubeThumbailUrl(String url) {
    return url.contains("youtube") || url.contains("youtu.be") || url.contains("i.ytimg.com");
  }

  public abstract void add(Nc2Article article);

  public abstract void add(List<Nc2Article> list);

  public abstract long getLastId();

  public abstract void setNoMore(boolean noMore);

  public abstract boolean isNoMore();

  public abstract void clear();
}
