/*
 * Stores a message's comment and shows it for use in a larger document: content that is empty
 * after entferneHTML becomes "-", and html, title, header and body tags are replaced.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmKommentare extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmKommentare(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if(meldungsdaten == null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		} else {
			// A null comment is stored as empty text by the base method.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getKommentar());
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing record or an error flag gives the translated "Kommentare unbekannt".
		if(mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			String text = mdmMeldungsdatenPlatzhalter.getText();
			// The entferneHTML result is only used to decide whether to show "-"; the text that is
			// returned keeps its original markup.
			String tempText = StringUtils.entferneHTML(text);
			
			if(tempText == null || tempText.isEmpty()) {
				text = "-";
			}
			
			//Umschließende Dokument-Tags (html, title, header, body) im Kommentar ersetzen
			if(text != null && !text.isEmpty()) {
				text = StringUtils.replaceAllStartAndEndTag("html", text);
				text = StringUtils.replaceAllStartAndEndTag("title", text);
				text = StringUtils.replaceAllStartAndEndTag("header", text);
				text = StringUtils.replaceAllStartAndEndTag("body", text);
			}
			
			return text;  
		} else {
			return translator.translate("Kommentare unbekannt");
		}
	}
}
