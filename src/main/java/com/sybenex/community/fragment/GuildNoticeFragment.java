package com.sybenex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybenex.community.data.Character;
import com.sybenex.nc2sdk.api.Nc2Board;

/** A clan chat's notice page: the name of the clan's notice board (the board screens open it). */
public class GuildNoticeFragment extends BaseFragment {
    public static GuildNoticeFragment newInstance(Character character) {
        GuildNoticeFragment fragment = new GuildNoticeFragment();
        Bundle args = new Bundle();
        args.putSerializable("character", character);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        Nc2Board board = Nc2Board.getGuildNoticeBoard();
        view.setText(board == null ? "" : board.aliasName);
        return view;
    }
}
