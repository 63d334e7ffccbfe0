/*
 * Connects to a data server and deletes every bankholiday, with its state links, of the countries
 * with tokens SK, CZ and AE. It then rebuilds a fixed list of 2008 holidays for each of those
 * countries that exists. The constructor does the whole run: erzeugeLaenderUndBundeslaender
 * deletes and fills listFeiertag in memory, then bearbeiteListen writes each entry to its country
 * and links it to the country's states. main reads four arguments, runs the constructor, closes
 * the connection and ends the JVM.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XBankholidayState;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FeiertagsImport {

	/**
	 * In-memory holiday entry holding a country, a name and a date, kept only between building the
	 * list and writing it. It is a non-static inner class, so each instance belongs to an
	 * enclosing FeiertagsImport.
	 */
	public class VirtuellBankholiday {
		private final Country country;
		private final String name;
		private final DateUtil date;
		public VirtuellBankholiday(Country country, String name, DateUtil date) {
			this.country = country;
			this.name = name;
			this.date = date;
		}
		public DateUtil getDate() {
			return date;
		}
		public String getText() {
			return name;
		}
		public Country getCountry() {
			return country;
		}
	}

	/**
	 * Result of DataServer.getClientInstance; when it is null the constructor skips all work and
	 * closeServer does nothing.
	 */
	private final DataServer dataServer;
	private List<Country> listCountry;
	/**
	 * Stays null until erzeugeLaenderUndBundeslaender runs. Entries are appended in the order
	 * slowakei, vae, tschechien, and bearbeiteListen writes them in that order.
	 */
	private List<VirtuellBankholiday> listFeiertag;

	/**
	 * All work happens during construction. Exceptions from the connect call propagate, and the
	 * caller still has to call closeServer afterwards.
	 */
	public FeiertagsImport(String server, int port, String user, String pwd) throws IOException, MeisException {
		this.dataServer = DataServer.getClientInstance(server, port, user, pwd);
		System.out.println(String.format("\nServer: %1$s, Port: %2$s\n", server, port));
		if(dataServer != null) {
			// Must run before bearbeiteListen, because it creates listFeiertag; iterating the
			// still-null list would throw a NullPointerException.
			erzeugeLaenderUndBundeslaender();
			bearbeiteListen();
			System.out.println("... Fertig");
		}
		else {
			System.err.println("Dataserver: null");
		}
	}

	/**
	 * For each entry, the country's holiday on that date is looked up first and created only if it
	 * is missing. When one already exists, it keeps its own name and the entry's text is ignored.
	 * Each state of the country then gets a link to that holiday unless it already has a link on
	 * that date. A second call over the same list therefore creates nothing and reports every
	 * entry on stderr.
	 */
	public void bearbeiteListen () {
		for(VirtuellBankholiday vb : listFeiertag) {
			DateUtil date = vb.getDate();
			String text = vb.getText();
			Country country = vb.getCountry();
			Bankholiday feiertagLand = country.getBankHoliday(date);
			if(feiertagLand == null) {
				feiertagLand = country.createBankHoliday(date, text);
				System.out.println(String.format("Feiertag '%1$s' für Land '%2$s' erzeugt", feiertagLand.getName(), country.getName()));
			}
			else {
					System.err.println(String.format("Feiertag '%1$s' für Land '%2$s' vorhanden", feiertagLand.getName(), feiertagLand.getCountry().getName()));
			}
			if(feiertagLand != null) {
				for(State state : country.getStates()) {
					// The check is by date, not by holiday object, so any link a state already has
					// on that day blocks the new one.
					XBankholidayState xbh = state.getXBankholidayState2(date);
					if(xbh == null) {
						state.createXBankholidayState(feiertagLand);
						System.out.println(String.format("Feiertag '%1$s' für Bundesland '%2$s' erzeugt", feiertagLand.getName(), state.getName()));
					}
					else {
						System.err.println(String.format("Feiertag '%1$s' für Bundesland '%2$s' vorhanden", xbh.getBankHoliday().getName(), xbh.getState().getName()));
					}
				}
			}
		}
	}

	/**
	 * Resolves the three countries by token, clears them through loeschen, and only then queues
	 * the new entries, so server holidays that are not in this list are removed as well. A token
	 * with no country yields null: loeschen returns at once and the country gets no entries, but
	 * the null is still added to listCountry.
	 */
	private void erzeugeLaenderUndBundeslaender() {
		Country slowakei = dataServer.getCountryByToken2("SK");
		Country tschechien = dataServer.getCountryByToken2("CZ");
		Country vae = dataServer.getCountryByToken2("AE");
		System.err.println("\nLöschen\n");
		loeschen(slowakei);
		loeschen(tschechien);
		loeschen(vae);
		System.out.println("\nErzeugen\n");
		listFeiertag = new LinkedList<VirtuellBankholiday>();
		listCountry = new LinkedList<Country>();
		listCountry.add(slowakei);
		listCountry.add(tschechien);
		listCountry.add(vae);
		if(slowakei != null) {
			// The month argument is one-based, as in every DateUtil(year, month, day): 1,1 is
			// 1 January and 3,21 is Good Friday 2008.
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Staatsgründung der Republik Slovakien", new DateUtil(2008, 1,1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Heilige Drei Könige", new DateUtil(2008, 1,6)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Karfreitag", new DateUtil(2008, 3,21)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Ostermontag", new DateUtil(2008, 3,24)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Arbeit", new DateUtil(2008, 5,1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Befreiung der Republik", new DateUtil(2008, 5,8)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "St Cyril & Saint Method", new DateUtil(2008, 7,5)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Aufstand der slovakischen Nation", new DateUtil(2008, 8,29)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Verfassung", new DateUtil(2008, 9,1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Unsere Lady der sieben Kummer", new DateUtil(2008, 9,15)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Allerheiligen", new DateUtil(2008, 11,1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Gedenktag an die Schlacht um Freiheit und Demokratie", new DateUtil(2008, 11,17)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Weihnachtsfeiertag", new DateUtil(2008, 12,24)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "1. Weihnachtstag", new DateUtil(2008, 12,25)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Stefanstag", new DateUtil(2008, 12,26)));
		}
		if(vae != null) {
			listFeiertag.add(new VirtuellBankholiday(vae, "Neujahr", new DateUtil(2008, 1,1)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Machtübernahme von H. H. Scheich Zayid bin Sultan Al Nahyan", new DateUtil(2008, 8,6)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Nationalfeiertag", new DateUtil(2008, 12,2)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Muharram", new DateUtil(2008, 1,10)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Muharram", new DateUtil(2008, 1,19)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Rabi' al-auwal", new DateUtil(2008, 3,20)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Radschab", new DateUtil(2008, 7,31)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Schauwal", new DateUtil(2008, 10,2)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Dhu l-hiddscha", new DateUtil(2008, 12,9)));
		}
		if(tschechien != null) {
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Neujahr", new DateUtil(2008, 1,1)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Ostermontag", new DateUtil(2008, 3,24)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der Arbeit", new DateUtil(2008, 5,1)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der Befreiung vom Faschismus", new DateUtil(2008, 5,8)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Feiertag der slawischen Glaubensboten Cyril und Metodej", new DateUtil(2008, 7,5)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Gedenktag für Magister Jan Hus", new DateUtil(2008, 7,6)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der tschechischen Staatlichkeit", new DateUtil(2008, 9,28)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Nationalfeiertag", new DateUtil(2008, 10,28)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Allerseelen", new DateUtil(2008, 11,2)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag des Kampfes für Freiheit und Demokratie", new DateUtil(2008, 11,17)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Heiligabend", new DateUtil(2008, 12,24)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "1. Weihnachtsfeiertag", new DateUtil(2008, 12,25)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "2. Weihnachtsfeiertag", new DateUtil(2008, 12,26)));
		}
	}

	/**
	 * The links of every state are removed first, then the country's own holidays, so each link is
	 * gone before the holiday it refers to.
	 */
	private void loeschen(Country country) {
		// Land ist im System evtl. nicht vorhanden
		if(country == null) {
			return;
		}
		for(State state : country.getStates()) {
			for(XBankholidayState xbs : state.getXBankholidayState()) {
				System.err.println("Lösche Feiertag in Bundesland: " + xbs.getBankHoliday() + ", Land: " + country);
				xbs.removeFromSystem();
			}
		}
		for(Bankholiday bankholiday : country.getAllBankHolidays()) {
			System.err.println("Lösche Feiertag in Land: " + bankholiday.getName() + ", Land: " + country);
			bankholiday.removeFromSystem();
		}
	}

	private void closeServer() {
		if(dataServer != null) {
			dataServer.close();
		}
	}

	/**
	 * Sets the system look and feel first, then needs at least four arguments: server, port, user
	 * and password; further arguments are ignored. A bad port number, a failed connect or any
	 * error during the import is printed with its stack trace and ends the process with -1.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if(args != null && (args.length >= 4)) {
			FeiertagsImport object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				object = new FeiertagsImport(server, port, user, pwd);
				object.closeServer();
			}
			catch (Exception e) {
				System.out.println(FeiertagsImport.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is non-null here only if the constructor completed, so the failure came
				// from closeServer itself.
				if(object != null) {object.closeServer();}
				System.exit(-1);
			}
		}
		else {
			System.out.println(FeiertagsImport.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		// Reached both on success and after the usage message, so a wrong argument count still
		// exits with 0.
		System.exit(0);
	}
}
