/*
 * Checks under Robolectric that the app's manifest and packaged resources resolve as expected on
 * the JVM. Each test reads through the shared Application and its Resources in turn: manifest
 * label, theme and icon; literal values from the values files; attributes resolved through the
 * splash theme; and finally every generated R field, found by reflection, which must name its own
 * resource and, for drawables, mipmaps and raw files, actually load.
 */
package com.obmevex.unipool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  /**
   * JUnit builds a fresh instance for each test, so these fields are read again for every test
   * from the runtime Robolectric sets up.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsWithManifestLabelThemeAndIcon() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.obmevex.unipool", app.getPackageName());
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(R.mipmap.ic_launcher, info.icon);
  }

  @Test
  public void valuesReadByIdAreTheValuesFiles() {
    assertEquals("Unipool", res.getString(R.string.app_name));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // Colours come back as ARGB ints, so the leading ff is full opacity.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xff000000, res.getColor(R.color.colorPrimaryDark, null));
    assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    assertEquals(0xfff5f5f5, res.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void splashThemeGivesBackgroundLogoAndAppThemeColour() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(android.R.attr.windowSplashScreenBackground, value, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null), value.data);
    // With resolveRefs false, data keeps the drawable's reference id instead of following it,
    // which is what the comparison with R.drawable expects.
    theme.resolveAttribute(android.R.attr.windowSplashScreenAnimatedIcon, value, false);
    assertEquals(R.drawable.splashscreen_logo, value.data);
    theme.resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
  }

  @Test
  public void everyFieldResolvesToItsOwnResource() throws Exception {
    // Each nested class of R is one resource type, and its static fields hold the ids, so
    // getInt(null) needs no instance.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        // R turns dots in style names into underscores, so they are turned back before comparing
        // with the real resource name.
        assertEquals("com.obmevex.unipool:" + (type == R.style.class ? name.replace('_', '.') : name), res.getResourceName(id));
        if (type == R.drawable.class || type == R.mipmap.class) assertNotNull(name, res.getDrawable(id, null));
        // Opening proves the raw file is packaged and readable, and closing releases the stream.
        if (type == R.raw.class) res.openRawResource(id).close();
      }
    }
  }
}
