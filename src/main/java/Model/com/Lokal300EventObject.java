/*
 * Carries one received data record: the sender plus either the raw text or an already built
 * Messung. The text constructor parses right away, so getMessung returns null unless the trimmed
 * text starts with "PC-START". Parsing reads fixed character positions and takes each character's
 * code as a number. From these it fills the correlation, coherence, settings, date and up to four
 * material sections. The Messung constructor sets rawData to an empty string instead.
 */
package Model.com;

import Model.Messung;

/**
 * Klasse, die die Rohdaten des MK als Text Daten
 * oder als Messung hält
 */
public class Lokal300EventObject {
    
    
    /**
     * Object passed in by the creator, stored and returned unchanged.
     */
    private Object sender;
    //the raw data string
    private String rawData;
    //the parsed messung object
    private Messung messung;
    
    public Lokal300EventObject(Object sender ,String informationString){
        this.sender = sender;
        this.rawData = informationString;
        this.messung = parsLokal300Data(rawData);
    }
    
    public Lokal300EventObject(Object sender, Messung messung){
        this.sender = sender;
        this.rawData = "";
        this.messung = messung;
    }

    /**
     * Returns null for text shorter than 8 characters or without the start marker. Otherwise it
     * returns a Messung filled from fixed offsets of the trimmed text. Two-character fields
     * combine the first character shifted left by 8 with the second.
     */
    private Messung parsLokal300Data(String data){
        String s = data.trim();        
        Messung tempMessung = null;
        if (s==""){
            return tempMessung;
        }
        if (s.length()<8){

            return tempMessung;
        }
        String startKennung = s.substring(0, 8);
        if (startKennung.equals("PC-START")) {
            tempMessung = new Messung();
            // The 170 values at offsets 10 to 179 are stored in reverse: offset 10 goes to index
            // 169 and offset 179 to index 0. A value that is zero or negative after the byte cast
            // becomes 0; for example, char code 200 casts to -56 and is stored as 0.
            byte[] korDaten = new byte[170];
            int max = 0;
            for (int i=0;i<170;i++){
                byte tmp = (byte)s.charAt(10+i);
                if (tmp>0){                    
                    korDaten[169-i] = tmp;
                    if (tmp>max){
                        max = tmp;
                    }
                }else{
                    korDaten[169-i] = 0;
                }                                               
            }
            tempMessung.setKorrelation(korDaten);
            // The 64 values at offsets 182 to 245 are stored in order, without clamping.
            byte[] kohDaten = new byte[64];
            for (int i=0;i<64;i++){
              kohDaten[i] = (byte)s.charAt(182+i);
            }
            tempMessung.setKohaerenz(kohDaten);
            //-------------------------------
            int matAnzahl = s.charAt(248);
            // The stored count is one less than the number of material sections, so a value of 1
            // gives 2. The four loops below fill sections with index below matAnzahl and give the
            // rest empty strings.
            matAnzahl++;
            tempMessung.setTeilstuecke(matAnzahl);
            //-------------------------------
            int backupErf = s.charAt(251);
            tempMessung.setZeitFenster(backupErf);
            tempMessung.setErfassungsZeit(backupErf);
            //-------------------------------
            int backupLinie = (s.charAt(254)<<8) + s.charAt(255);
            tempMessung.setMaxLine(backupLinie);
            //-------------------------------
            int fftLength = (s.charAt(258)<<8) + s.charAt(259);
            tempMessung.setFftLengt(fftLength);
            //-------------------------------
            int tp = s.charAt(262);
            tempMessung.setTiefpassFilter(tp);
            //-------------------------------
            int hp = s.charAt(265);
            tempMessung.setHochpassFilter(hp);
            //-------------------------------
            int tag = s.charAt(268);
            int monat = s.charAt(269);
            int jahr = s.charAt(270);
            int stunde = s.charAt(273);
            int min = s.charAt(274);
            // The values are passed in the order hour, minute, day, month, year.
            tempMessung.setMessDatum(stunde, min, tag, monat, jahr);            
            //-------------------------------
            //Materialname
            for (int i=0;i<4;i++){
                if (i<matAnzahl){
                    // The material index is stored 1-based in the data and passed on 0-based.
                    int tmpIndex = s.charAt(277+i)-1;                    
                    tempMessung.setMaterialName(tmpIndex, i);
                }else{
                    tempMessung.setMaterialName("", i);
                }
            }
            //-------------------------------
            //Durchmesser
            for (int i=0;i<4;i++){
                if (i<matAnzahl){
                    tempMessung.setDurchmesser(s.charAt(277+6+i), i);
                }else{
                    tempMessung.setDurchmesser("", i);
                }
            }
            //-------------------------------
            //Schallgeschwindigkeit
            for (int i=0;i<4;i++){
                if (i<matAnzahl){
                    // The low character is masked to 8 bits. For example, chars 5 and 220 give
                    // 1280+220 = 1500.
                    int v = (s.charAt(289+i*2)<<8) +(s.charAt(290+i*2)&0xFF);
                    tempMessung.setSchallgeschwindigkeiten(v+"", i);
                }else{
                    tempMessung.setSchallgeschwindigkeiten("", i);
                }
            }                

            //Länge
            for (int i=0;i<4;i++){
                if (i<matAnzahl){
                    // The integer part comes from two characters and the third character adds
                    // hundredths. For example, chars 0, 12 and 50 give 12.5, stored as "12.5".
                    int lvor = (s.charAt(299+i*3)<<8) + (s.charAt(300+i*3)&0xFF);
                    double lnach = s.charAt(301+i*3);
                    double l = lvor+(lnach/100);
                    tempMessung.setLaengen(l+"", i);
                }else{
                    tempMessung.setLaengen("", i);    
                }
            }
        }
        return tempMessung;
    }
    
    public Messung getMessung() {
        return messung;
    }

    public Object getSender() {
        return sender;
    }
    
    public String getRawData(){
        return rawData;
    }

}
