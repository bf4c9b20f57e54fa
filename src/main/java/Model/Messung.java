/*
 * Holds the settings and results of one measurement as display-ready strings with units, plus raw
 * correlation and coherence byte arrays, and derives a leak position from them. Index-based
 * setters look values up in the Messwerte tables and append a unit, while string setters store
 * text as given; the four per-segment arrays are addressed by posIndex 0 to 3. getAsciInfo writes
 * every field into one text with '|' between values and '|#|' between blocks, and setAsciInfo
 * reads the same layout back in the same order, so the two must change together. getDeltaT,
 * getLeckVonA and getLeckVonB turn the stored speed and length strings back into numbers by
 * stripping their unit suffixes.
 */
package Model;

import Model.Language.LocationTransform;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Hier werden alle fuer die Messung notwendigen Parameter aggregiert:
 * Materialname, -geschwindigkeit, -durchmesser und -laenge;
 * Vorder- und Nachfilter-Werte; Datum/Uhrzeit/Ortsangaben; Korrelation-
 * und Kohaerenzwerte; Frequenzwert der Messung (Maxline); Datum; etc.
 *
 *
 */

public class Messung implements Messwerte,KundenAdresse{
	private String tiefpassFilter = "";
	private String hochpassFilter = "";
	/**
	 * One entry per segment; all four arrays are indexed together, so position i of materialName,
	 * durchmesser, schallgeschwindigkeiten and laengen describes the same segment.
	 */
	private String[] materialName = new String[4];
	private String[] durchmesser = new String[4];
	private String[] schallgeschwindigkeiten = new String[4];
	private String[] laengen = new String[4];
	/**
	 * Stays -1 until set; getDeltaT derives the time offset from it, so an unset value still
	 * yields a number rather than an error.
	 */
	private int maxLine = -1;  //Frequenz
	private int fftLengt = -1;
	private Date messDatum = new Date();
	/**
	 * Number of segments the leak calculations loop over; at -1 those loops run zero times, and
	 * values above 4 run past the end of the per-segment arrays.
	 */
	private int teilstuecke = -1;
	private byte[] korrelation;
	private byte[] kohaerenz;
	private String zeitFenster;
	/**
	 * Kept with its " s" suffix; getDeltaT strips that suffix before parsing, so the text must be
	 * a number followed by " s".
	 */
	private String erfassungsZeit;

	private String kundenFirma;
	private String kundenStrasse;
	private String kundenPlz;
	private String kundenOrt;
	
	/**
	 * Every string is set to "" so getAsciInfo, toString and the leak calculations never meet
	 * null. The byte arrays get fixed sizes of 170 and 70; setAsciInfo fills them in place, so an
	 * incoming block with more values than the array holds fails.
	 */
	public Messung(){
		for(int i=0;i<4;i++){
			materialName[i]="";
			durchmesser[i]="";
			schallgeschwindigkeiten[i]="";
			laengen[i]="";
		}
		kohaerenz = new byte[70];
		korrelation = new byte[170];
		zeitFenster = "";
		erfassungsZeit = "";
		kundenFirma = "";
		kundenOrt= "";
		kundenPlz= "";
		kundenStrasse= "";
	}


	public void setTiefpassFilter(String tiefpassFilter) {
		this.tiefpassFilter = tiefpassFilter;
	}


	/**
	 * Values outside the table give an empty string. The text gets the suffix " Hz".
	 */
	public void setTiefpassFilter(int tiefpassFilterIndex) {
		if(tiefpassFilterIndex<Messwerte.TIEFPAESSE.length && tiefpassFilterIndex > -1)
			this.tiefpassFilter = Messwerte.TIEFPAESSE[tiefpassFilterIndex] + " Hz";
		else
			this.tiefpassFilter = "";
	}


	public void setHochpassFilter(String hochpassFilter) {
		this.hochpassFilter = hochpassFilter;
	}


