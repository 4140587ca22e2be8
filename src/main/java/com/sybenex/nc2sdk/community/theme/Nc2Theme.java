/*
 * Loads a JSON theme from the bundled btheme.json, a named asset or a file path into static state,
 * and applies it to Android views. initialize resets the shared fields, then parses the chosen
 * theme into a color map, a raw color-code map and a selectors array. apply reads that same state,
 * so it has no effect until a theme has been loaded. For each property of a keyed entry, apply
 * resolves a drawable or color through getDrawable or getColor. These use RFinder resources in the
 * theme package, literal hex values, the color map or built selectors. The nested classes bind
 * fixed theme keys to views.
 */
package com.sybenex.nc2sdk.community.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.util.RFinder;

import tools.logging.debug.core.DebugLogger;
import external.common.support.util.IoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 테마 설정
 */
public class Nc2Theme {
    /**
     * 테마 리소스에 대한 패키지 명
     */
    public static final String BASE_PACKAGE = "com.sybenex.nc2sdk.theme.";

    /**
     * 테마 명
     */
    private static String themeName;

    /**
     * 테마 설정 객체
     */
    private static JSONObject theme;

    /**
     * Selector설정 Json 객체
     */
    private static JSONArray selectors;

    /**
     * 색상 설정 맵
     */
    private static Map<String, Integer> nc2Colors = new HashMap<>();

    /**
     * 문자열 색상(#이 포함된) 설정 맵
     */
    private static Map<String, String> nc2ColorCodes = new HashMap<>();

    /**
     * 웹 테마 분리 설정값
     */
    private static String webThemeName;

    /**
     * @return 테마의 패키지 명
     */
    private static String themePackageName() {
        // A null or empty themeName gives a null package, and that null is passed on to RFinder as
        // is. This is the case when the bundled default theme is in use.
        if (TextUtils.isEmpty(themeName))
            return null;

        // For example, a theme named "dark" gives "com.sybenex.nc2sdk.theme.dark", which is the
        // package passed to the RFinder lookups.
        return BASE_PACKAGE + themeName;
    }

    /**
     * 테마 초기화
     *
     * @param fileNameEx asset, 혹은 file경로를 제외한 테마의 파일 명
     */
    public static void initialize(String fileNameEx) {
        // Every static field is cleared before loading, so colors or selectors from a previous
        // theme cannot leak into the new one. internalInit only adds to the maps and never clears
        // them.
        themeName = null;
        theme = null;
        selectors = null;
        webThemeName = null;
        nc2Colors.clear();
        nc2ColorCodes.clear();

        loadTheme(fileNameEx);
    }

    /**
     * CommunityUI.Theme: a null theme loads the bundled default.
     */
    public static void initialize(Context context, String fileNameEx) {
        initialize(fileNameEx);
    }

    public static String getThemeName() {
        return themeName;
    }

    public static String getWebThemeName() {
        return webThemeName;
    }

    /**
     * The underscore naming policy lets Gson fill the camel-case field resourceType from the JSON
     * key "resource_type". A new instance is built on each call.
     */
    private static Gson gson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    /**
     * Tries the name first as an asset, then as a filesystem path. It falls back to the bundled
     * default when neither parses or the custom theme has no "name".
     */
    private static void loadTheme(String fileNameEx) {
        JSONObject defaultJson = null;
        JSONObject jsonObject = null;

        try {
            // The default is read first and inside the same try block. If btheme.json cannot be
            // read, the outer catch logs the error and the custom theme is never attempted.
            defaultJson = new JSONObject(IoUtils.read(Nc2Sdk.getApp().getAssets().open("btheme.json")));
            if (!TextUtils.isEmpty(fileNameEx)) {
                try {
                    jsonObject = new JSONObject(IoUtils.read(Nc2Sdk.getApp().getAssets().open(fileNameEx)));
                } catch (JSONException e) {
                    DebugLogger.logError(e);
                } catch (IOException e) {
                    DebugLogger.logError(e);
                }

                // Reached only when the asset could not be opened or parsed. A failure reading the
                // path goes to the outer catch and leaves jsonObject null, so the default theme is
                // used.
                if (jsonObject == null)
                    jsonObject = new JSONObject(IoUtils.readFile(fileNameEx));
            }
        } catch (Exception e) {
            DebugLogger.logError(e);
        }

        if (jsonObject != null) {
            theme = jsonObject;
            try {
                // "name" is required in a custom theme. Without it the whole custom theme is
                // dropped for the default, and themeName stays null.
                themeName = theme.getString("name");
            } catch (JSONException e) {
                DebugLogger.logError(e);
                theme = defaultJson;
            }
        } else {
            theme = defaultJson;
        }

        try {
            // "web_theme_name" is optional. If it is missing, the error is logged and webThemeName
            // stays null.
            webThemeName = theme.getString("web_theme_name");
        } catch (JSONException e) {
            DebugLogger.logError(e);
        }

        if (theme != null) {
            internalInit();
        }
    }

