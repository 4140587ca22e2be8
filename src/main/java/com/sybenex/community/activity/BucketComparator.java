package com.sybenex.community.activity;

import android.content.Context;

import com.sybenex.board.ui.helpler.BucketList;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the gallery's folders by name in the user's language; a folder without a name goes last.
 */
class BucketComparator implements Comparator<BucketList> {
    private final Collator collator;

    BucketComparator(Context context) {
        collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
    }

    @Override
    public int compare(BucketList lhs, BucketList rhs) {
        if (lhs.bucketName == null || rhs.bucketName == null) {
            return lhs.bucketName == null ? (rhs.bucketName == null ? 0 : 1) : -1;
        }
        return collator.compare(lhs.bucketName, rhs.bucketName);
    }
}
