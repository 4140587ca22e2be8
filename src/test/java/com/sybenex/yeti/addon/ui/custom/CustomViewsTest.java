/*
 * Robolectric tests that build three custom views directly in a plain activity and check each one.
 * They cover the edit text's length limit and emoji filter, the underlined text view's span and
 * null text, and the toast view sliding in and out, timed by moving the main looper by hand.
 */
package com.sybenex.yeti.addon.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.sybenex.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void editTextDropsEmojiInputAndCutsAtItsMaxLength() {
        // The ne_maxLength attribute of 5 is given through a built attribute set, so eight letters
        // are cut to the first five.
        RequestFocusEditText edit = new RequestFocusEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ne_maxLength, "5").build());
        edit.setText("abcdefgh");
        assertEquals("abcde", edit.getText().toString());
        // "hi " followed by a surrogate pair must leave the field empty: the whole input is
        // dropped, not just the pair.
        edit.setText("hi \uD83D\uDE00");
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void underlinedTextClearedWithNullShowsEmptyText() {
        UnderlineClickableTextView link = new UnderlineClickableTextView(activity, null);
        link.setText("more");
        // setText(null) must not throw and must read back as empty text.
        link.setText(null);
        assertEquals("", link.getText().toString());
    }

    @Test
    public void underlinedTextAndAToastThatSlidesInThenOutAfterItsSeconds() {
        UnderlineClickableTextView link = new UnderlineClickableTextView(activity, null);
        link.setText("more");
        // Expects exactly one UnderlineSpan over the four characters of "more".
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, 4, UnderlineSpan.class).length);

        ToastMessageView toast = new ToastMessageView(activity, null);
        TextView message = (TextView) toast.getChildAt(0);
        toast.setMessage("saved", 2);
        // 600 ms in, the message must be shown and slid in to y 0. At 3200 ms in all, past the 2
        // seconds given to setMessage, it must have moved up to a negative y.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("saved", message.getText().toString());
        assertEquals(0f, message.getY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(message.getY() < 0);
    }
}
