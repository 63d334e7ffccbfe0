/*
 * Orders tree entries by their names with a configurable ranking of digits, lower-case and
 * upper-case letters. getCharInInt turns each character into a rank: the chosen SORTIERATRT fixes
 * an offset per character group and the rank is doubled. An accented letter is first mapped to its
 * base letter through the umlaute table and gets one added, so it lands right after that letter.
 * Characters outside those groups rank far above every letter. Names are compared with spaces
 * removed, character by character, and then by length.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SortedKtmKontakt implements Comparator<IAbstractPersistentEMPSObject> {

	public static enum SORTIERATRT {
		ZAHL_KLEINBUCHSTABE_GROSSBUCHSTABE,
		KLEINBUCHSTABE_GROSSBUCHSTABE_ZAHL,
		ZAHL_GROSSBUCHSTABE_KLEINBUCHSTABE,
		GROSSBUCHSTABE_KLEINBUCHSTABE_ZAHL,
		IGNORE_CASE_ZAHL,
		ZAHL_IGNORE_CASE
	};
	/**
	 * Lazily filled table from accented letter to base letter; getCharInInt consults it for every
	 * character.
	 */
	private Map<Character, Character> umlaute;

	private int offsetZahl = 0;
	private int offsetKlein = 9;
	private int offsetGross = 35;
	/**
	 * Doubling leaves each odd rank free for the accented variant of the letter just below it.
	 */
	private final int multiplikator = 2;

	public SortedKtmKontakt(){
		this(SORTIERATRT.ZAHL_KLEINBUCHSTABE_GROSSBUCHSTABE);
	}

	public SortedKtmKontakt(SORTIERATRT sortieratrt){
		setOffsets(sortieratrt);
		getUmlaute();
	}

	/**
	 * setzt die Offsets für die einzelnen Zeichensätze (Zahlen und Buchstaben).
	 * @param sortieratrt Abfolge der verschiedenen Zeichensätze (Zahlen und Buchstaben)
	 */
	public void setOffsets(SORTIERATRT sortieratrt){
		// Offsets keep the groups apart: with ZAHL_KLEINBUCHSTABE_GROSSBUCHSTABE, digits take
		// slots 0-9, a-z 10-35 and A-Z 36-61. The IGNORE_CASE orders give both cases the same
		// offset, so 'a' and 'A' rank equal.
		switch (sortieratrt) {
		case ZAHL_KLEINBUCHSTABE_GROSSBUCHSTABE:
			offsetZahl = 0;
			offsetKlein = 9;
			offsetGross = 35;
			break;
		case KLEINBUCHSTABE_GROSSBUCHSTABE_ZAHL:
			offsetZahl = 53;
			offsetKlein = 0;
			offsetGross = 26;
			break;
		case GROSSBUCHSTABE_KLEINBUCHSTABE_ZAHL:
			offsetZahl = 53;
			offsetKlein = 26;
			offsetGross = 0;
			break;
		case ZAHL_GROSSBUCHSTABE_KLEINBUCHSTABE:
			offsetZahl = 0;
			offsetKlein = 35;
			offsetGross = 9;
			break;
			
		case ZAHL_IGNORE_CASE:
			offsetZahl = 0;
			offsetKlein = 9;
			offsetGross = 9;
			break;
			
		case IGNORE_CASE_ZAHL:
			offsetZahl = 27;
			offsetKlein = 0;
			offsetGross = 0;
			break;

		default:
			setOffsets(SORTIERATRT.ZAHL_KLEINBUCHSTABE_GROSSBUCHSTABE);
			break;
		}
	}

	/**
	 * 
	 * @return Map, die Sonderzeichen auf ihren Grundbuchstaben abbildet
	 */
	public Map<Character, Character> getUmlaute(){
		if(umlaute == null){
			umlaute = new HashMap<Character, Character>();
			umlaute.put('À', 'A');
			umlaute.put('Á', 'A');
			umlaute.put('Â', 'A');
			umlaute.put('Ã', 'A');
			umlaute.put('Ä', 'A');
			umlaute.put('Å', 'A');
			umlaute.put('Æ', 'A');
			umlaute.put('Ç', 'C');
			umlaute.put('È', 'E');
			umlaute.put('É', 'E');
			umlaute.put('Ê', 'E');
			umlaute.put('Ë', 'E');
			umlaute.put('Ì', 'I');
			umlaute.put('Í', 'I');
			umlaute.put('Î', 'I');
			umlaute.put('Ï', 'I');
			umlaute.put('Ð', 'D');
			umlaute.put('Ñ', 'N');
			umlaute.put('Ò', 'O');
			umlaute.put('Ó', 'O');
			umlaute.put('Ô', 'O');
			umlaute.put('Õ', 'O');
			umlaute.put('Ö', 'O');
			umlaute.put('×', 'X');
			umlaute.put('Ø', 'Q');
			umlaute.put('Ù', 'U');
			umlaute.put('Ú', 'U');
			umlaute.put('Û', 'U');
			umlaute.put('Ü', 'U');
			umlaute.put('Ý', 'Y');
			umlaute.put('Þ', 'Z');
			umlaute.put('ß', 's');
			umlaute.put('à', 'a');
			umlaute.put('á', 'a');
			umlaute.put('â', 'a');
			umlaute.put('ã', 'a');
			umlaute.put('ä', 'a');
			umlaute.put('å', 'a');
			umlaute.put('æ', 'a');
			umlaute.put('ç', 'c');
			umlaute.put('è', 'e');
			umlaute.put('é', 'e');
			umlaute.put('ê', 'e');
			umlaute.put('ë', 'e');
			umlaute.put('ì', 'i');
			umlaute.put('í', 'i');
			umlaute.put('î', 'i');
			umlaute.put('ï', 'i');
			umlaute.put('ð', 'd');
			umlaute.put('ñ', 'n');
			umlaute.put('ò', 'o');
			umlaute.put('ó', 'o');
			umlaute.put('ô', 'o');
			umlaute.put('õ', 'o');
			umlaute.put('ö', 'o');
			umlaute.put('÷', 'x');
			umlaute.put('ø', 'q');
			umlaute.put('ù', 'u');
			umlaute.put('ú', 'u');
			umlaute.put('û', 'u');
			umlaute.put('ü', 'u');
			umlaute.put('ý', 'y');
			umlaute.put('þ', 'z');
			umlaute.put('ÿ', 'y');
		}
		return umlaute;
	}

	@Override
	public int compare(IAbstractPersistentEMPSObject o1, IAbstractPersistentEMPSObject o2) {
		// If either object or its name is null, the method returns Integer.MIN_VALUE, ranking the
		// first argument lower whichever side was null.
		if(o1 != null && o2 != null && o1.getName() != null && o2.getName() != null){
			// Spaces are dropped, so "Ab c" and "Abc" compare equal.
			char[] nameO1 = o1.getName().replace(" ", "").toCharArray();
			char[] nameO2 = o2.getName().replace(" ", "").toCharArray();

			for(int i = 0; i < (nameO1.length < nameO2.length ? nameO1.length : nameO2.length); i++){
				if(nameO1[i] != nameO2[i]){
					// Ranks 's' directly before 'ß' with a fixed step of 2; the case labels fall
					// through, which changes nothing since the two characters already differ.
					switch(nameO1[i]){
					case 's':
						if(nameO2[i] == 'ß'){
							return -2;
						}
					case 'ß':
						if(nameO2[i] == 's'){
							return 2;
						}
					}

					// Example with the default order: 'a' ranks (1+9)*2 = 20 and 'A' ranks
					// (1+35)*2 = 72, so the difference of -52 puts lower case first. Under an
					// IGNORE_CASE order both rank the same, the difference is 0 and the loop moves
					// on.
					int differenz = getCharInInt(nameO1[i]) - getCharInInt(nameO2[i]);
					if(differenz != 0){
						return differenz;
					}
				}
			}

			// When the names match over the common prefix, the shorter one comes first; names
			// equal after space removal, or differing only in case under IGNORE_CASE, compare as
			// 0.
			if(nameO1.length == nameO2.length){
				return 0;
			}
			else if(nameO1.length < nameO2.length){
				return -2;
			}
			else{
				return 2;
			}
		}

		return Integer.MIN_VALUE;
	}

	private int getCharInInt(char c){
		int offsetUmlaut = 0; // um echte doppelungen zu vermeiden (Ä, ä direkt nach A, a)
		/*
		 * Ist das Zeichen ein Sonderzeichen aus der Umlaut-Map,
		 * wird es durch seinen Grundbuchstaben ersetzt und der Umlaut-Offset gesetzt.
		 */
		if(getUmlaute().containsKey(c)){
			c = getUmlaute().get(c);
			offsetUmlaut = 1;
		}

		/*
		 * Zeichen mit Wert 0-9 bleiben unverändert, alle anderen werden relativ zu '0' gerechnet
		 */
		int n = c < 0x0a && c >= 0x0 ? c : c - 0x30;
		//wenn der char eine Zahl ist, dann soll die Zahl vor den Buchstaben kommen 
		if(n >= 0 && n < 10){
			// Example: '5' gives n = 0x35-0x30 = 5 and, by default, rank 10; character codes 0 to
			// 9 are also taken as digit values.
			return (n + offsetZahl) * multiplikator + offsetUmlaut;
		}
		/* 
		 * wenn der char ein GROSSBUCHSTABE (A-Z) ist...
		 */
		n -= 0x10;
		// After subtracting 0x10, 'A' (0x41) gives n = 1 and 'Z' gives 26; 'Ä' first became 'A'
		// and scores (1+35)*2+1 = 73, between 'A' (72) and 'B' (74).
		if(n>0 && n < 0x1b){
			return (n + offsetGross) * multiplikator + offsetUmlaut;
		}
	
		
		/* wenn der char ein kleinbuchstabe (a-z) ist...
		 */
		n -= 0x20;
		// A further 0x20 maps 'a' (0x61) to 1 and 'z' to 26.
		if(n>0 && n < 0x1b){
			return (n + offsetKlein) * multiplikator + offsetUmlaut;
		}
		
		// Any other character, e.g. '!' giving Integer.MAX_VALUE-0x51, ranks above all letters and
		// digits; among such characters a higher code ranks lower.
		return Integer.MAX_VALUE-(c+0x30); // somit sind die spezial-zeichen ganz am ende
	}
}
