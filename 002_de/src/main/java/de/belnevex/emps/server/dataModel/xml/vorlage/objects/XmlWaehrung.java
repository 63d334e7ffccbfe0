/*
 * Fills a currency from a template tag by tag: name, description, token and symbol are kept as
 * text, and the rate is parsed to a double.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

/**
 * Currency read from a template's TAG_WAEHRUNG tag (as HelperObjectToXmlMaker.addWaehrung writes
 * it). Unknown tags are ignored.
 */
public class XmlWaehrung extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private String kuerzel;
	/**
	 * Exchange rate; 0.0 until a TAG_KURS tag is read.
	 */
	private double kurs;
	private String symbol;

	@Override
	public String getAsString() {
		// Shows name, token and rate; description and symbol are left out.
		return "{XmlWaehrung --> Name: " + getName() + "; Kürzel: " + getKuerzel() + "; Kurs: " + getKurs() + "}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// Comparing against the constant first means a null tag matches nothing and is skipped
		// instead of throwing.
		if ("name".equals(aktuellerTag)) { //$NON-NLS-1$
			name = content;
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) { //$NON-NLS-1$
			beschreibung = content;
		} else if ("name_token".equals(aktuellerTag)) { //$NON-NLS-1$
			kuerzel = content;
		} else if ("TAG_KURS".equals(aktuellerTag)) { //$NON-NLS-1$
			kurs = XmlStringParserHelper.getInstance().createDoubleFromString(content);
		} else if ("TAG_SYMBOL".equals(aktuellerTag)) { //$NON-NLS-1$
			symbol = content;
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public double getKurs() {
		return kurs;
	}

	public String getSymbol() {
		return symbol;
	}
}
