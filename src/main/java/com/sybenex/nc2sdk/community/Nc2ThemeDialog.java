/*
 * Builds themed modal dialogs of three kinds: an alert with up to two buttons, a text-entry prompt
 * and a tappable list. Each builder inflates its layout, hands it to showDialog, which creates,
 * styles and shows the window, and only then applies theme colors and wires the views, so content
 * is filled in on a dialog that is already visible. The alert overloads turn resource IDs into
 * text and fill in defaults before reaching the seven-argument alert, which is cancelable unless
 * told otherwise. Every dialog built here is also stored in the static field dialog.
 */
package com.sybenex.nc2sdk.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.board.theme.ThemeColors;
import com.sybenex.board.ui.adapter.BaseViewHolder;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

public class Nc2ThemeDialog {

    /**
     * Set by each showDialog call, so it refers only to the dialog most recently created by any
     * builder in this class.
     */
    public static Dialog dialog;

    protected static Dialog showDialog(Activity activity, View view, boolean cancelable) {
        // The window style depends on RuntimeEnvironment.isFullScreen(), choosing the full-screen
        // themed style or the normal themed style.
        dialog = new Dialog(activity, RuntimeEnvironment.isFullScreen() ? R.style.boardThemedDialogFullScreen : R.style.boardThemedDialog);
        // The system dim is turned off and replaced by a window background of black at alpha 153
        // of 255 (about 60 percent), so the shade comes from this drawable rather than from the
        // dim flag.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));
        // 키보드가 올라와도 다이얼로그 크기가 키보드만큼 줄어들지않게 함.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Shown before returning, so every builder receives a visible dialog and sets up its views
        // afterwards.
        dialog.show();
        return dialog;
    }

    /**
     * Shows a single confirm button with no listener, so tapping it only dismisses the dialog.
     */
    public static Dialog alert(Activity activity, int message) {
        return alert(activity, activity.getString(message), R.string.nc2_confirm, null);
    }

    /**
     * Passing negative as 0 makes the seven-argument alert hide the second button.
     */
    public static Dialog alert(Activity activity, int message, int positive, final DialogInterface.OnClickListener positiveButtonListener) {
        return alert(activity, activity.getString(message), positive, positiveButtonListener, 0, null);
    }

    public static Dialog alert(Activity activity, CharSequence message, int positive, final DialogInterface.OnClickListener positiveButtonListener) {
        return alert(activity, message, positive, positiveButtonListener, 0, null);
    }

    public static Dialog alert(Activity activity, int message, int positive, final DialogInterface.OnClickListener positiveButtonListener, int negative, final DialogInterface.OnClickListener negativeButtonListener) {
        return alert(activity, activity.getString(message), positive, positiveButtonListener, negative, negativeButtonListener);
    }

    public static Dialog alert(Activity activity, CharSequence message, int positive, final DialogInterface.OnClickListener positiveButtonListener, int negative, final DialogInterface.OnClickListener negativeButtonListener) {
        return alert(activity, message, positive, positiveButtonListener, negative, negativeButtonListener, true);
    }

