package de.belnevex.emps.server.dataModel.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Die Klasse zerlegt Telefonnummern so, wie sie geliefert werden in ihre Komponentn
 *
 *
 */

public class TelNrParser {
	//Liste der bekannten Vorwahlen mit führender Null (jeweils das erste Wort einer Zeile der Datei), z.B.
	//0711\n
	//07032\n
	private java.util.List<String> vorWahlen;


	//Konstruktor lädt die Liste mit den Vorwahlen aus der Datei
	public TelNrParser(String datname) throws Exception {
		vorWahlen = null;
		vorWahlen = new ArrayList<String>();
		listeVorwahlFuellen(datname);
	}

	/**
	 * @return die Anzahl an Elementen in der Vorwahl Liste
	 */
	public int getLen(){
		return vorWahlen.size();
	}

	/**
	 * @return das letzte Element der Vorwahl Liste
	 */
	public String getLastElement(){
		// An empty area-code list makes this throw IndexOutOfBoundsException.
		return vorWahlen.get(getLen()-1);
	}

	private void listeVorwahlFuellen(String datname) throws Exception{
		String zeile = null;
		File datei = null;
		BufferedReader dateiLeser = null;
		String teile[] = null;

		datei = new File(datname);
		// The reader is never closed, and a missing file throws from the constructor.
		dateiLeser = new BufferedReader(new FileReader(datei));
		while((zeile=dateiLeser.readLine())!=null){
			// Only the text before the first space of each line counts as an area code. An empty
			// line adds an empty string.
			teile = zeile.split(" ");
			vorWahlen.add(teile[0]);
		}
	}

	/**
	 * parst die Telefonnummer nummer in ihre Komponeneten (Landesvorwahl, Vorwahl, Hauptnummer, Durchwahl).
	 * Die gesuchte Vorwahl wird ohne führende Null geliefert. Die Landesvorwahl wird so
	 * geliefert, wie sie übergeben wurde.
	 * @param	nummer		enthält die Telefonnummer, die zerlegt werden soll
	 * @param	laenderVorwahl enthält die Ländervorwahl von nummer, z.B. "+49" oder "+41"
	 * @return	Komponetnen der Telefonnummer als Array gespeichert:<br><br>
	 * [0]  ->  Landesvorwahl<br>
	 * [1]  ->  Vorwahl ohne führende 0. wenn [1]==null ist, existiert keine Vorwahl<br>
	 * [2]  ->  Hauptnummer<br>
	 * [3]  ->  Durchwahl<br>
	 *
	 * Im Fehlerfall werden alle Felder auf null gesetzt; ist keine Ländervorwahl angegeben,
	 * enthält die Hauptnummer dann nur die Ziffern der Nummer.
	 *
	 *
	 *
	 */
	public String[] telNrParsen(String nummer,String laenderVorwahl){
		String nummerAlt = nummer;
		String ret[] = new String[4];
		String durchwahl = null;
		String vorwahl = null;
		String hauptnummer =null;

		int durchW;
		int vorW;

		if(nummerAlt == null || nummerAlt.length()==0) return ret;

		// "+" or "00" at the start marks a number that includes a country code.
		Pattern laenderPattern = Pattern.compile("(\\+|00).*");
		Matcher laenderMatcher = laenderPattern.matcher(nummerAlt);
		Matcher durchwahlMatcher;

		// The pattern requires digits, then a separator, then a digit group, then "-" or a space,
		// so there are at least two separators before the extension.
		Pattern durchwahlPattern = Pattern.compile("([0-9]| )([0-9]|\\(|\\))*(\\/| |-)[0-9]+(-| )[0-9]*");

		try{
			if(laenderVorwahl==null || laenderVorwahl.length()==0) throw new Exception();
			//Wenn nötig, die Ländervorwahl entfernen
			if(laenderMatcher.matches()){
				//falls die landesvorwahl mit '+' geliefert wurde
				if(nummerAlt.charAt(0) == '+'){
					// Strips as many characters as laenderVorwahl has, e.g. "+41" takes 3
					// characters off "+41 79…". In the "00" form, one extra is taken, e.g. "0041
					// 79…" loses 4.
					nummerAlt = nummerAlt.substring(laenderVorwahl.length(),nummerAlt.length());
				}
				//falls die landesvorwahl mit '00' geliefert wurde
				else{
					nummerAlt = nummerAlt.substring(laenderVorwahl.length()+1,nummerAlt.length());
				}
			}
			durchwahlMatcher = durchwahlPattern.matcher(nummerAlt);
			//enthaelt die Durchwahl?
			if(durchwahlMatcher.matches()){
				durchW = 0;
				vorW = 0;
				//Pos. der Durchwahl und der Vorwahl belegen
				for(int i=nummerAlt.length()-1;i!=0;i--){
					if(nummerAlt.charAt(i)=='-'|| nummerAlt.charAt(i)==' '|| nummerAlt.charAt(i)=='/'){
						if(durchW != 0){
							vorW = i;
							break;
						}
						else{
							durchW = i;
						}
					}
				}
				durchwahl = nummerAlt.substring(durchW + 1);
				hauptnummer = nummerAlt.substring(vorW +1,durchW);
				vorwahl = nummerAlt.substring(0,vorW);
			}
			//falls keine durchwahl vorhanden ist
			else{
				//Sonderzeichen löschen, nur Ziffern behalten
				nummerAlt = delZeichen(nummerAlt);
				StringBuffer buffer = new StringBuffer(nummerAlt);
				//Fuehrende Null entfernen
				if(buffer.charAt(0)=='0'){
					buffer.deleteCharAt(0);
				}
				nummerAlt = buffer.toString();
				//Vorwahl nachschlagen, falls Ländervorwahl +49
				if(laenderVorwahl.equals("+49")){
					vorwahl = findInList(nummerAlt);
					if(vorwahl != null){
						// This deletes only length-1 characters, because the leading zero was
						// already removed from buffer while the found prefix still has it. For
						// example "0711" removes 3 digits.
						hauptnummer = buffer.delete(0, vorwahl.length()-1).toString();
					}
					else{
						hauptnummer = buffer.toString();
					}
				}
				else{
					hauptnummer = buffer.toString();
				}
			}
			//Führende Null entfernen
			if(vorwahl != null){
				vorwahl = delZeichen(vorwahl);
				StringBuffer buf = new StringBuffer(vorwahl);
				if(buf.charAt(0)=='0'){
					buf.deleteCharAt(0);
				}
				vorwahl = buf.toString();
			}
			hauptnummer = delZeichen(hauptnummer);
			durchwahl = delZeichen(durchwahl);
		}
		//falls ein Fehler auftrat
		catch(Exception e){
			durchwahl = null;
			vorwahl = null;
			hauptnummer = null;
			StringBuffer buffer = null;
			// In the error path, a given country code is cleared and buffer stays null. The
			// NullPointerException is then swallowed, so every field ends up null. Without a
			// country code, "+" becomes "00+" and only the digits are kept.
			if(nummer != null && nummer.length()>0){
				try{
					if(laenderVorwahl!=null && laenderVorwahl.length()!=0){
						laenderVorwahl = null;
					}
					else{
						buffer = new StringBuffer(nummer);
						if(buffer.charAt(0)=='+'){
							buffer.insert(0, '0');
							buffer.insert(0, '0');
						}
					}
					hauptnummer = delZeichen(buffer.toString());
				}
				catch(Exception ef){
				}
			}
		}
		//In Ergebnisarray übertragen

		ret[0] = laenderVorwahl;
		ret[1] = vorwahl;
		ret[2] = hauptnummer;
		ret[3] = durchwahl;
		return ret;
	}

