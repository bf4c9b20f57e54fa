package Model.Language;

/**
 * Haelt einen Text, der wie ein Label ueber den LocationTransform
 * in die eingestellte Sprache gesetzt wird.
 */
public class StringHolder {

    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Called by LocationTransform on every language change once the holder is registered with
     * addItem.
     */
    public void setText(String text) {
        this.text = text;
    }
}