    /**
     * All alert overloads end here. A label ID greater than 0 shows that button, and 0 or less
     * hides it. For example, positive = R.string.nc2_confirm with negative = 0 gives one button. A
     * button's listener runs before dismiss, with BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
     */
    public static Dialog alert(Activity activity, CharSequence message, int positive, final DialogInterface.OnClickListener positiveButtonListener, int negative, final DialogInterface.OnClickListener negativeButtonListener, boolean cancelable) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.board_dialog_alert, null);
        final Dialog d = showDialog(activity, view, cancelable);
        ThemeColors.applyTheme(view);
        // Only for cancelable alerts: a tap on the root view that no child consumes calls cancel
        // rather than dismiss, so the dialog ends as cancelled.
        if (cancelable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.cancel();
                }
            });
        }

        final TextView messageView = (TextView) view.findViewById(R.id.nc2_dialog_message);

        final Button positiveButton = (Button) view.findViewById(R.id.nc2_dialog_positive);
        final Button negativeButton = (Button) view.findViewById(R.id.nc2_dialog_negative);

        // Resource IDs are positive, so 0 serves as "no button".
        if (positive > 0) {
            positiveButton.setText(positive);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonListener != null) {
                        positiveButtonListener.onClick(d, DialogInterface.BUTTON_POSITIVE);
                    }
                    d.dismiss();
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
            // The divider between the buttons is hidden whenever either button is absent, since it
            // only makes sense with two.
            view.findViewById(R.id.nc2_dialog_button_divider).setVisibility(View.GONE);
        }

        if (negative > 0) {
            negativeButton.setText(negative);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeButtonListener != null) {
                        negativeButtonListener.onClick(d, DialogInterface.BUTTON_NEGATIVE);
                    }
                    d.dismiss();
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
            view.findViewById(R.id.nc2_dialog_button_divider).setVisibility(View.GONE);
        }

        // A null or empty message leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        return d;
    }

    /**
     * Callback for the edit dialog: confirm receives the field and its text as a String, and
     * cancel receives only the field.
     */
    public interface OnConfirmEditedText {
        void onConfirmEditedText(EditText editText, String text);

        void onCancelEditedText(EditText editText);
    }

    /**
     * Always cancelable. The negative button is fixed to the cancel label, while the title,
     * message and positive labels come from the given resource IDs.
     */
    public static Dialog edit(Activity activity, int title, int message, int positive, final OnConfirmEditedText listener) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.board_dialog_edit, null);
        final Dialog d = showDialog(activity, view, true);
        ThemeColors.applyTheme(view);

        final TextView titleView = (TextView) view.findViewById(R.id.nc2_dialog_title);
        final TextView messageView = (TextView) view.findViewById(R.id.nc2_dialog_message);
        final EditText edit = (EditText) view.findViewById(R.id.nc2_dialog_edit);
        final Button positiveButton = (Button) view.findViewById(R.id.nc2_dialog_positive);
        final Button negativeButton = (Button) view.findViewById(R.id.nc2_dialog_negative);

        // Tapping outside the controls hides the soft keyboard instead of closing the dialog,
        // because this dialog is meant for typing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nc2UiUtils.hideSoftKeyboard(edit);
            }
        });

        titleView.setText(title);
        messageView.setText(message);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only when getText() is non-null, and the dialog is
                // dismissed either way.
                if (listener != null && edit.getText() != null) {
                    listener.onConfirmEditedText(edit, edit.getText().toString());
                }
                d.dismiss();
            }
        });
        negativeButton.setText(R.string.nc2_cancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button reaches onCancelEditedText. A back-key cancel closes the dialog
                // without calling the listener.
                if (listener != null && edit.getText() != null) {
                    listener.onCancelEditedText(edit);
                }
                d.dismiss();
            }
        });

        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        return d;
    }

    /**
     * Shows items as rows. Tapping a row calls onClickListener with the dialog and the row index
     * as which, then dismisses. For example, tapping the third item passes 2.
     */
    public static Dialog list(final Activity activity, final CharSequence[] items, final DialogInterface.OnClickListener onClickListener) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.board_dialog_list, null);
        final Dialog d = showDialog(activity, view, true);
        ThemeColors.applyTheme(view);

        final RecyclerView listView = (RecyclerView) view.findViewById(R.id.nc2_dialog_list);

        // A tap on the root area dismisses rather than cancels, so no item callback runs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter reads the captured items array directly, and its length gives the row count.
        listView.setAdapter(new RecyclerView.Adapter<DialogViewHolder>() {
            @Override
            public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new DialogViewHolder(LayoutInflater.from(activity).inflate(R.layout.board_dialog_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(DialogViewHolder holder, final int position) {
                holder.tv.setText(items[position]);
                // The row divider is hidden on every row.
                holder.divider.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            // The position captured at bind time is passed as the which argument.
                            onClickListener.onClick(d, position);
                        }
                        d.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });

        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        return d;
    }

    /**
     * Caches the label and divider views of one list row so that binding does not look them up
     * again.
     */
    private static class DialogViewHolder extends BaseViewHolder {
        TextView tv;
        View divider;

        public DialogViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.nc2_dialog_list_item_label);
            divider = itemView.findViewById(R.id.nc2_dialog_list_item_divider);
        }
    }

}
