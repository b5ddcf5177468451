/*
 * Checks under Robolectric that each kind of resource the app declares resolves to the expected
 * value: the generated R.java, the application label and icon, strings, booleans, colours,
 * drawables, layouts with their ids, and style items. The ids helper reads every constant of a
 * nested R class by reflection, so tests can loop over all colours, drawables, layouts or ids
 * without naming them. The item helper wraps obtainStyledAttributes for a single attribute, which
 * puts that attribute at index 0.
 */
package com.velririo.fair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /**
     * getInt(null) works only for static fields, which R's constants are; a class with no fields
     * yields an empty array, and loops over it then pass without checking anything.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void aaptGivesEachResourceTheIdThatRHolds() throws Exception {
        // Paths are relative to the working directory, so the test must run from the project root
        // once target/r holds the generated file.
        String written = Files.readString(Path.of("target/r/com/velririo/fair/R.java"));
        String kept = Files.readString(Path.of("src/main/java/com/velririo/fair/R.java"));
        // Text before the first "package " is dropped, so only the code is compared and any id
        // that differs from the kept R.java fails the test.
        assertEquals(kept, written.substring(written.indexOf("package ")));
    }

    @Test
    public void hostStartsTheApplicationWithItsLabelAndIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals("Application Name", info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void stringsResolve() {
        assertEquals("Application Name", resources.getString(R.string.ApplicationName));
        assertEquals("Hello", resources.getString(R.string.Hello));
        assertEquals("States", resources.getString(R.string.StatesSpinnerTitle));
    }

    @Test
    public void analyticsSettingsResolve() {
        // An empty value is expected here, not a missing one, because getString throws for an
        // absent resource.
        assertEquals("", resources.getString(R.string.ga_trackingId));
        assertTrue(resources.getBoolean(R.bool.ga_autoActivityTracking));
        assertTrue(resources.getBoolean(R.bool.ga_reportUncaughtExceptions));
    }

    @Test
    public void coloursResolveToTheirCssValues() throws Exception {
        for (int id : ids(R.color.class)) {
            // The shift is unsigned and keeps only the alpha byte (for example, 0xFFF0F8FF >>> 24
            // is 0xFF), so every colour must be fully opaque.
            assertEquals(0xFF, resources.getColor(id, null) >>> 24);
        }
        assertEquals(0xFFFFFFFF, resources.getColor(R.color.white, null));
        assertEquals(0xFFF0F8FF, resources.getColor(R.color.aliceblue, null));
        assertEquals(0xFF008000, resources.getColor(R.color.green, null));
        assertEquals(0xFF808080, resources.getColor(R.color.gray, null));
        assertEquals(0xFF800080, resources.getColor(R.color.ourple, null));
        assertEquals(0xFF20B2AA, resources.getColor(R.color.lightseasreen, null));
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (int id : ids(R.drawable.class)) {
            // The entry name is the assertion message, so a failure names the drawable.
            assertNotNull(resources.getResourceEntryName(id), resources.getDrawable(id, null));
        }
    }

    @Test
    public void everyScreenInflatesAndHoldsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        List<View> screens = new ArrayList<>();
        for (int layout : ids(R.layout.class)) {
            // Passing attachToRoot as false gives each root FrameLayout parameters without adding
            // it to the parent.
            screens.add(inflater.inflate(layout, parent, false));
        }
        for (int id : ids(R.id.class)) {
            // Each id must be found in at least one inflated screen; the message names any id
            // found in none.
            assertTrue(resources.getResourceEntryName(id),
                    screens.stream().anyMatch(screen -> screen.findViewById(id) != null));
        }
        Spinner state = inflater.inflate(R.layout.activist, parent, false).findViewById(R.id.state);
        assertEquals("States", state.getPrompt());
    }

    @Test
    public void stylesApplyTheirItems() {
        // getResourceId(0, 0) reads the single requested attribute and returns 0 when the style
        // lacks it, so a missing item fails the comparison instead of throwing.
        assertEquals(R.drawable.splash_screen, item(R.style.Theme_Splash, android.R.attr.windowBackground).getResourceId(0, 0));
        assertTrue(item(R.style.Theme_Main_NoTitleBar, android.R.attr.windowNoTitle).getBoolean(0, false));
        assertEquals(R.drawable.title_background, item(R.style.CustomWindowTitleBackground, android.R.attr.background).getResourceId(0, 0));
        assertEquals(R.style.CustomWindowTitleText, item(R.style.CustomWindowTitle, android.R.attr.textAppearance).getResourceId(0, 0));
        assertEquals(R.drawable.button_nav_bar_email_submit, item(R.style.ButtonEmailSignUp, android.R.attr.background).getResourceId(0, 0));
    }

    /**
     * The array holds only attr, which is why callers read index 0.
     */
    private TypedArray item(int style, int attr) {
        return context.obtainStyledAttributes(style, new int[] {attr});
    }
}
