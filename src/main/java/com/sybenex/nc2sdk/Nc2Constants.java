/*
 * Shared constants: the class name probed to detect the mobile SDK, game identifiers, article
 * search field keys, board type codes with two classification helpers, several status enums and
 * the image cache directory name.
 */
package com.sybenex.nc2sdk;

public class Nc2Constants {

  /**
   * Fully qualified name that Nc2NcMobileSdkBridge.hasNcMobileSdk passes to Class.forName to see
   * whether the SDK is on the classpath.
   */
  public static final String NC_MOBILE_SDK_NAME = "com.sybenex.android.mop.NcMobileSdk";

  public enum PromoGames {
    ALL, PLAYNC, LINEAGE, LINEAGE2, LINEAGE2CLASSIC, AION, BNS, LOVEBEAT, MXM, MXM_JP, MXM_TW, HUNTERSADVENTURE, RK, RK_TW, RK_SEA
  }

  public static final class ArticleSearchType {
    public static final String TITLE = "title";
    public static final String WRITER = "writer";
    public static final String CONTENT = "content";
  }

  public static final class BoardType {

    public static final int TOP_NOTICE = 0;
    public static final int NORMAL = 1;
    public static final int NOTICE = 2;
    public static final int IMAGE = 3;
    public static final int REPLY = 4;
    public static final int SUMMARY = 5;
    public static final int DISCUSS = 6;
    public static final int VIDEO = 7;
    public static final int EVENT = 8;
    public static final int SNS_BOARD = 9;
    public static final int GROUP_BOARD = 10;
    public static final int GROUP_NOTICE_BOARD = 11;

    /**
     * Only IMAGE (3) and VIDEO (7) count as grid boards, so a video board is both a grid board and
     * a video type.
     */
    public static boolean isGridTypeBoard(int boardType) {
      return boardType == IMAGE || boardType == VIDEO;
    }

    public static boolean isVideoType(int boardType) {
      return boardType == VIDEO;
    }
  }

  public enum EventStatus {
    RUNNING, CLOSED, WAITING
  }

  public enum HomeBannerType {
    IMAGE, VIDEO
  }

  public enum HomeContentsType {
    FULL, NOTICE, SPLIT, LIST, UNKNOWN;
  }

  public enum BSdkUIStatusCode {
    /**
     * The codes do not follow declaration order, so use getCode rather than ordinal():
     * FAIL_TO_OPEN.ordinal() is 0, but its code is 3.
     */
    FAIL_TO_OPEN(3), OPENED(2), CLOSED(0), HIDED(1);

    BSdkUIStatusCode(int code) {
      this.code = code;
    }

    int code;

    public int getCode() {
      return code;
    }
  }

  public static final class FileEnviroments{
    public static final String CACHE_DIR="image_cache";
  }

}
