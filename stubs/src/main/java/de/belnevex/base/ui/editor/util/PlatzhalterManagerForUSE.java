// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.util.PlatzhalterManagerForUSE (not available): checks that a translation keeps the placeholders (%s, %1$d, {0} ...) of its original text.
package de.belnevex.base.ui.editor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatzhalterManagerForUSE {

	/** printf conversions (not %% and %n) and MessageFormat arguments. */
	private static final Pattern PLATZHALTER = Pattern.compile("%(\\d+\\$)?[-#+ 0,(<]*\\d*(\\.\\d+)?[a-mo-zA-Z]|\\{\\d+(,[^}]*)?\\}");

	private List<String> platzhalterList = new ArrayList<String>();
	private final List<String> fehlendePlatzhalter = new ArrayList<String>();

	/** Takes the placeholders of the original text. */
	public void setPlatzhalterList(String vorlagentext) {
		platzhalterList = findePlatzhalter(vorlagentext);
	}

	public List<String> getPlatzhalterList() {
		return platzhalterList;
	}

	public static List<String> findePlatzhalter(String text) {
		List<String> found = new ArrayList<String>();
		if (text != null) {
			Matcher matcher = PLATZHALTER.matcher(text);
			while (matcher.find()) {
				found.add(matcher.group());
			}
		}
		return found;
	}

	/** -1 when placeholders of the original are missing, 1 when there are more than in the original, else 0. */
	public int pruefeObAllePlatzhalterImTextSind(String text) {
		List<String> rest = findePlatzhalter(text);
		fehlendePlatzhalter.clear();
		for (String platzhalter : platzhalterList) {
			if (!rest.remove(platzhalter)) {
				fehlendePlatzhalter.add(platzhalter);
			}
		}
		if (!fehlendePlatzhalter.isEmpty()) {
			return -1;
		}
		return rest.isEmpty() ? 0 : 1;
	}

	/** The placeholders found missing by the last check. */
	public String getFehlendePlatzhalter() {
		return String.join(", ", fehlendePlatzhalter);
	}

	/** The text as HTML with the placeholders marked. */
	public String getTextMitMarkiertenPlatzhaltern(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = PLATZHALTER.matcher(text);
		StringBuffer marked = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(marked, Matcher.quoteReplacement("<b><font color=\"red\">" + matcher.group() + "</font></b>"));
		}
		matcher.appendTail(marked);
		return marked.toString();
	}
}
