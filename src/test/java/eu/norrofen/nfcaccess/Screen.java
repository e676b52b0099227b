/*
 * Test helper that reads what the screen shows. describe first runs pending main-looper work so
 * the views are current. It then writes the action bar title in brackets, the text of every
 * visible non-empty TextView under the content root in tree order, and the open dialog's texts
 * after a marker line. find and collect both walk the tree depth-first, parent before children.
 */
package eu.norrofen.nfcaccess;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen shows: the action bar title, the visible texts and the open dialog's texts.
 */
public final class Screen {
    /**
     * Only static helpers, so there are no instances.
     */
    private Screen() {
    }

    public static String describe(Activity activity) {
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        // Fails if the activity is not an AppCompatActivity with a support action bar.
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        out.append("[").append(title).append("]\n");
        for (String text : texts(activity.findViewById(android.R.id.content))) {
            out.append(text).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can already be dismissed, so it is only listed while showing.
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                out.append(text).append('\n');
            }
        }
        return out.toString();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * The first view of that type in the tree, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // Stops at an invisible or gone view without entering it, so texts inside a hidden group
        // never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
