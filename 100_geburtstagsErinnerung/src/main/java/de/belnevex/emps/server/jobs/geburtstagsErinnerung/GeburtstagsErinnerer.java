/*
 * Scheduled job that checks every birthday-notification record against the server date and posts
 * an informational message to the recipient when the reminder day arrives. start resets progress,
 * then init stores the DataServer and today's server date in fields that ermittelErinnerung and
 * sendeMeldung read, so init has to run before either of them. Each record passes through
 * ermittelErinnerung, which skips people without a birthday or with a hidden one. On a matching
 * day it hands the recipient and the birthday person to sendeMeldung, which builds the German HTML
 * text, looks up or creates a matching Texte entry and attaches the resulting Meldung to the
 * recipient.
 */
package de.belnevex.emps.server.jobs.geburtstagsErinnerung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GeburtstagsErinnerer extends StmJobAdapter {
	private DateUtil heute;
	/**
	 * Formats only the day and the German month name, so the message leaves out the year; a
	 * birthday on 15 March yields "15. März".
	 */
	private static final SimpleDateFormat df = new SimpleDateFormat("dd. MMMM", Locale.GERMAN);
	private DataServer dataserver;

	private void init(DataServer ds) {
		this.dataserver = ds;
		this.heute = dataserver.getServerDate();

		List<Geburtstagsbenachrichtigung> list = dataserver.getAllGeburtstagsbenachrichtigungen();
		for (Geburtstagsbenachrichtigung geburtstagsbenachrichtigung : list) {
			ermittelErinnerung(geburtstagsbenachrichtigung);
		}
	}

	private void ermittelErinnerung(Geburtstagsbenachrichtigung gb) {

		DateUtil geburtstag = gb.getGebustagskind().getPrivateBirthday();
		if (geburtstag == null) {
			return;
		}

		if (!gb.getGebustagskind().getPrivateVisiblebirthday()) {
			return;
		}

		// The reminder date lies tageVorher days before the birthday; with a birthday on 15 March
		// and 3 days, the reminder fires whenever the server date is 12 March, in any year.
		DateUtil erinnerungsDatum = new DateUtil(geburtstag.addDay(-gb.getTageVorher()));
		// nur Tag und Monat vergleichen, das Jahr spielt keine Rolle
		if (erinnerungsDatum.getDayOfMonth() == heute.getDayOfMonth() && erinnerungsDatum.getMonth() == heute.getMonth()) {
			sendeMeldung(gb.getPerson_2(), gb.getGebustagskind(), gb.getGebustagskind().getPrivateBirthday());
		}
	}

	private void sendeMeldung(Person meldungAn, Person geburtsagskind, DateUtil geburtstag) {
		String meldungsText = "<html><strong>%1$s</strong> hat am <strong>%2$s</strong> Geburtstag</html>";
		meldungsText = String.format(meldungsText, geburtsagskind.getName(), df.format(geburtstag));

		final MeldeStatus meldestatus = dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
		final Meldeprioritaet meldeprioritaet = dataserver.getMeldungsmanagement().getMeldeprioritaetByValue(6);
		final MeldeTyp meldeTyp = dataserver.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.GEBURTSTAGS_ERINNERUNG);
		final MeldeAktion meldeAktion = null;
		final Person kind = geburtsagskind;
		final Person empfaenger = meldungAn;
		final Sprachen sprache = dataserver.getSpracheByIso2("ger");
		// Texte entries are looked up by their content, so messages with the same name and date
		// reuse one entry instead of creating a new one on each run.
		Texte text = dataserver.getText(sprache, meldungsText);
		if (text == null) {
			text = dataserver.createText(sprache, meldungsText, dataserver.getTextTyp("mdtx"));
		}
		// The same Texte serves as both the body and the subject of the message.
		final Texte betreff = text;
		final Meldung meldung = dataserver.getMeldungsmanagement().createMeldung(meldeprioritaet, meldestatus, meldeTyp, false, kind, empfaenger, true, false, false, text, betreff, null, null, meldeAktion,
				null, null, true);
		meldung.setInformation(true);
		meldungAn.createMeldung(meldung, false);

	}

	@Override
	public String getDescription() {
		return GeburtstagsErinnerer.class.getSimpleName();
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		// Progress is reset before processing and finished() is called afterwards; an exception
		// thrown in init skips finished().
		setFortschrittStatus(0);
		init(dataServer);
		finished();
	}
}
