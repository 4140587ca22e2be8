/*
 * Shows one board's articles for the service and board aliases given in the intent, with optional
 * category filtering. onCreate reads the intent extras, then setupView hides the optional areas
 * and shows the ones that fit the board. It also checks write permission and either loads
 * categories or shows the list fragment directly. Categories come from the JSON extra or an async
 * CategoryDepth request into applyCategories; a picked category goes through selectCategory, which
 * replaces the fragment. The uri's disableCategory and defaultCategory query parameters steer the
 * category handling.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sybenex.community.AppState;
import com.sybenex.community.R;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.fragment.ArticleFragmentFactory;
import com.sybenex.community.fragment.BaseFragment;
import com.sybenex.community.fragment.PromotionFragmentFactory;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.BoardPermissionUtils;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.view.BoardCategorySelectView;
import com.sybenex.community.view.CategoryDialog;
import com.sybenex.nc2sdk.api.Nc2Api;
import com.sybenex.nc2sdk.api.Nc2Board;
import com.sybenex.nc2sdk.api.Nc2Category;
import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.ne.Ne;
import com.sybenex.ne.api.NeWork;

import java.util.ArrayList;

public class CommunityArticleListActivity extends BaseActivity {

    private static final String TAG = CommunityArticleListActivity.class.getSimpleName();

    /**
     * May be null; used for the article fragment and for the defaultCategory preselection.
     */
    private Character intentData;
    private String boardAlias = "";
    private Uri uri;
    private Activity activity;
    String categoriesJson = "";
    private String serviceAlias;

    /**
     * With no intent or no extras, finish() is called and every field keeps its default.
     */
    private void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            intentData = (Character) getIntent().getSerializableExtra("com.sybenex.community.intent.data");
            boardAlias = getIntent().getStringExtra("com.sybenex.community.intent.alias_board");
            serviceAlias = getIntent().getStringExtra("com.sybenex.community.intent.alias_service");
            uri = getIntent().getParcelableExtra("com.sybenex.community.intent.uri");
            categoriesJson = getIntent().getStringExtra("com.sybenex.community.intent.categories");
            categoryEnabled = getIntent().getBooleanExtra("com.sybenex.community.intent.enable_category", false);
        } else {
            finish();
            return;
        }
    }

    /**
     * Stays -1 until setupView reads the extra, and is changed by selectCategory.
     */
    private int categoryId = -1;

    /**
     * The JSON categories from the intent are used only when this is true.
     */
    private boolean categoryEnabled = false;

    /**
     * True only when the uri's disableCategory value parses as true, ignoring case. Example:
     * "TRUE" gives true, while "1" or an absent value gives false.
     */
    private boolean isCategoryDisabled() {
        return uri != null && !TextUtils.isEmpty(uri.getQueryParameter("disableCategory"))?Boolean.parseBoolean(uri.getQueryParameter("disableCategory")):false;
    }

    /**
     * Uses the intent's JSON when it is non-empty, not "[]", and enabled. Otherwise it posts an
     * async CategoryDepth request for this service and board, with a CategoryCallback holding this
     * activity.
     */
    private void loadCategories() {

        if (!TextUtils.isEmpty(categoriesJson) && !TextUtils.equals(categoriesJson, "[]") && categoryEnabled){
            applyCategories(Nc2Parser.gson().fromJson(categoriesJson, Nc2Category[].class));
        } else {
            NeWork work = Nc2Api.makeWork(Api.CategoryDepth, new CategoryCallback(this), "service_alias", serviceAlias, "board_alias", boardAlias);
            Ne.Companion.get().postWorkAsync(work);
        }
    }

    private MenuItem searchItem;

    private CategoryDialog rankingDialog;

    /**
     * The "event" board shows a promotion fragment for the checked running or closed tab; every
     * other board shows community articles filtered by the current categoryId.
     * commitAllowingStateLoss lets the replace go through even after state has been saved.
     */
    final void showFragment() {
        BaseFragment fragment = null;

        switch (boardAlias) {
            case "event": {
                String type = eventRadioGroup.getCheckedRadioButtonId() == R.id.rb_community_event_running
                        ? "running" : "closed";

                String promotionKey = ChannelTypeChecker.promotionKey(serviceAlias);
                // Static, process-wide setting written before the fragment is created.
                RuntimeEnvironment.PROMOTION_KEY = promotionKey;

                fragment = PromotionFragmentFactory.create(promotionKey, type, serviceAlias);
            }
            break;

            default:
                fragment = ArticleFragmentFactory.create(ArticleFragmentFactory.ArticleSource.COMMUNITY_ARTICLE, serviceAlias, boardAlias, categoryId, null, intentData, null, null);
                break;
        }

        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.layout_fragment_container, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @ViewId(id = R.id.categoryView)
    BoardCategorySelectView categoryView;

    @ViewId(id = R.id.category_name)
    private TextView categoryNameView;

    @ViewId(id = R.id.sub_category_name)
    private TextView subCategoryNameView;

    @ViewId(id = R.id.btn_go_clan_ranking)
    private LinearLayout clanRankingButton;

    @ViewId(id = R.id.ll_community_article_write_btn)
    private View contentView;

    @ViewId(id = R.id.lt_community_category_event)
    private View eventLayout;

    @ViewId(id = R.id.rg_community_category_event)
    private RadioGroup eventRadioGroup;

    /**
     * Every optional area starts hidden and is then shown per board alias. setSupportActionBar
     * must precede getSupportActionBar below.
     */
    private void setupView() {
        categoryId = getIntent().getIntExtra("com.sybenex.community.intent.category_id", -1);

        categoryView.setVisibility(View.GONE);
        clanRankingButton.setVisibility(View.GONE);
        eventLayout.setVisibility(View.GONE);

        contentView.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.nc_toolbar);
        setSupportActionBar(toolbar);

        String title = getIntent().getStringExtra("com.sybenex.community.intent.title");
        if (TextUtils.isEmpty(title)) {
            // Without a title extra, falls back to the board name, or an empty title when the
            // board is unknown.
            title = Nc2Board.get(boardAlias) != null ? Nc2Board.get(boardAlias).boardName : "";
        }
        getSupportActionBar().setTitle(title);

        switch (boardAlias) {
            case "event": {
                eventLayout.setVisibility(View.VISIBLE);
                eventRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(CommunityArticleListActivity.this));
                break;
            }

            case "server": {
                // The clan ranking button appears only on the server board, with Linm enabled and
                // the LINM service alias.
                if (AppState.isLinmEnabled) {
                    if (TextUtils.equals(serviceAlias, ChannelType2.convert(ChannelType2.LINM, GameCodeKeys.SERVICE_ALIAS))) {
                        clanRankingButton.setVisibility(View.VISIBLE);
                    }
                }

                categoryView.setEnableTotalCategory(false);
                break;
            }
        }

        // The write button appears only when the returned scopes include ARTICLE_WRITE; otherwise
        // it stays hidden.
        BoardPermissionUtils.check(serviceAlias, boardAlias, apiScopes -> {
            if (apiScopes != null && apiScopes.contains("ARTICLE_WRITE")) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        });

        // With categories disabled the fragment is shown at once; otherwise no fragment is shown
        // here and the list waits on the category path.
        if (!isCategoryDisabled()){
            loadCategories();
        } else {
            showFragment();
        }


    }

    public void onClickBoardWrite(View v) {
        // The categories JSON is forwarded only when categories are not disabled by the uri.
        ArticleNavigator.open(activity, "article", false, serviceAlias, boardAlias, categoryView.getSelectedCategoryId(), -1L, -1L, null, isCategoryDisabled()?null:categoriesJson, null);
    }

    /**
     * Any open dialog is dismissed before a new one is built from copies of the view's current
     * main and sub categories and their selected indexes.
     */
    public void onClickClanRanking(View v) {
        if (rankingDialog != null && rankingDialog.isShowing()) {
            rankingDialog.dismiss();
        }

        if (categoryView == null) {
            return;
        }

        ArrayList<Nc2Category> mainCategories = new ArrayList<>();
        ArrayList<Nc2Category> subCategories = new ArrayList<>();
        mainCategories.addAll(categoryView.getMainCategories());
        subCategories.addAll(categoryView.getSubCategories());
        rankingDialog = new CategoryDialog(activity, mainCategories, subCategories, categoryView.getSelectedMainCategoryIndex(), categoryView.getSelectedSubCategoryIndex());
        rankingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        AnalyticsUtils.logScreen(this, ThemeSettings.ScreenId.COMMUNITY_ARTICLE_LIST);

        setContentView(R.layout.activity_community_article_list_activity);
        activity = this;

        readIntent();

        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_community_article_list, menu);

        searchItem = menu.findItem(R.id.action_community_search);

        // The event board has no search.
        if (TextUtils.equals(boardAlias, "event")) {
            if (searchItem != null) {
                searchItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_community_search: {
                ArticleNavigator.search(activity, serviceAlias);
                return true;
            }

            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Records the new id and rebuilds the fragment with it.
     */
    void selectCategory(int newId) {
        categoryId = newId;
        showFragment();
    }

    void applyCategories(Nc2Category[] categories) {
       // A null or empty array leaves the category view hidden and shows no fragment.
       if (categories == null || categories.length < 1){
           return;
       }

        categoryView.setSelectedCategoryId(categoryId);
        categoryView.setCategories(categories);
        categoryView.setCallback(new CategorySelectCallback(CommunityArticleListActivity.this));

        if (!isCategoryDisabled()){
            categoryView.setVisibility(View.VISIBLE);
        }

        // defaultCategory preselects from the character. "server" picks the category named after
        // the character's server, "class" goes through CharacterUtils.visit, and any other value
        // (or no character) only refreshes the view.
        String query = uri!=null?uri.getQueryParameter("defaultCategory"):"";
        // A null uri gives an empty query here, which falls through to a plain refresh.
        if (!TextUtils.isEmpty(query)) {
            switch (query) {
                case "server": {
                    String sub = intentData != null ? intentData.getServerName() : null;

                    categoryView.setSelectedCategoryName(sub);
                    categoryView.refresh();
                    break;
                }

                case "class": {
                    if (intentData == null) {
                        categoryView.refresh();
                        break;
                    }
                    CharacterUtils.visit(intentData, new SubCategoryCallback(CommunityArticleListActivity.this));
                    break;
                }

                default: {
                    categoryView.refresh();
                    break;
                }
            }
        } else {
            categoryView.refresh();
        }
    }
}
