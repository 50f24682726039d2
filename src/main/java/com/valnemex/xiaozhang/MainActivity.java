package com.valnemex.xiaozhang;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The launch theme, Theme.App.SplashScreen, shows until the app's own theme takes over.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}
