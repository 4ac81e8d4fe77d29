/*
 * Provides Screen1, a Form that creates both components and records each dispatched event as one
 * line, and a run test that plays a whole scenario with inputs from system properties. onCreate
 * first fakes a speech recognizer app. The package manager resolves ACTION_WEB_SEARCH to this
 * package, with SpeechRecognizerApp named in its details metadata, and SpeechRecognizerApp is
 * registered for language-details broadcasts. Tests then call speak to answer the pending
 * recognition and adView to reach the ad view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.cyreza.TaifunSpeechRecognizer;
import com.google.appinventor.components.runtime.AppnextNative;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import speech.SpeechRecognizerApp;

@RunWith(RobolectricTestRunner.class)
public class Screen1Example {
  public static class Screen1 extends Form {
    /**
     * Lines read "SimpleName eventName [args]", for example "AppnextNative adError [No ad found
     * for placement id "nowhere"]", and tests compare them verbatim.
     */
    public final List<String> events = new ArrayList<>();
    public TaifunSpeechRecognizer speechRecognizer;
    public AppnextNative appnextNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ResolveInfo voiceSearch = new ResolveInfo();
      voiceSearch.activityInfo = new ActivityInfo();
      voiceSearch.activityInfo.packageName = getPackageName();
      voiceSearch.activityInfo.metaData = new Bundle();
      voiceSearch.activityInfo.metaData.putString(
          RecognizerIntent.DETAILS_META_DATA, SpeechRecognizerApp.class.getName());
      shadowOf(getPackageManager())
          .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), voiceSearch);
      registerReceiver(new SpeechRecognizerApp(),
          new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), RECEIVER_EXPORTED);
      speechRecognizer = new TaifunSpeechRecognizer(this);
      appnextNative = new AppnextNative(this);
    }

    public void speak(String words) {
      // Needs an activity started for result since the last call; otherwise request is null and
      // this throws. The answer goes back through onActivityResult under that request's code.
      IntentForResult request = shadowOf(this).getNextStartedActivityForResult();
      shadowOf(this).receiveResult(request.intent, RESULT_OK, SpeechRecognizerApp.recognize(words));
    }

    public View adView() throws ReflectiveOperationException {
      // Renaming that private field in AppnextNative breaks this lookup with NoSuchFieldException.
      Field view = AppnextNative.class.getDeclaredField("nativeAdView");
      view.setAccessible(true);
      return (View) view.get(appnextNative);
    }

    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
      print(component.getClass().getSimpleName() + " " + eventName + " " + Arrays.toString(args));
    }

    private void print(String line) {
      events.add(line);
      System.out.println(line);
    }
  }

  @Test
  public void run() throws ReflectiveOperationException {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    // Unset properties fall back to an empty language, the words hello world and an empty
    // placement id.
    screen.speechRecognizer.Language(System.getProperty("language", ""));
    screen.speechRecognizer.GetText();
    screen.speak(System.getProperty("speech", "hello world"));
    screen.print("TaifunSpeechRecognizer Result " + screen.speechRecognizer.Result());
    screen.speechRecognizer.SupportedLanguages();
    shadowOf(Looper.getMainLooper()).idle();
    screen.appnextNative.PlacementId(System.getProperty("placement", ""));
    screen.appnextNative.Load();
    screen.adView().performClick();
  }
}