    /**
     * Fills nc2Colors with parsed ARGB ints and nc2ColorCodes with the raw strings from the
     * "colors" array. For example, {"key":"primary","value":"#FF0000"} stores 0xFFFF0000 and
     * "#FF0000" under "primary". A later duplicate key overwrites an earlier one.
     */
    private static void internalInit() {
        // apply colors
        try {
            JSONArray colors = theme.getJSONArray("colors");

            String jsonData = colors.toString();
            Nc2ThemeColor[] array = gson().fromJson(jsonData, Nc2ThemeColor[].class);

            for (Nc2ThemeColor item : array) {
                try {
                    // Color.parseColor throws on a malformed value. The inner catch then skips
                    // only that entry, and neither map gets it.
                    nc2Colors.put(item.key, Color.parseColor(item.value));
                    nc2ColorCodes.put(item.key, item.value);
                } catch (RuntimeException e) {
                    DebugLogger.logError(e);
                }
            }
        } catch (JSONException | RuntimeException e) {
            DebugLogger.logError(e);
        }

        // get selectors
        try {
            // If the theme has no "selectors" array, selectors stays null.
            selectors = theme.getJSONArray("selectors");
        } catch (JSONException e) {
            DebugLogger.logError(e);
        }
    }

    public static void apply(View view, String key) {
        apply(new ThemeRequest(view, key));
    }

    public static void apply(List<ThemeRequest> requests) {
        for (ThemeRequest request : requests) {
            apply(request);
        }
    }

    public static void apply(ThemeRequest... requests) {
        for (ThemeRequest request : requests) {
            apply(request);
        }
    }

