/*
 * Runs the terminal connector: it turns bookings read at terminals into time bookings of persons
 * on the server and returns display data for the terminal. start builds the connector proxy and a
 * monitoring thread, and init later starts that thread and the control units. When the server is
 * unreachable, or a server call throws IllegalStateException, a booking is written as a text line
 * to persistent storage, and leseEintrag replays such lines through the same zeitbuchung path.
 * Alongside this it computes daylight-saving switch times, runs a single search thread, loads a
 * translator per language and starts the self-updater.
 */
package de.belnevex.emps.zei;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.esupdater.ExternalServiceUpdater;
import de.belnevex.emps.konnektor.KonnektorProzess;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.zei.TerminalZeitbuchung.Anwesenheitsstatus;
import de.belnevex.emps.zei.TerminalZeitbuchung.FEHLER;
import de.belnevex.emps.zei.TerminalZeitbuchung.Identifikationsmerkmal;
import de.belnevex.emps.zei.proxies.KonnektorProxy;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;
import de.belnevex.emps.zei.suche.Suche;

import java.io.File;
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
import java.util.SimpleTimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZeiKonnektorProzess extends KonnektorProzess {

	private static final Logger log = LoggerFactory.getLogger("CONNECTOR." + ZeiKonnektorProzess.class.getName());

	/**
	 * Lazily created cache of Buchungsart per constant, so each constant is fetched from the
	 * server at most once while calls succeed.
	 */
	private HashMap<Integer, Buchungsart> buchungsartForConstant;

	private Suche suche;

	private ZeiKonnektorProzessUeberwachung ueberwachung;

	private ControlleableThread ueberwachungCT;

	/**
	 * Control units are started only for an active connector whose proxy has no server object yet.
	 * ueberwachungCT is assigned only in start, so start must have run before this.
	 */
	@Override
	protected void init() {
		super.init();

		if (prozessKonnektor.isAktiviert()
				&& !((KonnektorProxy) this.prozessKonnektor).hasEMPSObject()) {
			((KonnektorProxy) this.prozessKonnektor).startSteuereinheiten();
		} else if (!prozessKonnektor.isAktiviert()) {
			log.info("Connector not active. Waiting on activiation");
		}

		this.ueberwachungCT.start();
	}

	@Override
	public void reconnected(boolean reload) {
		super.reconnected(reload);

		// After a reload every control unit and terminal re-sends its own current status, so the
		// server sees the local state again.
		if (reload) {
			log.info("Updateing terminal statuses on admileo server");
			for (SteuereinheitProxy prozessSteuereinheit : ((KonnektorProxy) this.prozessKonnektor)
					.getSteuereinheiten()) {
				prozessSteuereinheit.changeStatus(prozessSteuereinheit.getStatus());

				for (TerminalProxy prozessTerminal : prozessSteuereinheit.getTerminals()) {
					prozessTerminal.changeStatus(prozessTerminal.getStatus());
				}
			}
		}
	}

	/**
	 * start here returns null, so System.exit is skipped and the process keeps running while its
	 * other threads live.
	 */
	public static void main(String[] args) {
		Integer start = new ZeiKonnektorProzess().start(args);
		if (start != null) {
			System.exit(start);
		}
	}

	/**
	 * 
	 * @param text
	 * @return true wenn der Eintrag gelesen werden konnte
	 */
	public boolean leseEintrag(String text) {
		// Returns true whenever the line parsed and processing threw nothing, even if zeitbuchung
		// rejected or cached the booking; any exception, including a parse error, yields false.
		try {
			zeitbuchung(new TerminalZeitbuchung(text));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A null result from the server is cached too, so later calls with that constant return null
	 * without asking again. On IllegalStateException the connector is marked offline and nothing
	 * is cached.
	 */
	public Buchungsart getBuchungsart(Integer buchungsartConstant) {
		if (buchungsartForConstant == null) {
			buchungsartForConstant = new HashMap<Integer, Buchungsart>();
		}

		if (!buchungsartForConstant.containsKey(buchungsartConstant)) {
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
	 * Returns true only when the person was resolved and the info fields were filled. Every
	 * rejection sets an error code on the booking, and offline handling returns false even when
	 * the line was cached, with the outcome left in the booking's result fields.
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

		if (isServerConnected()) {
			try {
				PersistentEMPSObject terminalObject = server.getObject(terminalId);

				// A missing id and an id of another object type are both rejected as UNSPECIFIED.
				if (terminalObject == null || !(terminalObject instanceof Terminal)) {
					terminalZeitbuchung.setErgebnisFehler(FEHLER.UNSPECIFIED);
					log.error("Time booking not accepted: {} ({})", terminalZeitbuchung, FEHLER.UNSPECIFIED);
					return false;
				}

				terminal = (Terminal) terminalObject;

				// A fingerprint is looked up globally, while a transponder is looked up through
				// the manufacturer of the terminal's type, so the same transponder number can
				// resolve differently per terminal make.
				if (identifikationsmerkmal.equals(Identifikationsmerkmal.Fingerprint)) {
					Fingerprint template = server.getFingerprint(identifikationsnummer);
					if (template == null) {
						terminalZeitbuchung.setErgebnisFehler(FEHLER.FINGERPRINT_NOT_REGISTERED);
						log.warn("Time booking not accepted: {} ({})", terminalZeitbuchung,
								FEHLER.FINGERPRINT_NOT_REGISTERED);
						return false;
					}

					person = template.getPerson();

					if (person == null) {
						terminalZeitbuchung.setErgebnisFehler(FEHLER.FINGERPRINT_NOT_REGISTERED);
						log.warn("Time booking not accepted: {} ({})", terminalZeitbuchung,
								FEHLER.FINGERPRINT_NOT_REGISTERED);
						return false;
					}
				} else {
					transponder = terminal.getTerminalTyp().getTerminalHersteller()
							.getTransponder(identifikationsnummer);

					if (transponder == null) {
						terminalZeitbuchung.setErgebnisFehler(FEHLER.TRANSPONDER_NOT_REGISTERED);
						log.warn("Time booking not accepted: {} ({})", terminalZeitbuchung,
								FEHLER.TRANSPONDER_NOT_REGISTERED);
						return false;
					}

					person = transponder.getPerson();
					if (person == null) {
						terminalZeitbuchung.setErgebnisFehler(FEHLER.TRANSPONDER_NOT_ASSIGNED);
						log.warn("Time booking not accepted: {} ({})", terminalZeitbuchung,
								FEHLER.TRANSPONDER_NOT_ASSIGNED);
						return false;
					}
				}

				// User just queried an status update
				if (buchungsartConstant.equals(12)) {
					// Constant 12 creates no booking; the reported status is KOMMT while the
					// person counts as in the building, otherwise GEHT.
					if (person.isImHaus()) {
						terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
					} else {
						terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
					}
				} else {
					buchungsart = getBuchungsart(buchungsartConstant);
					if (buchungsart == null) {
						terminalZeitbuchung.setErgebnisFehler(FEHLER.UNSPECIFIED);
						return false;
					}
					// checken ob diese schon da ist.
					List<TimeBooking> timeBookings = new LinkedList<TimeBooking>(person.getTimeBoookings(zeit));
					// A booking counts as a duplicate when an existing one has the same stamp time
					// and the same terminal; the copy made above keeps additions local to this
					// method.
					for (TimeBooking timeBooking : timeBookings) {
						if (zeit.equals(timeBooking.getStempelzeit())
								&& terminal.equals(timeBooking.getTerminalObject())) {
							log.error(FATAL, "Time booking couldn't be created, already there: {}",
									terminalZeitbuchung);
							terminalZeitbuchung.setErgebnisFehler(FEHLER.DOUBLE_BOOKING);
							return false;
						}
					}

					// When the type requires presence and the person is away, a constant-2 booking
					// at the same time is created first, and it takes part in the status count
					// below.
					if (buchungsart.isAnwesenheitErforderlich() && !person.isImHaus()) {
						TimeBooking timeBooking2 = person.createTimeBooking(zeit, terminal, getBuchungsart(2));
						timeBookings.add(timeBooking2);
					}

					TimeBooking timeBooking = person.createTimeBooking(zeit, terminal, buchungsart);
					timeBookings.add(timeBooking);

					if (timeBooking == null) {
						log.error(FATAL, "Time booking couldn't be created: {}", terminalZeitbuchung);
						terminalZeitbuchung.setBuchungErfolgreich(true);
						terminalZeitbuchung.setErgebnisFehler(FEHLER.UNSPECIFIED);
						return false;
					} else {
						log.info("Time booking submitted: {}", terminalZeitbuchung);
					}

					
					// When the new booking's A-constant is not 1, the status follows its
					// Buchungsart alone: KOMMT for constant 2, otherwise GEHT.
					if (timeBooking.getABuchungsartConstante() != 1) {
						if (timeBooking.getBuchungsart().getJavaConstant() != 2) {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
						} else {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
						}
					} else {
						// Walks back over the trailing run of constant-1 bookings to the nearest
						// other booking, then uses the parity of the run. Example [2,1]: count
						// ends at 1, diff=1, so GEHT; [2,1,1] gives diff=2, so KOMMT. A nearest
						// booking with a constant other than 1 or 2 adds one, so [5,1] gives
						// diff=2, so KOMMT.
						int count = timeBookings.size();

						TimeBooking currentBooking = timeBooking;
						while(currentBooking.getBuchungsart().getJavaConstant() == 1 && count > 1 ) {
							currentBooking = timeBookings.get(count - 2);
							count--;
						}
						
						TimeBooking lastBookingWithBuchungsart = timeBookings.get(count - 1);

						int diff = timeBookings.size() - count;
						
						if (lastBookingWithBuchungsart.getBuchungsart().getJavaConstant() != 1
								&& lastBookingWithBuchungsart.getBuchungsart().getJavaConstant() != 2) {
							diff++;
						}

						if (diff % 2 == 0) {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.KOMMT);
						} else {
							terminalZeitbuchung.setInfoAnwesenheitsstatus(Anwesenheitsstatus.GEHT);
						}
					}
				}

				// These values are only shown at the terminal; target hours use the server's date,
				// not the booking time.
				terminalZeitbuchung.setInfoAngerechneteStunden(person.angerechneteStundenAktuellerTag());
				terminalZeitbuchung.setInfoSollStunden(person.getSollStunden(server.getServerDate(), true));
				terminalZeitbuchung.setPersonenname(person.getSurname(), person.getFirstname());
				terminalZeitbuchung.setInfoZeitLetzteBuchung(person.getLastTimeBookingStempelzeit());
				terminalZeitbuchung.setInfoGleitzeitstand(person.getGleitzeitAktuell());

				// Remaining leave comes from the booking's year and is 0 when that year has no
				// history.
				UrlaubsHistory urlaubsHistory = person.getUrlaubsHistory(zeit.getYear());
				if (urlaubsHistory != null) {
					terminalZeitbuchung.setInfoResturlaub(urlaubsHistory.getUrlaubZuVerplanen());
				} else {
					terminalZeitbuchung.setInfoResturlaub(0.);
				}

				terminalZeitbuchung.setBuchungErfolgreich(true);

				return true;

			} catch (IllegalStateException e) {
				// A failing server call is handled like being offline: the connector is marked
				// disconnected and the line is cached for later replay, with UNSPECIFIED only if
				// writing to storage failed.
				setServerConnected(false);

				if (persistenterSpeicher.schreiben(terminalZeitbuchung.toString())) {
					terminalZeitbuchung.setBuchungErfolgreich(true);
					terminalZeitbuchung.setErgebnisFehler(FEHLER.KONNEKTOR_OFFLINE);
				} else {
					terminalZeitbuchung.setBuchungErfolgreich(false);
					terminalZeitbuchung.setErgebnisFehler(FEHLER.UNSPECIFIED);
				}
				return false;
			}
		} else {
			if (persistenterSpeicher.schreiben(terminalZeitbuchung.toString())) {
				terminalZeitbuchung.setBuchungErfolgreich(true);
				log.info("Time booking written to offline cache: {}", terminalZeitbuchung);
				terminalZeitbuchung.setErgebnisFehler(FEHLER.KONNEKTOR_OFFLINE);
			} else {
				terminalZeitbuchung.setBuchungErfolgreich(false);
				terminalZeitbuchung.setErgebnisFehler(FEHLER.UNSPECIFIED);
			}

			return false;
		}
	}

	@Override
	public Integer start(String[] args) {
		// The proxy is restored from properties and given a disconnect time before the base start,
		// and the monitoring thread is built afterwards with a 60000 interval for
		// ControlleableThread.
		this.prozessKonnektor = new KonnektorProxy(this);
		((KonnektorProxy) prozessKonnektor).restoreFromProperties();
		prozessKonnektor.setDisconnectedDate(new Date());
		super.start(args);

		this.ueberwachung = new ZeiKonnektorProzessUeberwachung(this);
		this.ueberwachungCT = new ControlleableThread("Konnektor\u00dcberwachung", this.ueberwachung, 60000);

		return null;
	}

	@Override
	public void stop(int exitCode) {
		// The connector proxy is removed before the base class shuts down.
		this.prozessKonnektor.remove();
		super.stop(exitCode);
	}

	/**
	 * Fills the two calendars with the next switch into and out of daylight saving time, scanning
	 * forward from now for up to the calendar's maximum day of year; a calendar whose switch is
	 * not found in that range is left unchanged.
	 */
	public void getZeitumstellungsdaten(Calendar sommerzeit, Calendar winterzeit) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.SECOND, 0);

		// Aktuelles Datum
		Calendar aktuellezeit = (Calendar) cal.clone();
		int offset = cal.get(Calendar.DST_OFFSET);

		for (int i = 0; i < cal.getMaximum(Calendar.DAY_OF_YEAR); i++) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// A change between two days is narrowed down: one day back, forward by hours until the
			// offset changes, one hour back, then forward by minutes, which leaves cal at the
			// first minute with the new offset.
			if (cal.get(Calendar.DST_OFFSET) != offset) {
				// Eine Tag zurueck setzen
				cal.add(Calendar.DAY_OF_MONTH, -1);
				// Stunde weiter setzen stunde
				do {
					cal.add(Calendar.HOUR, 1);
				} while (cal.get(Calendar.DST_OFFSET) == offset);
				// Auf gleiche Stunde mit anpassung der UTC Zeit neu setzen
				cal.add(Calendar.HOUR, -1);
				// Jetzt den Zeitpunkt der Aenderung auf Minutengenauigkeit
				// heraus finden
				do {
					cal.add(Calendar.MINUTE, 1);
				} while (cal.get(Calendar.DST_OFFSET) == offset);
				// Neuer Offset eintragen
				offset = cal.get(Calendar.DST_OFFSET);
				if (offset != 0) {
					sommerzeit.setTime(cal.getTime());
					// Spielt fuer den EMPS keine Rolle, wichtig ist nur die
					// funktionierende Umrechnung
					sommerzeit.setTimeZone(new SimpleTimeZone(0, "UTC"));
					// The instant is stored in UTC and shifted by the raw offset, so its fields
					// show local standard time: with raw offset +1h a switch at 01:00 UTC reads
					// 02:00.
					sommerzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getRawOffset());
					// Aktuelles Datum zum rechnen ordnungsgemäß eintragen
					cal = (Calendar) aktuellezeit.clone();
					// The scan resumes from the day after the detected change, so the second
					// switch can still be found.
					cal.add(Calendar.DATE, i + 1);
				} else {
					winterzeit.setTime(cal.getTime());
					// Spielt fuer den EMPS keine Rolle, wichtig ist nur die
					// funktionierende Umrechnung
					winterzeit.setTimeZone(new SimpleTimeZone(0, "UTC"));
					winterzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getRawOffset());
					// The end of summer time also adds the DST savings, so with +1h raw and 1h
					// savings a switch at 01:00 UTC reads 03:00, the summer-time clock.
					winterzeit.add(Calendar.MILLISECOND, cal.getTimeZone().getDSTSavings());
					// Aktuelles Datum zum rechnen ordnungsgemäß eintragen
					cal = (Calendar) aktuellezeit.clone();
					cal.add(Calendar.DATE, i + 1);
				}
			}
		}
	}

	/**
	 * Only one search runs at a time; while one exists, further calls do nothing.
	 */
	public void startSuche() {
		if (this.suche == null) {
			this.suche = new Suche(this);
			this.suche.start();
		}
	}

	public void stopSuche() {
		if (this.suche != null) {
			// The field is cleared even when the thread had already ended, so startSuche can
			// create a fresh one.
			if (this.suche.isAlive() || this.suche.isRunning()) {
				this.suche.terminate();
			}
			this.suche = null;
		}
	}

	/**
	 * Loads lang/emps_<iso2>.zei relative to the working directory after resetting the factory,
	 * and falls back to createTranslator(null) when that fails; the result is null only if both
	 * attempts fail.
	 */
	public Translator getTranslator(String iso2) {
		Translator dict = null;
		try {
			File file = new File("lang/emps_" + iso2 + ".zei");
			URL url = file.toURI().toURL();
			TranslatorFactory.reset();
			dict = TranslatorFactory.createTranslator(url);
		} catch (IOException ex) {
			log.error("Caught Exception", ex);
		}
		if (dict == null) {
			try {
				dict = TranslatorFactory.createTranslator(null);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
		return dict;
	}

	protected void startUpdater(String updateURL) {
		// A null or empty URL means no update is run.
		if (updateURL == null || updateURL.isEmpty()) {
			return;
		}

		Path basePath = Paths.get("");
		Path tempPath = basePath.resolve("temp");

		// conf, temp and log, plus installer files and cache.txt on Windows, are passed as
		// excluded paths; temp also serves as the working directory.
		List<Path> excludedPaths = new ArrayList<Path>();
		excludedPaths.add(basePath.resolve("conf"));
		excludedPaths.add(basePath.resolve("temp"));
		excludedPaths.add(basePath.resolve("log"));

		DeploymentBundle deploymentBundle;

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

		// On systems other than Windows the bundle is null. The callback handed to the updater
		// stops this process with the normal exit code.
		new ExternalServiceUpdater(updateURL, deploymentBundle, basePath, tempPath, excludedPaths,
				() -> stop(ExitCode.NORMAL.getCode()), log).start();

	}
}
