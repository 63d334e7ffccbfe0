package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden,
	      GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private static Comparator rollenComparator;

	@SuppressWarnings("unchecked")
    private static Comparator getRollenComparator() {
        // The comparator is created lazily without synchronization. A race can only create
        // equivalent instances, because the comparator holds no state.
        if (rollenComparator == null) {
        	rollenComparator = (o1, o2) -> {
        		XProjektelementFirmenrollePerson x1 = (XProjektelementFirmenrollePerson) o1;
        		XProjektelementFirmenrollePerson x2 = (XProjektelementFirmenrollePerson) o2;
        		// The priority difference is cast to int, so ordering is only correct while the
        		// difference fits in an int. Roles whose Firmenrolle is null throw here.
        		return (int) (x1.getFirmenrolle().getPrioritaet() - x2.getFirmenrolle().getPrioritaet());
        	};
        }
        return rollenComparator;
    }

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f, IPerson person) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        attributes.put("person_id", person);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

	@Override
    public boolean isAvailableFor(ClientConnection connection) {
        return ProjektVisibilityManager.getInstance().isProjektElementVisibleFor(this, connection);
    }

    public boolean isAvailableFor() {
        // On the client the call is forwarded to the server. The visibility check then runs there
        // with the thread's connection.
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        return isAvailableFor(getThreadContext());
    }

	public List<Budget> getBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class, "projektelement_id"));
	}

	public Budget addBudget(String beschreibung, double betrag, Waehrung waehrung, Person p, ABudgetAenderungsGrund grund) {

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("beschreibung", beschreibung);
		attributes.put("projektelement_id",	this);
		attributes.put("betrag", betrag);
		attributes.put("person_id", p);
		attributes.put("a_waehrung_id", waehrung);
		attributes.put("a_budgetaenderungsgrund_id", grund);

		return (Budget) getObject(createObject(Budget.class, attributes));
	}

    public Budget getLatestBudget() {
    	// The newest budget is taken as the one with the highest id, not by its creation
    	// timestamp. An empty result gives null.
    	List<Budget> budgetList = getAll(Budget.class, "projektelement_id = " + getId(), Arrays.asList(new String[] {"id desc"}));

    	if (budgetList.size() > 0) {
    		return budgetList.get(0);
    	} else {
    		return null;
    	}
    }

	public Budget getFirstBudget() {
		// When several budgets share the minimum "angelegt" value, the one returned from this
		// unordered result is not determined.
		List<Budget> budgetList = getAll(Budget.class, "angelegt = (select min(angelegt) from budget where projektelement_id = " + getId() + " )", null);

		if (budgetList.size() > 0) {
			return budgetList.get(0);
		} else {
			return null;
		}
	}

	public int getAllKostenBuchungenForThisAndChildsCount() {
		@SuppressWarnings("rawtypes")
        List<Map> ret = getObjectStore().evaluate(Arrays.asList(new String[]{"count(*)::int4"}),
				Arrays.asList(new String[] { "cost_booking", "get_all_x_projekt_konto(" + getId() + ")" }),
				"cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id");

		// A return value of -1 means the query gave no result. It is distinct from a real count of
		// 0.
		int count = -1;
		if (ret != null) {
			if (ret.size() > 0) {
				count = (Integer) ret.get(0).get("count");
			}
		}

		return count;
	}

	public ProjektUntertyp getProjektUntertyp() {
		return (ProjektUntertyp) getRootElement().getAProjektUntertyp();
	}

	public Waehrung waehrung = null;

    public Waehrung getWaehrung() {
        return ProjektUtils.getSystemWaehrung(getDataServer());
    }

	@Override
	public String getIconKey() {
		// The icon key is always computed on the server. The checks are ordered so that a template
		// takes precedence over a future project, then personnel placement, then idea, then the
		// plannable status.
		if (!isServer()) {
			return (String) executeOnServer();
		} else {
			Projekttyp projekttyp = getRootElement().getProjektTyp();
			if (getIsTemplate()) {
				if (projekttyp == Projekttyp.INT_ZUK || projekttyp == Projekttyp.EXT_ZUK) {
					return "projektelementtemplatezukunft";
				} else if (projekttyp == Projekttyp.INT || projekttyp == Projekttyp.EXT) {
					return "projektelementtemplate";
				} else {
					return "projektelementtemplatekostenstelle";
				}
			} else if (isZukunftsProjekt()) {
				if (isAbgeschlossen()) {
					return "zukunftsprojekt_abgeschlossen";
				}
				return "zukunftsprojekt";
			} else if (projekttyp == Projekttyp.PV) {
				if (isAbgeschlossen()) {
					return "prj_personalvermittlung_abgeschlossen";
				}
				return "prj_personalvermittlung";
			} else if (projekttyp == Projekttyp.IDEE) {
				if (getIsarchiv()) {
					return "projektidee_abgeschlossen";
				}
				return "projektidee";
			} else {

				// Prüfe die Planbarkeit, da nur planbare Projekte Symbole haben,
				// die die Landschaftsfarbe widerspiegeln:
				if (getRootElement().getIsplanbar()) {
					List<Integer> warnlevels = getWarnlevels();

					// Each warn level is shifted by 2 before it goes into the icon key, so a level
					// of -2 becomes 0 and a level of 1 becomes 3. Every index that getWarnlevels
					// returns must have at least three entries, or get(2) fails.
					int iTermin = warnlevels.get(0) + 2;
					int iKosten = warnlevels.get(1) + 2;
					int iPlan = warnlevels.get(2) + 2;
					int apStatusKey = getAPStatusKey(getApDisplayStatus());

					if (isAbgeschlossen()) {
						// The key is built by plain string concatenation with no separators. For
						// example, status key 2 with levels 1, 0 and 1 gives "projekt_2323". Every
						// digit must stay a single character, or two different combinations can
						// produce the same key.
						return "projekt_abgs_" + apStatusKey + iTermin + iKosten + iPlan;
					}
					return "projekt_" + apStatusKey + iTermin + iKosten + iPlan;

				} else {
					if (isAbgeschlossen()) {
						return "nicht_planbar_abgeschlossen";
					}
					return "nicht_planbar";
				}
			}
		}
	}

	public APStatus getApDisplayStatus() {
		Map<APStatus, Integer> apStatus2Number = getNumberOfAPWithStatus();
		APStatus planung = null;
		APStatus erledigt = null;
		APStatus nacharbeit = null;
		APStatus ruht = null;
		APStatus mixed = null;
		// The first status found that is active and has a count above zero wins at once. Otherwise
		// the planning, done, rework and resting states are collected, and only one kind present
		// without the others is returned as that kind.
		for (APStatus s : apStatus2Number.keySet()) {
			if (apStatus2Number.get(s) > 0) {
				if (s.isAktiv()) {
					return s;
				} else if (s.isPlanung()) {
					planung = s;
				} else if (s.isErledigt()) {
					erledigt = s;
				} else if (s.isNacharbeit()) {
					nacharbeit = s;
				} else if (s.isRuht()) {
					ruht = s;
				}
			}
		}

		if ((planung != null) && (erledigt == null) && (nacharbeit == null) && (ruht == null)) {
			return planung;
		} else if ((erledigt != null) && (planung == null) && (nacharbeit == null) && (ruht == null)) {
			return erledigt;
		} else if ((nacharbeit != null) && (erledigt == null) && (planung == null) && (ruht == null)) {
			return nacharbeit;
		} else if ((ruht != null) && (erledigt == null) && (planung == null) && (nacharbeit == null)) {
			return ruht;
		} else {
			// When no status has a count above zero, the result is null, and getAPStatusKey maps
			// null to 0.
			if ((ruht == null) && (erledigt == null) && (planung == null) && (nacharbeit == null)) {
				return null;
			}
		}

		// Gemischter Status
		return getDataServer().getObjectsByJavaConstant(APStatus.class, 6);
	}

	private int getAPStatusKey(APStatus apStatus) {
		if (apStatus == null) {
			return 0;
		}
		if (apStatus.isPlanung()) {
			return 1;
		}
		if (apStatus.isAktiv()) {
			return 2;
		}
		if (apStatus.isErledigt()) {
			return 3;
		}
		if (apStatus.isRuht()) {
			return 4;
		}
		if (apStatus.isNacharbeit()) {
			return 5;
		}
		if (apStatus.isMixed()) {
			return 6;
		}
		return 0;
	}

	private long longFromDate(int month, int year) {
		// This encodes a month and year as yyyymm, for example March 2024 becomes 202403.
		// dateFromLong reverses it to "3/2024". It only works for months 1 to 99.
		return ((year * 100) + month);
	}

	private String dateFromLong(long dateAsLong) {
		long year = dateAsLong / 100;
		long month = dateAsLong % 100;

		return month + "/" + year;
	}

    public Map<String, Map<KontoElement, List<Double>>> resolveIDsForGetSumAllKostenbuchungen(Map<String, Map<? extends Object, List<Double>>> mapWithIDs) {
		Map<String, Map<KontoElement, List<Double>>> realRet = new HashMap<String, Map<KontoElement, List<Double>>>();

		Set<Long> kontoIDs = new HashSet<Long>();
		for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
			for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
				kontoIDs.add((Long) subEntry.getKey());
			}
		}

		// The accounts are loaded in one batch so that the getObject calls below hit
		// already-loaded objects instead of fetching them one by one. Every non-null key must be a
		// Long.
		LazyList<PersistentEMPSObject> greedyList = getGreedyList(KontoElement.class, new LinkedList<Long>(kontoIDs));
		if (greedyList != null) {
			if (greedyList.size() > 0) {
				// Zugriff löst das Laden der Liste aus
				greedyList.get(0);
			}
		}

		for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
			Map<KontoElement, List<Double>> toAdd = new HashMap<KontoElement, List<Double>>();
			for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
				// A null account key is kept as a null KontoElement key in the result map.
				if (subEntry.getKey() == null) {
					toAdd.put(null, subEntry.getValue());
				} else {
					toAdd.put((KontoElement) getObject(((Long) subEntry.getKey()).longValue()), subEntry.getValue());
				}
			}

			realRet.put(entry.getKey(), toAdd);
		}

		return realRet;
	}

	private Double calculateRechenkontenForPSECheckNull(KontoElement konto, int buchungsperiode, int buchungsjahr, Double wert) {
		// A null value passes through unchanged, so that a missing amount is not turned into 0.
		if (wert != null) {
			wert = calculateRechenkontenForPSE(konto, buchungsperiode, buchungsjahr, wert);
		}

		return wert;
	}

	/**
	 * For each computed account link whose real account is a parent of the given account, the
	 * value is multiplied by the factor valid for the period. It is then added to or subtracted
	 * from the original value according to isAddieren. For example, a value of 100 with factor 0.5
	 * and subtraction gives 100 - 50 = 50.
	 */
	private double calculateRechenkontenForPSE(KontoElement konto, int buchungsperiode, int buchungsjahr, double wert) {
		DataServer d = DataServer.getInstance(getObjectStore());

		double ret = wert;

		for (XKontoelementKontoelement xkk : d.getAllXKontoKontoDieGerechnetWerden()) {
			KontoElement virtualKonto = xkk.getVirtualKonto();
			if (xkk.getKontoElement().isParentOf(konto)) {
				boolean add = false;
				KontoFaktor kf = null;
				double faktor = 0;

				if (wirdKontoAngezeigt(virtualKonto)) {

					// The period is passed as buchungsperiode + 1, so the value passed in here is
					// zero-based.
					kf = virtualKonto.getGueltigenFaktorFuerBuchungsperiode(buchungsperiode + 1, buchungsjahr);
					if (kf != null) {
						add = true;
					}
				}

				// Without a valid factor, or when the virtual account is not shown, the link adds
				// nothing.
				if (add) {
					add = false;

					faktor = (xkk.isAddieren() ? 1.0 : -1.0) * kf.getFaktor();
					ret += (faktor * wert);
				}
			}
		}
		return ret;
	}

	enum Kostentyp {
		/**
		 * The flags are in constructor order: recursive over children, grouped by account, and for
		 * SEK.
		 */
		KONTO_REKURSIV(true, true, false), KONTO_NICHT_REKURSIV(false, true, false), PSE_REKURSIV(true, false, false), PSE_REKURSIV_SEK(true, false, true);

		private final boolean rekursiv;
		private final boolean groupbykonto;
		private final boolean forSEK;

		Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
			this.rekursiv = rekursiv;
			this.groupbykonto = groupbykonto;

			this.forSEK = forSEK;
		}

		public boolean isRekursiv() {
			return rekursiv;
		}

		public boolean isGroupbykonto() {
			return groupbykonto;
		}

		public boolean isForSEK() {
			return forSEK;
		}
	}

}
