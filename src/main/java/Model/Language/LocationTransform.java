package Model.Language;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Haelt die eingestellte Sprache und ihre Texte. Registrierte Labels, Menueeintraege,
 * Buttons und StringHolder bekommen bei jedem Sprachwechsel ihren neuen Text.
 */
public class LocationTransform {

    /** Sprachen nach dem Index aus MainPanel: 0 Deutsch, 1 Englisch, 2 Franzoesisch, 3 Spanisch,
     *  4 Italienisch, 5 Daenisch, 6 Norwegisch, 7 Schwedisch, 8 Portugiesisch, 9 Polnisch,
     *  10 Russisch, 11 Chinesisch, 12 Tschechisch, 13 Slowenisch */
    private static final Locale[] LOCALES = {
        Locale.GERMAN, Locale.ENGLISH, Locale.FRENCH, new Locale("es"), Locale.ITALIAN, new Locale("da"), new Locale("no"),
        new Locale("sv"), new Locale("pt"), new Locale("pl"), new Locale("ru"), Locale.CHINESE, new Locale("cs"), new Locale("sl"),
    };
    /**
     * Base name of the properties bundles; one bundle is looked up per locale.
     */
    private static final String BUNDLE_NAME = "Model.Language.Sprache";

    private static LocationTransform instance;

    private Locale currentLocal;
    private ResourceBundle bundle;
    // Schwache Schluessel: Labels eines neu aufgebauten Panels fallen mit dem alten Panel heraus
    private Map<Object, String> items = new WeakHashMap<Object, String>();
    private Object lastItem;

    private LocationTransform() {
        // German is the starting language, so its bundle must exist or the first getInstance
        // throws MissingResourceException.
        setLanguage(0);
    }

    public static synchronized LocationTransform getInstance() {
        if (instance == null) {
            instance = new LocationTransform();
        }
        return instance;
    }

    /**
     * Wechselt die Sprache und setzt alle registrierten Texte neu.
     * Ohne Bundle fuer die Sprache: MissingResourceException, die alte Sprache bleibt.
     */
    public synchronized void setLanguage(int index) {
        // ohne Rueckfall auf die Sprache der JVM, sonst kaeme Deutsch unter einer englischen JVM englisch
        bundle = ResourceBundle.getBundle(BUNDLE_NAME, LOCALES[index],
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        // Set only after getBundle succeeded, so a missing bundle keeps both bundle and locale of
        // the old language.
        currentLocal = LOCALES[index];
        // Only items still strongly reachable elsewhere are left in the map. A key missing from
        // the new bundle throws here and leaves the remaining items in the old language.
        for (Map.Entry<Object, String> entry : items.entrySet()) {
            setText(entry.getKey(), entry.getValue());
        }
    }

    public Locale getCurrentLocal() {
        return currentLocal;
    }

    /**
     * Throws MissingResourceException for an unknown key.
     */
    public synchronized String getLangKey(String key) {
        return bundle.getString(key);
    }

    /**
     * Returns defaultValue instead of throwing when the key is absent.
     */
    public synchronized String getLangValue(String key, String defaultValue) {
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultValue;
    }

    /**
     * Registering an item again replaces its key. The text is not set until updateLastObject or
     * the next setLanguage.
     */
    public synchronized void addItem(Object item, String key) {
        items.put(item, key);
        lastItem = item;
    }

    /** Setzt den Text des zuletzt registrierten Eintrags */
    public synchronized void updateLastObject() {
        // Relies on addItem having been called just before, since it uses the item registered
        // last.
        setText(lastItem, items.get(lastItem));
    }

    /**
     * Items of other types are ignored, but their key must still exist in the bundle.
     */
    private void setText(Object item, String key) {
        String text = bundle.getString(key);
        if (item instanceof JLabel) {
            ((JLabel) item).setText(text);
        } else if (item instanceof AbstractButton) {
            ((AbstractButton) item).setText(text);
        } else if (item instanceof StringHolder) {
            ((StringHolder) item).setText(text);
        }
    }
}
