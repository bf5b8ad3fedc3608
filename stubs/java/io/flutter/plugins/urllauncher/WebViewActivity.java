/* Stand-in for the Flutter url_launcher web view activity. */
package io.flutter.plugins.urllauncher;

public class WebViewActivity extends android.app.Activity {
}
