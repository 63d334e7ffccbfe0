/*
 * Builds the display map for one work-package assignment of a person, a team or a skill set.
 * provideDataMap reads the assignment and its work package and writes every derived value into the
 * collection's shared data map before returning it: its kind, resource name, planned, done and
 * remaining hours, progress, booking and runtime flags, activity choices and the runtime panel
 * title. refreshDataMap replaces that map with the one the assignment already holds. The
 * constructor that takes a map and setDataMap both turn a raw Double progress into a PercentValue.
 * The integer constants are map keys, except the TYPE_ ones, which are values stored under TYPE.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApZuordnungDataCollection extends DataCollection<PersistentEMPSObject> {

	/**
	 * Values stored under the TYPE key rather than keys of their own, so they do not clash with
	 * the key numbers below.
	 */
	public final static int TYPE_MAP = 0;
	public final static int TYPE_TAP_BUCHBAR = 1;
	public final static int TYPE_TAP_NICHT_BUCHBAR = 2;
	public final static int TYPE_QAP = 4;

	public final static int TYPE = 5;
	public final static int RES_NAME_STR = 7;
	public final static int RES_TEAM_TOKEN_STR = 8;

	public final static int AKTUELLER_PLAN_DURATION = 9;
	public final static int AKTUELLER_PLAN_DATUM_DATE = 10;

	public final static int GELEISTET_DURATION = 13;
	public final static int GELEISTET_DATUM_DATE = 14;

	public final static int NOCH_ZU_LEISTEN_DURATION = 15;

	public final static int FERTIGSTELLUNG_DOUBLE = 16;
	public final static int LEISTUNGSART_STR = 17;
	public final static int LEISTUNGSART_EMPSOBJECT = 18;//Activity
	public final static int IS_HLIMIT_BOOL = 20;

	public final static int STATUS_EMPSOBJECT = 22;
	public final static int LAUFZEIT_START_DATE = 23;
	public final static int IS_LAUFZEIT_GEERBT_BOOL = 24;
	public final static int IS_BUCHBAR_BOOL = 25;
	public final static int IS_PLANBAR_BOOL = 26;
	public final static int IS_UEBERBUCHT_BOOL = 27;
	/**
	 * provideDataMap stores a plain Double fraction or null here, and convertToPercentValue wraps
	 * it once the map passes through setDataMap or the map constructor.
	 */
	public final static int FERTIGSTELLUNG_PERCENTVALUE_OBJ = 28;
	public final static int IS_KEIN_PLAN_BOOL = 29;

	public final static int LAUFZEIT_PANEL_TITLE_STR = 30;
	
	public final static int STATUS_PARENT_AP_EMPSOBJECT = 31;
	public final static int LEISTUNGSART_LIST_EMPSOBJECT = 32;
	public final static int X_QAP_SKILLS_RATINGS_LIST_EMPSOBJECT = 33;
	public final static int QAP_NAME_STR = 34;

	public final static int LAUFZEIT_ENDE_DATE = 35;
	public final static int FERTIGSTELLUNG_ERROR_STR_TR = 36;
	public final static int NOCH_ZU_LEISTEN_ERROR_STR_TR = 37;
	public final static int IS_FLM = 38;
	public final static int LA_BEI_PERSON = 39;
	public final static int POSSIBLE_LA = 40;
	
	private final static String AUS = tr("aus");
	private final static String EIN = tr("ein");
	private final static String AUS_STERN = tr("aus*");
	private final static String EIN_STERN = tr("ein*");
	private final static String NICHT_BUCHBAR = tr("nicht buchbar");
	private final static String EXTERNES_MAP = tr("externes  MAP");
	private final static String LAUFZEIT_GEERBT = tr("Laufzeit (geerbt)");
	private final static String EIGENE_LAUFZEIT = tr("Eigene Laufzeit");
	private final static Object KEIN_PLAN = tr("kein Plan");
	private final static Object UNZUREICHENDER_PLAN = tr("unzureichender Plan");

	public ApZuordnungDataCollection(Map dataMap, DataServer server) {
		super(dataMap, server);
		convertToPercentValue();
	}

	@Override
	public void setDataMap(Map<Object, Object> dataMap) {
		super.setDataMap(dataMap);
		convertToPercentValue();
	}

	/**
	 * The instanceof test also rejects null, and an entry that is already a PercentValue is left
	 * alone; for example 0.75 becomes new PercentValue(0.75, true).
	 */
	private void convertToPercentValue() {
		Object objFg = getDataMap().get(FERTIGSTELLUNG_PERCENTVALUE_OBJ);
		if (objFg != null && objFg instanceof Double) {
			getDataMap().put(FERTIGSTELLUNG_PERCENTVALUE_OBJ, new PercentValue((Double) objFg, true));
		}
	}

	/**
	 * No map is given here, so no PercentValue conversion runs.
	 */
	public ApZuordnungDataCollection(DataServer server) {
		super(server);
	}

	@Override
	public Map<Object, Object> provideDataMap(PersistentEMPSObject element) {
		IAbstractAPZuordnung apz = null;

		if (element instanceof IAbstractAPZuordnung) {
			apz = (IAbstractAPZuordnung)element;
		} else {
			// Any object that is not an assignment gets an empty, immutable map, and nothing is
			// written to the collection's own map.
			return Collections.emptyMap();
		}

		Arbeitspaket ap = apz.getArbeitspaket();
		if (ap == null) {
			return Collections.emptyMap();
		}

		APTyp apTyp = ap.getTyp();
		// The assignment counts as plannable if its work-package type allows any of the three plan
		// modes.
		getDataMap().put(IS_PLANBAR_BOOL,
		                 apTyp.isPlanbar() || apTyp.isPlanbarExternIntern() || apTyp.isPlanbarExternArbeitnehmerUeberlassung());
		getDataMap().put(STATUS_EMPSOBJECT, apz.getStatus());
		getDataMap().put(LAUFZEIT_START_DATE, apz.getRealDatumStart());

		getDataMap().put(LAUFZEIT_ENDE_DATE, apz.getRealDatumEnde());

		boolean isLzGeerbt = !apz.getIstEigeneLaufzeit();
		getDataMap().put(IS_LAUFZEIT_GEERBT_BOOL, isLzGeerbt);

		APZuordnungPerson map = null;
		APZuordnungTeam tap = null;
		APZuordnungSkills qap = null;

		boolean isBuchbar = false;
		// Only the person branch sets isBuchbar to true unconditionally. A team uses its own
		// bookable flag, and a skills assignment is never bookable.
		if (apz instanceof APZuordnungPerson) {
			map = (APZuordnungPerson)apz;
			getDataMap().put(TYPE, TYPE_MAP);
			isBuchbar = true;
			boolean hlimit = map.isBuchungsBeschraenkungStunden();
			getDataMap().put(IS_HLIMIT_BOOL, hlimit);
			
			Person p = map.getPerson_2();
			if(p != null) {
				// Written only when a person is linked, and evaluated at the assignment's real
				// start date.
				getDataMap().put(IS_FLM, p.isFLM(apz.getRealDatumStart()));
			}

		} else if (apz instanceof APZuordnungTeam) {
			tap = (APZuordnungTeam)apz;
			boolean isTabBuchbar = tap.getIstBuchbar();
			isBuchbar = isTabBuchbar;
			getDataMap().put(TYPE, isTabBuchbar ? TYPE_TAP_BUCHBAR : TYPE_TAP_NICHT_BUCHBAR);
			getDataMap().put(IS_HLIMIT_BOOL, tap.isBuchungsBeschraenkungStunden());

		} else if (apz instanceof APZuordnungSkills) {
			qap = (APZuordnungSkills)apz;
			getDataMap().put(TYPE, TYPE_QAP);
			isBuchbar = false;

			List<XQualifikationsarbeitspaketSkillsRating> skills = qap.getSkills();
			getDataMap().put(X_QAP_SKILLS_RATINGS_LIST_EMPSOBJECT, skills);

			getDataMap().put(QAP_NAME_STR, qap.getName());
		}

		getDataMap().put(IS_BUCHBAR_BOOL, isBuchbar);

		boolean keinPlan = apz.isKeinPlanStunden();
		getDataMap().put(IS_KEIN_PLAN_BOOL, keinPlan);

		// The progress arrives as a percentage and is kept as a fraction, so 120 becomes 1.2,
		// which the branch below flags as overbooked.
		Double fg = apz.getFortschrittStunden() / 100d;

		// A non-bookable team assignment lands here with no progress value and the "nicht buchbar"
		// error text, as does a skills assignment.
		if (!isBuchbar || keinPlan) {
			// A missing progress value takes priority. "nicht buchbar" wins over "kein Plan" when
			// both apply, and IS_UEBERBUCHT_BOOL is not written on this path.
			fg = null;

			if (!isBuchbar) {
				getDataMap().put(FERTIGSTELLUNG_ERROR_STR_TR, NICHT_BUCHBAR);
			}
			else if (keinPlan) {
				getDataMap().put(FERTIGSTELLUNG_ERROR_STR_TR, KEIN_PLAN);
			}

		}
		else if (fg != null
		         && fg > 1.0) {
			// Overbooked means more than 100 percent; 1.05 is overbooked and exactly 1.0 is not.
			getDataMap().put(IS_UEBERBUCHT_BOOL, true);
		} else {
			getDataMap().put(IS_UEBERBUCHT_BOOL, false);
		}

		getDataMap().put(FERTIGSTELLUNG_DOUBLE, fg);
		// The same fraction goes under both progress keys. The PercentValue wrapping happens only
		// later, through convertToPercentValue.
		getDataMap().put(FERTIGSTELLUNG_PERCENTVALUE_OBJ, fg);

		// The switch depends on the branch above: each TYPE value matches the local variable cast
		// there, so map, tap or qap is non-null in its own case. typeInt is null only if no kind
		// matched and the map held no earlier TYPE.
		Integer typeInt = (Integer)getDataMap().get(TYPE);
		if (typeInt != null) {
			switch (typeInt) {
			case TYPE_MAP: {
				Person person = map.getPerson_2();
				String persName = person.getName();

				getDataMap().put(RES_NAME_STR, persName);
				// Shows "-" when the person has no team or the team has no short token.
				getDataMap().put(
				    RES_TEAM_TOKEN_STR,
				    (person.getTeam() == null || person.getTeam().getTeamKurzzeichen() == null) ? "-" : person
				    .getTeam().getTeamKurzzeichen());

				break;
			}
			case TYPE_TAP_BUCHBAR:
			case TYPE_TAP_NICHT_BUCHBAR: {
				Team team = tap.getTeam();
				String teamName = team.getName();

				getDataMap().put(RES_NAME_STR, teamName);
				getDataMap().put(RES_TEAM_TOKEN_STR,
				                 (team.getTeamKurzzeichen() == null) ? "-" : team.getTeamKurzzeichen());

				break;
			}
			case TYPE_QAP: {
				String qapName = qap.getName();

				getDataMap().put(RES_NAME_STR, qapName);
				getDataMap().put(RES_TEAM_TOKEN_STR, "-");
				break;
			}

			default:
				break;
			}
		}

		getDataMap().put(AKTUELLER_PLAN_DURATION, apz.getPlanStunden());

		getDataMap().put(AKTUELLER_PLAN_DATUM_DATE, apz.getStandPlanStunden());

		// Done hours are cleared for a non-bookable team and when no type is known.
		if (typeInt != null && typeInt != TYPE_TAP_NICHT_BUCHBAR) {
			getDataMap().put(GELEISTET_DURATION, apz.getIstStunden());
		} else {
			getDataMap().put(GELEISTET_DURATION, null);
		}

		getDataMap().put(GELEISTET_DATUM_DATE, apz.getLastBuchungstag());

		// Reads back the flags written above. A missing plan takes precedence over overbooking,
		// and only the remaining case stores actual remaining hours.
		if (getBool(IS_KEIN_PLAN_BOOL)) {
			getDataMap().put(NOCH_ZU_LEISTEN_DURATION, null);
			getDataMap().put(NOCH_ZU_LEISTEN_ERROR_STR_TR, KEIN_PLAN);
		} 
		else if (getBool(IS_UEBERBUCHT_BOOL)) {
			getDataMap().put(NOCH_ZU_LEISTEN_DURATION, null);
			getDataMap().put(NOCH_ZU_LEISTEN_ERROR_STR_TR, UNZUREICHENDER_PLAN);
		} 
		else {
			getDataMap().put(NOCH_ZU_LEISTEN_DURATION, apz.getNochZuLeistenStunden());
		}

		// Only bookable assignments get an activity. It is resolved at a date derived from the
		// server date and the assignment's real start and end. LA_BEI_PERSON starts as true and
		// becomes false when a person assignment carries its own activity.
		if (apz instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung bbApz = (IAbstractBuchbareAPZuordnung)apz;

			Activity leistungsart = bbApz.getGueltigeLeistungsart(null,
				                                     (DateUtil) DateUtil.getTermBorderOrToday(dataServer.getServerDate(),
				                                                                              bbApz.getRealDatumStart(),
				                                                                              bbApz.getRealDatumEnde()));
			getDataMap().put(LEISTUNGSART_EMPSOBJECT, leistungsart);
			getDataMap().put(LEISTUNGSART_STR, (leistungsart != null) ? leistungsart.getName() : "-");
			getDataMap().put(LA_BEI_PERSON, true);
			
			//Hier wird geprüft, ob passende LA-Zuordnungen (ersicht am Costcentre des Vertrags der Person) bestehen
			if (apz instanceof APZuordnungPerson) {
				if (((APZuordnungPerson)apz).getActivity() != null) {
					getDataMap().put(LA_BEI_PERSON, false);
				}
				Person person = ((APZuordnungPerson)apz).getPerson_2();
				
				DateUtil termBorderOrToday = (DateUtil) DateUtil.getTermBorderOrToday(person.getServerDate(), apz.getRealDatumStart(), apz.getRealDatumEnde());
				
				// A lending contract is preferred, and the regular work contract is used only when
				// none is found for that date.
				Workcontract wc = person.getWorkcontractVerleih(termBorderOrToday);
				if(wc == null) {
					wc = person.getWorkContract(termBorderOrToday);
				}
				if(wc != null) {
					Costcentre costcentre = wc.getCostcentreGueltig();
					
					if(costcentre != null) {
						// The cost centre's activities are read at a date derived from the
						// contract's validity range, not the assignment's.
						DateUtil termBorderOrToday2 = (DateUtil) DateUtil.getTermBorderOrToday(costcentre.getServerDate(), wc.getValidFrom(), wc.getValidTo());
						
						List<Activity> actOK = new LinkedList<>();
						
						List<Activity> activities = costcentre.getActivities(termBorderOrToday2);
						for(Activity act : activities) {
							//Bei Kontozuordnungen nur Leistungsarten, deren Intern-Kennzeichen nicht dem FLM-Status der Person entspricht
							if(!ProjektUtils.getLeistungsartenHabenKontozuordnungen(dataServer) || (person.isFLM(termBorderOrToday2) != act.isIntern())) {
								actOK.add(act);
							}
						}
						
						// POSSIBLE_LA is written only when both a contract and a valid cost centre
						// exist.
						getDataMap().put(POSSIBLE_LA, actOK);
					}
				}
			}
			
			
			//Liste für die Editierbarkeit der Leistungsart
			getDataMap().put(LEISTUNGSART_LIST_EMPSOBJECT, leistungsart);

		}

		String ret = "";

		boolean eigeneLZ = !isLzGeerbt;
		boolean isUeberwacht = apz.isTerminUeberwachung();
		boolean isTerminUeberschreitung = false;
		ProjektKnotenStatus projektKnotenStatus = apz.getProjektKnotenStatus();
		if (projektKnotenStatus != null) {
			isTerminUeberschreitung = projektKnotenStatus.getIsTerminVerletzt();
		}

		// The own-or-inherited title is extended, with no separator, by the overdue note only when
		// the dates are monitored and the node status reports a date violation.
		ret = (eigeneLZ ? new TranslatableString(EIGENE_LAUFZEIT) : new TranslatableString(LAUFZEIT_GEERBT)).toString();
		if (isUeberwacht && isTerminUeberschreitung) {
			ret += new TranslatableString("(Termin überschritten)").toString();
		}

		setTranslatableString(LAUFZEIT_PANEL_TITLE_STR, ret);

		// Stores the parent work package's status next to the assignment's own status.
		getDataMap().put(STATUS_PARENT_AP_EMPSOBJECT, ap.getStatus());

		return getDataMap();
	}

	@Override
	protected boolean refreshDataMap(PersistentEMPSObject elem) {
		// This takes the map the assignment already provides instead of recomputing it. Passing it
		// through setDataMap applies the PercentValue conversion. Other element types report
		// false.
		if (elem instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung)elem;
			setDataMap(apz.getApZuordnungDataMap());
			return true;
		}

		return false;
	}

	/**
	 * Computed directly from the assignment, independent of the data map. A non-bookable
	 * assignment keeps both flags false and the zero duration, so it yields the duf-formatted
	 * zero. "kein Plan" takes precedence over "unzureichender Plan".
	 */
	public TranslatableString getNochZuLeistenAsString(IAbstractAPZuordnung apz) {
		TranslatableString ret = new TranslatableString("");

		boolean keinPlan = false;
		boolean ueberbucht = false;
		Duration nzl = Duration.ZERO_DURATION;

		if (apz instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung)apz;

			keinPlan = abz.isKeinPlanStunden();
			ueberbucht = abz.isUeberbuchtStunden();
			nzl = abz.getNochZuLeistenStunden();
		}

		if(keinPlan) {
			ret = new TranslatableString("kein Plan");
		} else if(ueberbucht) {
			ret = new TranslatableString("unzureichender Plan");
		} else {
			ret = new TranslatableString(duf.format(nzl));
		}

		return ret;
	}

}
