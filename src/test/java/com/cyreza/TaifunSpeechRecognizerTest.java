/*
 * Drives TaifunSpeechRecognizer on a Screen1 built by Robolectric and checks the events Screen1
 * records and the Result property. GetText starts an activity for result, and the test answers it
 * through the shadow activity, which routes the answer via the Form to the recognizer. Language
 * details go by ordered broadcast to the SpeechRecognizerApp registered in onCreate, so those
 * tests idle the main looper before checking.
 */
package com.cyreza;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;

import example.Screen1Example.Screen1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import speech.SpeechRecognizerApp;

@RunWith(RobolectricTestRunner.class)
public class TaifunSpeechRecognizerTest {
  /**
   * JUnit builds a new instance per test, so each test starts with a freshly set-up screen and an
   * empty events list.
   */
  private final Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
  private final TaifunSpeechRecognizer recognizer = screen.speechRecognizer;

  @Test
  public void getTextFiresTheEventsAndKeepsTheText() {
    recognizer.Language("fr-FR");
    recognizer.GetText();
    screen.speak("bonjour");
    assertEquals(asList("TaifunSpeechRecognizer BeforeGettingText []",
        "TaifunSpeechRecognizer AfterGettingText [bonjour]"), screen.events);
    assertEquals("bonjour", recognizer.Result());
  }

  /**
   * The de-rDE qualifier makes de-DE the only device locale, so SpeechRecognizerApp reports it as
   * both the preference and the supported list.
   */
  @Test
  @Config(qualifiers = "de-rDE")
  public void supportedLanguagesComeFromTheRecognizer() {
    recognizer.SupportedLanguages();
    // Broadcast results arrive on the main looper, and without idling it no event is recorded yet.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(asList("TaifunSpeechRecognizer GotSupportedLanguages [de-DE, [de-DE]]"), screen.events);
  }

  @Test
  public void languageExtrasOnlyWhenSetAndOneRequestCode() {
    recognizer.GetText();
    // Each call removes the request it returns, so the next call yields the request of the second
    // GetText.
    IntentForResult first = shadowOf(screen).getNextStartedActivityForResult();
    recognizer.Language("en-GB");
    recognizer.GetText();
    IntentForResult second = shadowOf(screen).getNextStartedActivityForResult();
    assertFalse(first.intent.hasExtra(RecognizerIntent.EXTRA_LANGUAGE));
    assertEquals("en-GB", second.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    assertEquals(first.requestCode, second.requestCode);
  }

  @Test
  public void cancelledOrForeignResultsChangeNothing() {
    recognizer.GetText();
    screen.speak("first");
    recognizer.GetText();
    IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED,
        SpeechRecognizerApp.recognize("second"));
    // Passed straight to resultReturned, so the recognizer itself sees a request code that is not
    // its own.
    recognizer.resultReturned(request.requestCode + 1, Activity.RESULT_OK,
        SpeechRecognizerApp.recognize("third"));
    assertEquals("first", recognizer.Result());
    // Before, After [first], then Before from the second GetText; the cancelled and foreign
    // results add nothing.
    assertEquals(3, screen.events.size());
  }

  @Test
  public void resultWithoutCandidatesGivesEmptyText() {
    recognizer.GetText();
    IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    assertEquals("", recognizer.Result());
    assertEquals("TaifunSpeechRecognizer AfterGettingText []", screen.events.get(1));
    recognizer.GetText();
    request = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, SpeechRecognizerApp.recognize());
    assertEquals("TaifunSpeechRecognizer AfterGettingText []", screen.events.get(3));
  }

  @Test
  public void noSupportedLanguagesEventWithoutTheList() {
    Bundle preferenceOnly = new Bundle();
    preferenceOnly.putString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
    // The action "details" matches no registered receiver, so only the LanguageDetailsChecker
    // result receiver runs, and it sees a preference without a supported list.
    screen.sendOrderedBroadcast(new Intent("details"), null, recognizer.new LanguageDetailsChecker(),
        null, Activity.RESULT_OK, null, preferenceOnly);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(emptyList(), screen.events);
  }
}
