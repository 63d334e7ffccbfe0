/*
 * Turns one work package assignment into entries of the data map inherited from DataCollection,
 * keyed by the int constants below, covering its resource, plan, booked and remaining hours,
 * progress, activity and term title. provideDataMap builds these entries from the assignment.
 * refreshDataMap instead loads the map the assignment supplies itself. The map constructor and
 * setDataMap both turn a plain Double progress value into a PercentValue. Later steps of
 * provideDataMap read back entries written earlier (TYPE, IS_KEIN_PLAN_BOOL, IS_UEBERBUCHT_BOOL),
 * so the order of its steps matters.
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
     * The first four constants are values stored under the TYPE key, not keys themselves: 0 is a
     * person assignment, 1 a bookable team assignment, 2 a non-bookable team assignment and 4 a
     * skills assignment.
     */
    public static final int TYPE_MAP = 0;
	public static final int TYPE_TAP_BUCHBAR = 1;
	public static final int TYPE_TAP_NICHT_BUCHBAR = 2;
	public static final int TYPE_QAP = 4;
	public static final int TYPE = 5;
	public static final int RES_NAME_STR = 7;
	
	public static final int RES_TEAM_TOKEN_STR = 8;
	
	public static final int AKTUELLER_PLAN_DURATION = 9;
	public static final int AKTUELLER_PLAN_DATUM_DATE = 10;
	public static final int GELEISTET_DURATION = 13;
	public static final int GELEISTET_DATUM_DATE= 14;
	public static final int NOCH_ZU_LEISTEN_DURATION = 15;
	public static final int FERTIGSTELLUNG_DOUBLE= 16;
	public static final int LEISTUNGSART_STR= 17;
	public static final int LEISTUNGSART_EMPSOBJECT= 18;
	public static final int IS_HLIMIT_BOOL= 20;
	public static final int STATUS_EMPSOBJECT= 22;

	public static final int LAUFZEIT_START_DATE = 23;

	public static final int IS_LAUFZEIT_GEERBT_BOOL = 24;
	public static final int IS_BUCHBAR_BOOL = 25;
	public static final int IS_PLANBAR_BOOL = 26;

	public static final int IS_UEBERBUCHT_BOOL = 27;
	public static final int FERTIGSTELLUNG_PERCENTVALUE_OBJ = 28;
	public static final int IS_KEIN_PLAN_BOOL = 29;
	public static final int LAUFZEIT_PANEL_TITLE_STR = 30;
	public static final int STATUS_PARENT_AP_EMPSOBJECT = 31;
	public static final int LEISTUNGSART_LIST_EMPSOBJECT = 32;
	public static final int X_QAP_SKILLS_RATINGS_LIST_EMPSOBJECT = 33;
	public static final int QAP_NAME_STR = 34;
	
	public static final int LAUFZEIT_ENDE_DATE = 35;
	public static final int FERTIGSTELLUNG_ERROR_STR_TR = 36;
	public static final int NOCH_ZU_LEISTEN_ERROR_STR_TR = 37;
	public static final int IS_FLM = 38;
	public static final int LA_BEI_PERSON = 39;
	public static final int POSSIBLE_LA = 40;


	private static final String AUS = tr("aus");
	private static final String EIN = tr("ein");
	private static final String AUS_STERN = tr("aus*");
	private static final String EIN_STERN = tr("ein*");
	private static final String NICHT_BUCHBAR = tr("nicht buchbar");
	private static final String EXTERNES_MAP = tr("externes  MAP");
	private static final String LAUFZEIT_GEERBT = tr("Laufzeit (geerbt)");
	private static final String EIGENE_LAUFZEIT = tr("Eigene Laufzeit");

	/**
	 * Stored as-is under the two error keys when no fraction or remaining duration can be shown.
	 */
	private static final Object KEIN_PLAN = tr("kein Plan");
	private static final Object UNZUREICHENDER_PLAN = tr("unzureichender Plan");
	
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
	 * A Double under FERTIGSTELLUNG_PERCENTVALUE_OBJ, such as the one provideDataMap writes, is
	 * replaced by a PercentValue holding the same number. Values that are already converted, and a
	 * missing entry, are left untouched.
	 */
	private void convertToPercentValue() {
		Object objFg = getDataMap().get(FERTIGSTELLUNG_PERCENTVALUE_OBJ);
		if(objFg != null && objFg instanceof Double) {
			getDataMap().put(FERTIGSTELLUNG_PERCENTVALUE_OBJ, new PercentValue(((Double)objFg).doubleValue(), true));
		}
	}

	/**
	 * Unlike the map constructor, this one runs no PercentValue conversion because no map is
	 * given.
	 */
	public ApZuordnungDataCollection(DataServer server) {
		super(server);
	}

	@Override
	public Map<Object, Object> provideDataMap(PersistentEMPSObject  element) {
		IAbstractAPZuordnung apz = null;
		if (element instanceof IAbstractAPZuordnung ) {
	        APZuordnungPerson map =null;
	        APZuordnungTeam tap = null;
	        APZuordnungSkills qap = null;
	        
	        apz = (IAbstractAPZuordnung) element;
	        
			Arbeitspaket ap = apz.getArbeitspaket();
			// An assignment without a work package yields an empty map before any entry is
			// written.
			if (ap == null) return Collections.emptyMap();
			
			APTyp apTyp = ap.getTyp();
			// The assignment counts as plannable if the package type allows any one of the three
			// planning modes.
			getDataMap().put(IS_PLANBAR_BOOL, apTyp.isPlanbar() || apTyp.isPlanbarExternIntern() || apTyp.isPlanbarExternArbeitnehmerUeberlassung());
			getDataMap().put(STATUS_EMPSOBJECT, apz.getAPStatus());

			getDataMap().put(LAUFZEIT_START_DATE, apz.getRealDatumStart());
			getDataMap().put(LAUFZEIT_ENDE_DATE, apz.getRealDatumEnde());

			// The map holds the inverse of the own-term flag, so true means the term is inherited
			// from the work package.
			boolean isLzGeerbt = apz.getIstEigeneLaufzeit();
			isLzGeerbt = !isLzGeerbt;
			getDataMap().put(IS_LAUFZEIT_GEERBT_BOOL, isLzGeerbt);
			
			// Only person assignments and bookable team assignments end up bookable. Skills
			// assignments, and any other assignment type, stay false.
			boolean isBuchbar = false;
			
	    	// Person assignments count as bookable, team assignments when their team flag is set.
	    	if (apz instanceof APZuordnungPerson) {
	    		map = (APZuordnungPerson) apz;
				getDataMap().put(TYPE, TYPE_MAP);

				isBuchbar = true;
				
	    		boolean hlimit = map.isBuchungsBeschraenkungStunden();
	    		getDataMap().put(IS_HLIMIT_BOOL, hlimit);
	    		
	    		Person p = map.getPerson_2();
	    		if(p != null) {
	    			getDataMap().put(IS_FLM, p.isFLM(apz.getRealDatumStart()));
	    		}
	    		
	    	} else if ((apz instanceof APZuordnungTeam)) {
	    			tap = (APZuordnungTeam) apz;
					boolean isTabBuchbar = tap.getIstBuchbar();
					isBuchbar = isTabBuchbar;
					getDataMap().put(TYPE, isTabBuchbar ? TYPE_TAP_BUCHBAR : TYPE_TAP_NICHT_BUCHBAR );

		    		getDataMap().put(IS_HLIMIT_BOOL, tap.isBuchungsBeschraenkungStunden());
		        	
	    	} else if ((apz instanceof APZuordnungSkills)) {
				qap = (APZuordnungSkills) apz;
				getDataMap().put(TYPE, TYPE_QAP);
				
				isBuchbar = false;
				
				List<XQualifikationsarbeitspaketSkillsRating> skills = qap.getSkills();
				getDataMap().put(X_QAP_SKILLS_RATINGS_LIST_EMPSOBJECT, skills);
				getDataMap().put(QAP_NAME_STR, qap.getName());
			}

	    	getDataMap().put(IS_BUCHBAR_BOOL, isBuchbar);
			boolean keinPlan = apz.isKeinPlanStunden();
			getDataMap().put(IS_KEIN_PLAN_BOOL, keinPlan);

			
			// Converts the progress percentage into a fraction. For example, 120 becomes 1.2,
			// which marks the assignment as overbooked below, while 100 becomes exactly 1.0 and
			// does not.
			Double fg = apz.getFortschrittStunden()/100.;
			
			if(isBuchbar && !keinPlan) {
				if( fg != null && fg > 1.) {
					getDataMap().put(IS_UEBERBUCHT_BOOL, true);
				} else {
					getDataMap().put(IS_UEBERBUCHT_BOOL, false);
				}
			} else {
				// Without a usable fraction, the progress is cleared and an error text is set.
				// Non-bookable takes precedence over no plan. IS_UEBERBUCHT_BOOL is not written on
				// this path.
				fg = null;
				if(!isBuchbar) {
					getDataMap().put(FERTIGSTELLUNG_ERROR_STR_TR, NICHT_BUCHBAR);
				} else if(keinPlan) {
					getDataMap().put(FERTIGSTELLUNG_ERROR_STR_TR, KEIN_PLAN);
				}
			}
			getDataMap().put(FERTIGSTELLUNG_DOUBLE, fg);
			getDataMap().put(FERTIGSTELLUNG_PERCENTVALUE_OBJ, fg);
			
			// TYPE is read back from the map. Only the three assignment subtypes handled above
			// write it, and each case below uses the matching cast variable set there.
			Integer typeInt = (Integer)getDataMap().get(TYPE);
			if (typeInt != null) {
				switch (typeInt) {
				case TYPE_MAP:
					Person person = map.getPerson_2();
					if (person != null) {
						String persName = person.getName();
						getDataMap().put(RES_NAME_STR, persName);
						// The team short token falls back to "-" when the person has no team or
						// the team has no token. If there is no person, neither entry is written.
						getDataMap().put(RES_TEAM_TOKEN_STR, (person.getTeam() != null && person.getTeam().getTeamKurzzeichen() != null) ? person.getTeam().getTeamKurzzeichen() : "-");
					}
					break;
				case TYPE_TAP_BUCHBAR:
				case TYPE_TAP_NICHT_BUCHBAR:
					Team team = tap.getTeam();
					String teamName = team.getName();
					getDataMap().put(RES_NAME_STR, teamName);
					getDataMap().put(RES_TEAM_TOKEN_STR, team.getTeamKurzzeichen() != null ? team.getTeamKurzzeichen() : "-");
					break;
				case TYPE_QAP:
					String qapName = qap.getName();
					getDataMap().put(RES_NAME_STR, qapName);
					getDataMap().put(RES_TEAM_TOKEN_STR, "-");
					break;
				}
			}
			
			getDataMap().put(AKTUELLER_PLAN_DURATION, apz.getPlanStunden());
			getDataMap().put(AKTUELLER_PLAN_DATUM_DATE, apz.getStandPlanStunden());
			
			// Booked hours are shown for every typed assignment except non-bookable team
			// assignments, which get null.
			if ( typeInt != null && typeInt != TYPE_TAP_NICHT_BUCHBAR)
				getDataMap().put(GELEISTET_DURATION, apz.getIstStunden());
			else 
				getDataMap().put(GELEISTET_DURATION, null);
				
			getDataMap().put(GELEISTET_DATUM_DATE, apz.getLastBuchungstag());

			// No plan is checked before overbooking, so an assignment with both flags reports
			// "kein Plan". Only when neither applies is a remaining duration stored.
			if(getBool(IS_KEIN_PLAN_BOOL)) {
				getDataMap().put(NOCH_ZU_LEISTEN_DURATION, null);
				getDataMap().put(NOCH_ZU_LEISTEN_ERROR_STR_TR, KEIN_PLAN);
			} else if(getBool(IS_UEBERBUCHT_BOOL)) {
				getDataMap().put(NOCH_ZU_LEISTEN_DURATION, null);
				getDataMap().put(NOCH_ZU_LEISTEN_ERROR_STR_TR, UNZUREICHENDER_PLAN);
			} else {
				getDataMap().put(NOCH_ZU_LEISTEN_DURATION, apz.getNochZuLeistenStunden());
			}

			if (apz instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung bbApz = (IAbstractBuchbareAPZuordnung)apz;
				
				// The valid activity is looked up for the date that getTermBorderOrToday derives
				// from the server date and the assignment's real start and end.
				Activity leistungsart = bbApz.getGueltigeLeistungsart(null, (DateUtil)DateUtil.getTermBorderOrToday(
						dataServer.getServerDate(), bbApz.getRealDatumStart(), bbApz.getRealDatumEnde()));
				
				getDataMap().put(LEISTUNGSART_EMPSOBJECT, leistungsart);
				getDataMap().put(LEISTUNGSART_STR, leistungsart != null ? leistungsart.getName() : "-");
				
				// LA_BEI_PERSON defaults to true and becomes false only for a person assignment
				// that carries its own activity.
				getDataMap().put(LA_BEI_PERSON, true);
				if (apz instanceof APZuordnungPerson) {
					if (((APZuordnungPerson)apz).getActivity() != null) {
						getDataMap().put(LA_BEI_PERSON, false);
					}
					Person person2 = ((APZuordnungPerson)apz).getPerson_2();
					// A lending work contract at the derived date is preferred, and the person's
					// regular contract is the fallback.
					DateUtil termBorderOrToday = (DateUtil)DateUtil.getTermBorderOrToday(person2.getServerDate(), apz.getRealDatumStart(), apz.getRealDatumEnde());
					Workcontract wc = person2.getWorkcontractVerleih(termBorderOrToday);
					if(wc == null) {
						wc = person2.getWorkContract(termBorderOrToday);
					}
					
					if(wc != null) {
						Costcentre costcentre = wc.getCostcentreGueltig();
						if(costcentre != null) {
							DateUtil termBorderOrToday2 = (DateUtil)DateUtil.getTermBorderOrToday(costcentre.getServerDate(), wc.getValidFrom(), wc.getValidTo());
							List<Activity> actOK = new LinkedList<>();
							List<Activity> activities = costcentre.getActivities(termBorderOrToday2);
							for(Activity act: activities) {
								// When the setting from ProjektUtils is off, every activity of the
								// cost centre is offered. Otherwise an activity passes only if its
								// intern flag differs from the person's FLM status, with a missing
								// flag counted as intern. For example, an FLM person gets only
								// non-intern activities, and a non-FLM person also gets activities
								// without the flag.
								if(!ProjektUtils.getLeistungsartenHabenKontozuordnungen(dataServer) || (person2.isFLM(termBorderOrToday2) != act.isIntern().orElse(true))) {
									actOK.add(act);
								}
							}
							getDataMap().put(POSSIBLE_LA, actOK);
						}
					}
				}
				// This key receives the single valid activity, the same object as
				// LEISTUNGSART_EMPSOBJECT, not a list.
				getDataMap().put(LEISTUNGSART_LIST_EMPSOBJECT, leistungsart);
			}

			String ret = "";
			boolean eigeneLZ = isLzGeerbt?false:true;
			boolean isUeberwacht = apz.isTerminUeberwachung();
			boolean isTerminUeberschreitung = false;
			ProjektKnotenStatus projektKnotenStatus = apz.getProjektKnotenStatus();
			if(projektKnotenStatus != null){
				isTerminUeberschreitung = projektKnotenStatus.getIsTerminVerletzt();
			}
			
			// The panel title names own or inherited term. The overrun note is appended only when
			// the assignment is date-monitored and its project node status reports a violated
			// date.
			ret = eigeneLZ ? new TranslatableString(EIGENE_LAUFZEIT).toString() : new TranslatableString(LAUFZEIT_GEERBT).toString();
			
			if(isUeberwacht && isTerminUeberschreitung) {
				ret += new TranslatableString("(Termin überschritten)").toString();//$NON-NLS-1$
			}
			
			setTranslatableString(LAUFZEIT_PANEL_TITLE_STR, ret);
			
			getDataMap().put(STATUS_PARENT_AP_EMPSOBJECT, ap.getStatus());

			return getDataMap();
		} else {
			return Collections.emptyMap();
		}

	}

	/**
	 * Replaces the whole map with the one the assignment provides and reports false for any other
	 * element type, leaving the map unchanged.
	 */
	@Override
	protected boolean refreshDataMap(PersistentEMPSObject elem) {
		if (elem instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung) elem;
			setDataMap(apz.getApZuordnungDataMap());
			return true;
		} else 
			return false;
	}

	
	/**
	 * Builds the remaining-hours text from the assignment directly rather than from the map.
	 * Non-bookable assignments keep the defaults and so show the formatted zero duration. As in
	 * provideDataMap, "kein Plan" wins over "unzureichender Plan".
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

		if (keinPlan) {
			ret = new TranslatableString("kein Plan");
		} else if (ueberbucht) {
			ret =  new TranslatableString("unzureichender Plan");
		} else {
			ret = new TranslatableString(duf.format(nzl));
		}
		
		return ret;
	}

}
