/*
 * Robolectric checks on library classes that are called directly rather than through the app's
 * screens. The foreground test builds a ForegroundLinearLayout twice through the layout helper,
 * then reads the drawing order and the foreground bounds. The other tests pass chosen inputs to
 * library entry points and compare the arrays, classes and instances that come back. The analytics
 * test reads the connector's private appMeasurement field by reflection to watch its enabled flag
 * change.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.material.internal.ForegroundLinearLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.a_2;
import com.google.firebase.analytics.connector.b_2;
import com.google.firebase.a.a;
import com.google.firebase.a.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Reflection;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void foregroundIsDrawnOverTheChildrenWithinGravityAndPadding() {
        // Shared by the child view and the foreground drawable, so the list order is the order in
        // which the layout drew them.
        List<String> drawn = new ArrayList<>();
        Drawable foreground = new ColorDrawable(Color.RED) {
            // Records the call instead of painting, so only the drawing order is observed.
            @Override
            public void draw(Canvas canvas) {
                drawn.add("foreground");
            }

            // A ColorDrawable has no intrinsic size of its own, so 20x20 is given here for gravity
            // to place.
            @Override
            public int getIntrinsicWidth() {
                return 20;
            }

            @Override
            public int getIntrinsicHeight() {
                return 20;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ForegroundLinearLayout layout = layout(context, null, drawn, foreground, Gravity.CENTER);
        // The child comes before the foreground, which means the foreground was drawn over the
        // children.
        assertEquals(Arrays.asList("child", "foreground"), drawn);
        // A 20x20 box centred in 200x100 starts at ((200-20)/2, (100-20)/2) = (90, 40). The
        // symmetric 10 px padding would give the same centre, so this check cannot tell the two
        // padding modes apart.
        assertEquals(new Rect(90, 40, 110, 60), foreground.getBounds());

        AttributeSet outsidePadding = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false").build();
        // Reuses the same drawable, so its bounds now come from this second layout; the drawn list
        // keeps growing but is not checked again.
        layout(context, outsidePadding, drawn, foreground, Gravity.TOP | Gravity.START);
        // With foregroundInsidePadding false, top-start places the box at the 10 px padding corner
        // rather than at (0, 0).
        assertEquals(new Rect(10, 10, 30, 30), foreground.getBounds());
    }

    private static ForegroundLinearLayout layout(Context context, AttributeSet attributes, List<String> drawn, Drawable foreground, int gravity) {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context, attributes);
        layout.addView(new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn.add("child");
            }
        }, new LinearLayout.LayoutParams(200, 100));
        layout.setForeground(foreground);
        layout.setForegroundGravity(gravity);
        layout.setPadding(10, 10, 10, 10);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        // Foreground bounds are read only after this draw, and the helper runs measure, layout and
        // draw in that order first.
        layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return layout;
    }

    @Test
    public void collectionsAreCopiedIntoArrays() {
        List<String> list = Arrays.asList("a", "b", "c");
        assertArrayEquals(new Object[]{"a", "b", "c"}, b.d.b.f.a(list));
        assertSame(b.d.b.f.a(List.of()), b.d.b.f.a(List.of()));
        Object[] big = {"x", "y", "z", "w"};
        Object[] filled = b.d.b.f.a(list, big);
        assertSame(big, filled);
        assertArrayEquals(new Object[]{"a", "b", "c", null}, filled);
        Object[] grown = b.d.b.f.a(list, new String[1]);
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        assertEquals(String[].class, grown.getClass());
    }

    @Test
    public void primitiveClassesGiveTheirBoxedClass() {
        // getOrCreateKotlinClass wraps each Java class as a Kotlin class, including the primitives
        // int and boolean.
        assertEquals(Integer.class, b.d.a_2.a(Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(Boolean.class, b.d.a_2.a(Reflection.getOrCreateKotlinClass(boolean.class)));
        assertEquals(String.class, b.d.a_2.a(Reflection.getOrCreateKotlinClass(String.class)));
    }

    @Test
    public void analyticsConnectorIsOneInstanceAndPassesDataCollectionChangesOn() throws Exception {
        d events = new d();
        a_2 connector = b_2.a(new FirebaseApp(true, false), RuntimeEnvironment.getApplication(), events);
        // A second call with a different app and a fresh events object must still return the first
        // connector.
        assertSame(connector, b_2.a(new FirebaseApp(true, true), RuntimeEnvironment.getApplication(), new d()));
        Field field = b_2.class.getDeclaredField("appMeasurement");
        field.setAccessible(true);
        AppMeasurement measurement = (AppMeasurement) field.get(connector);
        assertFalse(measurement.isMeasurementEnabled());
        // The event goes to the events object from the first call, and afterwards measurement must
        // be enabled.
        events.a(new a<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(true)));
        assertTrue(measurement.isMeasurementEnabled());
    }
}
