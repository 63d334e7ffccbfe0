/*
 * Replaces the bank holidays of three countries, looked up by two-letter token, with a fixed list.
 * The constructor drives the whole run: it connects, then erzeugeLaenderUndBundeslaender deletes
 * each country's state links and holidays and fills the in-memory list of entries. Next,
 * bearbeiteListen writes those entries, creating each country holiday and linking it to every
 * state of its country. main sets the system look and feel, parses the four arguments, builds the
 * object and closes the connection, exiting with -1 on an exception and 0 otherwise.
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FeiertagsImport
{
	/**
	 * Connection opened in the constructor and used by every later step; closeServer closes it.
	 */
	private final DataServer dataServer;
	private List<Country> listCountry;
	/**
	 * Pending holidays in insertion order; built by erzeugeLaenderUndBundeslaender and consumed by
	 * bearbeiteListen, and null until the former has run.
	 */
	private List<VirtuellBankholiday> listFeiertag;

	/**
	 * Holds a country, a holiday name and a date before anything is written to the server; being a
	 * non-static inner class, it can only be created through a FeiertagsImport instance.
	 */
	public class VirtuellBankholiday
	{
		private final Country country;
		private final String name;
		private final DateUtil date;

		public VirtuellBankholiday(Country country, String name, DateUtil date)
		{
			this.country = country;
			this.name = name;
			this.date = date;
		}

		public DateUtil getDate()
		{
			return date;
		}

		public String getText()
		{
			return name;
		}

		public Country getCountry()
		{
			return country;
		}

	}

	public FeiertagsImport(String server, int port, String user, String pwd) throws IOException, MeisException
	{
		dataServer = DataServer.getClientInstance(server, port, user, pwd);

		System.out.println(String.format("\nServer: %1$s, Port: %2$s\n", server, port));

		// With a null connection nothing is changed and only an error line is printed.
		if (dataServer != null)
		{
			// The order is required: bearbeiteListen iterates listFeiertag, which exists only
			// after this call has deleted the old data and built the list.
			erzeugeLaenderUndBundeslaender();
			bearbeiteListen();
			System.out.println("... Fertig");
		}
		else
		{
			System.err.println("Dataserver: null");
		}
	}

	/**
	 * geht durch die Liste und sucht die zugehörigen Länder und befüllt diese mit Feiertagen.
	 */
	public void bearbeiteListen()
	{
		// Entries are handled in list order, so Slovak entries come first, then those of the
		// Emirates, then the Czech ones.
		for (VirtuellBankholiday vb : listFeiertag)
		{
			DateUtil date = vb.getDate();
			String text = vb.getText();
			Country country = vb.getCountry();

			// The lookup is by date only: an existing holiday on that date is reused even if its
			// name differs, and it is only reported on the error stream.
			Bankholiday feiertagLand = country.getBankHoliday(date);
			if (feiertagLand == null)
			{
				// Den Feiertag erzeugen, wenn das Land diesen Tag nicht hat.
				feiertagLand = country.createBankHoliday(date, text);
				System.out.println(String.format("Feiertag '%1$s' für Land '%2$s' erzeugt", feiertagLand.getName(), country.getName()));
			}
			else
				System.err.println(String.format("Feiertag '%1$s' für Land '%2$s' vorhanden", feiertagLand.getName(), feiertagLand.getCountry().getName()));

			// The state links are made with the country holiday found or created above; a null
			// from createBankHoliday skips them.
			if (feiertagLand != null)
			{
				for (State state : country.getStates())
				{
					// A state gets a link only if it has no holiday link on that date yet;
					// existing links are reported, not replaced.
					XBankholidayState xbh = state.getXBankholidayState2(date);
					if (xbh == null)
					{
						state.createXBankholidayState(feiertagLand);
						System.out.println(String.format("Feiertag '%1$s' für Bundesland '%2$s' erzeugt", feiertagLand.getName(), state.getName()));
					}
					else
						System.err.println(String.format("Feiertag '%1$s' für Bundesland '%2$s' vorhanden", xbh.getBankHoliday().getName(), xbh.getState().getName()));
				}
			}
		}
	}

	private void erzeugeLaenderUndBundeslaender()
	{
		// Both lists are replaced on each call, so entries from an earlier call are dropped.
		listFeiertag = new LinkedList<>();
		listCountry = new LinkedList<>();

		// Each lookup may yield null; loeschen and the blocks below check for that before using a
		// country.
		Country slowakei = dataServer.getCountryByToken2("SK");
		Country tschechien = dataServer.getCountryByToken2("CZ");
		Country vae = dataServer.getCountryByToken2("AE");

		// Deletion runs before any entry is collected, so the later creation step finds no earlier
		// holidays for these countries and creates every listed one.
		System.err.println("\nLöschen\n");
		loeschen(slowakei);
		loeschen(tschechien);
		loeschen(vae);

		System.out.println("\nErzeugen\n");
		listCountry.add(slowakei);
		listCountry.add(tschechien);
		listCountry.add(vae);

		// Entries are added only for countries that were found; a missing country contributes
		// nothing.
		if (slowakei != null)
		{
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Staatsgründung der Republik Slovakien", new DateUtil(2008, 1, 1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Heilige Drei Könige", new DateUtil(2008, 1, 6)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Karfreitag", new DateUtil(2008, 3, 21)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Ostermontag", new DateUtil(2008, 3, 24)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Arbeit", new DateUtil(2008, 5, 1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Befreiung der Republik", new DateUtil(2008, 5, 8)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "St Cyril & Saint Method", new DateUtil(2008, 7, 5)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Aufstand der slovakischen Nation", new DateUtil(2008, 8, 29)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Tag der Verfassung", new DateUtil(2008, 9, 1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Unsere Lady der sieben Kummer", new DateUtil(2008, 9, 15)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Allerheiligen", new DateUtil(2008, 11, 1)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Gedenktag an die Schlacht um Freiheit und Demokratie", new DateUtil(2008, 11, 17)));

			listFeiertag.add(new VirtuellBankholiday(slowakei, "Weihnachtsfeiertag", new DateUtil(2008, 12, 24)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "1. Weihnachtstag", new DateUtil(2008, 12, 25)));
			listFeiertag.add(new VirtuellBankholiday(slowakei, "Stefanstag", new DateUtil(2008, 12, 26)));
		}

		if (vae != null)
		{
			// The same date in two countries yields two separate holidays, because the lookup in
			// bearbeiteListen is per country.
			listFeiertag.add(new VirtuellBankholiday(vae, "Neujahr", new DateUtil(2008, 1, 1)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Machtübernahme von H. H. Scheich Zayid bin Sultan Al Nahyan", new DateUtil(2008, 8, 6)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Nationalfeiertag", new DateUtil(2008, 12, 2)));

			listFeiertag.add(new VirtuellBankholiday(vae, "Muharram", new DateUtil(2008, 1, 10)));
			// Two entries with one name but different dates are both kept and both created.
			listFeiertag.add(new VirtuellBankholiday(vae, "Muharram", new DateUtil(2008, 1, 19)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Rabi' al-auwal", new DateUtil(2008, 3, 20)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Radschab", new DateUtil(2008, 7, 31)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Schauwal", new DateUtil(2008, 10, 2)));
			listFeiertag.add(new VirtuellBankholiday(vae, "Dhu l-hiddscha", new DateUtil(2008, 12, 9)));
		}

		if (tschechien != null)
		{
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Neujahr", new DateUtil(2008, 1, 1)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Ostermontag", new DateUtil(2008, 3, 24)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der Arbeit", new DateUtil(2008, 5, 1)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der Befreiung vom Faschismus", new DateUtil(2008, 5, 8)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Feiertag der slawischen Glaubensboten Cyril und Metodej", new DateUtil(2008, 7, 5)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Gedenktag für Magister Jan Hus", new DateUtil(2008, 7, 6)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag der tschechischen Staatlichkeit", new DateUtil(2008, 9, 28)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Nationalfeiertag", new DateUtil(2008, 10, 28)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Allerseelen", new DateUtil(2008, 11, 2)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Tag des Kampfes für Freiheit und Demokratie", new DateUtil(2008, 11, 17)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "Heiligabend", new DateUtil(2008, 12, 24)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "1. Weihnachtsfeiertag", new DateUtil(2008, 12, 25)));
			listFeiertag.add(new VirtuellBankholiday(tschechien, "2. Weihnachtsfeiertag", new DateUtil(2008, 12, 26)));
		}
	}

	/**
	 * Removes, for one country, every state's holiday links first and then every country holiday;
	 * a null country is ignored.
	 */
	private void loeschen(Country country)
	{
		if (country == null) return;

		State state;
		for (Iterator<State> it = country.getStates().iterator(); it.hasNext();)
		{
			state = it.next();
			Iterator<XBankholidayState> itXBankholiday = state.getXBankholidayState().iterator();
			while (itXBankholiday.hasNext())
			{
				XBankholidayState xbs = itXBankholiday.next();
				System.err.println("Lösche Feiertag in Bundesland: " + xbs.getBankHoliday() + ", Land: " + country);
				xbs.removeFromSystem();
			}
		}

		Iterator<Bankholiday> itBankholiday = country.getAllBankHolidays().iterator();
		while (itBankholiday.hasNext())
		{
			Bankholiday bankholiday = itBankholiday.next();
			System.err.println("Lösche Feiertag in Land: " + bankholiday.getName() + ", Land: " + country);
			bankholiday.removeFromSystem();
		}
	}

	/**
	 * Called after a successful run, and on the exception path when construction had returned.
	 */
	private void closeServer()
	{
		if (dataServer != null) dataServer.close();
	}

	public static void main(String[] args) throws IOException, MeisException,
	                                      ClassNotFoundException, InstantiationException,
	                                      IllegalAccessException, UnsupportedLookAndFeelException
	{

		// The look and feel is set before the argument check, so a failure here ends main with an
		// exception before anything else runs.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Fewer than four arguments only print the usage text; the process still exits with code
		// 0.
		if (args == null || args.length < 4)
		{
			System.out.println(FeiertagsImport.class
					+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		else
		{
			FeiertagsImport object = null;
			try
			{
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				// Construction performs the whole import, so once it returns only the connection
				// remains to be closed.
				object = new FeiertagsImport(server, port, user, pwd);
				object.closeServer();

			}
			catch (Exception e)
			{
				System.out.println(FeiertagsImport.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is still null if parsing or construction failed, so in that case nothing
				// is closed here.
				if (object != null) object.closeServer();

				// Exit code -1 marks a run ended by an exception; both the normal and the usage
				// path reach the exit with 0 below.
				System.exit(-1);
			}

		}
		System.exit(0);
	}

}
