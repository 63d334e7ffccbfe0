/*
 * Generates test tasks in the PAAM data model through a DataServer connection, one task per index
 * of a range. For each index, generatePaamAufgaben takes subject and comment from
 * BetreffUndKommentarVorlagen, picks a random initiator and creator, and calls getBaumelement.
 * getBaumelement picks a tree element and also fills the version, task-type and evaluation-class
 * fields that the following createPaamAufgabe call reads. After creation the task may get one
 * state change and a random fixed-in version, and every random pick goes through getRandomValue.
 * main runs four instances on separate threads, each with its own connection, over consecutive
 * index ranges.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestdatenGeneratorPaamAufgabenImAvm {

	/**
	 * Connection used for every read and write; closeServer closes it.
	 */
	protected DataServer dataserver;

	private LogFileWriter logFileWriter;

	/**
	 * These four fields are reset and refilled by each getBaumelement call and read by
	 * generatePaamAufgaben right after it, so one instance must not be shared between threads.
	 */
	private PaamVersion paamVersion;
	private PaamAufgabenart paamAufgabenart;
	private PaamBewertungsklasse interneBewertungsklasse;
	private PaamBewertungsklasse externeBewertungsklasse;


	/**
	 * Opens a client connection from the given credentials and hands it to the other constructor.
	 */
	public TestdatenGeneratorPaamAufgabenImAvm(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException  {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	public TestdatenGeneratorPaamAufgabenImAvm(DataServer dataServer, String logFilePath) throws IOException  {
		this.dataserver = dataServer;
		// Logger
		if ( logFilePath != null ) {
			logFileWriter = new LogFileWriter(logFilePath, "TestdatenGeneratorPaamAufgabenImAvm.log");
			logFileWriter.clearFile();
		}
	}

	/**
	 * Generates tasks for indices from startValue up to but excluding endValue, timed by a
	 * PerformanceMeter.
	 */
	public void doIt(int startValue, int endValue) {
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamAufgabenImAvm", true);
		writeLine("Aufgaben im AVM werden generiert");
		generatePaamAufgaben(startValue, endValue);
		meter.finished(true);
	}


	private void generatePaamAufgaben(int start, int ende) {
		PaamManagement pm = dataserver.getPaamManagement();
		BetreffUndKommentarVorlagen betreffUndKommentarVorlagen = new BetreffUndKommentarVorlagen();

		// The end is exclusive, and each index must be a valid position in the template list,
		// because subject and comment are read from entry index at positions 0 and 1.
		for (int index=start; index<ende; ++index) {
			System.out.println("Aufgabe "+ index +" wurde generiert ...");
				String betreff = betreffUndKommentarVorlagen.list.get(index)[0];
				String kommentar = betreffUndKommentarVorlagen.list.get(index)[1];
				Person initiator = getInitiator();
				Person ersteller = getErsteller();
				// Datenstruktur
				PaamBaumelement baumelement = getBaumelement();
				// A missing tree element ends the whole loop, so the remaining indices in the
				// range get no task.
				if (baumelement == null) return;

				// The task starts in the start state of the chosen task type.
				PaamAufgabe createPaamAufgabe = pm.createPaamAufgabe(
						  betreff, kommentar, initiator, ersteller, paamAufgabenart, paamAufgabenart.getStartZustand(),
						  paamVersion, baumelement, interneBewertungsklasse, externeBewertungsklasse);

				// Null when no suitable state exists, and then the task stays in its start state.
				PaamWorkflowZustand naechstenZustand = getNaechstenZustand(createPaamAufgabe.getPaamWorkflowZustand());

				if (naechstenZustand != null) {
					// getErsteller is called twice here, so the two person arguments are
					// independent random picks and may differ from each other and from the task's
					// creator.
					createPaamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL,
							getErsteller(), getErsteller(), naechstenZustand, null, null, null, null);
				}

				// Behoben in Version
				List<PaamVersion> allBehobenInVersion = createPaamAufgabe.getPaamBaumelement().getAllBehobenInVersion(true);
				if (allBehobenInVersion != null && !allBehobenInVersion.isEmpty()) {
					createPaamAufgabe.setBehobenInPaamVersion( allBehobenInVersion.get(getRandomValue(allBehobenInVersion)) );
				}
		}
	}


	/**
	 * Collects, across every state of the task's workflow, the successor states reached through a
	 * transition with permission level ZUWEISUNGSEBENE_1 whose state requires a person assignment.
	 * The HashSet drops duplicates when several transitions lead to the same state. The result is
	 * a random member, or null if none qualifies.
	 */
	private PaamWorkflowZustand getNaechstenZustand(PaamWorkflowZustand paamWorkflowZustand) {
		Set<PaamWorkflowZustand> set = new HashSet<>();
		// Zustand 1
		List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflowZustand.getPaamWorkflow().getAllPaamWorkflowZustaende();
		if (allPaamWorkflowZustaende != null && !allPaamWorkflowZustaende.isEmpty()) {
			// Zustand 2
			for (PaamWorkflowZustand pwz : allPaamWorkflowZustaende) {
				List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = pwz.getAllPaamWorkflowFolgezustaende();
				for (PaamWorkflowFolgezustand paamWorkflowFolgezustand : allPaamWorkflowFolgezustaende) {
					if (paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum().equals(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_1)
							|| paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum().equals(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_1)) {
						// Zustand 3
						PaamWorkflowZustand paamWorkflowFolgezustand2 = paamWorkflowFolgezustand.getPaamWorkflowFolgezustand();
						if (paamWorkflowFolgezustand2.getPaamZustand().getIsPersonzuordnungspflicht()) {
							set.add(paamWorkflowFolgezustand2);
						}
					}
				}

			}

		}

		List<PaamWorkflowZustand> list = new ArrayList<>(set);
		if (!list.isEmpty()) {
			return list.get(getRandomValue(list));
		}
		return null;
	}


	/**
	 * Picks a random person from the recursive person list of the root own company, for the period
	 * given by two new DateUtil values, and returns null when that list is null or empty.
	 */
	private Person getErsteller() {
		List<Person> personsInZeitraum;
		personsInZeitraum = dataserver.getCompanyEigeneErsteRoot().getPersonsInZeitraumRekursiv(new DateUtil(), new DateUtil());

		Person person = null;
		if (personsInZeitraum != null && !personsInZeitraum.isEmpty()) {
			person = personsInZeitraum.get(getRandomValue(personsInZeitraum));
		}
		return person;
	}


	/**
	 * Pools persons from every company that is not a structure entry and whose type is
	 * EIGENEFIRMA, FLM or KUNDE, then picks one at random; returns null when the pool is empty.
	 */
	private Person getInitiator() {
		List<Company> companies = new LinkedList<Company>();
		for (Company company : dataserver.getAllCompanies((Boolean)null)) {
			if (!company.getStructure()) {
				Company.TYP typ = company.getTyp();
				if (typ == Company.TYP.EIGENEFIRMA
						|| typ == Company.TYP.FLM
						|| typ == Company.TYP.KUNDE) {
					companies.add(company);
				}
			}
		}

		List<Person> persons = new ArrayList<>();
		for (Company company : companies) {
			persons.addAll( company.getPersonsInZeitraumRekursiv(new DateUtil(), new DateUtil()) );
		}

		Person person = null;
		if (persons != null && !persons.isEmpty()) {
			person = persons.get(getRandomValue(persons));
		}
		return person;
	}


	/**
	 * The four shared fields are cleared first, so an early return leaves none of them holding
	 * values from the previous task.
	 */
	private PaamBaumelement getBaumelement() {
		paamVersion = null;
		paamAufgabenart = null;
		interneBewertungsklasse = null;
		externeBewertungsklasse = null;

		PaamBaumelement paamBaumelement = null;

		PaamManagement pm = dataserver.getPaamManagement();
		// Root elements are those available to the object stored under id 300 on the server, cast
		// to Person; a null or empty result makes the method return null.
		List<PaamBaumelement> allAvailableRootPaamBaumelemente = pm.getAllAvailableRootPaamBaumelemente(Arrays.asList((Person)dataserver.getObject(300L)));
		if (allAvailableRootPaamBaumelemente != null && !allAvailableRootPaamBaumelemente.isEmpty()) {
			PaamBaumelement rootBaumelement = allAvailableRootPaamBaumelemente.get(getRandomValue(allAvailableRootPaamBaumelemente));
			if (rootBaumelement == null) return null;

			// A version of the root is chosen first only to query the product-selection data
			// collections for that root and version.
			List<PaamVersion> allFestgestelltInVersion = rootBaumelement.getAllFestgestelltInVersion(true);
			if (allFestgestelltInVersion != null && !allFestgestelltInVersion.isEmpty()) {
				paamVersion = allFestgestelltInVersion.get(getRandomValue(allFestgestelltInVersion));
			}

			List<AvmProduktauswahlAufgabeAnlegenDataCollection> list =
					pm.getAllAvmProduktauswahlAufgabeAnlegenDataCollection(Arrays.asList((Person)dataserver.getObject(300L)), rootBaumelement, paamVersion);

			AvmProduktauswahlAufgabeAnlegenDataCollection avmProduktauswahlAufgabeAnlegenDataCollection = null;
			if (list != null && !list.isEmpty()) {
				avmProduktauswahlAufgabeAnlegenDataCollection = list.get(getRandomValue(list));
			}

			// Without any data collection, the task is placed on the root itself.
			if (avmProduktauswahlAufgabeAnlegenDataCollection != null) {
				paamBaumelement = avmProduktauswahlAufgabeAnlegenDataCollection.getPaamBaumelement(dataserver);
			} else {
				paamBaumelement = rootBaumelement;
			}

			// The version is chosen again from the final element and set to null if that element
			// has none, so it always belongs to the element the task is created on.
			List<PaamVersion> allFestgestelltInVersion2 = paamBaumelement.getAllFestgestelltInVersion(true);
			if (allFestgestelltInVersion2 != null && !allFestgestelltInVersion2.isEmpty()) {
				paamVersion = allFestgestelltInVersion2.get(getRandomValue(allFestgestelltInVersion2));
			} else {
				paamVersion = null;
			}

			// The task type comes from the root's usage pattern, not from the chosen child
			// element.
			PaamNutzungsmuster paamNutzungsmuster = rootBaumelement.getPaamNutzungsmuster();
			List<PaamAufgabenart> allPaamAufgabenartOfPaamNutzungsmusterAufgabenart = paamNutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();
			paamAufgabenart = allPaamAufgabenartOfPaamNutzungsmusterAufgabenart.get(getRandomValue(allPaamAufgabenartOfPaamNutzungsmusterAufgabenart));

			// Both evaluation classes are drawn independently from the same group, so they may be
			// equal; they stay null when the task type has no group or the group is empty.
			if (paamAufgabenart.getPaamBewertungsklasseGruppe() != null) {
				List<PaamBewertungsklasse> children = paamAufgabenart.getPaamBewertungsklasseGruppe().getChildren();
				if (children != null && !children.isEmpty()) {
					interneBewertungsklasse = children.get(getRandomValue(children));
					externeBewertungsklasse = children.get(getRandomValue(children));
				}
			}
		} else {
			return null;
		}

		return paamBaumelement;
	}

	/**
	 * Returns round(random * (size - 1)). For size 3, products below 0.5 give 0, from 0.5 to 1.5
	 * give 1, and from 1.5 to 2 give 2, so the first and last index come up half as often as a
	 * middle one. An empty list yields 0.
	 */
	private int getRandomValue(List<?> list) {
		int i = list.size()-1;
		if (i < 0) i = 0;
		return (int)Math.round( Math.random() * i  );
	}


	/**
	 * Prints to the console and, if a log file was configured, appends the same text there.
	 */
	protected void writeLine(String text) {
		System.out.println(text);
		if ( logFileWriter != null ) {
			logFileWriter.writeLogfile(text);
		}
	}


	/**
	 * An interrupt is caught and printed, so the method returns early without rethrowing.
	 */
	protected void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	public void closeServer() {
		dataserver.close();
	}


	/**
	 * Shared between the worker threads and main: each thread increments counter when its range is
	 * done, and main waits on it. startEndCounter is the base offset for all ranges and stays 0
	 * here.
	 */
	private static int counter = 0;
	private static int startEndCounter = 0;

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (   args != null && args.length >= 4   ) {
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];

				// Each thread gets its own generator, and so its own server connection, because
				// each instance keeps per-task state in its fields.
				final TestdatenGeneratorPaamAufgabenImAvm generator0 = new TestdatenGeneratorPaamAufgabenImAvm(server, port, user, pwd, logFilePath);
				final TestdatenGeneratorPaamAufgabenImAvm generator1 = new TestdatenGeneratorPaamAufgabenImAvm(server, port, user, pwd, logFilePath);
				final TestdatenGeneratorPaamAufgabenImAvm generator2 = new TestdatenGeneratorPaamAufgabenImAvm(server, port, user, pwd, logFilePath);
				final TestdatenGeneratorPaamAufgabenImAvm generator3 = new TestdatenGeneratorPaamAufgabenImAvm(server, port, user, pwd, logFilePath);

				Thread thread_1 = new Thread(new Runnable() {
					@Override
					public void run() {
						// With startEndCounter at 0, the four threads cover indices 0 to 299, 301
						// to 599, 601 to 899 and 901 to 1199, with the end exclusive.
						generator0.generatePaamAufgaben(startEndCounter, startEndCounter + 300);
						counter++;
					}
				});
				Thread thread_2 = new Thread(new Runnable() {
					@Override
					public void run() {
						generator1.generatePaamAufgaben(startEndCounter + 301, startEndCounter + 600);
						counter++;
					}
				});
				Thread thread_3 = new Thread(new Runnable() {
					@Override
					public void run() {
						generator2.generatePaamAufgaben(startEndCounter + 601, startEndCounter + 900);
						counter++;
					}
				});
				Thread thread_4 = new Thread(new Runnable() {
					@Override
					public void run() {
						generator3.generatePaamAufgaben(startEndCounter + 901, 1200);
						counter++;
					}
				});

				thread_1.start();
				thread_2.start();
				thread_3.start();
				thread_4.start();

				// Polls every 100 ms until counter reaches 4, then falls through to System.exit.
				while (counter < 4) {
					try {
						Thread.sleep(100l);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				System.out.println( TestdatenGeneratorPaamAufgabenImAvm.class +  " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
				e.printStackTrace();
			}
		} else {
			System.out.println( TestdatenGeneratorPaamAufgabenImAvm.class +  " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
		}
		// Ends the JVM on every path, including after a startup failure.
		System.exit(0);
	}

}
