/*
 * Activity ("Leistungsart") record. It is linked to cost centres through XLeistungsartKostenstelle
 * records, which carry an end of validity and hourly rates, and to account elements through
 * XLeistungsartKontoelement records with an index. The hourly rate is found along person, work
 * contract, cost centre, cost-centre link and rate, and the validity and assignment checks read
 * the same links. removeFromSystem, isUsed and getUsedKostenstellen forward the call to the server
 * through executeOnServer when run on a client. Account changes run inside executeInTransaction,
 * and whether the activity counts as internal is read from its first account element.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.AActivityBean;
import de.belnevex.emps.server.dataModel.beans.KontoelementBean;
import de.belnevex.emps.server.dataModel.beans.XLeistungsartKontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class Activity extends AActivityBean {
	/**
	 * Two fixed decimals with digit grouping in the default locale's symbols, e.g. 1234.5 becomes
	 * "1.234,50" with German symbols.
	 */
	public static final DecimalFormat DECIMAL_MIT_NKS = new DecimalFormat("###,##0.00");
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList("description"));

    /**
     * {@inheritDoc}
     */
    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Leistungsart");
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        // Copies the inherited dependencies and adds the cost-centre links that point to this
        // activity through a_activity_id.
        final List<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
        ret.add(getDependancy(XLeistungsartKostenstelle.class, "a_activity_id"));
        return ret;
    }
    

	/**
	 * Null or empty is rejected; an unused name is accepted, and a name already taken passes only
	 * when it belongs to this activity, so keeping its own name is allowed.
	 */
	public boolean canSetName(String name) {
	    //Fail Fast
	    if (name == null || name.isEmpty()) {
	        return false ;
	    }
        Activity other = getDataServer().getActivity(name);
        if (other == null) {
            return true;
        }
        return equals(other);
    }

    @Override
    public void removeFromSystem() {
        // On a client the call is forwarded to the server; there the cost-centre links and account
        // assignments are removed before the activity itself.
        if (!this.isServer()) {
            executeOnServer();
        } else {
            final Collection<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
            toRemove.addAll(getXLeistungsartKostenstellen());
            toRemove.addAll(getKontoZuordnungen());

            for (PersistentEMPSObject object : toRemove) {
                object.removeFromSystem();
            }
            super.removeFromSystem();
        }
    }
    
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
	    return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}
	
	@Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        final List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        ret.addAll(super.getInlineObjects());
        ret.addAll(getXLeistungsartKostenstellen());
        return ret;
    }
	
	/**
	 * Liefert die <code>Stundensatz</code>-Klasse einer Person an einem jeweiligen Datum
	 * @param date Das <code>Date</code>, für das Stundensatz gesucht wird
	 * @param person Die <code>Person</code>, für die der Stundensatz gesucht wird
	 * @return Liefert den zugehörigen Stundensatz oder <code>null</code> zurück, wenn an dem Tag keiner gefunden wurde
	 */
	public Stundensatz getStundensatzAtDate(DateUtil date, Person person){
	    Workcontract workContract = null;
	    Costcentre costcentre = null;
	    // A lending contract at the date is preferred over the regular contract; without a person
	    // or a contract, the rate of the general link without cost centre is looked up.
	    if (person != null) {
	    	workContract = person.getWorkcontractVerleih(date);
	    }
	    if (workContract == null && person != null) {
            workContract = person.getWorkContract(date);
        }
        if (workContract != null) {
            costcentre = workContract.getCostcentreGueltig();
            return getStundensatzAtDate(date, costcentre);
        }
	    // The cast picks the cost-centre overload instead of this method.
	    return getStundensatzAtDate(date, (Costcentre) null);
	}
	
	/**
     * Liefert die <code>Stundensatz</code>-Klasse einer Kostenstelle an einem jeweiligen Datum
     * @param date Das <code>Date</code>, für das Stundensatz gesucht wird
     * @param costcentre Die Kostenstelle, für die der Stundensatz ermittelt wird.
     * @return Liefert den zugehörigen Stundensatz oder <code>null</code> zurück, wenn an dem Tag keiner gefunden wurde
     */
	public Stundensatz getStundensatzAtDate(Date date, Costcentre costcentre) {
		// Tries the link for this cost centre first and, if there is none, falls back to the
		// general link whose cost centre is null.
		XLeistungsartKostenstelle leistungsartKostenstelle = getXLeistungsartKostenstelle(costcentre);
		
		if (leistungsartKostenstelle == null && costcentre != null) {
			leistungsartKostenstelle = getXLeistungsartKostenstelle(null);
		}

	    // The link counts only if it has no end or ends on or after the date; the first rate in
	    // the list from getStundensaetze(true) that starts on or before the date is returned, so
	    // that list's order decides the result.
	    if (leistungsartKostenstelle != null && (leistungsartKostenstelle.getGueltigBis() == null
				|| !leistungsartKostenstelle.getGueltigBis().before(date))) {
			for (Stundensatz s : leistungsartKostenstelle.getStundensaetze(true)) {
				if (DateUtil.equals(s.getValidFrom(), date) || s.getValidFrom().before(date)) {
					return s;
				}
			}
		}
		return null;
	}
	

	@Override
	public String getToolTipText() {
		// Name and description are joined directly inside <html> tags; " (intern)" or " (extern)",
		// translated, is appended only when an account element gives the flag.
		String str = "<html>";
		if(getName() != null){
			str += getName();
		}
		if(getDescription() != null){
			str += getDescription();
		}
		
		DataServer server = DataServer.getInstance(getObjectStore());
		// Translates into the server's system language.
		OnlineTranslator dict = new OnlineTranslator(server, server.getSystemSprache());
		
		Optional<Boolean> isIntern = isIntern();
		if(isIntern.isPresent()) {
			if(isIntern.get()) {
	    		str += " ("+dict.translate("intern")+")";
	    	}
	    	else {
	    		str += " ("+dict.translate("extern")+")";
	    	}
		}
		
		str += "</html>";
		return str;
	}

	
	public boolean isUsed() {
		// Runs on the server and returns true at the first kind of dependant found: person
		// assignments, deliveries, cost-centre links, hour bookings, virtual work packages or work
		// contracts.
		if(!isServer()) {
			return (Boolean) executeOnServer();
		}
		if(getDependants(APZuordnungPerson.class, "a_activity_id").size() > 0) {
			return true;
		}
		if(getDependants(LieferUndLeistungsart.class).size() > 0) {
			return true;
		}
		if(getDependants(XLeistungsartKostenstelle.class).size() > 0) {
			return true;
		}
		if(getDependants(Stundenbuchung.class).size() > 0) {
			return true;
		}
		if(getDependants(VirtuellesArbeitspaket.class).size() > 0) {
			return true;
		}
		if(getDependants(Workcontract.class, "activity_id").size() > 0) {
			return true;
		}
		return false;
	}
	
	public List<KontoElement> getKontoElemente() {
		// getXKontoElemente passes no sort column, unlike getKontoZuordnungen, which sorts by
		// index.
		return getXKontoElemente()
				.stream()
				.map(x -> x.getKontoElement())
				.collect(Collectors.toList());
	}

	/**
	 * Null when no account element is linked.
	 */
	public KontoElement getKontoElement() {
		return getKontoElemente()
				.stream()
				.findFirst()
				.orElse(null);
	}
	
	private List<XLeistungsartKontoelement> getXKontoElemente() {
		return getLazyList(XLeistungsartKontoelement.class, getDependants(XLeistungsartKontoelement.class));
	}
	
	public boolean hasStundenBuchungen() {
		return !getDependants(Stundenbuchung.class).isEmpty();
	}
	
	public Optional<Boolean> isIntern() {
		// Empty Optional when no account element is linked, otherwise the internal flag of the
		// first one.
		return getKontoElemente()
				.stream()
				.map(KontoelementBean::getIsIntern)
				.findFirst();
	}
	
	public List<Team> getTeams() {
		// Teams linked through x_team_activity, sorted by name; the id is inserted into the SQL
		// text.
		return getAll(Team.class, "id in (select team_id from x_team_activity  where activity_id = "+getId()+")", Collections.singletonList("name"));
	}

	public List<XLeistungsartKostenstelle> getXLeistungsartKostenstellen() {
		return getGreedyList(XLeistungsartKostenstelle.class, getDependants(XLeistungsartKostenstelle.class, "a_activity_id"));
	}
	
	public XLeistungsartKostenstelle getXLeistungsartKostenstelle(Costcentre cmp) {
		String sel = null;
		
		// A null cost centre selects the general link (a_costcentre_id is null); when several rows
		// match, the first one is used.
		if (cmp == null) {
			sel = "a_activity_id = " + getId() + " and a_costcentre_id is null";
		} else {
			sel = "a_activity_id = " + getId() + " and a_costcentre_id = " + cmp.getId();
		}
		
		LazyList<XLeistungsartKostenstelle> all = getAll(XLeistungsartKostenstelle.class, sel, null);
		
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Liefert die zugehörigen Kostenstellen zu dieser Leistungsart zurück
	 * @return
	 */
	public List<Costcentre> getUsedKostenstellen() {
		if(!isServer()) {
			return (List<Costcentre>) executeOnServer();
		}
		List<Costcentre> retList = new LinkedList<Costcentre>();
		for(XLeistungsartKostenstelle xleko: this.getXLeistungsartKostenstellen()) {
			retList.add(xleko.getKostenstelle());
		}
		return retList;
	}
	
	public XLeistungsartKostenstelle createXLeistungsartKostenstelle(final Costcentre kostenstelle) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("a_activity_id", this.getId());
		map.put("a_costcentre_id", kostenstelle);
		// The map holds column-to-value pairs; the created object is fetched again through
		// getObject and returned.
		return (XLeistungsartKostenstelle) this.getObject(this.createObject(XLeistungsartKostenstelle.class, map));
	}

	
	public static enum DateMapKey {
		firstBookingDate,
		lastBookingDate
	}
	/**
	 * Ermittelt das erste und letzte Datum a, an dem für diese Leistungsart Zeit gebucht wurde.
	 * Wurde noch nicht gebucht sind die Einträge null
	 * @return
	 */
	public HashMap<DateMapKey, DateUtil> getFirstAndLastUsedDates() {
		HashMap<DateMapKey, DateUtil> retMap = new HashMap<DateMapKey, DateUtil>();
		// One aggregate query for min and max booking time of this activity; with no bookings, SQL
		// returns NULL for both, so both keys are always present in the map.
		List<Map> evaluate = this.getObjectStore().evaluate(
				Collections.singletonList("min (buchungszeit) as min, max (buchungszeit) as max "), 
				Collections.singletonList("stundenbuchung"), 
				"a_activity_id = " + this.getId());
		if(!evaluate.isEmpty()) {
			retMap.put(DateMapKey.firstBookingDate, (DateUtil) evaluate.get(0).get("min"));
			retMap.put(DateMapKey.lastBookingDate, (DateUtil) evaluate.get(0).get("max"));
		} else {
			retMap.put(DateMapKey.firstBookingDate, null);
			retMap.put(DateMapKey.lastBookingDate, null);
		}
		return retMap;
	}
	
	/**
	 * Gibt an, ob die Leistungsart über ihre Kostenstellenzuordnungen am Datum noch gültig ist
	 */
	public boolean isGueltig(DateUtil date) {
		// Finds the latest end date over all cost-centre links; any open-ended link, or having no
		// links at all, leaves it null, which means valid.
		DateUtil spaetestesGueltigBis = null;
		
		//Wenn kein Datum übergeben worden ist, wird das aktuelle Datum verwendet
		if(date == null) {
			date = getServerDate();
		}
		
		for (XLeistungsartKostenstelle xleko : getXLeistungsartKostenstellen()) {
			if(xleko.getGueltigBis() == null) {
				spaetestesGueltigBis = null;
				break;
			} else if(spaetestesGueltigBis == null) {
				if(xleko.getGueltigBis() != null) {
				spaetestesGueltigBis = xleko.getGueltigBis();
				}
			} else { 
				if(xleko.getGueltigBis() != null) {
					spaetestesGueltigBis = DateUtil.max(spaetestesGueltigBis, xleko.getGueltigBis());
				}
			}
		}
		
		// Valid when there is no end, the end is after the date, or both fall on the same calendar
		// day, e.g. a link ending earlier on that same day still counts.
		return (spaetestesGueltigBis == null || spaetestesGueltigBis.after(date) || spaetestesGueltigBis.getOnlyDate().equals(date.getOnlyDate()));
	}
	
	public List<Costcentre> getKostenstellen(final DateUtil stichtag) {
		List<Costcentre> retList = new LinkedList<Costcentre>();
		
		for(XLeistungsartKostenstelle xLeKo : getXLeistungsartKostenstellen()) {
			// A null cutoff date takes every link; because after is strict, a link ending exactly
			// at the cutoff date is left out.
			if(stichtag == null || xLeKo.getGueltigBis() == null || xLeKo.getGueltigBis().after(stichtag)) {
				retList.add(xLeKo.getKostenstelle());
			}
		}
		return retList;
	}
	
	public static List<Activity> getAllValidFLMActivities(final DataServer server, final Costcentre kostenstelle) {
        final List<Activity> validFLMActivities = new ArrayList<Activity>();
        final List<Activity> allActivities = server.getAllEMPSObjects(Activity.class, null);

        // Without a cost centre, only activities whose first account element is not internal are
        // kept when activities have account assignments and flm.interne_leistungsart is false;
        // activities with no account element are dropped then too. With a cost centre, its
        // activities at the server date are used.
        if (kostenstelle == null) {
            final Konfiguration konfigFLMInterneLeistungsarten = server.getKonfig("flm.interne_leistungsart", false);

            if (ProjektUtils.getLeistungsartenHabenKontozuordnungen(server) && !konfigFLMInterneLeistungsarten.getBool()) {
                for (Activity activity : allActivities) {
                    activity.isIntern().ifPresent(intern -> {
                        if (!intern) {
                            validFLMActivities.add(activity);
                        }
                    });
                }
            } else {
                validFLMActivities.addAll(allActivities);
            }
        } else {
            validFLMActivities.addAll(kostenstelle.getActivities(server.getServerDate()));
        }
        return validFLMActivities;
    }
	
	/**
	 * Überprüft, ob die Leistungsart an einem Stichtag für die Person gebucht werden kann
	 * @param person
	 * @param date
	 * @return
	 */
	public boolean isAssignedToPerson(Person person, DateUtil date) {
		// Checks a single day by using the date as both start and end.
		return isAssignedToPerson(person, date, date);
	}
	
	/**
	 * Überprüft, ob die Leistungsart in einem Zeitraum für die Person gebucht werden kann
	 * @param person
	 * @param start
	 * @param ende
	 * @return
	 */
	public boolean isAssignedToPerson(Person person, DateUtil start, DateUtil ende) {
		boolean isAssigned = false;
		
		// Returns true as soon as a contract in the period names this activity directly, or has a
		// cost centre to which the activity is assigned.
		List<? extends Workcontract> workContracts = person.getWorkContract(start, ende);
		for(Workcontract workcontract: workContracts) {
			if (ObjectUtils.equals(this, workcontract.getActivity())) {
				return true;
			}
			Costcentre costcentre = workcontract.getCostcentre();
			// An open contract end is replaced by the largest DateUtil, Long.MAX_VALUE
			// milliseconds.
			if (costcentre != null && isAssignedToKostenstelle(costcentre, workcontract.getValidFrom(), ObjectUtils.coalesce(workcontract.getValidTo(), new DateUtil(Long.MAX_VALUE)))) {
				return true;
			}
		}
		return false; 
	}

	/**
	 * Ist die Leistungsart der Kostenstelle zugeordnet?
	 * @param kostenstelle Die Kostenstelle, für die das geprüft werden soll
	 * @param start Der Beginn des Zeitraums
	 * @param end Das Ende des Zeitraums
	 * @return <code>true</code>, wenn die Kostenstelle zugeordnet ist
	 */
	private boolean isAssignedToKostenstelle(Costcentre kostenstelle, DateUtil start, DateUtil end) {
		// Cost centres of the links still valid at start; a link without cost centre yields null,
		// which matches every cost centre.
		List<Costcentre> kostenstellen = getKostenstellen(start);

		if (kostenstellen.contains(null)) {
			return true;
		}

		return kostenstellen.contains(kostenstelle);
	}
	
    public void addKonto(final KontoElement kto) {
        executeInTransaction(() -> {
            final Map<String, Object> map = new HashMap<String, Object>();

            map.put("a_activity_id", Activity.this);
            map.put("kontoelement_id", kto);
            // The new assignment gets the highest existing index plus one, e.g. indexes 1, 2 and 5
            // give 6, or 1 when there are none.
            final int maxIndex = getKontoZuordnungen().stream().mapToInt(XLeistungsartKontoelementBean::getIndex).max().orElse(0);
            map.put("index", maxIndex + 1);
            createObject(XLeistungsartKontoelement.class, map);
        });
    }
    
    public List<XLeistungsartKontoelement> getKontoZuordnungen() {
        return getLazyList(XLeistungsartKontoelement.class, getDependants(XLeistungsartKontoelement.class, Collections.singletonList("index")));
    }
    
    /**
     * Liefert, sofern konfiguriert, das Basis-KtoElement.
     */
    public Optional<KontoElement> getPrimaryKontoElement() {
        // "Primary" is simply the first entry of getKontoElemente.
        return getKontoElemente().stream().findFirst();
    }

    /**
     * Setzt das Konto als einziges Konto der Leistungsart (null: keines).
     */
    public void setKontoElement(final KontoElement kto) {
        // Clearing and adding run in two separate executeInTransaction calls.
        clearKonten();
        if (kto != null) {
            addKonto(kto);
        }
    }

    /**
     * Löscht alle Konto Zuordnungen zu der Leistungsart
     */
	public void clearKonten() {
		executeInTransaction(() -> {
			// Removes every assignment inside one transaction.
			getKontoZuordnungen().forEach(XLeistungsartKontoelement::removeFromSystem);
		});
	}
    
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
