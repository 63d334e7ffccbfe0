package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import java.util.LinkedList;
import java.util.List;

/**
 * Datencontainer fuer eine zu erzeugende Java-Datei mit
 * TranslatableString-Konstanten.
 */
public class NamenSprachDatei {
	/** Namen, aus denen die Konstanten erzeugt werden **/
	private final List<String> namen;
	/** Dateinhalt in Zeilen...**/
	private final List<String> dateiZeilen;
	/** Name der Datei ohne Endung, zugleich Klassenname **/
	private final String dateiname;

	/**
	 * Erstellt die Liste und fuellt diese Liste mit den Zeilen der Datei.
	 * 
	 * @param dateiname Name der Datei bzw. der erzeugten Klasse
	 * @param namen
	 *            Namen, die als Konstanten in die Datei geschrieben werden
	 */
	public NamenSprachDatei(String dateiname, List<String> namen) {
		this.dateiname = dateiname;
		this.namen = namen;
		dateiZeilen = new LinkedList<String>();
		generiereListZeilen();
	}

	/** Erstellt die eigentlichen Zeilen aus den Angaben dieses Objektes ... **/
	private void generiereListZeilen() {
		// The numbering starts at 1 and follows the list order, so a changed row order in the
		// database renumbers the constants.
		int i = 1;
		dateiZeilen.add("package de.belnevex.base.multilingual.javaConstantTranslations;");
		dateiZeilen.add("");
		dateiZeilen.add("import de.belnevex.base.multilingual.TranslatableString;");
		dateiZeilen.add("");
		dateiZeilen.add("public class " + dateiname + " {");
	
		for (String name : namen) {
			// Backslashes and quotes in a name are escaped so that the value forms a valid
			// string literal.
			dateiZeilen.add("   public final static TranslatableString name"+i+" = new TranslatableString(\""+name.replace("\\", "\\\\").replace("\"", "\\\"")+"\");");
			i++;
		}
		
		dateiZeilen.add("}");
	}

	/**
	 * holt den Dateinamen und den Inhalt der Datei...
	 * 
	 * @return Dateiname und Inhalt der Datei
	 */
	@Override
	public String toString() {
		String ret = "";
		List<String> dateiZeilen = getDateiZeilen();
		ret = ret + this.getDateiname() + "\n";

		for (String string : dateiZeilen) {
			ret = ret + string + "\n";
		}

		return ret;
	}

	/**
	 * @return the dateiZeilen
	 */
	public List<String> getDateiZeilen() {
		return dateiZeilen;
	}

	/**
	 * @return the dateiname
	 */
	public String getDateiname() {
		return dateiname;
	}

}
