package de.belnevex.emps.server.search.misc;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.lucene.queryparser.classic.QueryParser;

/**
 * Übernimmt einen eingegebenen Suchtext und bereitet ihn für die Suche auf. Das Ergebnis wird in
 * preparedSearchText gespeichert. Zusätzlich kann der Original Suchtext mit getOriginalSearchText
 * abgefragt werden.
 *
 * Regeln: - Leerzeichen beginnen einen neuen Suchbegriff. Die Begriffe werden durch Leerzeichen getrennt
 *            aneinandergehängt.
 *          - Ein leerer Suchtext oder ein einzelnes * wird zu *:* (alle Einträge).
 *          - Enthält ein Begriff mit mehr als zwei Zeichen * oder ", so werden alle Sonderzeichen escaped,
 *            außer einem * an erster oder letzter Position. Bsp: *Trinkwasser*Filter -> *Trinkwasser\*Filter
 *          - Steht der ganze Begriff in Anführungszeichen, bleiben diese erhalten und der Inhalt wird escaped.
 *          - Alle anderen Begriffe werden escaped und mit führendem und schließendem * versehen.
 */
public class SearchTextHandler {

	private final String originalSearchText;
	private final String preparedSearchText;

	public SearchTextHandler(final String originalSearchText) {
		this.originalSearchText = originalSearchText;
		this.preparedSearchText = createPreparedSearchText(originalSearchText);
	}

	/**
	 * Liefert den Suchtext wie ihn der User eingegeben hat
	 * @return String - die Sucheingabe des Users
	 */
	public String getOriginalSearchText() {
		return originalSearchText;
	}

	/**
	 * Liefert den Suchtext nachdem die einzelnen Begriffe escaped und gegebenenfalls mit Wildcards
	 * versehen wurden.
	 * @return String - Bearbeiteter Suchtext
	 */
	public String getPreparedSearchText() {
		return preparedSearchText;
	}

	private String createPreparedSearchText(final String originalSearchText) {
		// Null, empty or blank input becomes the match-all query "*:*".
		if(originalSearchText==null || originalSearchText.trim().isEmpty()) {
			return "*:*";
		} else {
				// Splits only on plain spaces; after trimming, empty pieces from repeated spaces
				// are dropped. Example: "a  b" gives "*a* *b*".
				return Arrays.asList(originalSearchText.split(" "))
								.stream()
								.map(String::trim)
								.filter(split -> !split.isEmpty())
								.map(this::wrapText)
								.collect(Collectors.joining(" "));
		}
	}

	private String wrapText(final String text) {
		String retString = "";
		// A lone "*" term also becomes "*:*", even when other terms are present.
		if(text.length()==1 && text.equals("*") ) {
			retString = "*:*";
		} else if(text.length()>2 && (text.contains("*") || text.contains("\"") )) {
			int lastCharPos = text.length();
			String firstChar = text.substring(0, 1);
			String lastChar = text.substring(lastCharPos-1, lastCharPos);
			String betweenFirstAndLast = text.substring(1, lastCharPos-1);
			// The term keeps its quotes only when they are both the first and the last character;
			// the text between them is escaped.
			if(firstChar.equals("\"") && lastChar.equals("\"")) {
				// Wrap mit "
				retString = firstChar + QueryParser.escape(betweenFirstAndLast) + lastChar;
			} else {
				// Keine Anführungszeichen -> Escape komplett, außer * auf erstem oder letzten Pos
				if(firstChar.equals("*")) {
					retString = firstChar;
				} else {
					retString = QueryParser.escape(firstChar);
				}
				retString += QueryParser.escape(betweenFirstAndLast);
				if(lastChar.equals("*")) {
					retString += lastChar;
				} else {
					retString += QueryParser.escape(lastChar);
				}
			}
		} else {
			// Plain terms are escaped and get "*" at both ends, so they match as substrings.
			retString = "*" + QueryParser.escape(text) + "*";
		}
		return retString;
	}

}
