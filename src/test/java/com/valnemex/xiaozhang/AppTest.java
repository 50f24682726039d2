/*
 * Robolectric tests check the app's launch path and its generated resources. The launcher intent
 * for the package is started as an activity, and the test checks its title, its manifest theme and
 * the values its live theme resolves. Another test applies the splash theme directly and reads its
 * window background. A last test walks every field of R's nested classes and checks that each id
 * maps back to a resource of the same type and name. The themed helper turns theme attributes into
 * resource ids for these checks.
 */
package com.valnemex.xiaozhang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  /**
   * Returns one id per attribute, in the order given; an attribute that is not a resource
   * reference yields 0. Recycling returns the TypedArray to the pool after reading.
   */
  private int[] themed(Resources.Theme theme, int... attrs) {
    TypedArray a = theme.obtainStyledAttributes(attrs);
    int[] ids = new int[attrs.length];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = a.getResourceId(i, 0);
    }
    a.recycle();
    return ids;
  }

  @Test
  public void launcherStartsMainActivityUnderAppTheme() throws Exception {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> type =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() drives the activity through creation and resume, so any theme set in onCreate is
    // already applied.
    Activity activity = Robolectric.buildActivity(type, launch).setup().get();

    assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
    // The manifest must keep naming the splash theme, even though the live theme resolves the
    // values checked next.
    assertEquals(R.style.Theme_App_SplashScreen,
        context.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
    int[] expected = {R.color.colorPrimary, R.color.activityBackground, R.drawable.rn_edit_text_material};
    assertArrayEquals(expected, themed(activity.getTheme(), android.R.attr.colorPrimary,
        android.R.attr.windowBackground, android.R.attr.editTextBackground));
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
    assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
  }

  @Test
  public void splashThemeShowsSplashBackground() {
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.splashscreen_background, themed(splash, android.R.attr.windowBackground)[0]);
  }

  @Test
  public void everyIdOfRResolvesToItsOwnResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static, so no instance is needed.
        int id = field.getInt(null);
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // R turns dots in resource names into underscores, as in Theme.App.SplashScreen becoming
        // Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        switch (type.getSimpleName()) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          case "raw": res.openRawResource(id).close(); break;
          case "string": res.getString(id); break;
          // Any other type is applied as a style to a fresh theme.
          default: res.newTheme().applyStyle(id, true);
        }
        count++;
      }
    }
    // Adding or removing any resource changes this total, so it must be updated with it.
    assertEquals(58, count);
  }
}
