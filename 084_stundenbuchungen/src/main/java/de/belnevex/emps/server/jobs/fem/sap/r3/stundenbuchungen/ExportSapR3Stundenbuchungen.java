/*
 * Exports booked working hours and cancellation bookings of persons in teams whose getErpTransfer
 * flag is set, writing them to a CSV or fixed-width DAT file. exportData first deletes zero-length
 * bookings and cancellations, opens the output file, and then walks each person's work-contract
 * periods inside the start/end window. While it walks, it collects regular hours per person,
 * month, activity and project number in one map, and cancellation minutes per project and work
 * package in another. After every person is processed, cancellation lines are written first and
 * hour lines after them, through putInDateiStorno and putInDatei; these format and length-check
 * each field before putInCsv or putInDat writes the record. In productive mode, exported bookings
 * and cancellations and their project elements get transfer or export dates; the setters must be
 * called before exportData.
 */
package de.belnevex.emps.server.jobs.fem.sap.r3.stundenbuchungen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.ExportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Holds the export settings: window, company code, output format and flags. exportData rewrites
 * the per-run state endDateFormatted and allLeistungsartZeitenMap, so runs on one instance should
 * not overlap.
 */
public class ExportSapR3Stundenbuchungen extends ExportFremdsysteme {
	private static final Logger log = LoggerFactory.getLogger(ExportSapR3Stundenbuchungen.class);


	public final static String UNIT_SEPERATOR = "!";
	/**
	 * Column delimiter that putInCsv places between every CSV field.
	 */
	public final static String GROUP_SEPARATOR = ";";
	public final static String RECORD_SEPARATOR = ":";

	/**
	 * Inclusive start of the export window. setStartDate ignores null, so the default from init
	 * stays until a non-null value is passed.
	 */
	private DateUtil startDate;


	private DateUtil endDate;
	/**
	 * Company code written as the first field of each record. It may be at most BUCHUNGSKREIS
	 * characters; a longer value fails the check in toStringAndpruefLaenge, and a null value gives
	 * "", so in both cases the field stays empty.
	 */
	private String buchungskreis;
	private ausgabeTyp format;

	/**
	 * Map key that groups cancellation minutes by project number, names, personnel number, month,
	 * activity and work package. person is only carried along for putInDateiStorno and takes no
	 * part in equals or hashCode. Two persons with equal names and personnel number therefore
	 * share one key and one summed line.
	 */
	private class PutInDateiStornoDataKey{
		private final String projektNummer;
		private final Person person;
		private final String surname;
		private final String vorname;
		private final String personalnummer;

		private final DateUtil monat;
		private final Activity activity;
		private final Arbeitspaket arbeitspaket;

