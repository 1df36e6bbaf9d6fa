/*
 * Robolectric tests that load the app in a simulated Android runtime and check its resources and
 * manifest: package identity, label and icon, declared permissions, every id in R, strings, colour
 * state lists, drawables, styleable attributes and an XML config. All tests read through the
 * shared application and Resources fields. Reflection over the generated R and Manifest classes
 * covers every declared entry without naming each one.
 */
package de.ralberex.psg.psgappenglisch;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.*;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String PACKAGE = "de.ralberex.psg.psgappenglisch";
    /**
     * The runner sets up the application before the test instance is created, so both fields are
     * ready when any test runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void loadsAsTheAppWithItsLabelAndIcon() {
        assertEquals(PACKAGE, app.getPackageName());
        assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(R.mipmap.icon, app.getApplicationInfo().icon);
    }

    @Test
    public void declaresEachManifestPermission() throws Exception {
        for (Field f : Manifest.permission.class.getFields()) {
            // getPermissionInfo throws if the permission is unknown, and the package name check
            // proves the app itself declares it.
            assertEquals(PACKAGE, app.getPackageManager().getPermissionInfo((String) f.get(null), 0).packageName);
        }
    }

    @Test
    public void everyIdOfRNamesAResourceOfItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                if (type != R.styleable.class) {
                    // getResourceName returns "package:type/entry", so each id must map back to
                    // exactly the class and field that hold it.
                    assertEquals(PACKAGE + ":" + type.getSimpleName() + "/" + f.getName(), res.getResourceName(f.getInt(null)));
                } else if (f.getType() == int.class) {
                    // With limit 2, "LoadingImageView_circleCrop" splits into the array name and
                    // the attribute name "circleCrop".
                    String[] parts = f.getName().split("_", 2);
                    int[] attrs = (int[]) type.getField(parts[0]).get(null);
                    // The index stored in the field must point at the matching R.attr id inside
                    // its array.
                    assertEquals(f.getName(), R.attr.class.getField(parts[1]).getInt(null), attrs[f.getInt(null)]);
                }
            }
        }
    }

    @Test
    public void stringsResolveAndNamesFollowTheApp() throws Exception {
        for (Field f : R.string.class.getFields()) {
            // The field name is the failure message, so a blank string is reported by name.
            assertNotEquals(f.getName(), "", res.getString(f.getInt(null)));
        }
        assertEquals(res.getString(R.string.app_name), res.getString(R.string.launcher_name));
        assertEquals(res.getString(R.string.app_name), res.getString(R.string.activity_name));
    }

    @Test
    public void signInTextColoursPickByState() {
        assertNotNull(res.getColorStateList(R.color.common_google_signin_btn_tint, null));
        int enabled = android.R.attr.state_enabled;
        // Each state set pairs by index with a suffix in picked. The empty set lacks
        // state_enabled, so it is expected to give the disabled colour.
        int[][] states = {{}, {enabled, android.R.attr.state_pressed}, {enabled, android.R.attr.state_focused}, {enabled}};
        String[] picked = {"disabled", "pressed", "focused", "default"};
        for (String scheme : new String[] {"_dark", "_light"}) {
            ColorStateList list = res.getColorStateList(color(scheme), null);
            for (int i = 0; i < states.length; i++) {
                // The fallback 0 is returned only when no item in the list matches the state set.
                assertEquals(res.getColor(color(scheme + "_" + picked[i]), null), list.getColorForState(states[i], 0));
            }
        }
    }

    @Test
    public void drawablesAndIconLoad() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
        }
        assertNotNull(res.getDrawable(R.mipmap.icon, null));
    }

    @Test
    public void styleableAttributesReadBack() {
        // Value i in each row must parse to the integer i, so "wide" reads back as 1 and "auto" as
        // 2.
        String[][] enums = {{"adjust_width", "adjust_height", "none"}, {"standard", "wide", "icon_only"}, {"dark", "light", "auto"}};
        for (int i = 0; i < 3; i++) {
            AttributeSet image = Robolectric.buildAttributeSet().addAttribute(R.attr.imageAspectRatioAdjust, enums[0][i])
                    .addAttribute(R.attr.imageAspectRatio, "1.5").addAttribute(R.attr.circleCrop, "true").build();
            TypedArray a = app.obtainStyledAttributes(image, R.styleable.LoadingImageView);
            assertEquals(i, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
            assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
            assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
            AttributeSet button = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonSize, enums[1][i])
                    .addAttribute(R.attr.colorScheme, enums[2][i]).addAttribute(R.attr.scopeUris, "profile").build();
            TypedArray b = app.obtainStyledAttributes(button, R.styleable.SignInButton);
            assertEquals(i, b.getInt(R.styleable.SignInButton_buttonSize, -1));
            assertEquals(i, b.getInt(R.styleable.SignInButton_colorScheme, -1));
            assertEquals("profile", b.getString(R.styleable.SignInButton_scopeUris));
        }
    }

    @Test
    public void configParsesAndVersionIsANumber() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.config);
        // Skips the start-of-document event and any others until the root element, whose
        // attributes are then read.
        while (parser.next() != XmlResourceParser.START_TAG) { }
        assertEquals(PACKAGE, parser.getAttributeValue(null, "id"));
        assertTrue(res.getInteger(R.integer.google_play_services_version) > 0);
    }

    /**
     * Looks ids up by name at run time. For example, "_dark_pressed" resolves
     * common_google_signin_btn_text_dark_pressed, and a missing name gives 0.
     */
    private int color(String suffix) {
        return res.getIdentifier("common_google_signin_btn_text" + suffix, "color", PACKAGE);
    }
}
