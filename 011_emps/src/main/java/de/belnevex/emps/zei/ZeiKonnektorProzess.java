/*
 * Runs a connector process for time-recording terminals: it turns the text a terminal sends into a
 * time booking, an access booking or a presence query against the server, and writes the outcome
 * and the person's figures back onto the same TerminalZeitbuchung. When the server is unreachable,
 * the raw booking text goes to the persistent offline store instead. start builds the
 * KonnektorProxy, restores it from properties, reads the language setting and creates the
 * monitoring thread. init starts the control units and that monitoring thread, so it relies on
 * start having set that field. The class also calculates the next daylight-saving transitions,
 * manages a single search thread, loads translators and starts the self-updater.
 */
package de.belnevex.emps.zei;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.esupdater.ExternalServiceUpdater;
import de.belnevex.emps.konnektor.KonnektorProzess;
import de.belnevex.emps.konnektor.enums.ExitCode;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.emps.zei.enums.Anwesenheitsstatus;
import de.belnevex.emps.zei.enums.Fehler;
import de.belnevex.emps.zei.enums.Identifikationsmerkmal;
import de.belnevex.emps.zei.proxies.KonnektorProxy;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;
import de.belnevex.emps.zei.suche.Suche;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.SimpleTimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZeiKonnektorProzess extends KonnektorProzess {

	private static final Logger LOG = LoggerFactory.getLogger("CONNECTOR." + ZeiKonnektorProzess.class.getName());
	/**
	 * Two placeholders: the booking itself and the Fehler code it was rejected with.
	 */
	private static final String ERROR_MESSAGE_FORMAT = "Time booking not accepted: {} ({})";

	/**
	 * Lazily created lookup from booking-type constant to Buchungsart, filled only by
	 * getBuchungsart; a null answer from the server is stored too and returned on later calls
	 * without asking again.
	 */
	private HashMap<Integer, Buchungsart> buchungsartForConstant;
	private Suche suche;
	private ControlleableThread ueberwachungCT;

	/**
	 * start as overridden here always returns null, so main returns without calling System.exit.
	 */
	public static void main(String[] args) {
		Integer start = new ZeiKonnektorProzess().start(args);
		if(start != null) {
			System.exit(start);
		}
	}

	@Override
	protected void init() {
		super.init();
		// Control units are started only for an activated connector whose proxy has no EMPS object
		// yet; an inactive connector only logs and waits.
		if (prozessKonnektor.isAktiviert() && !((KonnektorProxy)prozessKonnektor).hasEMPSObject()) {
			((KonnektorProxy)prozessKonnektor).startSteuereinheiten();
		} else if (!prozessKonnektor.isAktiviert()) {
			LOG.info("Connector not active. Waiting on activiation");
		}
		ueberwachungCT.start();
	}

	@Override
	public void reconnected(boolean reload) {
		super.reconnected(reload);
		// On a reload, every control unit and each of its terminals re-sends its current status so
		// the server's view matches the local one again.
		if (reload) {
			LOG.info("Updateing terminal statuses on admileo server");
			for (SteuereinheitProxy prozessSteuereinheit : ((KonnektorProxy)prozessKonnektor).getSteuereinheiten()) {
				prozessSteuereinheit.changeStatus(prozessSteuereinheit.getStatus());
				for (TerminalProxy prozessTerminal : prozessSteuereinheit.getTerminals()) {
					prozessTerminal.changeStatus(prozessTerminal.getStatus());
				}
			}
		}
	}

	/**
	 * Yields true whenever parsing and booking throw nothing, even if zeitbuchung itself returned
	 * false; any exception, such as unparsable text, is swallowed and gives false.
	 */
	@Override
	public boolean leseEintrag(String text) {
		try {
			zeitbuchung(new TerminalZeitbuchung(text));
			return true;
		}
		catch(Exception e) { }
		return false;
	}

	/**
	 * On IllegalStateException from the server, marks the connection lost and returns null without
	 * caching, so the next call asks the server again.
	 */
	public Buchungsart getBuchungsart(Integer buchungsartConstant) {
		if(this.buchungsartForConstant == null) {
			buchungsartForConstant = new HashMap<Integer, Buchungsart>();
		}
		if(!buchungsartForConstant.containsKey(buchungsartConstant)) {
			Buchungsart buchungsart;
			try {
				buchungsart = server.getObjectsByJavaConstant(Buchungsart.class, buchungsartConstant);
			} catch (IllegalStateException e) {
				setServerConnected(false);
				return null;
			}
			buchungsartForConstant.put(buchungsartConstant, buchungsart);
		}
		return buchungsartForConstant.get(buchungsartConstant);
	}

	/**
	 * Resolves the terminal and the person, then handles the booking type: 13 is an access check,
	 * 12 only reports presence, and any other type creates a time booking. The result flags and
	 * info fields are set on terminalZeitbuchung. Returns true only for a granted access, a
	 * type-12 query or a created booking; offline caching returns false even when the write
	 * succeeds.
	 */
	public boolean zeitbuchung(TerminalZeitbuchung terminalZeitbuchung) {
		Long identifikationsnummer = terminalZeitbuchung.getIdentifikationsnummer();
		DateUtil zeit = terminalZeitbuchung.getZeit();
		Long terminalId = terminalZeitbuchung.getTerminal();
		Integer buchungsartConstant = terminalZeitbuchung.getBuchungsartConstant();
		Identifikationsmerkmal identifikationsmerkmal = terminalZeitbuchung.getIdentifikationsmerkmal();
		Terminal terminal = null;
		Transponder transponder = null;
		Person person = null;
		Buchungsart buchungsart = null;

		if(isServerConnected()) {
			try {
				PersistentEMPSObject terminalObject = server.getObject(terminalId);
				// An id that is unknown or belongs to a non-terminal object is rejected as
				// UNSPECIFIED.
				if(terminalObject == null || !(terminalObject instanceof Terminal)) {
					terminalZeitbuchung.setErgebnisFehler(Fehler.UNSPECIFIED);
					LOG.error(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.UNSPECIFIED);
					return false;
				}
				terminal = (Terminal) terminalObject;

				// The person is found through a registered fingerprint template, through the
				// transponder list of the terminal type's manufacturer, or directly by the number
				// as a person id; an unknown person id is also reported as
				// TRANSPONDER_NOT_ASSIGNED.
				if(identifikationsmerkmal.equals(Identifikationsmerkmal.Fingerprint)) {
					Fingerprint template = server.getFingerprint(identifikationsnummer);
					if(template == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.FINGERPRINT_NOT_REGISTERED);
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.FINGERPRINT_NOT_REGISTERED);
						return false;
					}
					person = template.getPerson_2();
					if(person == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.FINGERPRINT_NOT_REGISTERED);
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.FINGERPRINT_NOT_REGISTERED);
						return false;
					}
				}
				else if(identifikationsmerkmal.equals(Identifikationsmerkmal.Transponder)) {
					transponder = terminal.getTerminalTyp().getTerminalHersteller().getTransponder(identifikationsnummer);
					if(transponder == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.TRANSPONDER_NOT_REGISTERED);
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.TRANSPONDER_NOT_REGISTERED);
						return false;
					}
					person = transponder.getPerson();
					if(person == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.TRANSPONDER_NOT_ASSIGNED);
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.TRANSPONDER_NOT_ASSIGNED);
						return false;
					}
				}
				else {
					person = server.getPerson(identifikationsnummer);
					if(person == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.TRANSPONDER_NOT_ASSIGNED);
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.TRANSPONDER_NOT_ASSIGNED);
						return false;
					}
				}

				// A person whose login is blocked is rejected before any booking or access check.
				if(person.getLoginGesperrt()) {
					terminalZeitbuchung.setErgebnisFehler(Fehler.PERSON_LOGIN_GESPERRT);
					LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.PERSON_LOGIN_GESPERRT);
					return false;
				}

				// Booking types 12 and 13 create no time booking
				if(buchungsartConstant.equals(12)
						|| buchungsartConstant.equals(13)) {

					// Access needs exactly one access point assigned to the terminal; with none or
					// several, false is returned without setting an error code.
					if(buchungsartConstant.equals(13)) {

						List<ZksZutrittspunkt> zksZutrittspunkte = getDataServer().getZksManagement().getZksZutrittspunktForTerminal(terminalId);
						if(zksZutrittspunkte.size() == 1) {
							transponder = terminal.getTerminalTyp().getTerminalHersteller().getTransponder(identifikationsnummer);
							boolean zutritt = getDataServer().getZksManagement().checkZutritt(person, zksZutrittspunkte.get(0), terminalId);
							if(zutritt) {
								getDataServer().getZksManagement().createZksZutrittsbuchung(zksZutrittspunkte.get(0), person, zeit);
								return true;
							} else {
								terminalZeitbuchung.setErgebnisFehler(Fehler.ZUTRITT_VERWEIGERT);
								return false;
							}
						} else if(zksZutrittspunkte.isEmpty()) {
							LOG.debug("Keine Zuordnung Zutrittspunkt <-> Terminal gefunden!");
							return false;
						} else {
							LOG.debug("Mehrfach Zuordnung Zutrittspunkt <-> Terminal gefunden!");
							return false;
						}

					} else {
						// Type 12 creates nothing: it reports KOMMT if the person is in the house,
						// otherwise GEHT, and then falls through to fill the info fields.
						if(person.isImHaus()) {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
						} else {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
						}
					}
				} else {
					buchungsart = getBuchungsart(buchungsartConstant);
					if(buchungsart == null) {
						terminalZeitbuchung.setErgebnisFehler(Fehler.UNSPECIFIED);
						return false;
					}
					// A new list is built from the person's bookings for that time, so appending
					// the new booking below does not touch the collection the person returned.
					final LinkedList<TimeBooking> timeBookings = new LinkedList<TimeBooking>(person.getTimeBoookings(zeit));

					for(TimeBooking tb : timeBookings) {
						// A booking with the same stamp time on the same terminal is a duplicate
						// and is refused.
						if(zeit.equals(tb.getStempelzeit())
								&& terminal.equals(tb.getTerminalObject())) {
							LOG.error(FATAL, "Time booking couldn't be created, already there: {}", terminalZeitbuchung);
							terminalZeitbuchung.setErgebnisFehler(Fehler.DOUBLE_BOOKING);
							return false;
						}
					}

					TimeBooking timeBooking = null;
					if(getDataServer().getTimeBookingManagement().canCreateTimeBooking(person, zeit, terminal, buchungsart)) {
						timeBooking = getDataServer().getTimeBookingManagement().createTimeBooking(person, zeit, terminal, buchungsart);
						timeBookings.add(timeBooking);
					} else {
						LOG.warn(ERROR_MESSAGE_FORMAT, terminalZeitbuchung, Fehler.PERSON_NO_WORKCONTRACT);
						terminalZeitbuchung.setErgebnisFehler(Fehler.PERSON_NO_WORKCONTRACT);
						return false;
					}

					if(timeBooking == null) {
						LOG.error(FATAL, "Time booking couldn't be created: {}", terminalZeitbuchung);
						terminalZeitbuchung.setBuchungErfolgreich(true);
						terminalZeitbuchung.setErgebnisFehler(Fehler.UNSPECIFIED);
						return false;
					}

					LOG.info("Time booking submitted: {} {} : {}", person.getName(), zeit, terminalZeitbuchung);
					// When the booking's own type constant is not 1, the status is KOMMT for
					// Buchungsart constant 2 and GEHT for every other constant.
					if (timeBooking.getABuchungsartConstante().intValue() != 1) {
						if (timeBooking.getBuchungsart().getJavaConstant().intValue() != 2) {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
						} else {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
						}
					} else {
						// Counts the trailing bookings of type 1 and uses parity to choose the
						// status. Example: bookings [A type 2, B type 1, new C type 1], anz starts
						// at 3; the loop steps to B (anz 2) and then to A (anz 1). pruefID is
						// 3-1=2, A is type 2 so there is no increment, and the even result gives
						// KOMMT.
						int anz = timeBookings.size();
						TimeBooking tmpBooking = timeBooking;

						// Walk back over the trailing bookings of type 1
						while (tmpBooking.getBuchungsart().getJavaConstant().intValue() == 1 && anz > 1) {
							// Pre-decrement first, then index anz-1, so tmpBooking always ends on
							// element anz-1, the booking just before the counted type-1 run; anz>1
							// keeps the index from going below 0.
							tmpBooking = timeBookings.get(--anz - 1);
						}

						TimeBooking lastBookingWithBuchungsart = timeBookings.get(anz-1);
						int pruefID = timeBookings.size() - anz;

						// A preceding booking of a type other than 1 or 2 counts as one extra
						// step, flipping the parity. Example: [A type 3, new B type 1] gives
						// pruefID 1+1=2, which is KOMMT.
						if (lastBookingWithBuchungsart.getBuchungsart().getJavaConstant().intValue() != 1
								&& lastBookingWithBuchungsart.getBuchungsart().getJavaConstant().intValue() != 2) {
							pruefID++;
						}

						if (pruefID % 2 == 0) {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
						} else {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
						}
					}
				}

				// Filled both for type 12 and for created bookings; remaining vacation falls back
				// to 0.0 when the person has no vacation history for the booking's year.
				terminalZeitbuchung.setInfoAngerechneteStunden(person.angerechneteStundenAktuellerTag());
				terminalZeitbuchung.setInfoSollStunden(person.getSollStunden(server.getServerDate(), true));
				terminalZeitbuchung.setPersonenname(person.getSurname(), person.getFirstname());
				terminalZeitbuchung.setInfoZeitLetzteBuchung(person.getLastTimeBookingStempelzeit());
				terminalZeitbuchung.setInfoGleitzeitstand(person.getGleitzeitAktuell());
				final UrlaubsHistory urlaubsHistory = person.getUrlaubsHistory(zeit.getYear());
				if(urlaubsHistory != null) {
					terminalZeitbuchung.setInfoResturlaub(urlaubsHistory.getUrlaubZuVerplanen());
				}
				else {
					terminalZeitbuchung.setInfoResturlaub(0.0);
				}
				terminalZeitbuchung.setBuchungErfolgreich(true);

				return true;
			}
			catch (IllegalStateException e) {
				setServerConnected(false);
				if(persistenterSpeicher.schreiben(terminalZeitbuchung.toString())) {
					terminalZeitbuchung.setBuchungErfolgreich(true);
					terminalZeitbuchung.setErgebnisFehler(Fehler.KONNEKTOR_OFFLINE);
				}
				else {
					terminalZeitbuchung.setBuchungErfolgreich(false);
					terminalZeitbuchung.setErgebnisFehler(Fehler.UNSPECIFIED);
				}
			}
		}
		else {
			// Already offline: the booking is only written to the persistent store, with the same
			// flag rules as above.
			if(persistenterSpeicher.schreiben(terminalZeitbuchung.toString())) {
				terminalZeitbuchung.setBuchungErfolgreich(true);
				LOG.info("Time booking written to offline cache: {}", terminalZeitbuchung);
				terminalZeitbuchung.setErgebnisFehler(Fehler.KONNEKTOR_OFFLINE);
			}
			else {
				terminalZeitbuchung.setBuchungErfolgreich(false);
				terminalZeitbuchung.setErgebnisFehler(Fehler.UNSPECIFIED);
			}
		}

		return false;
	}

	@Override
	public Integer start(String[] args) {
		// The proxy is created and restored before super.start and gets "now" as its disconnected
		// date. args[0] must name a readable properties file, because its result is dereferenced
		// at once to initialise I18N.
		prozessKonnektor = new KonnektorProxy(this);
		((KonnektorProxy)prozessKonnektor).restoreFromProperties();
		prozessKonnektor.setDisconnectedDate(new Date());

		Properties properties = readPropertyFile(args[0]);
		String language = properties.getProperty("language");
		I18N.initialize(language);

		super.start(args);
		ZeiKonnektorProzessUeberwachung ueberwachung = new ZeiKonnektorProzessUeberwachung(this);
		// Only created here; init starts it.
		ueberwachungCT = new ControlleableThread("Konnektor\u00dcberwachung", ueberwachung, 60000);
		return null;
	}

	/**
	 * The stream is closed by try-with-resources; any IOException, including a missing file, gives
	 * null.
	 */
	private Properties readPropertyFile(String filename) {
	    Properties thisProperties = null;
	    try (FileInputStream fis = new FileInputStream(new File(filename))) {
			thisProperties = new Properties();
			thisProperties.load(fis);
		} catch (IOException e) {
			return null;
		}
    return thisProperties;
	}

	@Override
	public void stop(int exitCode) {
		// The connector proxy is removed before the base class shuts down.
		prozessKonnektor.remove();
		super.stop(exitCode);
	}

	/**
	 * Fills the two calendars with the next daylight-saving start and end found within
	 * getMaximum(DAY_OF_YEAR) days from now; in a zone without DST, neither calendar is touched.
	 * It steps a day at a time until DST_OFFSET changes, backs off one day, then steps by hours
	 * and by minutes to the first minute with the new offset.
	 */
	public void getZeitumstellungsdaten(Calendar sommerzeit, Calendar winterzeit) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.SECOND, 0);
		final Calendar aktuellezeit = (Calendar)(cal.clone());
		int offset = cal.get(Calendar.DST_OFFSET);
		for(int i=0; i<cal.getMaximum(Calendar.DAY_OF_YEAR); i++) {
			cal.add(Calendar.DATE, 1);
			if(cal.get(Calendar.DST_OFFSET)!=offset) {
				cal.add(Calendar.DATE, -1);
				do {
					cal.add(Calendar.HOUR, 1);
				} while(cal.get(Calendar.DST_OFFSET)==offset);
				cal.add(Calendar.HOUR, -1);
				do {
					cal.add(Calendar.MINUTE, 1);
				} while(cal.get(Calendar.DST_OFFSET)==offset);
				offset = cal.get(Calendar.DST_OFFSET);
				// A non-zero new offset means summer time begins. The instant is stored in a
				// UTC-zoned calendar shifted by the raw offset, so with a raw offset of +1h and a
				// switch at 01:00 UTC the fields read 02:00.
				if(offset!=0) {
					sommerzeit.setTime(cal.getTime());
					sommerzeit.setTimeZone(new SimpleTimeZone(0, "UTC"));
					sommerzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getRawOffset());
					cal = (Calendar)(aktuellezeit.clone());
					cal.add(Calendar.DATE, i+1);
				}
				else {
					// For the switch back, the DST savings are added as well: with +1h raw and +1h
					// savings, a switch at 01:00 UTC gives fields reading 03:00.
					winterzeit.setTime(cal.getTime());
					winterzeit.setTimeZone(new SimpleTimeZone(0, "UTC"));
					winterzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getRawOffset());
					winterzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getDSTSavings());
					// Resets to the start time plus i+1 days so the day loop continues from where
					// it was, not from the found minute.
					cal = (Calendar)(aktuellezeit.clone());
					cal.add(Calendar.DATE, i+1);
				}
			}
		}
	}

	/**
	 * Only one search exists at a time; calling again while the field is set does nothing.
	 */
	public void startSuche() {
		if(suche==null) {
			suche = new Suche(this);
			suche.start();
		}
	}

	public void stopSuche() {
		// The field is cleared even if the thread had already ended, so the next startSuche
		// creates a new search.
		if(suche != null) {
			if(suche.isAlive() || suche.isRunning()) {
				suche.terminate();
			}
			suche = null;
		}
	}

	/**
	 * Loads lang/emps_<iso2>.zei relative to the working directory after resetting the factory. On
	 * IOException or a null result it falls back to createTranslator(null), and it can still
	 * return null if that also fails.
	 */
	public Translator getTranslator(String iso2) {
		Translator dict = null;
		try {
			File file = new File("lang/emps_" + iso2 + ".zei");
			URL url = file.toURI().toURL();
			TranslatorFactory.reset();
			dict = TranslatorFactory.createTranslator(url);
		} catch (java.io.IOException ex) {
			LOG.error("Caught Exception", ex);
		}

		if(dict == null) {
			try {
				dict = TranslatorFactory.createTranslator(null);
			} catch (java.io.IOException e) {
				LOG.error("Caught Exception", e);
			}
		}
		return dict;
	}

	@Override
	protected void startUpdater(String updateURL) {
		// A null or empty URL turns updating off.
		if (updateURL == null || updateURL.isEmpty()) {
			return;
		}

		// Paths are relative to the working directory; conf, temp and log are always excluded from
		// the update.
		Path basePath = Paths.get("");
		Path tempPath = basePath.resolve("temp");
		List<Path> excludedPaths = new ArrayList<>();
		excludedPaths.add(basePath.resolve("conf"));
		excludedPaths.add(basePath.resolve("temp"));
		excludedPaths.add(basePath.resolve("log"));

		DeploymentBundle deploymentBundle;
		// Only Windows has a deployment bundle and also excludes the uninstaller files, icon and
		// cache.txt; every other OS passes a null bundle.
		switch (ExternalServiceUpdater.getOSType()) {
		case WINDOWS:
			deploymentBundle = DeploymentBundle.KONNEKTOR_ZEI_WINDOWS;
			excludedPaths.add(basePath.resolve("unins000.dat"));
			excludedPaths.add(basePath.resolve("unins000.exe"));
			excludedPaths.add(basePath.resolve("icon.ico"));
			excludedPaths.add(basePath.resolve("cache.txt"));
			break;
		default:
			deploymentBundle = null;
			break;
		}

		// The lambda given to the updater stops this process with ExitCode.NORMAL.
		new ExternalServiceUpdater(
				updateURL,
				deploymentBundle,
				basePath,
				tempPath,
				excludedPaths,
				() -> this.stop(ExitCode.NORMAL.getCode()),
				LOG
		).start();
	}
}
