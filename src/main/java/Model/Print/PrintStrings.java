package Model.Print;

/**
 * Texte fuer den Ausdruck: Ueberschriften, Anrede, Empfaenger- (an) und Absenderadresse (von)
 */
public class PrintStrings {

    /**
     * All texts start empty, not null, so unset fields print as blank text.
     */
    private String headerKorrelation = "";
    private String headerKohaerenz = "";
    /**
     * The "an" fields form the recipient block. The "von" fields form the small sender line,
     * joined with ", ", with postcode and place separated by a space.
     */
    private String anAnrede = "";
    private String anFirma = "";
    private String anStrasse = "";
    private String anPlz = "";
    private String anOrt = "";
    private String vonFirma = "";
    private String vonStrasse = "";
    private String vonPlz = "";
    private String vonOrt = "";

    public String getHeaderKorrelation() {
        return headerKorrelation;
    }

    public void setHeaderKorrelation(String headerKorrelation) {
        this.headerKorrelation = headerKorrelation;
    }

    public String getHeaderKohaerenz() {
        return headerKohaerenz;
    }

    public void setHeaderKohaerenz(String headerKohaerenz) {
        this.headerKohaerenz = headerKohaerenz;
    }

    public String getAnAnrede() {
        return anAnrede;
    }

    public void setAnAnrede(String anAnrede) {
        this.anAnrede = anAnrede;
    }

    public String getAnFirma() {
        return anFirma;
    }

    public void setAnFirma(String anFirma) {
        this.anFirma = anFirma;
    }

    public String getAnStrasse() {
        return anStrasse;
    }

    public void setAnStrasse(String anStrasse) {
        this.anStrasse = anStrasse;
    }

    public String getAnPlz() {
        return anPlz;
    }

    public void setAnPlz(String anPlz) {
        this.anPlz = anPlz;
    }

    public String getAnOrt() {
        return anOrt;
    }

    public void setAnOrt(String anOrt) {
        this.anOrt = anOrt;
    }

    public String getVonFirma() {
        return vonFirma;
    }

    public void setVonFirma(String vonFirma) {
        this.vonFirma = vonFirma;
    }

    public String getVonStrasse() {
        return vonStrasse;
    }

    public void setVonStrasse(String vonStrasse) {
        this.vonStrasse = vonStrasse;
    }

    public String getVonPlz() {
        return vonPlz;
    }

    public void setVonPlz(String vonPlz) {
        this.vonPlz = vonPlz;
    }

    public String getVonOrt() {
        return vonOrt;
    }

    public void setVonOrt(String vonOrt) {
        this.vonOrt = vonOrt;
    }
}