    /**
     * Looks up the entry named by the request key and treats each property name as a ThemeType.
     * Each property is resolved on its own: a failure in one is swallowed and the rest are still
     * applied. A key missing from the theme leaves the view untouched. For example, "textPrimary":
     * {"text_color": {"from": "this.colors", "value": "primary"}} sets the TextView's color from
     * the color map.
     */
    public static void apply(ThemeRequest request) {
        if (theme == null)
            return;

        try {
            JSONObject viewTheme = theme.getJSONObject(request.getKey());

            View view = request.getView();
            Iterator<String> i = viewTheme.keys();

            // The loop calls next() before it checks hasNext(). On an empty entry, next() throws,
            // the inner catch absorbs it, and the while condition then ends the loop.
            do {
                try {
                    String type = i.next();

                    // Inside do-while, continue jumps to the hasNext() check, so these nested
                    // definitions are skipped rather than applied as properties.
                    if (type.equals("colors") || type.equals("selectors"))
                        continue;

                    JSONObject themeData = viewTheme.getJSONObject(type);

                    String value = null;
                    String from = null;
                    String resType = null;

                    if (themeData.has("value"))
                        value = themeData.getString("value");

                    if (themeData.has("from"))
                        from = themeData.getString("from");

                    if (themeData.has("resource_type"))
                        resType = themeData.getString("resource_type");

                    if (ThemeType.BACKGROUND.equals(type)) {
                        // resource_type이 없는 경우 default로 drawable로 처리
                        if (TextUtils.isEmpty(resType))
                            resType = "drawable";

                        // For the "listBackground" key, the value "default" uses the platform's
                        // selectableItemBackground attribute from the app theme instead of a
                        // themed drawable.
                        if (request.getKey().equals("listBackground") && value.equals("default")) {
                            TypedValue outValue = new TypedValue();
                            Nc2Sdk.getApp().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                            view.setBackgroundResource(outValue.resourceId);
                        } else {
                            view.setBackground(getDrawable(from, value, resType));
                        }

                    } else if (ThemeType.TEXT_COLOR.equals(type)) {
                        // Type-specific properties are ignored when the view is the wrong kind.
                        // For example, text_color on a plain View does nothing.
                        if (view instanceof TextView) {
                            // resource_type이 없는 경우 default로 color로 처리
                            if (TextUtils.isEmpty(resType))
                                resType = "color";

                            ((TextView) view).setTextColor(getColor(from, value, resType));
                        }

                    } else if (ThemeType.TEXT_HINT_COLOR.equals(type)) {
                        if (view instanceof EditText) {
                            // resource_type이 없는 경우 default로 color로 처리
                            if (TextUtils.isEmpty(resType))
                                resType = "color";

                            ((EditText) view).setHintTextColor(getColor(from, value, resType));
                        }
                    } else if (ThemeType.IMAGE.equals(type)) {
                        if (view instanceof ImageView) {
                            // resource_type이 없는 경우 default로 drawable로 처리
                            if (TextUtils.isEmpty(resType))
                                resType = "drawable";

                            ((ImageView) view).setImageDrawable(getDrawable(from, value, resType));
                        }

                    } else if (ThemeType.ALPHA.equals(type)) {
                        // Accepts a percentage or a fraction. "50%" becomes 50 and then 0.5f,
                        // while "0.5" is used directly. A fractional percent such as "50.5%" fails
                        // Integer.valueOf, and that property is skipped.
                        if (value.contains("%")) {
                            int percent = Integer.valueOf(value.replace("%", "").trim());
                            view.setAlpha(percent / 100.0f);
                        } else {
                            view.setAlpha(Float.valueOf(value));
                        }
                    } else if (ThemeType.SIZE.equals(type)) {
                        try {
                            // Width and height are read as whole dp values and converted to pixels
                            // with the display density, then truncated by the cast. For example,
                            // 24 dp at density 2.0 gives 48 px.
                            ViewGroup.LayoutParams params = view.getLayoutParams();

                            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, themeData.getInt("width"), Nc2Sdk.getApp().getResources().getDisplayMetrics());
                            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, themeData.getInt("height"), Nc2Sdk.getApp().getResources().getDisplayMetrics());

                            view.setLayoutParams(params);
                        } catch (Resources.NotFoundException e) {
                            DebugLogger.logError(e);
                        } catch (JSONException e) {
                            DebugLogger.logError(e);
                        }
                    }
                } catch (Exception ig) {
                    // ignore
                }
            } while (i.hasNext());
        } catch (JSONException ig) {
            // ignore
        }
    }

    /**
     * Scans selectors in order and builds a drawable from the first entry whose "key" matches. An
     * entry that fails to parse is logged and skipped, and null is returned when nothing matches.
     */
    private static StateListDrawable findSelectorDrawable(String key) {
        if (TextUtils.isEmpty(key)) return null;

        for (int i = 0; i < selectors.length(); i++) {
            try {
                JSONObject selector = selectors.getJSONObject(i);

                if (key.equals(selector.getString("key"))) {
                    return makeSelector(selector);
                }
            } catch (JSONException e) {
                DebugLogger.logError(e);
            }
        }

        return null;
    }

    /**
     * Uses the same first-match scan as findSelectorDrawable, but builds a ColorStateList.
     */
    private static ColorStateList findSelectorColor(String key) {
        if (TextUtils.isEmpty(key)) return null;

        for (int i = 0; i < selectors.length(); i++) {
            try {
                JSONObject selector = selectors.getJSONObject(i);
                if (key.equals(selector.getString("key"))) {
                    return makeColorSelector(selector);
                }
            } catch (JSONException e) {
                DebugLogger.logError(e);
            }
        }

        return null;
    }

    /**
     * Maps each state name to its Android state attribute. "default" is added with an empty state
     * set, which matches any state. StateListDrawable picks the first matching entry in the order
     * added, so a default listed early hides the entries after it.
     */
    public static StateListDrawable makeSelector(JSONObject selectorJson) {
        StateListDrawable drawable = new StateListDrawable();

        try {
            JSONArray value = selectorJson.getJSONArray("value");

            String jsonData = value.toString();
            Nc2Selector[] array = gson().fromJson(jsonData, Nc2Selector[].class);

            for (Nc2Selector selector : array) {
                int state = 0;
                if ("pressed".equals(selector.state)) {
                    state = android.R.attr.state_pressed;
                } else if ("selected".equals(selector.state)) {
                    state = android.R.attr.state_selected;
                } else if ("checked".equals(selector.state)) {
                    state = android.R.attr.state_checked;
                } else if ("focused".equals(selector.state)) {
                    state = android.R.attr.state_focused;
                } else if ("default".equals(selector.state)) {
                    drawable.addState(new int[]{}, getDrawable(selector.from, selector.value, selector.resourceType));
                    continue;
                }

                drawable.addState(new int[]{state}, getDrawable(selector.from, selector.value, selector.resourceType));
            }
        } catch (JSONException e) {
            DebugLogger.logError(e);
        }

        return drawable;
    }

    /**
     * Builds two arrays of equal length, one state and one color per entry, indexed by i.
     * "default" keeps state 0.
     */
    public static ColorStateList makeColorSelector(JSONObject selectorJson) {
        try {
            JSONArray value = selectorJson.getJSONArray("value");

            String jsonData = value.toString();
            Nc2Selector[] array = gson().fromJson(jsonData, Nc2Selector[].class);

            int[][] states = new int[array.length][1];
            int[] colors = new int[array.length];

            int i = 0;
            for (Nc2Selector selector : array) {
                int state = 0;
                if ("pressed".equals(selector.state)) {
                    state = android.R.attr.state_pressed;
                } else if ("selected".equals(selector.state)) {
                    state = android.R.attr.state_selected;
                } else if ("checked".equals(selector.state)) {
                    state = android.R.attr.state_checked;
                } else if ("focused".equals(selector.state)) {
                    state = android.R.attr.state_focused;
                } else if ("default".equals(selector.state)) {
                    state = 0;
                }

                states[i][0] = state;

                // "resource" looks up a color in the theme package. A "this" prefix reads the
                // loaded color map, and "color" parses a literal hex. Any other source leaves the
                // slot at 0, which is transparent.
                if ("resource".equalsIgnoreCase(selector.from)) {
                    colors[i] = Nc2Sdk.getApp().getResources().getColor(RFinder.color(selector.value, themePackageName()));
                } else if (selector.from.startsWith("this")) {
                    colors[i] = nc2Colors.get(selector.value);
                } else if ("color".equalsIgnoreCase(selector.from)) {
                    colors[i] = Color.parseColor(selector.value);
                }

                i++;
            }

            ColorStateList stateList = new ColorStateList(states, colors);
            return stateList;
        } catch (JSONException e) {
            DebugLogger.logError(e);
            return null;
        }
    }

    /**
     * Dispatches on the source. "file" decodes a bitmap from a path, and "resource" finds a
     * drawable or color by resource type in the theme package. "color" parses a hex literal,
     * "this.colors" reads the color map, and "this.selectors" builds a StateListDrawable. A
     * resource type other than drawable or color returns null.
     */
    public static Drawable getDrawable(String from, String value, String... resType) {
        if ("file".equals(from)) {
            return loadFile(value);
        } else if ("resource".equals(from)) {
            // resource_type이 없는 경우 default로 drawable로 처리
            if (TextUtils.isEmpty(resType[0]))
                resType[0] = "drawable";

            String type = resType[0];
            if ("drawable".equals(type)) {
                int id = RFinder.drawable(value, themePackageName(), themeName);
                return Nc2Sdk.getApp().getResources().getDrawable(id);
            } else if ("color".equals(type)) {
                int id = RFinder.color(value, themePackageName());
                return new ColorDrawable(Nc2Sdk.getApp().getResources().getColor(id));
            }
        } else if ("color".equals(from)) {
            return new ColorDrawable(Color.parseColor(value));
        } else if (from.startsWith("this")) {
            // Splits the source on the dot and takes the second part. For example, "this.colors"
            // gives "colors".
            String ref = from.split("\\.")[1];
            if (ref.equals("colors")) {
                return new ColorDrawable(nc2Colors.get(value));
            } else {
                if (ref.equals("selectors"))
                    return findSelectorDrawable(value);
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Resolves a single or state-based text color from the same sources as getDrawable, except
     * "file". An unrecognised source, or a "this." reference other than colors or selectors,
     * yields transparent 0x00000000.
     */
    private static ColorStateList getColor(String from, String value, String... resType) {
        if ("resource".equals(from)) {
            return ColorStateList.valueOf(Nc2Sdk.getApp().getResources().getColor(RFinder.color(value, themePackageName())));
        } else if (from.startsWith("this")) {
            String ref = from.split("\\.")[1];
            if (ref.equals("colors")) {
                // An unknown color key unboxes null and throws. Within apply, the per-property
                // catch swallows this, and the view keeps its current color.
                return ColorStateList.valueOf(nc2Colors.get(value));
            } else if (ref.equals("selectors")) {
                return findSelectorColor(value);
            }
        } else if ("color".equals(from)) {
            return ColorStateList.valueOf(Color.parseColor(value));
        }

        return ColorStateList.valueOf(0x00000000);
    }

    /**
     * BitmapFactory.decodeFile returns null for an unreadable path. The drawable is then built
     * around a null bitmap.
     */
    private static BitmapDrawable loadFile(String filePath) {
        return new BitmapDrawable(Nc2Sdk.getApp().getResources(), BitmapFactory.decodeFile(filePath));
    }

    /**
     * When the key is absent, get returns null and unboxing it throws. The catch logs this, and
     * opaque white 0xFFFFFFFF is returned instead.
     */
    public static int getThemeColor(String key) {
        try {
            return nc2Colors.get(key);
        } catch (Exception e) {
            DebugLogger.logError(e);
        }

        return 0xFFFFFFFF;
    }

    public static String getThemeColorCode(String key) {
        // Returns the color exactly as written in the theme, such as "#FF0000", or null when the
        // key is absent.
        return nc2ColorCodes.get(key);
    }

    /**
     * Each helper in the nested classes applies one fixed theme key to every view passed in. No
     * views means nothing happens.
     */
    public static class NavigationBar {
        public static void textBack(View... views) {
            for (View view : views) {
                apply(view, "navigationBackText");
            }
        }

        public static void back(View... views) {
            for (View view : views) {
                apply(view, "navigationBack");
            }
        }

        // 상단 검색 돋보기 버튼
        public static void searchIcon(View... views) {
            for (View view : views) {
                apply(view, "navigationSearchIcon");
            }
        }

        public static void search(View... views) {
            for (View view : views) {
                apply(view, "navigationSearch");
            }
        }

        // 상단 네비게이션 검색 텍스트 색상
        public static void searchText(View... views) {
            for (View view : views) {
                apply(view, "navigationSearchText");
            }
        }
    }

    /**
     * 일반적인 배경화면
     */
    public static class Common {
        // 커뮤니티 메인 백그라운드
        public static void background(View... views) {
            for (View view : views) {
                // Uses the same key as NavigationBar-style dividers, "navigationDivider", rather
                // than a key of its own.
                apply(view, "backgroundMain");
            }
        }

        public static void divider(View... views) {
            for (View view : views) {
                apply(view, "navigationDivider");
            }
        }
    }

    /**
     * 텍스트 설정
     */
    public static class Text {
        // 메인 텍스트
        public static void primary(TextView... views) {
            // Typed as TextView, but apply still applies any property the theme entry defines, not
            // only text color.
            for (TextView view : views) {
                apply(view, "textPrimary");
            }
        }

        // 보조 텍스트 색상
        public static void secondary(TextView... views) {
            for (TextView view : views) {
                apply(view, "textSecondary");
            }
        }

        public static void accent(TextView... views) {
            for (TextView view : views) {
                apply(view, "textAccent");
            }
        }

        // NC 텍스트
        public static void plaync(TextView... views) {
            for (TextView view : views) {
                apply(view, "textPlaync");
            }
        }

        public static void profileUserName(TextView... views) {
            for (TextView view : views) {
                apply(view, "textProfileName");
            }
        }

        public static void userName(TextView... views) {
            for (TextView view : views) {
                apply(view, "textUserName");
            }
        }

        public static void empty(TextView... views) {
            for (TextView view : views) {
                apply(view, "textEmpty");
            }
        }

        public static void searchCategory(TextView... views) {
            for (TextView view : views) {
                apply(view, "textSearchCategory");
            }
        }

        /**
         * These two take any View, since their entries style a background or an icon rather than
         * text.
         */
        public static void searchBackground(View... views) {
            for (View view : views) {
                apply(view, "textSearchBackground");
            }
        }

        public static void searchChecked(View... views) {
            for (View view : views) {
                apply(view, "iconSearchChecked");
            }
        }

        public static void gridMedia(TextView... views) {
            for (TextView view : views) {
                apply(view, "textMediaGrid");
            }
        }
    }

    /**
     * 리스트 설정
     */
    public static class Lists {
        public static void listDefaultSelector(View... views) {
            for (View view : views) {
                // This key triggers the special case in apply, where the value "default" uses the
                // platform selectable background.
                apply(view, "listBackground");
            }
        }

        public static void listDivider1(View... views) {
            for (View view : views) {
                apply(view, "dividerList1");
            }
        }

        public static void listDivider2(View... views) {
            for (View view : views) {
                apply(view, "dividerList2");
            }
        }

        // 그리드 리스트
        public static void listDividerGrid(View... views) {
            for (View view : views) {
                apply(view, "dividerGrid");
            }
        }

        public static void listAlarm(View... views) {
            for (View view : views) {
                apply(view, "listAlarm");
            }
        }
    }

    /**
     * 팝업세팅
     */
    public static class Popup {
        public static void background(View... views) {
            for (View view : views) {
                apply(view, "popupBackground");
            }
        }

        public static void navigationBar(View... views) {
            for (View view : views) {
                apply(view, "popupNavigation");
            }
        }

        public static void navigationBarBack(View... views) {
            for (View view : views) {
                apply(view, "popupNavigationBack");
            }
        }
    }

    /**
     * Binds the editor's title, contents and media-control views to their theme keys.
     */
    public static class Editor {
        public static void title(View... views) {
            for (View view : views) {
                apply(view, "editorTitle");
            }
        }

        public static void contents(View... views) {
            for (View view : views) {
                apply(view, "editorContents");
            }
        }

        public static void mediaUp(View... views) {
            for (View view : views) {
                apply(view, "editorMediaUp");
            }
        }

        public static void mediaDown(View... views) {
            for (View view : views) {
                apply(view, "editorMediaDown");
            }
        }

        public static void mediaDelete(View... views) {
            for (View view : views) {
                apply(view, "editorMediaDelete");
            }
        }
    }

    /**
     * Binds the primary widget's parts, its upload states and the extension background to their
     * theme keys.
     */
    public static class Widget {
        public static void primary(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimary");
            }
        }

        // 좌측 아이콘
        public static void primaryIconLeft(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryIconLeft");
            }
        }

        // 우측 아이콘
        public static void primaryIconRight(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryIconRight");
            }
        }

        // 기본 텍스트
        public static void primaryText(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryText");
            }
        }

        public static void primaryUpload(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryUpload");
            }
        }

        public static void primaryUploadComplete(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryUploadComplete");
            }
        }

        // 구분 라인
        public static void primaryEdge(View... views) {
            for (View view : views) {
                apply(view, "widgetPrimaryEdge");
            }
        }

        // 배경색
        public static void background(View... views) {
            for (View view : views) {
                apply(view, "widgetExtensionBackground");
            }
        }
    }

    /**
     * Gson fills these two fields from each entry of the theme's "colors" array.
     */
    private class Nc2ThemeColor {
        public String key;
        public String value;
    }

    /**
     * One state entry of a selector's "value" array. "state" is pressed, selected, checked,
     * focused or default, and "from" and "resourceType" follow the same source rules as
     * getDrawable.
     */
    private static class Nc2Selector {
        String state;
        String value;
        String from;
        String resourceType;
    }
}
