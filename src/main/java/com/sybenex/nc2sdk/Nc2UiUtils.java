/*
 * Static helpers for the SDK's Android screens: they read screen size and orientation, show or
 * hide the soft keyboard, parse server timestamps and turn them into relative or dated labels,
 * show toasts, alerts and a progress spinner, check storage permissions, copy files and streams,
 * and decode images upright by their EXIF orientation. The class holds no state of its own. The
 * server helpers read the game info in Nc2Session. findMyServerName fills in a missing server name
 * through an asynchronous server-list call. The findMyServer overloads return null while the
 * session has no game data, no positive server id or an empty server name.
 */
package com.sybenex.nc2sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Category;
import com.sybenex.nc2sdk.api.Nc2CommonGameData;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.community.view.Nc2ProgressSpinnerDialog;
import com.sybenex.nc2sdk.util.RFinder;

import tools.logging.debug.core.DebugLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Nc2UiUtils {

    /**
     * Reads the size straight from the default Display. The result is in pixels and follows the
     * current rotation.
     */
    public static int getScreenWidth_(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight_(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Fills a Point through Display.getSize and returns its x. That is the width the app may use,
     * in pixels, for the current rotation.
     */
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Sensor landscape lets the screen turn between both landscape directions but never into
     * portrait. Any exception from the request is logged and swallowed, so callers never see a
     * failure.
     */
    public static void lockOrientationLandscape(Activity activity) {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } catch (Exception e) {
            DebugLogger.logException(e);
        }
    }

    public static void lockOrientationPortrait(Activity activity) {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } catch (Exception e) {
            DebugLogger.logException(e);
        }
    }

    /**
     * Unlike the two lock methods, this call has no try/catch, so an exception from
     * setRequestedOrientation reaches the caller.
     */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard unconditionally. The view must be attached to a window, or its
        // token is null and there is no window to act on.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user. The view
        // usually needs focus for the keyboard to appear.
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    static public long timestampToMillisec(String timestamp) {
        // The quoted 'Z' is matched as a literal letter, not read as a zone offset. The zone used
        // to read the fields comes from setTimeZone on the next step.
        SimpleDateFormat createdTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        try {
            Date date;
            createdTimeFormat.setTimeZone(TimeZone.getTimeZone(Locale.getDefault().toString()));
            date = createdTimeFormat.parse(timestamp);
            return date.getTime();
        } catch (ParseException e) {
            DebugLogger.logException(e);
        }
        // Reached only when parsing fails, so 0 stands for an unreadable timestamp.
        return 0;
    }

    static public long searchtimestampToMillisec(String timestamp) {
        try {
            // The unquoted Z accepts a numeric offset such as +0900, so the offset in the text
            // decides the instant. setTimeZone only matters when the text carries no usable zone.
            SimpleDateFormat createdTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            createdTimeFormat.setTimeZone(TimeZone.getDefault());
            Date date;
            date = createdTimeFormat.parse(timestamp);
            return date.getTime();
        } catch (ParseException e) {
            try {
                // Fallback for text like "yyyy-MM-dd HH:mm:ss" with no millis or zone. It is read
                // as wall-clock time in the device's default zone.
                SimpleDateFormat createdTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                createdTimeFormat.setTimeZone(TimeZone.getDefault());
                Date date;
                date = createdTimeFormat.parse(timestamp);
                return date.getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        // Both formats failed, so 0 is returned, the same sentinel timestampToMillisec uses.
        return 0;
    }

    public static String getDisplayCreatedTimeNormalType(long time) {
        Date date = new Date(time);
        // Uses the default locale and zone. It gives a four-digit year, two-digit month and day
        // each followed by ". ", then a 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MM. dd. HH:mm");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getDisplayCreatedTimeNoTimeType(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MM. dd.");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Gives relative labels for the last 24 hours, and a calendar date beyond that. detailDateView
     * picks whether the date carries the time of day.
     */
    public static String getDisplayCreatedTimeTimeLineType(long time, boolean detailDateView) {
        Calendar cal = Calendar.getInstance();
        long nowTime = cal.getTimeInMillis();
        long diff = nowTime - time;
        // A timestamp in the future gives a negative diff, so it also lands in this "under 1
        // second" branch.
        if (diff <= (1000)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_under_1sec")));
        } else if (diff <= (1000 * 60)) {
            // The count is truncated. A diff of 59,999 ms gives 59 seconds, because 59999 / 1000 =
            // 59. Each label fills the nc2_before format with a unit string that takes the number.
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_second"), diff / (1000)));
        } else if (diff <= (1000 * 60 * 60)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_minute"), diff / (1000 * 60)));
        } else if (diff <= (1000L * 60L * 60L * 24L)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_hour"), diff / (1000 * 60 * 60)));
        } else {
            if (detailDateView)
                return getDisplayCreatedTimeNormalType(time);
            else
                return getDisplayCreatedTimeNoTimeType(time);
        }
    }

    /**
     * Unlike the two-argument overload, this one never falls back to a date. Past a day it counts
     * days, then 30-day months, then 360-day years.
     */
    public static String getDisplayCreatedTimeTimeLineType(long time) {
        Calendar cal = Calendar.getInstance();
        long nowTime = cal.getTimeInMillis();
        long diff = nowTime - time;
        if (diff <= (1000)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_under_1sec")));
        } else if (diff <= (1000 * 60)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_second"), diff / (1000)));
        } else if (diff <= (1000 * 60 * 60)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_minute"), diff / (1000 * 60)));
        } else if (diff <= (1000L * 60L * 60L * 24L)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_hour"), diff / (1000 * 60 * 60)));
        } else if (diff <= (1000L * 60L * 60L * 24L * 30L)) {
            // A 30-day diff of 2,592,000,000 ms passes this test. The divisor, 86,400,000 ms per
            // day, still fits in an int, so it yields 30 days.
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_day"), diff / (1000 * 60 * 60 * 24)));
        } else if (diff <= (1000L * 60L * 60L * 24L * 30L * 12L)) {
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_month"), diff / (1000L * 60L * 60L * 24L * 30L)));
        } else {
            // Years are counted as 12 months of 30 days. A diff of 400 days gives 400 / 360 = 1
            // year.
            return Nc2Sdk.getApp().getString(RFinder.string("nc2_before"), Nc2Sdk.getApp().getString(RFinder.string("nc2_year"), diff / (1000L * 60L * 60L * 24L * 30L * 12L)));
        }
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDebugToast(Context context, String msg) {
        // Shows nothing unless DebugLogger reports debug mode. The "[Debug] " prefix marks these
        // toasts apart from user-facing ones.
        if (DebugLogger.isDebugMode())
            Toast.makeText(context, "[Debug] " + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any id of 0 or less leaves that part out. A button whose text id is not positive is never
     * added, even when a listener is given. builder.show() both creates and shows the dialog.
     */
    public static AlertDialog alert(Context context, int title, int message, int positive_text, DialogInterface.OnClickListener positive_listener,
                                    int negative_text, DialogInterface.OnClickListener negative_listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title > 0)
            builder.setTitle(title);

        if (message > 0)
            builder.setMessage(message);

        if (positive_text > 0)
            builder.setPositiveButton(positive_text, positive_listener);

        if (negative_text > 0)
            builder.setNegativeButton(negative_text, negative_listener);

        return builder.show();
    }

    public static AlertDialog alert(Context context, int title, int message) {
        // Uses the nc2_confirm string as the only, neutral, button. A null listener means the
        // button just closes the dialog.
        return alert(context, title, message, RFinder.string("nc2_confirm"), null);
    }

    public static AlertDialog alert(Context context, int title, int message, DialogInterface.OnClickListener listener) {
        return alert(context, title, message, RFinder.string("nc2_confirm"), listener);
    }

    /**
     * Puts a single neutral button instead of a positive/negative pair. Title and message ids of 0
     * or less are left out.
     */
    public static AlertDialog alert(Context context, int title, int message, int ok_text, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title > 0)
            builder.setTitle(title);

        if (message > 0)
            builder.setMessage(message);

        if (ok_text > 0)
            builder.setNeutralButton(ok_text, listener);

        return builder.show();
    }

    /**
     * Same as the id-based overload, but a null or empty title or message string is left out.
     */
    public static AlertDialog alert(Context context, String title, String message, int ok_text, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);

        if (ok_text > 0)
            builder.setNeutralButton(ok_text, listener);

        return builder.show();
    }

    public static Dialog progressDialog(Context context) {
        return progressDialog(context, 0);
    }

    /**
     * The spinner is shown before it is returned. The caller owns the dialog and must dismiss it.
     * A messageRes of 0 or less keeps the dialog's own text.
     */
    public static Dialog progressDialog(Context context, int messageRes) {
        Nc2ProgressSpinnerDialog dialog = new Nc2ProgressSpinnerDialog(context);
        if (messageRes > 0)
            dialog.setText(messageRes);
        dialog.show();
        return dialog;
    }

    /**
     * True only when read and write external-storage permissions are both granted. If either is
     * missing, the result is false.
     */
    public static boolean hasPermission(Activity activity) {
        boolean readExternalStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeExternalStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (readExternalStorage && writeExternalStorage) {
            return true;
        }
        return false;
    }

    /**
     * Copy the contents of a file.
     *
     * @param src  source file
     * @param dest destination file
     * @return bytes copied
     * @throws IOException if file operation error
     */
    public static int copy(File src, File dest) throws IOException {
        DebugLogger.logMessage(src.getAbsolutePath() + " to " + dest.getAbsoluteFile());
        InputStream in = new BufferedInputStream(new FileInputStream(src), 4096);
        OutputStream out;
        try {
            // If the destination cannot be opened, the already-open source stream is closed before
            // the error is rethrown, so the input stream is not left open. After this point the
            // stream copy closes both streams.
            out = new BufferedOutputStream(new FileOutputStream(dest), 4096);
        } catch (IOException e) {
            try {
                in.close();
            } catch (IOException ce) {
                DebugLogger.logException(ce);
            }
            throw e;
        }
        return copy(in, out);
    }

    /**
     * Copy an InputStream to an OutputStream.
     *
     * @param in  input stream
     * @param out output stream
     * @return bytes copied
     * @throws IOException any exception caused from stream
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 4096-byte chunks until read returns -1. The count is an int, so it only holds
        // totals up to Integer.MAX_VALUE bytes.
        try {
            byte[] buffer = new byte[4096];
            int len;
            int bytesCopied = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                bytesCopied += len;
            }

            out.flush();
            return bytesCopied;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                DebugLogger.logException(e);
            }
            try {
                out.close();
            } catch (IOException e) {
                DebugLogger.logException(e);
            }
        }
    }

    public static Bitmap getResizedBitmapFromFile(File inputFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        // The bounds pass reads only the image's width and height without allocating pixels. Those
        // sizes are used only for the scaled size further down.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;

        // An unreadable EXIF block is logged and treated as ORIENTATION_NORMAL. Mirrored or other
        // orientation values also leave the angle at 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(inputFile.getAbsolutePath());
        } catch (IOException e) {
            DebugLogger.logException(e);
        }
        int exifDegree = 0;
        int orientation = exif != null
                ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                : ExifInterface.ORIENTATION_NORMAL;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            exifDegree = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            exifDegree = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            exifDegree = 270;
        }

        //Scale Calculation
        float scale = 1;
        // With scale fixed at 1, the loop exits on its first check, since 1 <= 1. The sample size
        // ends up as 1, a full-resolution decode.
        double mScaleRate = scale;
        double mReduceRate = 1;
        while (true) {
            if (mReduceRate <= (int) mScaleRate) {
                break;
            } else {
                mReduceRate *= 2;
            }
        }

        BitmapFactory.Options bfo_s = new BitmapFactory.Options();
        bfo_s.inDither = true;
        // The double-to-string-to-double round trip gives the same value as a plain cast. For
        // example 1.0 becomes "1.0" and then 1.
        bfo_s.inSampleSize = (int) Double.parseDouble(String.valueOf(mReduceRate));
        // RGB_565 uses 2 bytes per pixel instead of 4, halving memory at the cost of alpha and
        // some colour depth.
        bfo_s.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap rotatedBitmap = null;
        int resizeApproachCount = 0;
        while (true) {
            // Each pass ends back here. Once a bitmap has been decoded, and rotated if needed, it
            // is returned.
            if (rotatedBitmap != null) {
                return rotatedBitmap;
            }

            try {
                rotatedBitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), bfo_s);
                if (rotatedBitmap == null) {
                    // A null decode, such as an unreadable file, goes to the generic catch below
                    // and makes the method return null.
                    throw new Exception();
                }

                boolean needToRotation = false;
                boolean needToScale = false;
                Bitmap resizedBitmap = null;
                Matrix matrix;
                double decodeSize = (double) bfo_s.inSampleSize;
                if (mScaleRate > decodeSize) {
                    needToScale = true;
                }

                if (exifDegree > 0) {
                    needToRotation = true;
                }

                if (!needToScale && !needToRotation) {
                    // Nothing to change, so continue returns to the top of the loop, which returns
                    // the decoded bitmap as it is.
                    continue;
                }

                if (needToRotation) {
                    matrix = new Matrix();
                    // Rotating about the centre through createBitmap gives a new bitmap. For 90 or
                    // 270 degrees its width and height are swapped.
                    matrix.setRotate(exifDegree, ((float) rotatedBitmap.getWidth())
                            / 2, ((float) rotatedBitmap.getHeight()) / 2);
                    resizedBitmap = Bitmap
                            .createBitmap(rotatedBitmap, 0, 0,
                                    rotatedBitmap.getWidth(),
                                    rotatedBitmap.getHeight(), matrix, false);
                }

                if (needToScale) {

                    int resizedHeight = 0;
                    int resizedWidth = 0;
                    // Target size is the bounds-pass size divided by mScaleRate. The input is the
                    // rotated bitmap when there is one, else the decoded one.
                    resizedHeight = (int) (height / mScaleRate);
                    resizedWidth = (int) (width / mScaleRate);
                    resizedBitmap = Bitmap.createScaledBitmap(
                            (resizedBitmap != null) ? resizedBitmap
                                    : rotatedBitmap, resizedWidth, resizedHeight, true);
                }

                // The decoded bitmap is freed and replaced by the transformed one, so the next
                // pass returns the result.
                rotatedBitmap.recycle();
                rotatedBitmap = resizedBitmap;
            } catch (OutOfMemoryError e) {
                // Each retry doubles the sample size, giving 1, 2, 4, 8. A fourth OutOfMemoryError
                // returns null. If the error comes from rotating or scaling, rotatedBitmap already
                // holds the decoded image, so the next pass returns that image untransformed.
                if (resizeApproachCount < 3) {
                    bfo_s.inSampleSize *= 2;
                    DebugLogger.logValue((Object) ("Reduce Sample Size Rate => " + bfo_s.inSampleSize));
                    resizeApproachCount++;
                } else {
                    DebugLogger.logException(e);
                    return null;
                }
            } catch (Exception e) {
                DebugLogger.logException(e);
                return null;
            }
        }
    }

    public static boolean isYoutubeThumbnailUrl(String url) {
        // A plain case-sensitive substring test anywhere in the URL. A null URL throws
        // NullPointerException.
        return (url.contains("youtube") || url.contains("youtu.be") || url.contains("i.ytimg.com")) ? true : false;
    }

    public static String appendReverseSlash(String text) {
        // Null or empty input returns the four-letter text "null", not an empty string.
        if (TextUtils.isEmpty(text)) return "null";
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = text.toCharArray();
        for (char i : charArray) {
            // Backslash, single quote and double quote each get a backslash in front. For example
            // it's becomes it\'s.
            if ('\\' == i || '\'' == i || '"' == i) {
                stringBuilder.append("\\");
                stringBuilder.append(i);
            } else {
                stringBuilder.append(i);
            }
        }
        return stringBuilder.toString();

    }

    public static void findMyServerName() {
        // Does nothing without game data, without a positive server id, or when a server name is
        // already known. So the lookup runs only while the name is missing.
        if (!Nc2Session.hasGameData() || Nc2Session.get().getGameInfo().getServerId() <= 0 || !TextUtils.isEmpty(Nc2Session.get().getGameInfo().getServerName()))
            return;

        Nc2CommonGameData.Server.getAll(new Nc2ApiCallback<Nc2CommonGameData.Server[]>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2CommonGameData.Server[]> result) {
                if (result.isSuccess()) {
                    for (Nc2CommonGameData.Server ts : result.result) {
                        // Server ids in the list are strings, so the session's numeric id is
                        // turned into text and compared ignoring case. The first match sets the
                        // name. On failure or no match the name stays empty.
                        if (ts.serverId.equalsIgnoreCase(String.valueOf(Nc2Session.get().getGameInfo().getServerId()))) {
                            Nc2Session.get().getGameInfo().setServerName(ts.serverName);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the first top-level category whose name is contained in the server name. Inside it, it
     * picks the child whose name equals the server name, ignoring case. Both results are
     * categoryId values, and 0 means no match. Returns null without game data, without a positive
     * server id, or when the server name is empty.
     */
    public static Pair<Integer, Integer> findMyServer(Nc2Category[] category, int pos) {
        if (Nc2Session.hasGameData() && Nc2Session.get().getGameInfo().getServerId() > 0) {
            String myservername = Nc2Session.get().getGameInfo().serverName;
            if (TextUtils.isEmpty(myservername)) return null;

            int myserver1Idx = 0;
            int myserver2Idx = 0;
            for (int i = 0; i < category.length; i++) {
                Nc2Category ts1 = category[i];

                if (myservername.contains(ts1.categoryName)) {
                    myserver1Idx = ts1.categoryId;
                    for (int j = 0; j < ts1.categories.length; j++) {
                        Nc2Category ts2 = ts1.categories[j];
                        if (ts2.categoryName.equalsIgnoreCase(myservername)) {
                            myserver2Idx = ts2.categoryId;
                            break;
                        }
                    }
                    break;
                }
            }
            return new Pair<>(myserver1Idx, myserver2Idx);
        }

        return null;
    }

    /**
     * Applies findMatchedServer to the session's server name when the session has game data and a
     * positive server id, else returns null.
     */
    public static Pair<Integer, Integer> findMyServer(Nc2Category[] category, boolean necSeverTypeSupport) {
        if (Nc2Session.hasGameData() && Nc2Session.get().getGameInfo().getServerId() > 0) {
            return findMatchedServer(category, necSeverTypeSupport, Nc2Session.get().getGameInfo().serverName);
        }

        return null;
    }

    /**
     * Returns list positions, not category ids. -1 means not found, and null is returned for an
     * empty server name.
     */
    public static Pair<Integer, Integer> findMatchedServer(Nc2Category[] category, boolean necSeverTypeSupport, String myserverName) {

        if (TextUtils.isEmpty(myserverName)) return null;

        int myserver1Idx = -1;
        int myserver2Idx = -1;
        int position1 = 0;
        int position2 = 0;
        for (Nc2Category ts1 : category) {
            // With server types, entries without urlPath act as group headers until one matches.
            // After that, only urlPath entries are counted, in one running position2, and headers
            // are skipped. For example, take [A (no urlPath), A-1 (urlPath), A-2 (urlPath)] with
            // the name "A-2". A matches at 0, A-1 is counted as 0, and A-2 is found at 1, giving
            // (0, 1).
            if (necSeverTypeSupport && (!TextUtils.isEmpty(ts1.urlPath) || myserver1Idx != -1)) {
                if (!TextUtils.isEmpty(ts1.urlPath) && myserver1Idx != -1) {
                    if (ts1.categoryName.equalsIgnoreCase(myserverName)) {
                        myserver2Idx = position2;
                        break;
                    }
                    position2++;
                }
            } else {
                // Every entry here is checked as a header with no break. So the last header whose
                // name is contained in the server name wins, and position1 counts every header
                // seen.
                if (myserverName.contains(ts1.categoryName)) {
                    myserver1Idx = position1;
                }
                position1++;
            }
        }
        return new Pair<>(myserver1Idx, myserver2Idx);
    }

}
