/*
 * Produces the reminder-time placeholder of a follow-up: generatePlatzhalter stores the
 * follow-up's reminder value through the base class, and viewPlatzhalter reads it back as a
 * timestamp and formats it for the recipient. Formatting happens at render time, so recipients
 * with different locales can get different text from the same stored value.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

import java.text.DateFormat;
import java.util.Locale;

public class MdmWiedervorlageErinnerung extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmWiedervorlageErinnerung(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getWiedervorlage() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getWiedervorlage().getErinnerung());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			DateUtil zeitstempel = mdmMeldungsdatenPlatzhalter.getZeitstempel();
			// A placeholder without a timestamp renders as a plain dash, which is not translated.
			if (zeitstempel == null) {
				return "-";
			}
			// The locale comes from the person affected by this recipient entry; without such a
			// person, the JVM default locale is used.
			Person person = empfaenger.getBetroffenePerson();
			Locale locale = Locale.getDefault();
			if (person != null) {
				locale = person.getLocale();
			}
			// Medium style applies to both the date and the time part, with order and separators
			// chosen by the locale.
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
			return dateTimeFormat.format(zeitstempel);
		}
		else {
			return translator.translate("Erinnerungszeitpunkt ist nicht bekannt");
		}
	}

}
