package View;

import Model.Language.LocationTransform;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Menueleiste des Hauptfensters. Jeder Eintrag meldet sein ActionCommand an den ActionListener.
 */
public class MenueBar extends JMenuBar {

    /** Sprachnamen in der eigenen Sprache, Index wie bei setLanguage */
    private static final String[] LANGUAGE_NAMES = {
        "Deutsch", "English", "Fran\u00e7ais", "Espa\u00f1ol", "Italiano", "Dansk", "Norsk", "Svenska",
        "Portugu\u00eas", "Polski", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u4e2d\u6587", "\u010ce\u0161tina", "Sloven\u0161\u010dina",
    };
    /** ActionCommands der Sprachen, Index wie bei setLanguage */
    private static final String[] LANGUAGE_COMMANDS = {
        "LanguageGermanAction", "LanguageEnglishAction", "LanguageFrenchAction", "LanguageSpanishAction",
        "LanguageItalianAction", "LanguageDanishAction", "LanguageNorwegianAction", "LanguageSwedishAction",
        "LanguagePortugueseAction", "LanguagePolishAction", "LanguageRussianAction", "LanguageChineseAction",
        "LanguageCzechAction", "LanguageSlovenianAction",
    };

    private ActionListener listener;
    /** Eintraege fuer setMenueItemEnabled: erst die Menues, dann die Befehle; 11 bis 13 brauchen eine Messung */
    private JMenuItem[] menueItems;
    private JRadioButtonMenuItem[] languageItems;

    public MenueBar(ActionListener listener) {
        this.listener = listener;
        JMenu dateiMenue = createMenue("MenueBarDatei");
        JMenu messungMenue = createMenue("MenueBarMessung");
        JMenu einstellungenMenue = createMenue("MenueBarEinstellungen");
        JMenu adressenMenue = createMenue("MenueBarAdressen");
        JMenu spracheMenue = createMenue("MenueBarSprache");
        JMenu hilfeMenue = createMenue("MenueBarHilfe");

        JMenuItem open = createItem(dateiMenue, "MenueBarOeffnen", "openAction");
        dateiMenue.addSeparator();
        JMenuItem exit = createItem(dateiMenue, "MenueBarBeenden", "exitAction");
        JMenuItem save = createItem(messungMenue, "MenueBarSpeichern", "saveAction");
        JMenuItem print = createItem(messungMenue, "MenueBarDrucken", "printAction");
        JMenuItem serial = createItem(einstellungenMenue, "MenueBarSchnittstelle", "seriallAction");
        // Adressen is a submenu of Einstellungen and is not added to the bar itself.
        einstellungenMenue.add(adressenMenue);
        JMenuItem service = createItem(adressenMenue, "MenueBarServiceAdresse", "openAdressDialog");
        JMenuItem customer = createItem(adressenMenue, "MenueBarKundenAdresse", "customerASdress");
        JMenuItem info = createItem(hilfeMenue, "MenueBarProgrammInfo", "infoAction");

        // The group keeps at most one language selected; none is selected until setLanguage is
        // called.
        ButtonGroup group = new ButtonGroup();
        // Names and commands pair by index, and the index must match the LOCALES order, e.g. 10 is
        // Russian.
        languageItems = new JRadioButtonMenuItem[LANGUAGE_NAMES.length];
        for (int i = 0; i < LANGUAGE_NAMES.length; i++) {
            languageItems[i] = new JRadioButtonMenuItem(LANGUAGE_NAMES[i]);
            languageItems[i].setActionCommand(LANGUAGE_COMMANDS[i]);
            // The item only reports its command. The listener has to call setLanguage for the
            // switch.
            languageItems[i].addActionListener(listener);
            group.add(languageItems[i]);
            spracheMenue.add(languageItems[i]);
        }

        add(dateiMenue);
        add(messungMenue);
        add(einstellungenMenue);
        add(spracheMenue);
        add(hilfeMenue);
        // This order fixes the setMenueItemEnabled indexes: 0 to 5 are the menus, then 6 open, 7
        // exit, 8 serial, 9 service, 10 info, 11 save, 12 print, 13 customer.
        menueItems = new JMenuItem[]{dateiMenue, messungMenue, einstellungenMenue, adressenMenue, spracheMenue, hilfeMenue,
                                     open, exit, serial, service, info, save, print, customer};
    }

    /**
     * The key is the start text until updateLastObject replaces it with the translation.
     */
    private JMenu createMenue(String key) {
        JMenu menue = new JMenu(key);
        LocationTransform.getInstance().addItem(menue, key);
        LocationTransform.getInstance().updateLastObject();
        return menue;
    }

    /**
     * addItem before updateLastObject, so the item shows its translated text at once.
     */
    private JMenuItem createItem(JMenu menue, String key, String command) {
        JMenuItem item = new JMenuItem(key);
        LocationTransform.getInstance().addItem(item, key);
        LocationTransform.getInstance().updateLastObject();
        item.setActionCommand(command);
        item.addActionListener(listener);
        menue.add(item);
        return item;
    }

    /**
     * Index as in menueItems; a value outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    public void setMenueItemEnabled(int index, boolean enabled) {
        menueItems[index].setEnabled(enabled);
    }

    /**
     * Stellt alle registrierten Texte auf die Sprache um (Index wie in MainPanel).
     * Ohne Bundle fuer die Sprache: MissingResourceException.
     */
    public void setLanguage(int index) {
        LocationTransform.getInstance().setLanguage(index);
        // Selected only after setLanguage returns, so a missing bundle leaves the previous radio
        // button selected.
        languageItems[index].setSelected(true);
    }
}
