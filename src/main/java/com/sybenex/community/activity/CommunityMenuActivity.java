/*
 * Shows a community menu screen for the character, alias, contents key and title passed in the
 * launching intent, and sets that title on the toolbar. After giving the list a vertical layout
 * manager, it builds a common-bucket request and submits it outside the normal work queue, with
 * MenuCharacterCallback receiving the response. The request's host and locale come from
 * RuntimeEnvironment, and its bucket key is built from the contents key.
 */
package com.sybenex.community.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.Ne;

public class CommunityMenuActivity extends BaseActivity {
    @ViewId(id = R.id.community_menu_recycler_view)
    RecyclerView recyclerView;
    String alias;
    Character data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.COMMUNITY_MENU);
        setContentView(R.layout.activity_community_menu);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        data = (Character) getIntent().getSerializableExtra("com.sybenex.community.intent.data");
        alias = getIntent().getStringExtra("com.sybenex.community.intent.alias_service");
        String contentsKey = getIntent().getStringExtra("com.sybenex.community.intent.community_contents_key");
        String title = getIntent().getStringExtra("com.sybenex.community.intent.title");
        setTitle(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.BucketCommon);
        builder.setCallBack(new MenuCharacterCallback(this));
        builder.addParams("url", RuntimeEnvironment.BUCKET_HOST_URL);
        // With contentsKey "abc" the key becomes contents.mtalk.content.mtalk_abc_menu.Activation;
        // a missing extra is null, which String.format writes as the text "null".
        builder.addParams("bucket_key", String.format("contents.mtalk.content.mtalk_%s_menu.Activation", contentsKey));
        builder.addParams("bucket_locale", String.format("data.%s", RuntimeEnvironment.BUCKET_LOCALE));
        Ne.Companion.get().doWorkOutsideQueue(builder.toWork());
    }
}
