/*
 * Wraps Android's speech recognition activity as an App Inventor extension that turns one spoken
 * phrase into text and can list the recognizer's languages. GetText raises BeforeGettingText,
 * builds a free-form recognition intent that optionally forces a language, and launches it. The
 * form hands the reply to resultReturned, which keeps the first transcription in result and raises
 * AfterGettingText. SupportedLanguages sends an ordered broadcast whose inner receiver reads the
 * preferred and supported languages and raises GotSupportedLanguages on the UI thread. The request
 * code is shared between GetText and resultReturned so replies can be matched.
 */
package com.cyreza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.ActivityResultListener;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.util.List;

@UsesPermissions(permissionNames = "android.permission.INTERNET")
@DesignerComponent(version = TaifunSpeechRecognizer.VERSION,
          description = "Speech Recognizer extension. Version 2a as of 2019-07-21.",
          category = ComponentCategory.EXTENSION,
          nonVisible = true,
          iconName = "https://icons.example/images/taifun16.png")
@SimpleObject(external = true)
public class TaifunSpeechRecognizer extends AndroidNonvisibleComponent
                                  implements Component, ActivityResultListener {

  // Current Version
  public static final int VERSION = 2;

  private static final String LOG_TAG = "TaifunSpeechRecognizer";
  private ComponentContainer container;
  private Context context;
  /**
   * Last transcription read by Result; null until the first successful recognition, then "" when
   * the recognizer returned no text.
   */
  private String result;
  /**
   * Zero means not yet registered with the form; GetText fills it on first use and reuses it so
   * resultReturned can recognise its own replies.
   */
  private int requestCode;
  /**
   * Empty means the device's default recognition language; any other value is sent as a language
   * tag on every GetText.
   */
  private String language = "";
  private final Activity activity;

  public TaifunSpeechRecognizer(ComponentContainer container){
    super(container.$form());
    this.container = container;
    context = container.$context();
    // The same container context, kept as an Activity so the broadcast receiver can post events
    // back to the UI thread.
    activity = container.$context();
    Log.d(LOG_TAG,"TaifunSpeechRecognizer Created");
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR)
  public String Result() {
    return result;
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR,
                  description = "Language to use for speech recognition (as defined by BCP 47), for " +
                                "example 'en-US'. This tag informs the recognizer to perform speech " +
                                "recognition in a language different than the one set in the device.")
  public String Language() {
    return language;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Language(String language) {
    this.language = language;
  }

  @SimpleFunction
  public void GetText(){
    // Raised before the intent is built and started, so block code runs ahead of the recognizer
    // screen.
    BeforeGettingText();
    Intent intent  = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    // For example "en-US" adds the language extra plus an empty additional-languages array; ""
    // adds neither.
    if (!language.isEmpty()) {
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
      intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[] {});
    }
    // Registration happens once per component, so repeated GetText calls reuse one request code.
    if (requestCode == 0){
      requestCode = form.registerForActivityResult(this);
    }
    // Returns at once; the transcription arrives later through resultReturned.
    container.$context().startActivityForResult(intent, requestCode);
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    // Replies meant for other components and cancelled or failed recognitions are ignored, so
    // AfterGettingText does not fire for them.
    if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
      if (data.hasExtra(RecognizerIntent.EXTRA_RESULTS)){
        List<String> results = data.getExtras().getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
        // Only the first candidate is kept: a list ["hello world", "hello word"] yields "hello
        // world", and an empty list yields "".
        result = results.isEmpty() ? "" : results.get(0);
      }
      else
        result= "";
      // Fires for every accepted reply, including the empty-string case above.
      AfterGettingText(result);
    }
  }

  @SimpleEvent
  public void BeforeGettingText (){
    EventDispatcher.dispatchEvent(this, "BeforeGettingText");
  }

  @SimpleEvent
  public void AfterGettingText(String result){
    EventDispatcher.dispatchEvent(this, "AfterGettingText", result);
  }

  @SimpleFunction
  public void SupportedLanguages() {
    Log.d(LOG_TAG,"SupportedLanguages");
    LanguageDetailsChecker languageDetailsChecker = new LanguageDetailsChecker();
    Intent detailsIntent = RecognizerIntent.getVoiceDetailsIntent(context);
    // The receiver is the final one of the ordered broadcast, and RESULT_OK is the starting result
    // code, so it sees the extras collected by the recognizer's own receivers.
    context.sendOrderedBroadcast(
        detailsIntent, null, languageDetailsChecker, null, Activity.RESULT_OK, null, null);
  }

  @SimpleEvent(description = "Event indicating that language preference and list of " +
                             "supported languages have been received.")
  public void GotSupportedLanguages(String languagePreference, Object supportedLanguages) {
    EventDispatcher.dispatchEvent(this, "GotSupportedLanguages", languagePreference,
                                  supportedLanguages);
  }

  /**
   * An inner class rather than static so it can reach activity and GotSupportedLanguages of the
   * enclosing component.
   */
  public class LanguageDetailsChecker extends BroadcastReceiver {

    private List<String> supportedLanguages;
    private String languagePreference;

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(LOG_TAG,"onReceive");
      // Passing true makes an empty bundle when no extras were set, so the key checks below run
      // without a null bundle.
      Bundle results = getResultExtras(true);
      if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
        languagePreference = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
        Log.d(LOG_TAG,"languagePreference: " + languagePreference);
      }
      // The event depends only on the supported-language list; if no preference was sent,
      // languagePreference is passed as null.
      if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
        supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
        Log.d(LOG_TAG,"supportedLanguages: " + supportedLanguages);
        // Posts the event to the UI thread, where App Inventor events are dispatched.
        activity.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                GotSupportedLanguages(languagePreference, supportedLanguages);
              }
            });
      }
    }
  }
}
