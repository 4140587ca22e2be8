package com.sybenex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sybenex.community.adapter.SelectedCharacterAdapter;
import com.sybenex.community.data.Character;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0012\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\n0\u0010J$\u0010\u0012\u001a\u00020\u00132\u0006\u0010\t\u001a\u00020\n2\u0014\u0010\u0014\u001a\u0010\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\n\u0018\u00010\u0010J\u000e\u0010\u0015\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\fR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017"}, d2 = {"Lcom/sybenex/community/view/SelectedCharactersRecyclerView;", "Landroidx/recyclerview/widget/RecyclerView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "myCharacter", "Lcom/sybenex/community/data/Character;", "onItemClickListener", "Landroid/view/View$OnClickListener;", "selectedCharacterAdapter", "Lcom/sybenex/community/adapter/CharacterRecyclerViewAdapter;", "getCheckedItems", "Ljava/util/LinkedHashMap;", "", "setCheckedItems", "", "checkedItems", "setOnItemClickListener", "onClickListener", "mtalk-v4.11.3c147_liveRelease"}, k = 1, mv = {1, 1, 13})
public final class SelectedCharactersRecyclerView extends RecyclerView {
    private HashMap _$_findViewCache;
    private Character myCharacter;
    private View.OnClickListener onItemClickListener;
    private SelectedCharacterAdapter selectedCharacterAdapter;

    // Applies the default values of the arguments flagged in defaultsMask.
    @JvmOverloads
    public SelectedCharactersRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Nullable
    public static final View.OnClickListener access$getOnItemClickListener$p(SelectedCharactersRecyclerView view) {
        return view.onItemClickListener;
    }

    public static final void access$setOnItemClickListener$p(SelectedCharactersRecyclerView view, @Nullable View.OnClickListener listener) {
        view.onItemClickListener = listener;
    }

    @JvmOverloads
    public SelectedCharactersRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setLayoutManager(new LinearLayoutManager(context, 0, true));
        RequestManager requestManager = Glide.with(context);
        Intrinsics.checkExpressionValueIsNotNull(requestManager, "Glide.with(context)");
        SelectedCharacterAdapter adapter = new SelectedCharacterAdapter(context, requestManager, 1, this.myCharacter);
        adapter.setItemClickListener(new SelectedCharacterClickListener(adapter, this));
        setAdapter(adapter);
        this.selectedCharacterAdapter = adapter;
    }

    @JvmOverloads
    public SelectedCharactersRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    @JvmOverloads
    public SelectedCharactersRecyclerView(@NotNull Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    @NotNull
    public final LinkedHashMap<String, Character> getCheckedItems() {
        return this.selectedCharacterAdapter.getCheckedItems();
    }

    public final void setCheckedItems(@NotNull Character myCharacter, @Nullable LinkedHashMap<String, Character> checkedItems) {
        Intrinsics.checkParameterIsNotNull(myCharacter, "myCharacter");
        this.myCharacter = myCharacter;
        SelectedCharacterAdapter adapter = this.selectedCharacterAdapter;
        LinkedHashMap<String, Character> currentItems = getCheckedItems();
        if (currentItems != null) {
            currentItems.clear();
        }
        if (checkedItems != null) {
            LinkedHashMap<String, Character> updatedItems = getCheckedItems();
            if (updatedItems != null) {
                updatedItems.putAll(checkedItems);
            }
            adapter.addItems(new ArrayList<Character>(checkedItems.values()));
            return;
        }
        adapter.clear();
    }

    public final void setOnItemClickListener(@NotNull View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
        this.onItemClickListener = onClickListener;
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
