/*
 * Shows a one- or two-level pick list as an AlertDialog, with at most one dialog open at a time.
 * open() shows the top-level items, and show() closes any open dialog before it builds a new one.
 * A tap goes to pick(): an item with children replaces the dialog with its children's list, and
 * any other item reaches the listener. The marked rows come from selectedParent and selectedChild,
 * which setItems and setSelected set.
 */
package com.sybenex.board.ui;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A one- or two-level pick list in a dialog. An item with children opens its children's list; the
 * listener gets the picked item and, for a child, its parent's position and id (else -1).
 */
public class Nc2SpinnerDialog<T> {
    /**
     * An entry of the list; a non-empty children list makes it open a second level instead of
     * being picked.
     */
    public static class Item {
        public final String name;
        public final long id;
        public final List<Item> children;

        public Item(String name) {
            // Without an id, the item reports -1 as its id.
            this(name, -1, null);
        }

        public Item(String name, int id) {
            this(name, id, null);
        }

        public Item(String name, int id, List<Item> children) {
            this.name = name;
            this.id = id;
            this.children = children;
        }
    }

    public interface OnSelectedItemListener {
        void onSelectedItem(String value, int position, long id, int parentPosition, long parentId);
    }

    private final Activity activity;
    private String title;
    private List<Item> items = new ArrayList<>();
    private boolean checkable = true;
    private boolean keepAfterSelection;
    /**
     * The marked top-level row and the marked row of that row's child list; -1 marks none.
     */
    private int selectedParent = -1;
    private int selectedChild = -1;
    private OnSelectedItemListener listener;
    private AlertDialog dialog;

    public Nc2SpinnerDialog(Activity activity) {
        this.activity = activity;
    }

    public static Nc2SpinnerDialog create(Activity activity) {
        return new Nc2SpinnerDialog<>(activity);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param selectedValue name of the item to mark as picked, if any
     */
    public void setItems(String selectedValue, List<Item> items) {
        // Only selectedParent is set here; if no name matches, it and selectedChild keep their
        // earlier values. When several names match, the loop ends on the last match.
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name != null && items.get(i).name.equals(selectedValue)) {
                selectedParent = i;
            }
        }
    }

    public void setSelected(int parentPosition, int childPosition) {
        selectedParent = parentPosition;
        selectedChild = childPosition;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setKeepAfterSelection(boolean keepAfterSelection) {
        this.keepAfterSelection = keepAfterSelection;
    }

    public void setNc2SpinnerOnSelectedItem(OnSelectedItemListener listener) {
        this.listener = listener;
    }

    public void open() {
        show(items, -1);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * parent is the top-level position whose children are in list, or -1 for the top-level list
     * itself; pick gets it back through the click handler.
     */
    private void show(final List<Item> list, final int parent) {
        close();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        android.content.DialogInterface.OnClickListener onClick = (d, which) -> pick(list, parent, which);
        if (checkable) {
            // A child list shows selectedChild as marked only when it belongs to the marked
            // parent. For example, with selectedParent 1 and selectedChild 3, the children of row
            // 1 show row 3 marked, and the children of row 2 show nothing marked.
            builder.setSingleChoiceItems(names, parent < 0 ? selectedParent : (parent == selectedParent ? selectedChild : -1), onClick);
        } else {
            builder.setItems(names, onClick);
        }
        dialog = builder.show();
    }

    private void pick(List<Item> list, int parent, int position) {
        Item item = list.get(position);
        if (item.children != null && !item.children.isEmpty()) {
            show(item.children, position);
            return;
        }
        // The dialog is closed before the listener runs, so the listener may open it again.
        if (!keepAfterSelection) {
            close();
        }
        if (listener != null) {
            // The parent id is looked up in the top-level items. For example, a child at position
            // 2 under top-level row 1 with id 7 reports (name, 2, child id, 1, 7); a top-level
            // pick reports (name, position, id, -1, -1).
            listener.onSelectedItem(item.name, position, item.id, parent, parent < 0 ? -1 : items.get(parent).id);
        }
    }
}