	/**
	 * Works like the int variant of setTiefpassFilter, using the HOCHPAESSE table.
	 */
	public void setHochpassFilter(int hochpassFilterIndex) {
		if(hochpassFilterIndex<Messwerte.HOCHPAESSE.length && hochpassFilterIndex > -1)
			this.hochpassFilter = Messwerte.HOCHPAESSE[hochpassFilterIndex] + " Hz";
		else
			this.hochpassFilter = "";
	}


	public void setDurchmesser(String durchmesser, int posIndex) {
			this.durchmesser[posIndex] = durchmesser;
	}


	/**
	 * Indices outside DURCHMESSER give ""; a posIndex outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDurchmesser(int durchmesserIndex, int posIndex) {
		if(durchmesserIndex < Messwerte.DURCHMESSER.length && durchmesserIndex > -1) {
			durchmesser[posIndex] = Messwerte.DURCHMESSER[durchmesserIndex] + " mm";
		}
		else
			durchmesser[posIndex] = "";
	}


	public void setMaterialName(String materialName, int posIndex) {
			this.materialName[posIndex] = materialName;
	}


	/**
	 * Stores the translated text from LocationTransform, not the key, so the saved name depends on
	 * the language active when this is called.
	 */
	public void setMaterialName(int materialNameIndex, int posIndex) {
		if(materialNameIndex<Messwerte.MATERIAL_NAMEN_LANG_KEYS.length && materialNameIndex > -1) {
			String matKey = Messwerte.MATERIAL_NAMEN_LANG_KEYS[materialNameIndex];
			materialName[posIndex] = LocationTransform.getInstance().getLangKey(matKey);
		}
		else {
			materialName[posIndex] = "";
		}
	}


	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}


	public void setFftLengt(int fftLengt) {
		this.fftLengt = fftLengt;
	}


	public void setMessDatum(Date messDatum) {
		this.messDatum = messDatum;
	}


	/**
	 * Two-digit years are pivoted at 80: jahr 95 becomes 1995, jahr 5 becomes 2005.
	 */
	public void setMessDatum(int std, int min, int tag, int monat, int jahr) {
		int trueYear = 2000;
		if(jahr >= 80)
			 trueYear = 1900 + jahr;
		else
			trueYear = 2000 + jahr;
		
		// GregorianCalendar counts months from 0, so monat 1 (January) must become 0.
		monat--;
		GregorianCalendar cal = new GregorianCalendar(trueYear, monat, tag, std, min, 0);
		// Zeroing the milliseconds makes the stored time a whole second, so the value written by
		// getAsciInfo is the same for equal inputs.
		cal.set(Calendar.MILLISECOND, 0);
		if(cal != null)
			this.messDatum = cal.getTime();
	}


	public void setTeilstuecke(int teilstuecke) {
		this.teilstuecke = teilstuecke;
	}


	/**
	 * Replaces the array reference, so the length set in the constructor no longer applies
	 * afterwards.
	 */
	public void setKorrelation(byte[] korrelation) {
		this.korrelation = korrelation;
	}
	
	public void setKohaerenz(byte[] kohaerenz) {
		this.kohaerenz = kohaerenz;
	}


	public void setZeitFenster(String zeitFenster) {
		this.zeitFenster = zeitFenster;
	}
	
	
	public void setZeitFenster(int posIndex) {
		if(posIndex < Messwerte.ZEITFENSTER.length && posIndex > -1)
			this.zeitFenster = Messwerte.ZEITFENSTER[posIndex] + " ms";
		else
			zeitFenster ="";
	}


	public void setErfassungsZeit(String erfassungsZeit) {
		this.erfassungsZeit = erfassungsZeit;
	}
	
	public void setKundenFirma(String kundenFirma) {
		this.kundenFirma = kundenFirma;
	}
	
	public void setKundenStrasse(String kundenStrasse) {
		this.kundenStrasse = kundenStrasse;
	}
	
	public void setKundenPlz(String kundenPlz) {
		this.kundenPlz = kundenPlz;
	}
	
	public void setKundenOrt(String kundenOrt) {
		this.kundenOrt = kundenOrt;
	}
	
	/**
	 * Index outside ERFASSUNGSZEITEN gives ""; getDeltaT cannot parse that, so it must be set
	 * before getDeltaT is called on a measurement with speeds.
	 */
	public void setErfassungsZeit(int posIndex) {
		if(posIndex < Messwerte.ERFASSUNGSZEITEN.length && posIndex > -1)
			this.erfassungsZeit = Messwerte.ERFASSUNGSZEITEN[posIndex] + " s";
		else
			erfassungsZeit = "";
	}


	/**
	 * A blank argument stores "" instead of " m"; non-blank text is stored untrimmed with the unit
	 * appended.
	 */
	public void setLaengen(String laengen, int posIndex) {
		if(!laengen.trim().equals(""))
			this.laengen[posIndex] = laengen+" m";
		else
			this.laengen[posIndex] = "";
	}


	public void setLaengen(int laengen, int posIndex) {
			this.laengen[posIndex] = laengen+" m";
	}


	public void setSchallgeschwindigkeiten(String schallgeschwindigkeiten, int posIndex) {
		if(!schallgeschwindigkeiten.trim().equals(""))
			this.schallgeschwindigkeiten[posIndex] = schallgeschwindigkeiten + " m/s";
		else
			this.schallgeschwindigkeiten[posIndex] = "";
	}


	/**
	 * Only a negative index gives ""; matIndex chooses the row of the two-dimensional table and
	 * schallgeschwindigkeitenIndex the speed within it.
	 */
	public void setSchallgeschwindigkeiten(int schallgeschwindigkeitenIndex, int matIndex, int posIndex) {
			if(schallgeschwindigkeitenIndex > -1) {
				schallgeschwindigkeiten[posIndex] = Messwerte.SCHALLGESCHWINDIGKEITEN[matIndex][schallgeschwindigkeitenIndex] + " m/s";
			}
			else {
				schallgeschwindigkeiten[posIndex] = "";
			}
	}


	public String getTiefpassFilter() {
		return tiefpassFilter;
	}


	public String getHochpassFilter() {
		return hochpassFilter;
	}


	public int getMaxLine() {
		return maxLine;
	}


	public int getFftLengt() {
		return fftLengt;
	}


	public Date getMessDatum() {
		return messDatum;
	}


	public int getTeilstuecke() {
		return teilstuecke;
	}


	public byte[] getKorrelation() {
		return korrelation;
	}


	public byte[] getKohaerenz() {
		return kohaerenz;
	}


	public String getZeitFenster() {
		return zeitFenster;
	}


	public String getErfassungsZeit() {
		return erfassungsZeit;
	}
	
	public String getKundenFirma() {
		return kundenFirma;
	}
	
	public String getKundenStrasse() {
		return kundenStrasse;
	}
	
	public String getKundenPlz() {
		return kundenPlz;
	}
	
	public String getKundenOrt() {
		return kundenOrt;
	}
	
	

	public String getLaengen(int posIndex) {
		return laengen[posIndex];
	}


	public String getSchallgeschwindigkeiten(int posIndex) {
		return schallgeschwindigkeiten[posIndex];
	}


	public String getDurchmesser(int posIndex) {
		return durchmesser[posIndex];
	}


	public String getMaterialName(int posIndex) {
			return materialName[posIndex];
	}
	
	/**
	 * Zusammenstellung der Messwerte, damit z.B. zu einem spaeteren Zeitpunkt das Objekt 
	 * mit Hilfe dieser Werte wiederhergestellt werden kann.
	 * Untereinander (Datenattribete) wird zwecks Zuordnung | verwendet; zwischen Blöcken #
	 * @return String mit allen wichtigen Daten des Objekts, die herstellspezifisch sind.
	 */
	public String getAsciInfo(){
		// Layout: 170 correlation bytes, 70 coherence bytes, four filter and time fields, four
		// blocks of four segment values, maxLine, fftLengt, date in milliseconds, teilstuecke,
		// then the customer block. For example, correlation starting 3 and -5 begins "3|-5|". A
		// value containing '|' would shift every later field when read back.
		StringBuffer temp = new StringBuffer();
		//korrelation Byte
		for(int i=0; i < korrelation.length; i++){
			temp.append(korrelation[i]).append("|");
		}
		temp.append("#|");
		
		//kohaerenz Byte
		for(int i=0; i < kohaerenz.length; i++){
			temp.append(kohaerenz[i]).append("|");
		}
		temp.append("#|");
		
		temp.append(tiefpassFilter).append("|");
		temp.append(hochpassFilter).append("|");
		temp.append(zeitFenster).append("|");
		temp.append(erfassungsZeit).append("|");
		
		for(int i=0; i < materialName.length; i++){
			temp.append(materialName[i]).append("|");
		}
		temp.append("#|");
		
		for(int i=0; i < durchmesser.length; i++){
			temp.append(durchmesser[i]).append("|");
		}
		temp.append("#|");
		
		for(int i=0; i < schallgeschwindigkeiten.length; i++){
			temp.append(schallgeschwindigkeiten[i]).append("|");
		}
		temp.append("#|");
		
		for(int i=0; i < laengen.length; i++){
			temp.append(laengen[i]).append("|");
		}
		temp.append("#|");
		
		temp.append(maxLine).append("|");
		temp.append(fftLengt).append("|");
		
		temp.append(messDatum.getTime()).append("|");
		// The '|#|' after teilstuecke opens the customer block; setAsciInfo treats that block as
		// optional when nothing follows teilstuecke.
		temp.append(teilstuecke).append("|#|");
		temp.append(kundenFirma).append("|");
		temp.append(kundenStrasse).append("|");
		temp.append(kundenPlz).append("|");
		temp.append(kundenOrt).append("|");
		
		return temp.toString();
	}
	
	
	/**
	 * Wenn die Ascii-Texte eingelesen und verarbeitet werden, wird diese Methode benutzt, um die Textinformationen
	 * fuer das spaetere Messobjekt einzulesen. Untereinander werden die einzelnen Datenattribute mit dem |-Zeichen zugeordnet
	 * Bloecke werden mit # voneinander getrennt.
	 * @param infoString
	 * @throws Lokal300SetAsciException
	 */
	public void setAsciInfo(String infoString)throws Lokal300SetAsciException {
		// Any failure while parsing, such as a non-numeric byte, a missing separator or more
		// values than an array holds, is rethrown as Lokal300SetAsciException carrying only the
		// original message.
		try{
			String s = infoString.trim();
			if( s != "" ){
				// Without a '|#|' after at least one character, nothing is read and no exception
				// is raised; the object keeps its previous values.
				if( s.indexOf( "|#|" ) > 0 ){
					int p = 0;
					p = s.indexOf( "|#|" ); //erster Block: Korrelation
					// The correlation block excludes its trailing '|', because that pipe is the
					// first character of the '|#|' separator.
					String kor = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					int index = 0;
					String tmp = ""; 
					Byte b = null;
					do{
						p = 0;
						p = kor.indexOf( "|" );
						// The last value of the block has no following '|', so it is stored here
						// and the loop ends.
						if( p < 0 ){
							tmp = kor.substring( 0, kor.length() );
							b = new Byte( tmp );
							korrelation[index] = b.byteValue();
							break;
						} else {
							tmp = kor.substring( 0, p );
						}
						b = new Byte( tmp );
						kor = kor.substring( p + 1, kor.length() );
						korrelation[index] = b.byteValue();
						index++;
					} while( kor.length() > 0 );
					
					p = 0;
					p = s.indexOf( "|#|" ); //2. Block: Kohaerenz
					String koh = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					index = 0;
					tmp = ""; 
					b = null;
					do{
						p = 0;
						p = koh.indexOf( "|" );
						if( p < 0 ){
							tmp = koh.substring( 0, koh.length() );
							b = new Byte( tmp );
							kohaerenz[index] = b.byteValue();
							break;
						} else {
							tmp = koh.substring( 0, p );
						}
						b = new Byte( tmp );
						koh = koh.substring( p + 1, koh.length() );
						kohaerenz[index] = b.byteValue();
						index++;
					} while( koh.length() > 0 );
					
					p = 0;
					p = s.indexOf( "|" );
					tiefpassFilter = s.substring( 0, p );
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf( "|" );
					hochpassFilter = s.substring( 0, p );
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf( "|" );
					zeitFenster = s.substring( 0, p );
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf( "|" );
					erfassungsZeit = s.substring( 0, p );
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf("|#|");
					// Splits four segment values: three are cut at '|' and the remainder, with no
					// trailing pipe, becomes index 3. The same pattern repeats for diameters,
					// speeds and lengths.
					String material = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					p = 0;
					p = material.indexOf( "|" );
					materialName[0] = material.substring( 0, p );
					material = material.substring( p + 1, material.length() );
					p = 0;
					p = material.indexOf( "|" );
					materialName[1] = material.substring( 0, p );
					material = material.substring( p + 1, material.length() );
					p = 0;
					p = material.indexOf( "|" );
					materialName[2] = material.substring( 0, p );
					material = material.substring( p + 1, material.length() );
					materialName[3] = material;
					 
					p = 0;
					p = s.indexOf("|#|");
					String durchmesser = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					p = 0;
					p = durchmesser.indexOf( "|" );
					this.durchmesser[0] = durchmesser.substring( 0, p );
					durchmesser = durchmesser.substring( p + 1, durchmesser.length() );
					p = 0;
					p = durchmesser.indexOf( "|" );
					this.durchmesser[1] = durchmesser.substring( 0, p );
					durchmesser = durchmesser.substring( p + 1, durchmesser.length() );
					p = 0;
					p = durchmesser.indexOf( "|" );
					this.durchmesser[2] = durchmesser.substring( 0, p );
					durchmesser = durchmesser.substring( p + 1, durchmesser.length() );
					this.durchmesser[3] = durchmesser;

					p = 0;
					p = s.indexOf("|#|");
					String schall = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					p = 0;
					p = schall.indexOf( "|" );
					schallgeschwindigkeiten[0] = schall.substring( 0, p );
					schall = schall.substring( p + 1, schall.length() );
					p = 0;
					p = schall.indexOf( "|" );
					schallgeschwindigkeiten[1] = schall.substring( 0, p );
					schall = schall.substring( p + 1, schall.length() );
					p = 0;
					p = schall.indexOf( "|" );
					schallgeschwindigkeiten[2] = schall.substring( 0, p );
					schall = schall.substring( p + 1, schall.length() );
					schallgeschwindigkeiten[3] = schall;

					p = 0;
					p = s.indexOf("|#|");
					String length = s.substring( 0, p );
					s = s.substring( p + 3, s.length() );
					p = 0;
					p = length.indexOf( "|" );
					laengen[0] = length.substring( 0, p );
					length = length.substring( p + 1, length.length() );
					p = 0;
					p = length.indexOf( "|" );
					laengen[1] = length.substring( 0, p );
					length = length.substring( p + 1, length.length() );
					p = 0;
					p = length.indexOf( "|" );
					laengen[2] = length.substring( 0, p );
					length = length.substring( p + 1, length.length() );
					laengen[3] = length;
				
					p = 0;
					p = s.indexOf("|");
					// Numeric fields are parsed with Integer and Long, so an empty or non-numeric
					// value ends parsing with an exception.
					maxLine = new Integer(s.substring( 0, p )).intValue();
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf("|");
					fftLengt = new Integer(s.substring( 0, p )).intValue();
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf("|");
					long temp = new Long(s.substring( 0, p)).longValue();
					messDatum = new Date(temp);
					s = s.substring( p + 1, s.length() );
					
					p = 0;
					p = s.indexOf("|");
					teilstuecke = new Integer(s.substring( 0, p )).intValue();
					s = s.substring( p + 1, s.length() );
					// Text without the customer block leaves the four customer fields unchanged.
					if(!s.trim().equals("")){
						p = 0;
						// s starts with "#|" here, so skipping two characters lands on the company
						// name.
						p = s.indexOf("#|");
						s = s.substring( p + 2, s.length() );
						
						p = 0;
						p = s.indexOf( "|" );
						this.kundenFirma = s.substring( 0, p );
						s = s.substring( p + 1, s.length() );
						
						p = 0;
						p = s.indexOf( "|" );
						this.kundenStrasse = s.substring( 0, p );
						s = s.substring( p + 1, s.length() );
						
						p = 0;
						p = s.indexOf( "|" );
						this.kundenPlz = s.substring( 0, p );
						s = s.substring( p + 1, s.length() );
						
						p = 0;
						p = s.indexOf( "|" );
						this.kundenOrt = s.substring( 0, p );
					}
				}
			}
		} catch( Exception ex ) {
			throw new Lokal300SetAsciException( ex.getMessage() );
		}
	}
	
	/**
	 * Multi-line, human-readable dump with labels; it is not the format setAsciInfo reads.
	 */
	public String toString() {
		StringBuffer temp = new StringBuffer();
		if(korrelation != null) {
			temp.append("Korrelation: ");
			for(int i=0; i < korrelation.length; i++){
				temp.append(korrelation[i]).append(", ");
			}
			temp.append("\n");
		}
		if(kohaerenz != null) {
			temp.append("Kohärenz: ");
			for(int i=0; i < kohaerenz.length; i++){
				temp.append(kohaerenz[i]).append(", ");
			}
			temp.append("\n");
		}
		
		temp.append("TP: ").append(tiefpassFilter).append("; \n");
		temp.append("HP: ").append(hochpassFilter).append("; \n");
		temp.append("Zeitfenster: ").append(zeitFenster).append("; \n");
		temp.append("Erfassungszeit: ").append(erfassungsZeit).append("; \n");
		
		if(materialName != null && materialName.length > 0) {
			temp.append("Materialname: ");
			for(int i=0; i < materialName.length; i++){
				temp.append(materialName[i]).append(", ");
			}
		}
		temp.append("\n");
		if(durchmesser != null && durchmesser.length > 0) {
			temp.append("Durchmesser: ");
			for(int i=0; i < durchmesser.length; i++){
				temp.append(durchmesser[i]).append(", ");
			}
		}
		temp.append("\n");
		
		if(schallgeschwindigkeiten != null && schallgeschwindigkeiten.length > 0) {
			temp.append("Schall: ");
			for(int i=0; i < schallgeschwindigkeiten.length; i++){
				temp.append(schallgeschwindigkeiten[i]).append(", ");
			}
		}
		temp.append("\n");
		
		if(laengen != null && laengen.length > 0) {
			temp.append("Längen: ");
			for(int i=0; i < laengen.length; i++){
				temp.append(laengen[i]).append(", ");
			}
		}
		temp.append("\n");
		temp.append("Maxline: ").append(maxLine).append("; \n");
		
		temp.append("FFT Länge: ").append(fftLengt).append("; \n");
		
		if(messDatum != null)
			temp.append("Datum: ").append(messDatum).append("; \n");
		
		temp.append("Teilstücke: ").append(teilstuecke).append("; \n");
		temp.append("Kundenadresse: ").append("; \n");
		temp.append(kundenFirma).append("; \n");
		temp.append(kundenStrasse).append("; \n");
		temp.append(kundenPlz).append("; \n");
		temp.append(kundenOrt).append("; \n");
		
		return temp.toString();
		
	}



	/**
	 * Returns the distance from the A end in metres. Each segment's travel time is
	 * length/speed*1000 in ms; half the total time plus deltaT/2 is walked from A, adding whole
	 * segments while time remains and then the partial distance. Example: 100 m at 1000 m/s (100
	 * ms) and 200 m at 500 m/s (400 ms) give Tges 500; deltaT 100 gives 300 ms, so 100 m plus
	 * 500*0.2 = 100 m, 200 m.
	 */
	public float getLeckVonA(float deltaT) {
		String schall = schallgeschwindigkeiten[0];
		String laenge = "";
		float Leck = 0F;
		float Tges = 0F;
		
		// Without a speed for the first segment the result is 0.
		if(!schall.equals(""))
		{
			float[] ts = new float[4];
			float[] v = new float[4];
			float[] l = new float[4];
			//Laufzeit Gesamt
			for(int i=0;i<getTeilstuecke();i++){
				// Segments with a blank material name are skipped; for the others, length and
				// speed must parse after their unit is removed, otherwise NumberFormatException is
				// thrown.
				if(!materialName[i].trim().equals("")){
					schall = schallgeschwindigkeiten[i];
					schall = schall.replace(" m/s", "");
					laenge = laengen[i];
					laenge = laenge.replace(" m", "");
					v[i] = Float.parseFloat(schall);
					l[i] = Float.parseFloat(laenge);
					ts[i] = l[i]/v[i]*1000;
					Tges += ts[i];
				}
			}
			float Thalb = Tges/2;
			float vonA = Thalb+deltaT/2;
			for(int i=0;i<getTeilstuecke();i++){
				if(!materialName[i].trim().equals("")){
					if(ts[i]<=vonA){
						vonA -= ts[i];
						Leck += l[i];
						// Remaining time exactly 0 means the leak lies at the end of this segment.
						if(vonA == 0)
							break;
					}	
					else
					{
						Leck += v[i]*(vonA/1000);
						break;
					}
				}
			}
			
		}
		return Leck;
	}
	
	/**
	 * Sum of the lengths of segments with a material name minus getLeckVonA; in the example under
	 * getLeckVonA, 300 m minus 200 m gives 100 m.
	 */
	public float getLeckVonB(float deltaT) {
		float lvonA = getLeckVonA(deltaT);
		String schall = schallgeschwindigkeiten[0];
		String laenge = "";
		float lvonB = 0F;
		if(!schall.equals(""))
		{
			float l = 0F;
			for(int i=0;i<getTeilstuecke();i++){
				if(!materialName[i].trim().equals("")){
					laenge = laengen[i];
					laenge = laenge.replace(" m", "");
					l = Float.parseFloat(laenge);
					lvonB += l;
				}
			}
		}
		else
			return 0F;
		
		return lvonB-lvonA;
	}
	
	/**
	 * The time difference comes from maxLine and the acquisition time. Example: maxLine 509 gives
	 * help = 510. With erfassungsZeit "2 s", tp = 2*510/2040 = 0.5, and the return value is
	 * 0.5*2000 = 1000. When that exceeds Tges, tp is limited so that the return value is Tges or
	 * -Tges, keeping the sign.
	 */
	public float getDeltaT() {
		String schall = getSchallgeschwindigkeiten(0);
		String laenge = "";
		if(!schall.equals(""))
		{
			float Tges = 0F;
			float v = 0F;
			float l = 0F;
			// Sums the travel time in ms of every segment with a material name, the same way as
			// getLeckVonA.
			for(int i=0;i<getTeilstuecke();i++){
				if(!materialName[i].trim().equals("")){
					schall = schallgeschwindigkeiten[i];
					schall = schall.replace(" m/s", "");
					laenge = laengen[i];
					laenge = laenge.replace(" m", "");
					v = Float.parseFloat(schall);
					l = Float.parseFloat(laenge);
					Tges += l/v*1000;
				}
			}
			String erfassungszeit = erfassungsZeit;
			erfassungszeit = erfassungszeit.replace(" s", "");
			float erfassT = Float.parseFloat(erfassungszeit);
			// help is 1019 minus maxLine, so maxLine 1019 gives 0 and larger values give a
			// negative time offset.
			int help = (maxLine+1-1020)*-1;
			float tp = erfassT*help/2040;
			// The returned value is tp*2000, so this check limits the result to the range from
			// -Tges to Tges.
			if(Math.abs(tp)*1000*2 > Tges) {
				if(tp < 0) {
					tp = -1*Tges/2000;
				}
				else {
					tp = Tges/2000;
				}
			}
			return tp*1000*2;
		}
		return 0F;
	}
	

}
