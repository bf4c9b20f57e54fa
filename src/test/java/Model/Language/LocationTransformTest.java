/*
 * Walks each menu language index through LocationTransform. It checks that the index gives the
 * expected locale, that a properties bundle exists for exactly that language with the same keys as
 * the German one, and that bundles other than German translate the language menu title.
 */
package Model.Language;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class LocationTransformTest {

    private static final String[] LANGUAGES = {"de", "en", "fr", "es", "it", "da", "no", "sv", "pt", "pl", "ru", "zh", "cs", "sl"};

    private static ResourceBundle bundle(Locale locale) {
        // The no-fallback control keeps getBundle from trying the JVM default locale. A missing
        // language then resolves to the base bundle, and the locale check that follows rejects it.
        return ResourceBundle.getBundle("Model.Language.Sprache", locale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    @Test
    public void everyLanguageOfTheMenuHasItsOwnBundleWithEveryGermanKey() {
        LocationTransform transform = LocationTransform.getInstance();
        try {
            for (int index = 0; index < LANGUAGES.length; index++) {
                transform.setLanguage(index);
                Locale locale = transform.getCurrentLocal();
                assertEquals(LANGUAGES[index], locale.getLanguage());
                ResourceBundle bundle = bundle(locale);
                assertEquals(LANGUAGES[index], bundle.getLocale().getLanguage());
                assertEquals(LANGUAGES[index], bundle(Locale.GERMAN).keySet(), bundle.keySet());
                if (index > 0) {
                    assertNotEquals(LANGUAGES[index], "Sprache", transform.getLangKey("MenueBarSprache"));
                }
            }
        } finally {
            // LocationTransform is a shared instance, so German at index 0 is restored for the
            // tests that run later.
            transform.setLanguage(0);
        }
    }
}
