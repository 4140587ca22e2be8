/*
 * Shows a main category label and an optional sub category label for a board, and keeps the chosen
 * category id in step with a two-level Nc2Category tree. Callers pass the tree to setCategories,
 * set the wanted id or name and the enable flags, then call refresh. refresh may prune placeholder
 * entries, looks up the wanted category through selectCategory, fills subCategories and the labels
 * through applyCategorySelection, and reports the final id to the callback. The two dialog methods
 * list mainCategories or subCategories and mark the stored indices as checked. All selection state
 * lives in the fields, which these methods share.
 */
package com.sybenex.community.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sybenex.community.R;
import com.sybenex.community.utils.ViewBinder;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.api.Nc2Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class BoardCategorySelectView extends LinearLayout {
    private static final String TAG = "BoardCategorySelectView";
    Callback callback;

    @ViewId(id=R.id.category_name)
    private TextView categoryNameView;

    @ViewId(id=R.id.sub_category_name)
    TextView subCategoryNameView;

    /**
     * -1 means nothing is chosen yet. refresh searches by id only when this is 0 or more. After a
     * search it holds the chosen sub category's id when a child applies, and otherwise the main
     * entry's id.
     */
    int selectedCategoryId = -1;

    /**
     * Holds the top-level entries as given to setCategories. refresh can remove the first one,
     * which shifts every index into this list.
     */
    ArrayList<Nc2Category> mainCategories = new ArrayList<>();

    /**
     * Holds the children of the selected main entry. Only applyCategorySelection fills it, and
     * only when it gets a non-null child; otherwise it stays empty and showSubCategoryDialog shows
     * nothing.
     */
    ArrayList<Nc2Category> subCategories = new ArrayList<>();

    /**
     * These are the positions shown as checked in the two dialogs. setCategories resets both to 0
     * and selectCategory sets them.
     */
    int selectedMainCategoryIndex = 0;

    int selectedSubCategoryIndex = 0;

    /**
     * A non-empty name takes precedence over selectedCategoryId in every search that refresh
     * starts.
     */
    private String selectedCategoryName = "";

    /**
     * When enableTotalCategory is false, refresh drops a leading main entry with id 0 and a
     * placeholder first child of each main entry.
     */
    private boolean enableSubCategory = true;
    private boolean enableTotalCategory = true;

    public BoardCategorySelectView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter what refresh and the dialogs
     * use.
     */
    public ArrayList<Nc2Category> getMainCategories() {
        return mainCategories;
    }

    public int getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public int getSelectedMainCategoryIndex() {
        return selectedMainCategoryIndex;
    }

    public int getSelectedSubCategoryIndex() {
        return selectedSubCategoryIndex;
    }

    public ArrayList<Nc2Category> getSubCategories() {
        return subCategories;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Null or empty input keeps the old list. The selected id and name are not reset, so the next
     * refresh looks for the old selection in the new tree, and the labels change only on that
     * refresh.
     */
    public void setCategories(Nc2Category[] categories) {
        if(categories==null || categories.length == 0) return;
        if(mainCategories.size()>0) mainCategories.clear();
        Collections.addAll(mainCategories, categories);
        subCategories.clear();
        selectedMainCategoryIndex = 0;
        selectedSubCategoryIndex = 0;
    }

    public void setEnableSubCategory(boolean enableSubCategory) {
        this.enableSubCategory = enableSubCategory;
    }

    public void setEnableTotalCategory(boolean enableTotalCategory) {
        this.enableTotalCategory = enableTotalCategory;
    }

    /**
     * This setter and setSelectedCategoryName only store the value; the labels and the callback
     * change on the next refresh.
     */
    public void setSelectedCategoryId(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public void setSelectedCategoryName(String categoryName) {
        selectedCategoryName = categoryName;
    }

    private void init() {
        View view = LinearLayout.inflate(this.getContext(), R.layout.view_community_category_server, this);
        ViewBinder.bind(this, view);
    }

    public BoardCategorySelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoardCategorySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoardCategorySelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Call after setCategories; it returns at once when the list is empty.
     */
    public void refresh() {
        if(mainCategories == null || mainCategories.size() < 1) {
            return;
        }

        Nc2Category totalCategory = mainCategories.get(0);

        if (totalCategory == null) return;

        // Id 0 marks the total entry. When it is disabled, that entry is removed from
        // mainCategories. A requested name or positive id that matches a main or sub entry is kept,
        // otherwise the selection moves to the new first entry.
        if (!enableTotalCategory && totalCategory.categoryId == 0) {

            mainCategories.remove(0);

            if (mainCategories.isEmpty()) return;

            totalCategory = mainCategories.get(0);

            // A positive wanted id that matches a main entry replaces the new first entry as the
            // fallback.
            if (selectedCategoryId > 0) {
                for (Nc2Category category : mainCategories) {
                    if (category.categoryId == selectedCategoryId) {
                        totalCategory = category;
                        break;
                    }
                }
            }
            if (!hasCategory(selectedCategoryName, selectedCategoryId)) {
                selectedCategoryId = totalCategory.categoryId;
                selectedCategoryName = totalCategory.categoryName;
            }
        }

        // A first child whose id is 0 or repeats its parent's id is dropped by copying the rest.
        // For example, parent 5 with children 5, 51, 52 becomes 51, 52. The new array is stored
        // back on the shared Nc2Category object, so the change outlives this call.
        if (!enableTotalCategory) {
            for(Nc2Category category : mainCategories) {
                if (category.categories != null && category.categories.length > 0) {
                    if (category.categories[0].categoryId == 0 || category.categoryId ==
                            category.categories[0].categoryId) {
                        category.categories = Arrays.copyOfRange(category.categories, 1, category.categories.length);
                    }
                }
            }
        }
        // Shows the first or matched main entry right away; the search below may overwrite this
        // label.
        categoryNameView.setText(totalCategory.categoryName);

        if (enableSubCategory) {
            subCategoryNameView.setOnClickListener(new SubCategoryClickListener(this));
            // A non-empty name is passed as a String, otherwise the id as an Integer;
            // selectCategory tells the two apart by type.
            if (selectedCategoryId >= 0 || !TextUtils.isEmpty(selectedCategoryName)) {
                selectCategory(mainCategories, !TextUtils.isEmpty(selectedCategoryName) ?
                        selectedCategoryName : selectedCategoryId);
            } else {
                // Nothing is wanted, so select the first main entry and its first child, if it has
                // one.
                Nc2Category mainCategory = totalCategory;
                Nc2Category subCategory = (mainCategory.categories != null && mainCategory.categories.length > 0) ? mainCategory.categories[0] : null;
                applyCategorySelection(totalCategory, subCategory);
            }
        } else {
            subCategoryNameView.setVisibility(GONE);
            if (selectedCategoryId >= 0 || !TextUtils.isEmpty(selectedCategoryName)) {
                selectCategory(mainCategories, !TextUtils.isEmpty(selectedCategoryName) ?
                        selectedCategoryName : selectedCategoryId);
            } else {
                // With sub categories off and nothing wanted, the first main entry's id becomes
                // the selection.
                selectedCategoryId = totalCategory.categoryId;
            }
        }

        categoryNameView.setOnClickListener(new MainCategoryClickListener(this));

        // Reports the final id after every full refresh, even when it did not change.
        if (callback != null) {
            callback.onCategorySelected(selectedCategoryId);
        }
    }

    /**
     * Lists the main entry names in order with selectedMainCategoryIndex checked;
     * MainCategoryDialogListener receives the pick.
     */
    public void showMainCategoryDialog(View view) {
        if (mainCategories != null && !mainCategories.isEmpty()) {
            String[] categoryNames = new String[mainCategories.size()];
            for(int i=0; i<categoryNames.length; i++) {
                categoryNames[i] = mainCategories.get(i).categoryName;
            }
            new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(categoryNames, selectedMainCategoryIndex,
                            new MainCategoryDialogListener(this))
                    .show();
        }
    }

    /**
     * Lists the names from subCategories with selectedSubCategoryIndex checked;
     * SubCategoryDialogListener receives the pick.
     */
    public void showSubCategoryDialog(View view) {
        if (subCategories != null && !subCategories.isEmpty()) {
            String[] categoryNames = new String[subCategories.size()];
            for(int i=0; i<categoryNames.length; i++) {
                categoryNames[i] = subCategories.get(i).categoryName;
            }
            new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(categoryNames, selectedSubCategoryIndex,
                            new SubCategoryDialogListener(this))
                    .show();
        }
    }

    /**
     * id is either a String compared with categoryName or an Integer compared with categoryId.
     * Each main entry is checked before its own children, and the first match ends the whole
     * search.
     */
    private void selectCategory(ArrayList<Nc2Category> mainCategories, Object id) {
        if (mainCategories == null || mainCategories.size() < 1 || id == null) {
            return;
        }

        int targetId = -1;
        String targetName = "";

        if (id instanceof String) targetName = (String) id;
        else targetId = (Integer) id;

        int size = mainCategories.size();
        Loop : for(int i = 0; i < size; i++) {
            Nc2Category mainCategory = mainCategories.get(i);
            if (!TextUtils.isEmpty(targetName) ? TextUtils.equals(mainCategory.categoryName,
                    targetName) : mainCategory.categoryId == targetId) {
                categoryNameView.setText(mainCategory.categoryName);
                selectedCategoryId = mainCategory.categoryId;
                // A matching main category that has children selects its first child when sub
                // categories are enabled, so selectedCategoryId becomes that child's id.
                if (enableSubCategory && mainCategory.categories != null
                        && mainCategory.categories.length > 0) {
                    applyCategorySelection(mainCategory, mainCategory.categories[0]);
                } else {
                    subCategoryNameView.setVisibility(GONE);
                }
                selectedMainCategoryIndex = i;
                selectedSubCategoryIndex = 0;
                break;
            }
            if (mainCategory.categories != null && mainCategory.categories.length > 0) {
                // id에 해당하는 카테고리가 하위에 있다면
                int subCategorySize = mainCategory.categories.length;
                for(int j = 0; j < subCategorySize; j++) {
                    Nc2Category subCategory = mainCategory.categories[j];
                    if (!TextUtils.isEmpty(targetName) ? TextUtils.equals(subCategory.categoryName, targetName) : subCategory.categoryId == targetId) {
                        // Matching a child selects it, loads its siblings into subCategories and
                        // records both positions.
                        applyCategorySelection(mainCategory, subCategory);
                        selectedMainCategoryIndex = i;
                        selectedSubCategoryIndex = j;
                        break Loop;
                    }
                }
            }
        }

        // selectedCategoryId is not reset before the search, so this fallback runs only when it
        // was already negative and nothing matched, for example an absent name while the id is
        // still -1.
        if (selectedCategoryId < 0) {
            Nc2Category totalCategory = mainCategories.get(0);
            Nc2Category mainCategory = totalCategory;
            Nc2Category subCategory = (enableSubCategory && mainCategory.categories != null && mainCategory.categories.length > 0) ? mainCategory.categories[0] : null;
            applyCategorySelection(totalCategory, subCategory);
            return;
        }

        return;
    }

    /**
     * Sets the id to the main entry's id, then, if a child is given, replaces it with the child's
     * id and loads all of the main entry's children. For main 3 with children 31 and 32 and child
     * 32, the id becomes 32. A non-null child must come from mainCategory.categories, and every
     * caller here takes it from there. The sub label shows only when subCategories ends non-empty.
     */
    private void applyCategorySelection(Nc2Category mainCategory, Nc2Category subCategory) {
        subCategories.clear();
        selectedCategoryId = mainCategory.categoryId;
        categoryNameView.setText(mainCategory.categoryName);
        if (subCategory != null) {
            Collections.addAll(subCategories, mainCategory.categories);
            subCategoryNameView.setText(subCategory.categoryName);
            selectedCategoryId = subCategory.categoryId;
        }
        subCategoryNameView.setVisibility((subCategories != null && subCategories.size() > 0) ? VISIBLE : GONE);
    }

    /**
     * Returns false at once for an empty name with an id of 0 or less, so id 0 never counts as
     * found. A non-empty name is compared with names, otherwise the id with ids, across main
     * entries and one level of children.
     */
    private boolean hasCategory(String name, int id) {
        if (TextUtils.isEmpty(name) && id <= 0) return false;
        for (Nc2Category main : mainCategories) {
            if (!TextUtils.isEmpty(name) ? TextUtils.equals(main.categoryName, name) : main.categoryId == id) return true;
            if (main.categories != null) {
                for (Nc2Category sub : main.categories) {
                    if (!TextUtils.isEmpty(name) ? TextUtils.equals(sub.categoryName, name) : sub.categoryId == id) return true;
                }
            }
        }
        return false;
    }

    /**
     * Of these three methods, refresh calls only onCategorySelected, passing the final id.
     */
    public interface Callback {
        void onMainCategorySelected(Nc2Category category, int categoryIndex);
        void onSubCategorySelected(Nc2Category category, int categoryIndex);
        void onCategorySelected(int categoryId);
    }
}
