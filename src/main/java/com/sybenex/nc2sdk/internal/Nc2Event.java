/*
 * Holds string constants used as event names, each prefixed with the package namespace so they
 * stay distinct from other string names. They fit EventBuilder.with and Event.is, which turn any
 * name into its toString() and compare by exact equality, so a name must be reused through these
 * constants rather than retyped.
 */
package com.sybenex.nc2sdk.internal;

public class Nc2Event {

  /**
   * Holds the same string as EVENT_REQUEST_PROFILE_REFRESH, so Event.is treats an event built from
   * either constant as matching both.
   */
  public static final String EVENT_ = "com.sybenex.nc2sdk.event.EVENT_REQUEST_PROFILE_REFRESH";
  public static final String EVENT_REQUEST_PROFILE_REFRESH = "com.sybenex.nc2sdk.event.EVENT_REQUEST_PROFILE_REFRESH";
  public static final String EVENT_REQUEST_REFRESH_ARTICLE = "com.sybenex.nc2sdk.event.EVENT_REQUEST_REFRESH_ARTICLE";
  public static final String EVENT_DELETED_ARTICLE = "com.sybenex.nc2sdk.event.EVENT_DELETED_ARTICLE";

  /**
   * Minimize and restore request names form a pair.
   */
  public static final String EVENT_REQUEST_MINIMIZE = "com.sybenex.nc2sdk.event.EVENT_REQUEST_MINIMIZE";
  public static final String EVENT_REQUEST_RESTORE = "com.sybenex.nc2sdk.event.EVENT_REQUEST_RESTORE";

  public static final String EVENT_OPEN_IMAGE_DETAIL = "com.sybenex.nc2sdk.event.EVENT_OPEN_IMAGE_DETAIL";

  public static final String EVENT_ADDED_BOOKMARK = "com.sybenex.nc2sdk.event.EVENT_ADDED_BOOKMARK";

  public static final String EVENT_ADDED_COMMENT = "com.sybenex.nc2sdk.event.EVENT_ADDED_COMMENT";
  public static final String EVENT_MODIFIED_COMMENT = "com.sybenex.nc2sdk.event.EVENT_MODIFIED_COMMENT ";
  public static final String EVENT_REQUEST_REFRESH_COMMENT = "com.sybenex.nc2sdk.event.EVENT_REQUEST_REFRESH_COMMENT";
  public static final String EVENT_DELETED_COMMENT = "com.sybenex.nc2sdk.event.EVENT_DELETED_COMMENT";

  /**
   * Picker requests for video and images, followed by the name for the image picker closing.
   */
  public static final String EVENT_REQUEST_OPEN_VIDEO_PICKER = "com.sybenex.nc2sdk.event.EVENT_REQUEST_OPEN_VIDEO_PICKER";
  public static final String EVENT_REQUEST_OPEN_IMAGE_PICKER = "com.sybenex.nc2sdk.event.EVENT_REQUEST_OPEN_IMAGE_PICKER";
  public static final String EVENT_CLOSED_IMAGE_PICKER = "com.sybenex.nc2sdk.event.EVENT_CLOSED_IMAGE_PICKER";

  /**
   * Names for the editing and attachment flow: image upload, editing state, and attached text or
   * images.
   */
  public static final String EVENT_POST_UPLOAD_CS_IMAGE = "com.sybenex.nc2sdk.event.EVENT_POST_UPLOAD_CS_IMAGE";
  public static final String EVENT_NOW_EDITING = "com.sybenex.nc2sdk.event.EVENT_NOW_EDITING";
  public static final String EVENT_ATTACHED_TEXT = "com.sybenex.nc2sdk.event.EVENT_ATTACHED_TEXT";
  public static final String EVENT_ATTACHED_IMAGES = "com.sybenex.nc2sdk.event.EVENT_ATTACHED_IMAGES";
}
