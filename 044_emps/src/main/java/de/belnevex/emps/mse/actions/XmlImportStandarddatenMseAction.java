/*
 * Imports subject and message texts from temp/StandarddatenMSE.xml into the MSE standard data. For
 * each parsed entry it finds the standard data for the entry's message type, data type and kommend
 * and objektmeldung flags, or creates it if none exists. It then makes sure that subject and
 * message text objects exist and fills each server language from the entry's maps, keyed by the
 * language's getIso2() code. The whole import sits in one try block, so any exception stops it
 * after the entries already processed.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.mse.utils.XmlImportStandarddatenMse;
import de.belnevex.emps.mse.utils.XmlStandarddatenMse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlImportStandarddatenMseAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(XmlImportStandarddatenMseAction.class);

	private final LauncherInterface launcherInterface;

	public XmlImportStandarddatenMseAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.XML_IMPORT_TEXTE_IN_STANDARDDATEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteMse.IMPORTIERT_ALLE_BETREFFS_UND_MELDETEXTE_AUS_EINER_XML_DATEI_IN_DIE_STANDARDDATEN_FUER_DEN_MSE(true, this.launcherInterface.translateModul("MSE"),
						this.launcherInterface.translateModulKuerzel("MSE")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			DataServer server = launcherInterface.getDataserver();

			// The relative path is the file both XML export actions write, resolved against the
			// working directory.
			XmlImportStandarddatenMse xmlImportStandarddatenMse = new XmlImportStandarddatenMse("temp/StandarddatenMSE.xml", server);
			List<XmlStandarddatenMse> xmlStandarddatenList = xmlImportStandarddatenMse.getXmlStandarddatenList();
			for (XmlStandarddatenMse mse : xmlStandarddatenList) {
				StandardDatenMse standardDatenMse = mse.getMeldeTyp().getStandardDatenMse(mse.getMeldungsdatenTyp(), mse.isKommend(), mse.isObjektmeldung());
				if (standardDatenMse == null) {
					// Priority and the active flag from the file are used only when new standard
					// data is created; existing standard data keeps its own values.
					standardDatenMse = server.getMeldungsmanagement().createStandardDatenMse(mse.getMeldeTyp(), mse.getMeldungsdatenTyp(),
							mse.getMeldeprioritaet(), null, null, mse.isAktiv(), mse.isKommend(), mse.isObjektmeldung());
				}

				// If creation also yields null, the entry is logged and skipped, and the remaining
				// entries are still imported.
				if (standardDatenMse == null) {
					log.error("standardDatenMse ist null");
					continue;
				}

				// The languages are read once per entry and are the same list for subject and
				// message text.
				Collection<Sprachen> allLanguages = server.getAllLanguages();
				Texte betreff = standardDatenMse.getTexteBetreff();
				// Missing subject text is created with the language found by "ger", text type
				// "mdtx" and the current time as its date.
				if (betreff == null) {
					betreff = server.createText(server.getSpracheByIso2("ger"), null, server.getTextTyp("mdtx"), new Date());
				}
				if (betreff != null) {
					Map<String, String> betreffMap = mse.getBetreffMap();
					for (Sprachen sprache : allLanguages) {
						// Every server language is written. A language whose code has no key in
						// the map gets null from Map.get and passes that null to setText.
						betreff.setText(sprache, betreffMap.get(sprache.getIso2()));
					}
				}
				// The text is assigned back even when it already existed, so newly created Texte
				// objects become attached to the standard data.
				standardDatenMse.setTexteBetreff(betreff);
				Texte meldetext = standardDatenMse.getTexteMeldetext();
				if (meldetext == null) {
					// Message text is created the same way as the subject, with the same language,
					// text type and date arguments.
					meldetext = server.createText(server.getSpracheByIso2("ger"), null, server.getTextTyp("mdtx"), new Date());
				}
				if (meldetext != null) {
					Map<String, String> meldetextMap = mse.getMeldetextMap();
					for (Sprachen sprache : allLanguages) {
						meldetext.setText(sprache, meldetextMap.get(sprache.getIso2()));
					}
				}
				// Attaching the text completes this entry before the loop moves on to the next.
				standardDatenMse.setTexteMeldetext(meldetext);

			}
		} catch (Exception e1) {
			// Changes made to earlier entries stay in place; the failure is only logged and not
			// reported to the user.
			log.error("Caught Exception", e1);
		}
	}
}
