// Stand-in for the Android host: boots the app under Robolectric from its launcher activity, as
// Android would start it, against the backend stand-in (stubs/backend). It lets the main looper
// settle, writes a PNG of the window it reaches and prints the texts on screen. Only the host's
// part is here: every class, layout and resource shown comes from the app.
// Run: mvn -Pstub test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import am.nikita.fortunecup.BuildConfig;
import am.nikita.fortunecup.ui.MainActivity;
import am.nikita.fortunecup.ui.SplashActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppHost {

  /** The stand-in listens where the build pointed BuildConfig's addresses. */
  public static BackendStub startBackend() {
    return BackendStub.start(URI.create(BuildConfig.API_AUTH_URL).getPort());
  }

  /** Runs the main looper for the given time, letting background requests post their results. */
  public static void settle(long millis) {
    for (long spent = 0; spent < millis; spent += 50) {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      // Each pass sleeps 20 ms but advances the looper's clock by 50 ms, so app timers run faster
      // than on a device.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  /** The device's network: the default network reaches the internet. */
  public static void setOnline(boolean online) {
    ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    if (online) {
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
    shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
  }

  /** Launches the splash as the launcher would and returns the main activity it opens. */
  public static MainActivity launch() {
    setOnline(true);
    Robolectric.buildActivity(SplashActivity.class).setup();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      settle(100);
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    if (next == null) {
      throw new IllegalStateException("SplashActivity opened no activity");
    }
    // Under Robolectric, startActivity only records the intent and nothing starts it, unlike
    // Android, so the host builds MainActivity from that intent itself.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    settle(2000);
    return main;
  }

  @Test
  public void start() throws Exception {
    BackendStub backend = startBackend();
    try {
      Activity main = launch();
      View root = main.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File(System.getProperty("screenshot", "target/start-screen.png"));
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screen: " + main.getClass().getSimpleName() + ", written to " + png.getAbsolutePath());
      printTexts(root);
    } finally {
      backend.stop();
    }
  }

  private static void printTexts(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
