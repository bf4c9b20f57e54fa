package Model;

/**
 * Kundenadresse einer Messung, wie sie der Adressdialog liest und schreibt.
 */
public interface KundenAdresse
{
    /**
     * GuiAdresse reads these to fill its fields and writes them back only on OK.
     */
    public String getKundenFirma();
    public String getKundenStrasse();
    public String getKundenPlz();
    public String getKundenOrt();

    public void setKundenFirma(String kundenFirma);
    public void setKundenStrasse(String kundenStrasse);
    public void setKundenPlz(String kundenPlz);
    public void setKundenOrt(String kundenOrt);
}