	//Löscht alle nicht-decimalen Zeichen aus str
	private String delZeichen(String str) throws Exception{
		if(str == null)return null;
		// An empty input returns null, not "", so callers see the same result as no component.
		if(str.length()==0)return null;

		int i;
		StringBuffer buffer = new StringBuffer(str);

		for(i=0;i<=buffer.length()-1;i++){
			// The i-- recheck is needed because deleting shifts the next character into position i.
			if(Character.getType(buffer.charAt(i))!=Character.DECIMAL_DIGIT_NUMBER){
				buffer.deleteCharAt(i);
				i--;
			}
		}
		return buffer.toString();
	}

	//Gibt die längtse Übereinstimmung zu jedem Eintrag von vorwahl[] auf nummer zurück
	private String findInList(String nummer){
		//Annahme: keine Vorwahl enthält weniger als 2 Stellen
		int laenge = 6;
		String vorwahl = null;

		// The list entries keep their leading zero, so it is added back before the lookup. At most
		// 6 characters are tried.
		nummer = "0" + nummer;
		//wenn der String zu kurz ist, muss er verkürzt werden
		if(nummer.length()<laenge)laenge = nummer.length();

		vorwahl = nummer.substring(0, laenge);
		// Shortens the candidate one digit at a time until it matches. The loop stops at 1
		// character, so a single unmatched digit is returned as though it were an area code.
		while(vorWahlen.indexOf(vorwahl)==-1 && vorwahl.length()>1){
			vorwahl = vorwahl.substring(0, vorwahl.length()-1);
		}
		if(vorwahl.length()<1)return null;
		return vorwahl;
	}

	public static void main(String[] args){
		try{
			TelNrParser parser = new TelNrParser("d:\\db\\vorwahlen.dat");

			parser.telNrParsen("0041 7967 82 293","+41");
			String[] handyTemp = parser.telNrParsen("0041 7967 82 293","+41");
			int c = 0;
			for(String string : handyTemp){
				System.out.println(c+": "+string);
				c++;
			}
		}
			catch(Exception e){
			e.printStackTrace();
		}
	}
}
