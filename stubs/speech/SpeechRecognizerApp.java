// Stand-in for the device's speech recognizer app: answers RECOGNIZE_SPEECH with the words it is given, and GET_LANGUAGE_DETAILS with the device's locales.
package speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

public class SpeechRecognizerApp extends BroadcastReceiver {
  public static Intent recognize(String... candidates) {
    return new Intent().putStringArrayListExtra(
        RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(candidates)));
  }

  /**
   * The intent and its action are ignored, so every broadcast is answered with the device's
   * locales, the first as the preferred language.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    LocaleList locales = context.getResources().getConfiguration().getLocales();
    ArrayList<String> languages = new ArrayList<>();
    for (int i = 0; i < locales.size(); i++) {
      languages.add(locales.get(i).toLanguageTag());
    }
    Bundle details = getResultExtras(true);
    details.putString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languages.get(0));
    details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, languages);
  }
}
