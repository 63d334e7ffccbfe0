/*
 * Picks, for one recipient, the subject and message text in the best matching language from a
 * stored list of alternatives. generatePlatzhalter stores the message data's language string
 * unchanged. viewPlatzhalter splits that string on the long separator into triples of ISO code,
 * subject and text, and keeps those whose code resolves to a known language. It returns the first
 * match for the recipient's language, then the system language, then ger. The match is joined
 * again with the same separator, so callers receive one triple in the stored format.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

import java.util.ArrayList;
import java.util.List;

public class MdmAlternativerBetreffUndMeldetext extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmAlternativerBetreffUndMeldetext(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getSpracheBetreffMeldetextString() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getSpracheBetreffMeldetextString());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) {
		// A placeholder marked by getIsFehler or without text yields null rather than a translated
		// notice.
		if (mdmMeldungsdatenPlatzhalter != null && empfaenger != null && mdmMeldungsdatenPlatzhalter.getText() != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			List<SpracheBetreffMeldetext> list = new ArrayList<MdmAlternativerBetreffUndMeldetext.SpracheBetreffMeldetext>();
			// The limit -1 keeps empty fields, so an empty subject or text, even in the last
			// triple, stays in place and the triples neither shift nor lose their end.
			String[] split = mdmMeldungsdatenPlatzhalter.getText().split("A_-_1_-Q-Q-Q-_1_-_A", -1);
			// The loop advances three entries per pass; the empty part after the closing separator
			// is no triple and is left out.
			for (int i = 0; i + 2 < split.length; i++) {
				SpracheBetreffMeldetext spracheBetreffMeldetext = new SpracheBetreffMeldetext();
				spracheBetreffMeldetext.setSpracheIso2(split[i++]);
				spracheBetreffMeldetext.setBetreff(split[i++]);
				spracheBetreffMeldetext.setMeldetext(split[i]);
				// Triples whose code getSpracheByIso2 does not resolve are dropped before any
				// matching.
				if (spracheBetreffMeldetext.getSprache() != null) {
					list.add(spracheBetreffMeldetext);
				}
			}

			Sprachen sprache = empfaenger.getSprache();
			for (SpracheBetreffMeldetext spracheBetreffMeldetext : list) {
				if (sprache.equals(spracheBetreffMeldetext.getSprache())) {
					return spracheBetreffMeldetext.getSpracheBetreffMeldetextAsString();
				}
			}

			sprache = super.getDataServer().getSystemSprache();
			for (SpracheBetreffMeldetext spracheBetreffMeldetext : list) {
				if (sprache.equals(spracheBetreffMeldetext.getSprache())) {
					return spracheBetreffMeldetext.getSpracheBetreffMeldetextAsString();
				}
			}

			sprache = super.getDataServer().getSpracheByIso2("ger");
			for (SpracheBetreffMeldetext spracheBetreffMeldetext : list) {
				if (sprache.equals(spracheBetreffMeldetext.getSprache())) {
					return spracheBetreffMeldetext.getSpracheBetreffMeldetextAsString();
				}
			}
			// Reached when none of the three languages has a triple.
			return null;
		}
		else {
			return null;
		}
	}

	/**
	 * Non-static so getSprache can reach the enclosing instance's getDataServer.
	 */
	private class SpracheBetreffMeldetext {
		private String spracheIso2;
		private String betreff;
		private String meldetext;

		public SpracheBetreffMeldetext() {}

		public Sprachen getSprache() {
			return getDataServer().getSpracheByIso2(getSpracheIso2());
		}

		public String getSpracheIso2() {
			return spracheIso2;
		}

		public void setSpracheIso2(String spracheIso2) {
			this.spracheIso2 = spracheIso2;
		}

		public String getBetreff() {
			return betreff;
		}

		public void setBetreff(String betreff) {
			this.betreff = betreff;
		}

		public String getMeldetext() {
			return meldetext;
		}

		public void setMeldetext(String meldetext) {
			this.meldetext = meldetext;
		}

		public String getSpracheBetreffMeldetextAsString() {
			return (getSpracheIso2() + "A_-_1_-Q-Q-Q-_1_-_A" + getBetreff() + "A_-_1_-Q-Q-Q-_1_-_A" + getMeldetext());
		}

		@Override
		public String toString() {
			return "SpracheBetreffMeldetext [spracheIso2=" + spracheIso2 + ", betreff=" + betreff + ", meldetext=" + meldetext + "]";
		}
	}
}
