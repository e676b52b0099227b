/*
 * Checks DialogUtils.showInputDialog. The field starts with the text of the given view. The
 * positive button writes the field back to that view and passes it to the callback. The negative
 * button leaves both the view and the callback untouched.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import eu.norrofen.nfcaccess.utilities.DialogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogUtilsTest extends AppTestBase {

    @Test
    public void inputDialogFillsFromTheViewAndOkWritesBackWhileCancelChangesNothing() {
        launch();
        TextView label = new TextView(activity);
        label.setText("Old");
        // A one-element array lets the lambda record a value, since a Java lambda can only capture
        // effectively final locals.
        String[] confirmed = {null};
        DialogUtils.INSTANCE.showInputDialog(activity, label, "Name", "hint", value -> {
            confirmed[0] = value;
            // The callback is a Kotlin function type returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = Screen.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("Old", field.getText().toString());
        field.setText("New");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("New", label.getText().toString());
        assertEquals("New", confirmed[0]);

        confirmed[0] = null;
        DialogUtils.INSTANCE.showInputDialog(activity, label, "Name", "hint", value -> {
            confirmed[0] = value;
            return kotlin.Unit.INSTANCE;
        });
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.find(dialog.getWindow().getDecorView(), EditText.class).setText("Other");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("New", label.getText().toString());
        assertNull(confirmed[0]);
    }
}
