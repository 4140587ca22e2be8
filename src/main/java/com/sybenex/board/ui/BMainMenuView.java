/*
 * Board main menu panel showing the SDK version and a six-column grid of menu entries fetched from
 * a bucket service. init binds the views and creates the adapter; loadMenu fetches entries
 * asynchronously and hands them to that adapter, and setOnMenuSelected forwards a listener to it.
 * Both of these need init to have run first, since the adapter is created only there.
 */
package com.sybenex.board.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sybenex.board.ui.adapter.MainMenuAdapter;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.nc2sdk.util.RFinder;
import com.sybenex.ne.Ne;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public class BMainMenuView extends BoardBaseView {

  // static fields
  public static final String VERSION_FORMAT = "Board SDK Ver %s";
  public static final int SPAN_COUNT = 6;

  // private instance object
  private TextView versionText;
  private RecyclerView menuList;
  private MainMenuAdapter adapter;
  private OnMenuSelectedListener menuListener;

  // view constructors
  public BMainMenuView(@NonNull Context context) {
    super(context);
  }

  public BMainMenuView(
      @NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BMainMenuView(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void init() {
    // Views and the layout are found by resource name through RFinder rather than through
    // generated R constants.
    versionText = (TextView) findViewById(RFinder.id("boardMainMenuVersion"));
    versionText.setText(String.format(VERSION_FORMAT, Nc2Sdk.getSdkVersion()));

    menuList = (RecyclerView) findViewById(RFinder.id("boardMainMenuRecyclerView"));
    menuList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));

    menuList.setAdapter(adapter = new MainMenuAdapter());

    roundCornerBottom();
  }

  @Override
  public int layout() {
    return RFinder.layout("board_menu");
  }

  public void loadMenu() {
    Nc2NeApi.Builder request = new Nc2NeApi.Builder(Api.BucketCommon);
    request.setCallBack(new NeNetworkCallBack<Map>() {
      @Override
      public void onResult(@NotNull NeNetworkResponse<Map> response_result) {
        // Items are replaced only on success, with the list stored under the result's menu key; a
        // failed call leaves the current items in place.
        if (response_result.isSuccess()) {
          adapter.setItems((List) response_result.getResult().get("menu"));
        }
      }
    });

    request.addParams("url", RuntimeEnvironment.BUCKET_HOST_URL);
    // With a game key of g1 the key becomes contents.g1.content.sdk_menu.Activation, and a locale
    // of en gives data.en.
    request.addParams("bucket_key", String.format("contents.%s.content.sdk_menu.Activation", RuntimeEnvironment.GAMEDATA_GAME_KEY));
    request.addParams("bucket_locale", String.format("data.%s", RuntimeEnvironment.BUCKET_LOCALE));

    // The work is queued asynchronously, so loadMenu returns before the callback fires.
    Ne.Companion.get().postWorkAsync(request.toWork());
  }

  public void setOnMenuSelected(OnMenuSelectedListener listener) {
    menuListener = listener;
    adapter.setOnMenuSelectedListener(listener);
  }

  public interface OnMenuSelectedListener {
    void onItemSelected(String legacyKey);
  }
}