		public PutInDateiStornoDataKey(final String projektNummer, final Person person,
				final String surname, final String vorname, final String personalnummer,
				final DateUtil monat, final Activity activity, final Arbeitspaket arbeitspaket) {
			this.projektNummer = projektNummer;
			this.person = person;
			this.surname = surname;
			this.vorname = vorname;
			this.personalnummer = personalnummer;
			this.monat = monat;
			this.activity = activity;
			this.arbeitspaket = arbeitspaket;
		}


		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The enclosing exporter instance is hashed and compared in equals too, so keys from
			// different exporter objects never match, and hashCode stays consistent with equals.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (this.activity == null ? 0 : this.activity.hashCode());
			result = prime * result + (this.arbeitspaket == null ? 0 : this.arbeitspaket.hashCode());
			result = prime * result + (this.monat == null ? 0 : this.monat.hashCode());
			result = prime * result + (this.personalnummer == null ? 0 : this.personalnummer.hashCode());
			result = prime * result + (this.projektNummer == null ? 0 : this.projektNummer.hashCode());
			result = prime * result + (this.surname == null ? 0 : this.surname.hashCode());
			result = prime * result + (this.vorname == null ? 0 : this.vorname.hashCode());
			return result;
		}


		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final PutInDateiStornoDataKey other = (PutInDateiStornoDataKey) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (this.activity == null) {
				if (other.activity != null) {
					return false;
				}
			} else if (!this.activity.equals(other.activity)) {
				return false;
			}
			if (this.arbeitspaket == null) {
				if (other.arbeitspaket != null) {
					return false;
				}
			} else if (!this.arbeitspaket.equals(other.arbeitspaket)) {
				return false;
			}
			if (this.monat == null) {
				if (other.monat != null) {
					return false;
				}
			} else if (!this.monat.equals(other.monat)) {
				return false;
			}
			if (this.personalnummer == null) {
				if (other.personalnummer != null) {
					return false;
				}
			} else if (!this.personalnummer.equals(other.personalnummer)) {
				return false;
			}
			if (this.projektNummer == null) {
				if (other.projektNummer != null) {
					return false;
				}
			} else if (!this.projektNummer.equals(other.projektNummer)) {
				return false;
			}
			if (this.surname == null) {
				if (other.surname != null) {
					return false;
				}
			} else if (!this.surname.equals(other.surname)) {
				return false;
			}
			if (this.vorname == null) {
				if (other.vorname != null) {
					return false;
				}
			} else if (!this.vorname.equals(other.vorname)) {
				return false;
			}
			return true;
		}


		private ExportSapR3Stundenbuchungen getOuterType() {
			return ExportSapR3Stundenbuchungen.this;
		}
	}

	/**
	 * Map key for summed regular hours: names, personnel number, month and activity. As in the
	 * cancellation key, person is stored for putInDatei but is not part of equals or hashCode.
	 */
	private class PutInDateiDataKey{
		private final String surname;
		private final Person person;
		private final String vorname;
		private final String personalnummer;
		private final DateUtil monat;
		private final Activity leistungsart;
		public PutInDateiDataKey(final Person person, final String surname, final String vorname, final String personalnummer,
				final DateUtil monat, final Activity leistungsart) {
			super();
			this.person = person;
			this.surname = surname;
			this.vorname = vorname;
			this.personalnummer = personalnummer;
			this.monat = monat;
			this.leistungsart = leistungsart;
		}


		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (this.leistungsart == null ? 0 : this.leistungsart.hashCode());
			result = prime * result + (this.monat == null ? 0 : this.monat.hashCode());
			result = prime * result + (this.personalnummer == null ? 0 : this.personalnummer.hashCode());
			result = prime * result + (this.surname == null ? 0 : this.surname.hashCode());
			result = prime * result + (this.vorname == null ? 0 : this.vorname.hashCode());
			return result;
		}


		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final PutInDateiDataKey other = (PutInDateiDataKey) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (this.leistungsart == null) {
				if (other.leistungsart != null) {
					return false;
				}
			} else if (!this.leistungsart.equals(other.leistungsart)) {
				return false;
			}
			if (this.monat == null) {
				if (other.monat != null) {
					return false;
				}
			} else if (!this.monat.equals(other.monat)) {
				return false;
			}
			if (this.personalnummer == null) {
				if (other.personalnummer != null) {
					return false;
				}
			} else if (!this.personalnummer.equals(other.personalnummer)) {
				return false;
			}
			if (this.surname == null) {
				if (other.surname != null) {
					return false;
				}
			} else if (!this.surname.equals(other.surname)) {
				return false;
			}
			if (this.vorname == null) {
				if (other.vorname != null) {
					return false;
				}
			} else if (!this.vorname.equals(other.vorname)) {
				return false;
			}
			return true;
		}


		private ExportSapR3Stundenbuchungen getOuterType() {
			return ExportSapR3Stundenbuchungen.this;
		}



	}


	/**
	 * Shared German number format for hour values. init sets it to exactly two fraction digits
	 * with HALF_UP each time an exporter is built, so 7.5 prints as "7,50" and 1234.567 as
	 * "1.234,57".
	 */
	private static final NumberFormat decimalFormat = NumberFormat
			.getInstance(Locale.GERMANY);

	/**
	 * Gives a month as "MM.yyyy", eight characters, matching the PERIODE width used in the length
	 * check.
	 */
	private static final SimpleDateFormat simpleDateFormMonatJahr = new SimpleDateFormat(
			"MM.yyyy");

	private static final DateFormat dateF = DateFormat
			.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
					Locale.GERMANY);
	/**
	 * Companies whose teams supply the persons to export. A null list passed to a constructor is
	 * replaced in init.
	 */
	private Set<Company> firmenList;

	private boolean isProduktiv;

	/**
	 * When true (the default), getLeistungProPeriode takes a day's bookings only if
	 * nochZuVerbuchen shows no time left for that day.
	 */
	private boolean isNurKomplTage = true;

	/**
	 * False by default. getLeistungProPeriode, exportStundenbuchungen and uebertragenErlaubt read
	 * it to decide how bookings with a virtual work package are handled.
	 */
	private boolean isAuchVAP = false;

	/**
	 * Turns endDate into the yyyyMMdd text stored in endDateFormatted, which every DAT record
	 * carries in its period column.
	 */
	private static final SimpleDateFormat simpleDateFormExportDate = new SimpleDateFormat(
			"yyyyMMdd");

	private String endDateFormatted;

	/**
	 * Scratch map from activity to project number to summed duration. exportStundenbuchungen
	 * replaces it at the start of each month, so it never carries totals from one month into the
	 * next.
	 */
	private HashMap<Activity, HashMap<String, Duration>> allLeistungsartZeitenMap;

	private boolean isEineWeitereBedingung;




	/**
	 * CSV writes semicolon-separated lines through putInCsv; DAT writes fixed-width records
	 * through putInDat.
	 */
	private enum ausgabeTyp {
		CSV, DAT
	}

	public final static ausgabeTyp CSV = ausgabeTyp.CSV;

	public final static ausgabeTyp DAT = ausgabeTyp.DAT;

	/**
	 * Maximum length of the company code and its column width in DAT records.
	 */
	private static final int BUCHUNGSKREIS = 4;

	private static final int TOKEN = 5;


	private final static boolean SCHREIBE_PERMANENT_DATEI = false;
	/**
	 * Column widths of the DAT record, also used as length limits by toStringAndpruefLaenge. The
	 * hours column is written one character narrower, 14 (see setCellvonRechts), so with the
	 * one-character sign a record is 165 characters when no value exceeds its width.
	 */
	private static int KOSTENSTELLE = 10;
	private static int PROJEKTNUMMER = 24;
	private static int LEISTUNGSART = 6;
	private static int PERSONALNUMMER = 8;
	private static int STUNDENANZ = 15;
	private static int VORZEICHEN = 1;
	private static int PERIODE = 8;
	private static int BESCHREIBUNG = 50;
	private static int NAME = 20;
	private static int VORNAME = 20;

	/**
	 * Optional personnel number per employing company, used in getPersonalnummer instead of each
	 * employee's own number. Every employee of a listed company then carries the same number.
	 */
	private Map<Company, String> firmaPersonalnummer;

	public ExportSapR3Stundenbuchungen(DataServer server, ausgabeTyp format, Set<Company> firmenlist, Map<Company, String> firmaPersonalnummer) throws ImportExportFremdsystemeException {
		super(server);
		init(format, firmenlist, firmaPersonalnummer);
	}

	public ExportSapR3Stundenbuchungen(String server, int port,
			String benuzername, String passwort, ausgabeTyp format, Set<Company> firmenlist, Map<Company, String> firmaPersonalnummer)
	throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
		init(format, firmenlist, firmaPersonalnummer);
	}

	/**
	 * Shared by both constructors and run after super(...); the company fallback reads
	 * aDataServer. It also resets the window to the default and turns productive mode off, so
	 * setters must come after construction.
	 */
	private void init(ausgabeTyp format, Set<Company> firmenlist, Map<Company, String> firmaPersonalnummer) {
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		this.format = format;
		firmenList = firmenlist;
		this.firmaPersonalnummer = firmaPersonalnummer;

		if (firmenlist == null) {
			// Without a company list, all companies reachable from Company.EIGENE are used.
			Company firma = aDataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
			firmenList = new HashSet<>(firma.getAllCompanies());
		}
		// Both bounds keep the current time of day, because whole-day millisecond counts are
		// subtracted from one instant: 604800000 = 7 × 86400000.
		DateUtil aktuell = new DateUtil();
		// Standardzeitraum: vor sieben Tagen bis gestern
		startDate = new DateUtil(aktuell.getTime()
				- 604800000L);
		endDate = new DateUtil(aktuell.getTime()
				- 86400000L);
		isProduktiv = false;
	}

	/**
	 * Null is ignored and the previous end date is kept.
	 */
	public void setEndDate(DateUtil endDate) {
		if(endDate != null) {
			this.endDate = endDate;
		}
	}

	public DateUtil getStartDate() {
		return startDate;
	}

	public boolean isProduktiv() {
		return isProduktiv;
	}

	public void setProduktiv(boolean isProduktiv) {
		this.isProduktiv = isProduktiv;
	}

	/**
	 * Null is ignored and the previous start date is kept.
	 */
	public void setStartDate(DateUtil startDate) {
		if(startDate != null) {
			this.startDate = startDate;
		}
	}

	public String getBuchungskreis() {
		return buchungskreis;
	}

	public void setBuchungskreis(String buchungskreis) {
		this.buchungskreis = buchungskreis;
	}

	public void setAuchVAP(boolean isAuchVAP) {
		this.isAuchVAP = isAuchVAP;
	}

	public void setNurKomplTage(boolean isNurKomplTage) {
		this.isNurKomplTage = isNurKomplTage;
	}

	public boolean iseineWeitereBedingung() {
		return isEineWeitereBedingung;
	}

	public void setEineWeitereBedingnung(boolean isEineWeitereBedingnung) {
		this.isEineWeitereBedingung = isEineWeitereBedingnung;
	}

	/**
	 * Adds up the persons of all given companies without removing duplicates, so a person returned
	 * by two companies counts twice. An empty collection gives 0.
	 */
	protected int getAnzPersonen(Collection<Company> comp) {
		List<Person> personen = new LinkedList<Person>();
		for (Company firma : comp) {
			personen.addAll(firma.getAllPersonen());
		}
		return personen.size();
	}

	/**
	 * Returns true only when the minutes of all bookings sum exactly to anger and the sum is not
	 * zero. A virtual-work-package booking while isAuchVAP is false gives false at once. Example:
	 * bookings of 240 and 240 minutes give true with anger 480 and false with anger 450. An empty
	 * list sums to 0 and gives false.
	 */
	private boolean uebertragenErlaubt(Integer anger,
			List<Stundenbuchung> stundenList) {
		Integer min = 0;
		for (Stundenbuchung stundenbuchung : stundenList) {
			if(!isAuchVAP && stundenbuchung.getVirtuellesArbeitspaket() != null) {
				return false;
			}
			min += stundenbuchung.getMinuten();
		}

		if (min == 0) {
			return false;
		}

		// Integer.equals compares values, not boxed identity; a null anger gives false.
		if (min.equals(anger)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Converts a field value to text according to its type and rejects text longer than maxLaenge
	 * with LogInterrupt. Callers catch that exception, count the error and leave the field empty.
	 * Null becomes "", Integer plain digits, Double the German two-decimal form (7.5 → "7,50"),
	 * DateUtil "MM.yyyy", String unchanged; any other type throws. It never shortens text; callers
	 * that truncate do so beforehand.
	 */
	private String toStringAndpruefLaenge(Object o, int maxLaenge) throws LogInterrupt {
		String ret = null;
		if(o == null){
			return "";
		}

		if(o instanceof Integer) {
			Integer i = (Integer) o;
			ret = Integer.toString(i);
		}else if(o instanceof Double) {
			Double d = (Double) o;
			ret = decimalFormat.format(d);
		}else if(o instanceof DateUtil) {
			DateUtil date = (DateUtil) o;
			ret = simpleDateFormMonatJahr.format(date);
		}else if(o instanceof String) {
			ret = (String) o;
		}else {
			throw new LogInterrupt("falsche Eingabe");
		}

		if(ret != null && ret.length() > maxLaenge){
			throw new LogInterrupt("eintrag '" + ret + "'is zu lang");
		}


		return ret;
	}

	/**
	 * Path and name are joined with no separator, so datPfad must end with one, as "c:/test/" does
	 * in main. FileOutputStream replaces any existing file of that name, and the writer encodes
	 * UTF-8.
	 */
	@Override
	protected void oeffneDatei(String datPfad, String datName) throws IOException {
		setDateiName(datName);
		setDateiPfad(datPfad);
		datei = new File(getDateiPfad() + getDateiName());

		dateiSchreiber = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(datei), "UTF-8"));
	}

	/**
	 * Writes one record for each project number in zeitenMap whose duration is not zero, for the
	 * given person, month and activity; a null or empty map writes nothing. Each field is
	 * converted in its own try block, so a failing field only stays empty and raises the log
	 * counter, and the record is still written. DAT records get a blank sign and the description
	 * "BuchPer: MM.yyyy".
	 */
	private void putInDatei(Map<String, Duration> zeitenMap, Person person, DateUtil monat, Activity activity) throws Exception {

		String projektNummer = null;
		Duration stunden = null;
		if (zeitenMap != null && zeitenMap.size() > 0) {
			Iterator<Map.Entry<String,Duration>> iterator = zeitenMap.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, Duration> entry = iterator.next();
				projektNummer = entry.getKey();
				stunden = entry.getValue();

				if (projektNummer != null && stunden != null && !stunden.equals(Duration.ZERO_DURATION)) {
					// The line number is raised before the fields are formatted, so the error logs
					// from the checks below name this record.
					incrementZeilenNummer();

					// Zeile:
					// Buchungskreis;kostenstelle;projektnummer;leistungsart;personalnumer;stundenanz;
					String bKreis = "";
					String kostenstelle = "";
					String pNummer = "";
					String activityName = "";
					String peronalnummer = "";
					String stundenString = "";
					String monatString = "";
					String name = "";
					String vorname = "";
					try {
						bKreis = toStringAndpruefLaenge(buchungskreis, BUCHUNGSKREIS);
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
					}

					try {

						// If no contract is valid on the month's first day, the one valid on its
						// last day is used, so a contract starting mid-month still supplies the
						// cost centre. Without a contract or valid cost centre the field stays
						// empty.
						Workcontract workContract = person.getWorkContract(monat);

						if(workContract == null){
							workContract = person.getWorkContract(monat.getLetzterTagImMonat());
						}

						if (person != null && workContract != null) {
							if (workContract.getCostcentreGueltig() != null) {
								kostenstelle = toStringAndpruefLaenge(workContract.getCostcentreGueltig().getNummer(), KOSTENSTELLE);
								// Left-pads with zeros to ten characters, e.g. "4711" becomes
								// "0000004711".
								while(kostenstelle.length() < 10){
									kostenstelle = "0"+kostenstelle; //10zahl vorne immer eine 0 hinzufügen!!!
								}
							}
						}
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenKostenstelle();
					}

					try {
						pNummer = toStringAndpruefLaenge(projektNummer, PROJEKTNUMMER);
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenProjektnummer();
					}
					try {
						activityName = toStringAndpruefLaenge(activity.getName(), LEISTUNGSART);
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenLeistungsart();
					}
					try {
						peronalnummer = toStringAndpruefLaenge(getPersonalnummer(person), PERSONALNUMMER);
						// Pads to eight digits: "4711" becomes "00004711", and an empty number
						// becomes "00000000".
						while(peronalnummer.length() < 8){
							peronalnummer = "0"+peronalnummer; //8zahl vorne immer eine 0 hinzufügen!!!
						}
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenLeistungsart();
					}
					try {
						stundenString = toStringAndpruefLaenge(stunden.getStundenDezimal(), STUNDENANZ);
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenLeistungsart();
					}
					try {
						monatString = toStringAndpruefLaenge(monat, PERIODE);
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenLeistungsart();
					}
					try {
						// Truncating to NAME first means the length check cannot fail here. The
						// name is then right-padded with spaces to exactly 20 characters, in CSV
						// output as well.
						String surname = getSurname(person);
						if(surname.length()>NAME){
							surname = surname.substring(0, NAME);
						}
						name = toStringAndpruefLaenge(surname, NAME);
						while(name.length()<NAME){
							name += (" ");
						}
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenName();
					}
					try {
						String firstname = getVorname(person);
						if(firstname.length()>NAME){
							firstname = firstname.substring(0, NAME);
						}
						vorname = toStringAndpruefLaenge(firstname, NAME);
						while(vorname.length()<NAME){
							vorname += (" ");
						}
					} catch (LogInterrupt e) {
						incrementLoggZeilen();
						logErrorZuVieleZeichenName();
					}
					// The two format checks are separate ifs; with a null format no line is
					// written, even though the line number was already raised.
					if(format == ausgabeTyp.CSV){
						putInCsv(bKreis, kostenstelle, pNummer, activityName, peronalnummer, stundenString, monatString, "");
					}

					if(format == ausgabeTyp.DAT){
						// The seventh argument is the sign, blank for regular hours. The eighth
						// fills the period column with endDateFormatted, so the booking month
						// appears only inside the description.
						putInDat(bKreis, kostenstelle, pNummer, activityName, peronalnummer, stundenString, " ", endDateFormatted, "BuchPer: " + monatString, name, vorname);
					}
				}
			}
		}
	}

	/**
	 * Each of these helpers logs a field-length error tagged with the current line number; the
	 * caller has already raised the log counter.
	 */
	private void logErrorZuVieleZeichenName() {
		log.error("In Zeile {}:Name hat zu viele Zeichen", Long.valueOf(getZeilenNummer()));
	}

	private void logErrorZuVieleZeichenLeistungsart() {
		log.error("In Zeile {}:Leistungsart hat zu viele Zeichen", Long.valueOf(getZeilenNummer()));
	}

	private void logErrorZuVieleZeichenProjektnummer() {
		log.error("In Zeile {}:Projektnummer hat zu viele Zeichen", Long.valueOf(getZeilenNummer()));
	}

	private void logErrorZuVieleZeichenKostenstelle() {
		log.error("In Zeile {}:kostenstelle hat zu viele Zeichen", Long.valueOf(getZeilenNummer()));
	}

	/**
	 * Uses the number configured for the person's employer in firmaPersonalnummer if there is one,
	 * otherwise the person's own number. Null from either source becomes "", which callers pad to
	 * "00000000".
	 */
	private String getPersonalnummer(Person person) {
		String personelnumber = null;
		Company company = person.getAngestelltCompany();
		if(firmaPersonalnummer != null && firmaPersonalnummer.containsKey(company)) {
			personelnumber = firmaPersonalnummer.get(company);
		}else {
			personelnumber = person.getPersonelnumber();
		}

		if(personelnumber == null) {
			personelnumber = "";
		}

		return personelnumber;
	}


	/**
	 * Writes one cancellation record from the summed minutes of one key. The duration is built
	 * from the absolute value, and the sign goes into a separate marker: positive minutes get "-",
	 * negative minutes a blank. Example: minuten 90 writes the hours of 90 minutes with "-", and
	 * minuten -90 writes the same hours with a blank. Zero minutes or a null project number write
	 * nothing.
	 */
	private void putInDateiStorno(String projktnummer, int minuten, Person person, DateUtil monat, Activity activity, Arbeitspaket arbeitspaket) throws Exception {

		Duration stunden = new Duration(Math.abs(minuten));
		if (projktnummer != null && stunden != null && !stunden.equals(Duration.ZERO_DURATION)) {
			incrementZeilenNummer();

			// Zeile:
			// Buchungskreis;kostenstelle;projektnummer;leistungsart;personalnumer;stundenanz;
			String bKreis = "";
			String kostenstelle = "";
			String pNummer = "";
			String activityName = "";
			String peronalnummer = "";
			String stundenString = "";
			String monatString = "";
			String name = "";
			String vorname = "";

			try {
				bKreis = toStringAndpruefLaenge(buchungskreis, BUCHUNGSKREIS);
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				log.error("In Zeile {}: Buchungskreis hat zu viele Zeichen", Long.valueOf(getZeilenNummer()));
			}

			try {

				Workcontract workContract = person.getWorkContract(monat);

				if(workContract == null){
					workContract = person.getWorkContract(monat.getLetzterTagImMonat());
				}

				if (person != null && workContract != null) {
					if (workContract.getCostcentreGueltig() != null) {
						kostenstelle = toStringAndpruefLaenge(workContract.getCostcentreGueltig().getNummer(), KOSTENSTELLE);
						while(kostenstelle.length() < 10){
							kostenstelle = "0"+kostenstelle; //10zahl vorne immer eine 0 hinzufügen!!!
						}
					}
				}
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenKostenstelle();
			}

			try {
				pNummer = toStringAndpruefLaenge(projktnummer, PROJEKTNUMMER);
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenProjektnummer();
			}
			try {
				activityName = toStringAndpruefLaenge(activity.getName(), LEISTUNGSART);
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenLeistungsart();
			}
			try {
				peronalnummer = toStringAndpruefLaenge(getPersonalnummer(person), PERSONALNUMMER);
				while(peronalnummer.length() < 8){
					peronalnummer = "0"+peronalnummer; //8zahl vorne immer eine 0 hinzufügen!!!
				}

			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenLeistungsart();
			}
			try {
				stundenString = toStringAndpruefLaenge(stunden.getStundenDezimal(), STUNDENANZ);
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenLeistungsart();
			}
			try {
				monatString = toStringAndpruefLaenge(monat, PERIODE);
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenLeistungsart();
			}

			try {
				String surname = getSurname(person);
				if(surname.length()>NAME){
					surname = surname.substring(0, NAME);
				}
				name = toStringAndpruefLaenge(surname, NAME);
				while(name.length()<NAME){
					name += (" ");
				}
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenName();
			}

			try {
				String firstname = getVorname(person);
				if(firstname.length()>NAME){
					firstname = firstname.substring(0, NAME);
				}
				vorname = toStringAndpruefLaenge(firstname, NAME);
				while(vorname.length()<NAME){
					vorname += (" ");
				}
			} catch (LogInterrupt e) {
				incrementLoggZeilen();
				logErrorZuVieleZeichenName();
			}

			if(format == ausgabeTyp.CSV){
				// In CSV the marker is appended directly to the hours text, so "1,50" becomes
				// "1,50-", and the description column reads "Storno".
				putInCsv(bKreis, kostenstelle, pNummer, activityName, peronalnummer, stundenString+ (minuten < 0 ? " ":"-"), monatString, "Storno");
			}

			if(format == ausgabeTyp.DAT){
				// The description names the cancelled work package number, or "gelöscht" when
				// there is no package, followed by the booking month. setCellvonLinks does not
				// shorten it, so text over 50 characters widens the record.
				putInDat(bKreis, kostenstelle, pNummer, activityName, peronalnummer, stundenString, minuten < 0 ? " ":"-", endDateFormatted, "Korrektur fuer AP: " + (arbeitspaket != null ? arbeitspaket.getNummer() : "gelöscht") + " aus " + "BuchPer: " + monatString, name, vorname);
			}
		}
	}

	/**
	 * Builds one fixed-width record: text fields are left-aligned and padded with spaces, the
	 * hours are right-aligned, and the one-character sign follows them. The order of the calls
	 * defines the column layout, so it must match the widths declared above.
	 */
	private void putInDat(String bKreis, String kostenstelle, String pNummer, String activityName,
			String peronalnummer, String stundenString, String vorzeichen, String monatString, String beschreibung, String name, String vorname) throws IOException {

		StringBuffer buffer = new StringBuffer();
		// Buchungskreis;kostenstelle;projektnummer;leistungsart;personalnumer;stundenanz;

		setCellvonLinks(bKreis, buffer, BUCHUNGSKREIS);
		setCellvonLinks(kostenstelle, buffer, KOSTENSTELLE);
		setCellvonLinks(pNummer, buffer, PROJEKTNUMMER);
		setCellvonLinks(activityName, buffer, LEISTUNGSART);
		setCellvonLinks(peronalnummer, buffer, PERSONALNUMMER);
		setCellvonRechts(stundenString, buffer, STUNDENANZ, true);
		setCellvonRechts(vorzeichen, buffer, VORZEICHEN, true);
		setCellvonLinks(monatString, buffer, PERIODE);
		setCellvonLinks(beschreibung, buffer, BESCHREIBUNG);
		setCellvonLinks(name, buffer, NAME);
		setCellvonLinks(vorname, buffer, VORNAME);

		dateiSchreiben(buffer.toString());

	}

	/**
	 * Right-aligns tempStr in len characters, or in len − 1 when isStundenanz is true. Both calls
	 * pass true, so the hours take 14 columns ("7,50" gets 10 leading spaces) and the
	 * one-character sign gets no padding. Text longer than the width is appended whole.
	 */
	private void setCellvonRechts(String tempStr, StringBuffer buffer, int len, boolean isStundenanz) {

		if(isStundenanz){
			len--;
		}

		for (int i = tempStr.length(); i < len; i++) {
			buffer.append(" ");
		}

		buffer.append(tempStr);

	}

	/**
	 * Appends tempStr and then spaces up to len. Longer text is kept whole and shifts every later
	 * column to the right.
	 */
	private void setCellvonLinks(String tempStr, StringBuffer buffer, int len) {

		buffer.append(tempStr);

		for (int i = tempStr.length(); i < len; i++) {
			buffer.append(" ");
		}

	}

	/**
	 * Joins the eight columns with semicolons. Outside productive mode the project number is
	 * wrapped in double quotes, e.g. "P-1"; in productive mode it is written as P-1 without
	 * quotes.
	 */
	private void putInCsv(String bKreis, String kostenstelle, String pNummer, String activityName,
			String peronalnummer, String stundenString, String monatString, String beschreibung) throws IOException {

		// Buchungskreis;kostenstelle;projektnummer;leistungsart;personalnumer;stundenanz; Periode; Beschreibung

		String zeile = bKreis + GROUP_SEPARATOR + kostenstelle + GROUP_SEPARATOR + "\""
		+ pNummer + "\"" + GROUP_SEPARATOR + activityName
		+ GROUP_SEPARATOR + peronalnummer + GROUP_SEPARATOR
		+ stundenString + GROUP_SEPARATOR + monatString  + GROUP_SEPARATOR + beschreibung;

		if(isProduktiv){
			zeile = bKreis + GROUP_SEPARATOR + kostenstelle + GROUP_SEPARATOR
			+ pNummer + GROUP_SEPARATOR + activityName
			+ GROUP_SEPARATOR + peronalnummer + GROUP_SEPARATOR
			+ stundenString + GROUP_SEPARATOR + monatString  + GROUP_SEPARATOR + beschreibung;
		}


		dateiSchreiben(zeile);
	}

	/**
	 * Lists the first day of each month from startDate's month through endDate's month, both
	 * included; a window from the 20th of one month to the 3rd of the month after next gives three
	 * entries. The loop ends only when a generated date equals the first day of the end month.
	 */
	private List<DateUtil> getPeriodenList() {
		List<DateUtil> monate = new ArrayList<DateUtil>();
		DateUtil tempStartDate = new DateUtil(startDate.getYear(),
				startDate.getMonth() + 1, 1);
		DateUtil tempEndDate = new DateUtil(endDate.getYear(),
				endDate.getMonth() + 1, 1);
		monate.add(tempStartDate);
		while (!DateUtil.equals(tempStartDate, tempEndDate)) {
			tempStartDate = new DateUtil(tempStartDate.addMonth(1));
			monate.add(tempStartDate);
		}
		return monate;
	}

	/**
	 * Returns a month's bookings that are not yet transferred and fall inside the given contract
	 * period, checked day by day. Days whose bookings are all transferred are skipped. Otherwise
	 * the day's untransferred bookings are taken only if buchen is true. With isNurKomplTage this
	 * needs a missing or zero entry in nochZuVerbuchen for the day, and with isAuchVAP it needs a
	 * day without any virtual-work-package booking.
	 */
	private List<Stundenbuchung> getLeistungProPeriode(Person person,
			DateUtil monat, DurationWithDate aDurartionWithDate, Map<DateUtil, Duration> nochZuVerbuchen) {

		DateUtil theDay = new DateUtil(monat);
		List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();
		DateUtil heute = (new DateUtil()).getOnlyDate();

		List<Stundenbuchung> buchungen = person.getStundenbuchungenInMonth(monat.getMonth(), monat.getYear());

		// Bookings are keyed by getBuchungszeit and later looked up with theDay, so a day's list
		// is found only when the two DateUtil values are equal.
		HashMap<DateUtil, ArrayList<Stundenbuchung>> hmStundenbuchung = new HashMap<>();

		for (Stundenbuchung stundenbuchung : buchungen) {
			DateUtil d = stundenbuchung.getBuchungszeit();
			if(aDurartionWithDate.istTagEnthalten(d)){
				ArrayList<Stundenbuchung> list = hmStundenbuchung.get(d);
				if(list == null){
					list = new ArrayList<Stundenbuchung>();
				}
				list.add(stundenbuchung);
				hmStundenbuchung.put(d, list);
			}
		}

		// Walks from the month's first day to its end and stops at today. In a month that contains
		// today, today's and later bookings are not taken.
		while ((theDay.getMonth() == monat.getMonth())
				&& !DateUtil.equals(theDay, heute)) {
			List<Stundenbuchung> verbuchteStundenList = hmStundenbuchung.get(theDay);

			if(verbuchteStundenList == null || verbuchteStundenList.isEmpty()) {
				theDay = theDay.addDay(1);
			}else {
				boolean alleBuchungenUebertragen = true;
				for (Stundenbuchung stundenbuchung : verbuchteStundenList) {
					if(!stundenbuchung.getWurdeUebertragen()){
						alleBuchungenUebertragen = false;
						break;
					}
				}

				if(alleBuchungenUebertragen){
					theDay = theDay.addDay(1);
				}else{
					boolean existVAPBuchung = false;
					for (Stundenbuchung stundenbuchung : verbuchteStundenList) {
						if(stundenbuchung.getVirtuellesArbeitspaket() != null){
							existVAPBuchung = true;
						}
					}

					boolean buchen = false;

					// Example: with isAuchVAP false, buchen is true whatever the day holds. With
					// isAuchVAP true and one virtual-work-package booking that day, buchen is
					// false and the whole day is skipped.
					if(!isNurKomplTage){
						buchen = !isAuchVAP || !existVAPBuchung;
					}else{
						Duration nochZuVerbuchenTag = nochZuVerbuchen.get(theDay);
						if(nochZuVerbuchenTag == null || nochZuVerbuchenTag.equals(Duration.ZERO_DURATION)){
							buchen = !isAuchVAP || !existVAPBuchung;
						}
					}

					if(buchen){
						for (Stundenbuchung tempBuchung : verbuchteStundenList) {
							if(!tempBuchung.getWurdeUebertragen()){
								ret.add(tempBuchung);
							}
						}
					}
					theDay = theDay.addDay(1);
				}
			}
		}
		return ret;
	}

	/**
	 * Runs the export in two transactions and returns true when the first one deleted a
	 * zero-minute booking or a zero-length cancellation, so the caller gets a warning. The file is
	 * opened between the two transactions, and a failure to open it is wrapped in
	 * ImportExportFremdsystemeException. Any exception inside the second transaction is logged and
	 * rethrown as a RuntimeException.
	 */
	@Override
	public boolean exportData(String loggDateipfad, String dateipfad, String dateiname, StmJob stmJob)
	throws ImportExportFremdsystemeException {

		log.info("Export gestartet: {}", dateF.format(new DateUtil()));

		// An AtomicBoolean lets the lambdas set the flag, because captured locals must be
		// effectively final.
		AtomicBoolean warnung = new AtomicBoolean(false);

		aDataServer.executeInTransaction(() -> {
			ObjectStore os = aDataServer.getObjectStore();
			List<Stundenbuchung> searchStundenbuchung = aDataServer.search(Stundenbuchung.class, "minuten= 0", null);
			// The logbook entries of each record are logged before the record is deleted, so the
			// removal can be traced afterwards.
			for (Stundenbuchung stundenbuchung : searchStundenbuchung) {
				log.info("Stundenbuchung mit 0 Minuten: {} {} {}", stundenbuchung.getPerson(), stundenbuchung.getBuchungszeit(), stundenbuchung.getStandGeleistet());
				List<LogImpl> logbookEntries = stundenbuchung.getLogbookEntries();
				for (LogImpl logbookEntry : logbookEntries) {
					log.info("Logbuch: {}", logbookEntry.getName());
				}
				os.delete(stundenbuchung.getId(), this);
				warnung.set(true);
			}

			List<StornoBuchung> searchStornoBuchung = aDataServer.search(StornoBuchung.class, "dauer= 0", null);

			for (StornoBuchung stornoBuchung : searchStornoBuchung) {
				log.info("Stundenbuchung mit 0 Minuten: {} {} {}", stornoBuchung.getAusloesePerson(), stornoBuchung.getBucherPerson(), stornoBuchung.getDatum());
				List<LogImpl> logbookEntries = stornoBuchung.getLogbookEntries();
				for (LogImpl logbookEntry : logbookEntries) {
					log.info("Logbuch: {}", logbookEntry.getName());
				}
				os.delete(stornoBuchung.getId(), this);
				warnung.set(true);
			}
		});

		AtomicInteger fertigstellungsgradAlt = new AtomicInteger(0);
		// Line numbering restarts for every run; putInDatei and putInDateiStorno raise it once per
		// record.
		setZeilenNummer(0L);

		try {
			if(stmJob != null) {
				stmJob.setOutputFile(dateiname);
			}
			oeffneDatei(dateipfad, dateiname);

		} catch (IOException e) {
			log.error("Fehler: konnte Datei '{}' nicht oeffnen ", dateipfad + dateiname);
			throw new ImportExportFremdsystemeException(e);
		}

		aDataServer.executeInTransaction(() -> {
			try {
				ObjectStore os = aDataServer.getObjectStore();

				if(stmJob != null)
					stmJob.setFortschrittText(dateiname);


				List<DateUtil> monate = getPeriodenList();

				// Must be set before any record is written, because putInDat puts it into each
				// record's period column.
				endDateFormatted = simpleDateFormExportDate.format(endDate);

				// A set, so a person in several transfer-enabled teams or companies is exported
				// once. Only teams with getErpTransfer true contribute, and only members found
				// within the window.
				Set<Person> personListe = new HashSet<Person>();
				for (Company company : firmenList) {
					Collection<Team> teams = company.getAllTeams();
					for (Team team : teams) {
						Boolean erp = team.getErpTransfer();
						if(erp){
							List<Person> pList = team.getPersonsInZeitraum(startDate, endDate, false);
							for (Person person : pList) {
								personListe.add(person);
							}
						}
					}
				}

				int anzahlPersonen = personListe.size();
				int anzahlPersonenProProzent = 0;

				// Example: 250 persons give 2 per percent, and since j must exceed that, progress
				// is reported after every third person. With fewer than 100 persons it is reported
				// after every second person.
				if(anzahlPersonen < 100){
					anzahlPersonenProProzent = 1;
				}else{
					anzahlPersonenProProzent = anzahlPersonen / 100;
				}

				int i = 0;
				int j = 0;

				Map<PutInDateiDataKey, Map<String, Duration>> putInDateiMap = new HashMap<PutInDateiDataKey, Map<String,Duration>>();
				Map<PutInDateiStornoDataKey, Integer> putInDateiStornoMap = new HashMap<PutInDateiStornoDataKey, Integer>();

				for (Person thePerson : personListe) {


					Map<DateUtil, Duration> nochZuVerbuchen;
					// Only dates that carry a booking without transfer date in the spanned months
					// are queried for remaining time. The queries run in parallel, and the
					// ConcurrentHashMap takes the concurrent puts. Without isNurKomplTage an empty
					// map is enough, because getLeistungProPeriode does not read it then.
					if(isNurKomplTage) {

						Set<DateUtil> datumMitNochNichtUbertragen = thePerson.getStundenbuchungen(startDate.getErsteTagImMonat(), endDate.getLetzterTagImMonat(), true, false).stream()
								.filter(s -> s.getWurdeUebertragenDatum() == null).map(s -> s.getBuchungszeit().getOnlyDate()).collect(Collectors.toSet());

						nochZuVerbuchen = new ConcurrentHashMap<>();

						datumMitNochNichtUbertragen.parallelStream().forEach(d -> {

							Duration duration = nochZuVerbuchen.put(d, thePerson.getNochZuVerbuchen(d));

						});

					} else {
						nochZuVerbuchen = Collections.emptyMap();
					}

					List<? extends Workcontract> wc = thePerson.getAllWorkContract();

					ArrayList<DurationWithDate> list = new ArrayList<DurationWithDate>();
					ArrayList<DurationWithDate> exportDurationList = new ArrayList<DurationWithDate>();
					DurationWithDate exportzeitraum = new DurationWithDate(startDate, endDate);

					// Collects the periods of contracts in transfer-enabled teams that overlap the
					// window, reading the contracts from last to first. A contract without an end
					// date is treated as running until now.
					for(int k = wc.size()-1; k >= 0; k--) {
						Workcontract workcontract = wc.get(k);
						Team team = workcontract.getTeam();
						if(team != null && team.getErpTransfer()) {
							DateUtil d = workcontract.getValidTo();
							if(d == null){
								d = new DateUtil() ;
							}
							DurationWithDate dur = new DurationWithDate(workcontract.getValidFrom(), d);
							if(exportzeitraum.sindEinzelneTageEnthalten(dur)){
								list.add(dur);
							}
						}
					}

					// The periods are combined and cut against each other by DurationWithDate, and
					// then clipped to startDate and endDate, so no period reaches outside the
					// window.
					exportDurationList = exportzeitraum.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(list);

					for (DurationWithDate durationWithDate : exportDurationList) {
						if(durationWithDate.startDate.beforeDate(startDate)){
							durationWithDate.startDate = startDate;
						}

						if(durationWithDate.endDate.afterDate(endDate)){
							durationWithDate.endDate = endDate;
						}
					}


					// Each period only adds to the shared maps and nothing is written yet, so
					// totals from several periods of one month merge into one line per key.
					for (DurationWithDate durWithDate : exportDurationList) {
						HashMap<String, ArrayList<StornoBuchung>> hmStornobuchungMonth = getStornoMap(thePerson, durWithDate);
						exportStorno(os, thePerson, monate, hmStornobuchungMonth, putInDateiStornoMap);
						exportStundenbuchungen(os, thePerson, monate, durWithDate, putInDateiMap, nochZuVerbuchen);
					}

					i++;
					j++;

					if(j > anzahlPersonenProProzent){
						j = 0;
						fertigstellungsgradAlt.set(setFertigstellungsgrad(getFertigstellungsgrad(i, anzahlPersonen), fertigstellungsgradAlt.get(), stmJob));
					}
				}


				// Cancellation lines come before hour lines. Within each group the order follows
				// HashMap iteration and is not fixed.
				for (PutInDateiStornoDataKey inDateiStornoDataKey : putInDateiStornoMap.keySet()) {
					Integer minuten = putInDateiStornoMap.get(inDateiStornoDataKey);
					putInDateiStorno(inDateiStornoDataKey.projektNummer, minuten, inDateiStornoDataKey.person, inDateiStornoDataKey.monat, inDateiStornoDataKey.activity, inDateiStornoDataKey.arbeitspaket);
				}

				for (PutInDateiDataKey putInDateiData : putInDateiMap.keySet()) {
					Map<String, Duration> zeitenMap = putInDateiMap.get(putInDateiData);
					putInDatei(zeitenMap, putInDateiData.person, putInDateiData.monat, putInDateiData.leistungsart);
				}

				schliesseDatei();

			} catch (Exception e) {
				log.error("Schwerer Fehler aufgetreten: ", e);
				throw new RuntimeException(e);
			}

		});

		return warnung.get();
	}

	/**
	 * Groups the person's cancellations in the period under a "year-month" key built from getYear
	 * and getMonth, skipping those that already have a transfer date. exportStorno looks them up
	 * with the same key format, so the two key formats must stay in step.
	 */
	private HashMap<String, ArrayList<StornoBuchung>> getStornoMap(Person person, DurationWithDate aDurationWithDate) {

		List<StornoBuchung> stornoBuchungen = person.getStornoBuchungen(aDurationWithDate.getStartDate(), aDurationWithDate.getEndDate());
		HashMap<String, ArrayList<StornoBuchung>> hmStornobuchungMonth = new HashMap<String, ArrayList<StornoBuchung>>();

		for (StornoBuchung stornoBuchung : stornoBuchungen) {
			if(stornoBuchung.getDatumUebertragung() != null) {
				continue;
			}
			DateUtil d = stornoBuchung.getDatum();
			String monthString = String.valueOf(d.getYear()) + "-" + String.valueOf(d.getMonth());
			ArrayList<StornoBuchung> monthEntries = hmStornobuchungMonth.get(monthString);
			if(monthEntries == null){
				monthEntries = new ArrayList<StornoBuchung>();
			}
			monthEntries.add(stornoBuchung);
			hmStornobuchungMonth.put(monthString, monthEntries);
		}
		return hmStornobuchungMonth;
	}

	/**
	 * For each month, sums the durations of exportable bookings per activity and full project
	 * number. It then merges these sums into putInDateiMap under a key of names, personnel number,
	 * month and activity. A booking is kept only if it belongs to a work-package assignment,
	 * passes the VAP rule, and its project is exported or has no named business area. KST-project
	 * bookings are not summed, but in productive mode they are still stamped as transferred.
	 */
	private void exportStundenbuchungen(ObjectStore os, Person person, final List<DateUtil> monate,
			DurationWithDate aDurationWithDate, Map<PutInDateiDataKey, Map<String, Duration>> putInDateiMap, Map<DateUtil, Duration> nochZuVerbuchen) throws Exception {
		// Declared outside the month loop, so it keeps activities from earlier months. For a month
		// where such an activity has no bookings, the lookup below returns null; the merge then
		// keeps an earlier map or stores null, and putInDatei treats null as nothing to write.
		ArrayList<Activity> leistungsaretenList = new ArrayList<Activity>();
		DateUtil timestamp = new DateUtil();
		for (DateUtil monat : monate) {


			allLeistungsartZeitenMap = new HashMap<Activity, HashMap<String, Duration>>();
			List<Stundenbuchung> stundenList = getLeistungProPeriode(person,
					monat, aDurationWithDate, nochZuVerbuchen);

			for (Stundenbuchung stundenbuchung : stundenList) {
				// The activity's map is created before the filters below, so an activity whose
				// bookings are all filtered out keeps an empty map and produces no line.
				HashMap<String, Duration> zeitenMap = allLeistungsartZeitenMap.get(stundenbuchung.getActivity());
				if(zeitenMap == null){
					zeitenMap = new HashMap<String, Duration>();
					allLeistungsartZeitenMap.put(stundenbuchung.getActivity(), zeitenMap);
				}

				if(!isAuchVAP && stundenbuchung.getVirtuellesArbeitspaket() != null){
					continue;
				}

				IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();
				// Only bookings on a work-package assignment are handled; other bookable types are
				// neither summed nor stamped.
				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {

					IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)abstractBuchbar;

					Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
					ProjektElement projektElement = arbeitspaket.getProjektElement();

					boolean wirdExportiert = projektElement.wirdExportiert();

					Geschaeftsbereich geschaeftsbereich = projektElement.getRootElement().getGeschaeftsbereich();

					String gbName = null;

					if(geschaeftsbereich != null) {
						gbName = geschaeftsbereich.getName();
					}

					// Skips projects whose root has a named business area but that are not marked
					// for export; projects without a business area always pass.
					if(gbName != null && !wirdExportiert) {
						continue;
					}


					String projektNummer = projektElement.getProjektNummerFull();

					if(!isKstProjekt(projektElement)){

						Activity activity = stundenbuchung.getActivity();
						if(activity == null){
							continue;
						}

						Duration minutenStr = zeitenMap.get(projektNummer);
						if(minutenStr != null){
							Duration minuten = minutenStr.plus(stundenbuchung.getArbeitszeit());
							zeitenMap.put(projektNummer, minuten);
						}else{
							zeitenMap.put(projektNummer, stundenbuchung.getArbeitszeit());
						}

						// Die Leistungart wird nur zum ersten Mal dem Arraylist hinzugefuegt
						if(!leistungsaretenList.contains(activity)){
							leistungsaretenList.add(activity);
						}

						// Only in productive mode: the booking gets this call's single timestamp,
						// with a log entry holding the old and new value, and the project element
						// gets the server date as last export.
						if(isProduktiv){
							os.changeAttributeAndLog(stundenbuchung.getId(), "stundenbuchung", "wurde_uebertragen_datum",
									timestamp,
									stundenbuchung.getWurdeUebertragenDatum() != null ? FormatUtils.DATE_TIME_FORMAT_DMYHM.format(stundenbuchung.getWurdeUebertragenDatum()) : "" ,
											FormatUtils.DATE_TIME_FORMAT_DMYHM.format(timestamp),
											ExportSapR3Stundenbuchungen.class.getSimpleName(),
											false);

							os.changeAttribute(projektElement.getId(), "last_export_h", getDataServer().getServerDate());
						}
					} else {
						if(isProduktiv){
							os.changeAttributeAndLog(stundenbuchung.getId(), "stundenbuchung", "wurde_uebertragen_datum",
									timestamp,
									stundenbuchung.getWurdeUebertragenDatum() != null ? FormatUtils.DATE_TIME_FORMAT_DMYHM.format(stundenbuchung.getWurdeUebertragenDatum()) : "" ,
											FormatUtils.DATE_TIME_FORMAT_DMYHM.format(timestamp),
											ExportSapR3Stundenbuchungen.class.getSimpleName(),
											false);

							os.changeAttribute(projektElement.getId(), "last_export_h", getDataServer().getServerDate());
						}
					}
				}
			}

			// When a key already exists from an earlier period, the durations are added per
			// project number into the existing map in place; otherwise the month's map is stored
			// as it is.
			for (Activity leistungsart : leistungsaretenList) {

				HashMap<String, Duration> zeitenMap = allLeistungsartZeitenMap.get(leistungsart);
				PutInDateiDataKey putInDateiDataKey = new PutInDateiDataKey(person, getSurname(person), getVorname(person), getPersonalnummer(person), monat, leistungsart);
				Map<String, Duration> oldZeitenMap = putInDateiMap.get(putInDateiDataKey);
				Map<String, Duration> newZeitenMap = null;
				if(oldZeitenMap == null){
					newZeitenMap = zeitenMap;
				}else{
					newZeitenMap = oldZeitenMap;
					if (zeitenMap != null) {
						for (String key : zeitenMap.keySet()) {
							Duration oldDuration = oldZeitenMap.get(key);
							if(oldDuration == null){
								oldDuration = Duration.ZERO_DURATION;
							}
							Duration duration = zeitenMap.get(key);
							Duration newDuration = oldDuration.plus(duration);
							newZeitenMap.put(key, newDuration);
						}
					}
				}
				putInDateiMap.put(putInDateiDataKey, newZeitenMap);
			}
		}

	}

	/**
	 * For employees of a company whose supplier number equals 1234L the first name is empty;
	 * otherwise the person's first name is used, with null turned into "". The value is part of
	 * both grouping keys.
	 */
	private String getVorname(Person person) {
		String ret = null;
		Company company = person.getAngestelltCompany();

		if(company.getLieferantennummer() != null && company.getLieferantennummer().equals(1234l)) {
			ret = "";
		}else {
			ret = person.getFirstname();
		}

		if(ret == null) {
			ret = "";
		}

		return ret;
	}

	/**
	 * For employees of a company whose supplier number equals 1234L a fixed text replaces the
	 * surname, so these employees are told apart in the grouping keys only by personnel number.
	 * Otherwise the person's surname is used, with null turned into "".
	 */
	private String getSurname(Person person) {
		String ret = null;
		Company company = person.getAngestelltCompany();

		if(company.getLieferantennummer() != null && company.getLieferantennummer().equals(1234l)) {
			ret = "Site Office Abu Dhabi";
		}else {
			ret = person.getSurname();
		}

		if(ret == null) {
			ret = "";
		}

		return ret;
	}


	/**
	 * For each month, takes that month's untransferred cancellations and adds their getDauer per
	 * PutInDateiStornoDataKey. The project comes from the cancellation's work-package assignment
	 * when there is one, and from the cancellation itself otherwise. In productive mode every
	 * cancellation of the month gets the transfer date, including those the filters leave out.
	 */
	private void exportStorno(ObjectStore os, Person person, final List<DateUtil> monate,
			HashMap<String, ArrayList<StornoBuchung>> hmStornobuchungMonth,
			Map<PutInDateiStornoDataKey, Integer> putInDateiStornoMap) throws Exception {
		for (DateUtil monat : monate) {
			List<StornoBuchung> stornoList = hmStornobuchungMonth.get(String.valueOf(monat.getYear()) + "-" + String.valueOf(monat.getMonth()));

			if(stornoList != null){
				for (StornoBuchung storno : stornoList) {
					IAbstractBuchbareAPZuordnung buchbareAPZuordnung = storno.getAbstractbuchbareapzuordnung();

					Arbeitspaket arbeitspaket = null;
					ProjektElement projektElement = null;
					if(buchbareAPZuordnung != null) {
						arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
						projektElement = arbeitspaket.getProjektElement();
					}else {
						projektElement = storno.getProjektElement();
					}

					boolean wirdExportiert = projektElement.wirdExportiert();

					Geschaeftsbereich geschaeftsbereich = projektElement.getRootElement().getGeschaeftsbereich();

					String gbName = null;

					if(geschaeftsbereich != null) {
						gbName = geschaeftsbereich.getName();
					}

					// The cancellation passes when its project has no named business area or is
					// marked for export, the inverse of the skip rule in exportStundenbuchungen;
					// KST projects are then excluded.
					if(gbName == null || wirdExportiert) {
						String projektNummer = projektElement.getProjektNummerFull();

						if(!isKstProjekt(projektElement)){
							PutInDateiStornoDataKey putInDateiStornoDataKey = new PutInDateiStornoDataKey(projektNummer, person, getSurname(person), getVorname(person), getPersonalnummer(person), monat, storno.getActivity(), arbeitspaket);
							Integer oldMinuten = putInDateiStornoMap.get(putInDateiStornoDataKey);
							Integer newMinuten = null;
							if(oldMinuten == null){
								newMinuten = storno.getDauer();
							}else{
								// Example: cancellations of 60 and 30 minutes for the same key sum
								// to 90.
								newMinuten = oldMinuten + storno.getDauer();
							}
							putInDateiStornoMap.put(putInDateiStornoDataKey, newMinuten);
							if(isProduktiv){
								os.changeAttribute(projektElement.getId(), "last_export_h", getDataServer().getServerDate());
							}
						}
					}
					if(isProduktiv){
						os.changeAttribute(storno.getId(), "datum_uebertragung", getDataServer().getServerDate());
					}
				}
			}
		}
	}

	/**
	 * True only when the element and its root exist and the root's project type is Projekttyp.KST;
	 * a null element or root gives false.
	 */
	private Boolean isKstProjekt(ProjektElement aElement) {
		if(aElement != null
				&& aElement.getRootElement() != null
				&& aElement.getRootElement().getProjektTyp() != null
				&& aElement.getRootElement().getProjektTyp() == Projekttyp.KST){
			return true;
		}

		return false;
	}




	/**
	 * Runs a CSV export in test mode for a one-month window without a company list, so init uses
	 * all companies reachable from Company.EIGENE. The JOBNAME MDC entry tags the log lines of the
	 * run.
	 */
	public static void main(String[] args)
	throws ImportExportFremdsystemeException {

		MDC.put("JOBNAME", "leistungExport_test");

		ExportSapR3Stundenbuchungen start = new ExportSapR3Stundenbuchungen(
				"testserver.example",
				1802, "sa", "<password>", ausgabeTyp.CSV, null, null);
		start.setStartDate(new DateUtil(2008, 11, 1));
		start.setEndDate(new DateUtil(2008, 11, 30));
		start.setProduktiv(false);
		start.setAnzLoggs(0L);
		start.exportData("c:/test/", "c:/test/", "leistungExport.csv", null);

		MDC.remove("JOBNAME");
	}

	/**
	 * Reads the raw wurde_uebertragen_datum attribute from the stored object data and reports
	 * whether it holds a DateUtil. A null id or missing object data is only logged, and the lookup
	 * then goes on with that value.
	 */
	boolean wurdeUebertragen(ObjectStore os, final Long stundenbuchung) throws ImportExportFremdsystemeException {
		if (stundenbuchung == null){
			log.error("Fehler: Stundenbuchung null beim auf Übertragen setzen");
		}
		ObjectData objectData = os.getObjectData(stundenbuchung);
		if(objectData == null){
			log.error("Fehler: ObjectData einer Stundenbuchung null beim auf Übertragen setzen");
		}
		Object object = PersistentEMPSObject.get(os, objectData, "wurde_uebertragen_datum");
		DateUtil timestamp = null;
		if(object instanceof DateUtil) {
			timestamp = (DateUtil) object;
		}

		return timestamp != null;
	}


}
