/*
 * Models a work-package assignment that is defined by required qualifications, and acts as a leaf
 * project node under its Arbeitspaket. Many methods split on isServer(): a client forwards the
 * same arguments through executeOnServer, while the server does the work, often through
 * APZuordnungUtils, TerminHandler or KapaDaten. Dates, planning status, access and project type
 * mostly come from the parent package, and an unset own runtime falls back to the package's dates.
 * Plan hours and costs are read from the newest non-forecast Planwert entries. Three derived
 * values are cached in fields, and project settings are created lazily under a lock.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.beans.ApzuordnungSkillsBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Beschreibt die Zuordnung von Qualifikationen zu Arbeitspaketen
 *
 */
public class APZuordnungSkills extends ApzuordnungSkillsBean implements IAbstractAPZuordnung {

	/**
	 * Cached result of getPlanTerminPerformance; null means not yet computed. Only
	 * resetPlanTerminPerformance clears it, so runtime changes do not refresh it.
	 */
	private Double planTerminPerformance;
	/**
	 * Cached settings, read and written only inside the settingsLock block of getSettings.
	 */
	private ProjektSettings settings;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of an assignment is reported only to the owning work package.
		return Collections.singletonList(getArbeitspaket());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// A change to either runtime date makes both working-day caches stale, so they are nulled
		// before the change is propagated. Any code reached from the super call then recomputes
		// them. Other attributes leave the caches untouched.
		if (Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}
		super.fireObjectChange(attribute, newValue);
	}

	@Override
	protected void fireObjectCreate() {
		// Making the path visible to role users above this node is done only on the server side.
		if (isServer()) {
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
	}

	@Override
    public String getName() {
        // With no stored name, the names of the linked skills are joined with ", ". For example,
        // skills "Java" and "SQL" give "Java, SQL", and an assignment with no skills gives an
        // empty string.
        String name = super.getName();
        if(name == null) {
            name = "";
            boolean first = true;
            for(XQualifikationsarbeitspaketSkillsRating s : getSkills()) {
                if(!first)
                    name += ", ";
                first = false;
                name += s.getSkills().getName();
            }
        }
        return name;
    }

    @Override
    public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
        return getGreedyList(StatusberichtApZuordnung.class, getDependants(StatusberichtApZuordnung.class));
    }

    @Override
    public void removeFromSystem() {
        // Deletion always runs on the server; a client call is forwarded there.
        if(!isServer()) {
            executeOnServer();
        } else {
        	// Status report entries are kept but flagged as deleted before the assignment goes
        	// away.
        	getStatusberichtApZuordnung().stream().forEach(elem -> elem.setApZuordnungIsDeleted());
            // A set is used so that an object reached through more than one list is removed once.
            // Skill links, chains in both directions and plan values are removed before the
            // assignment itself.
            Set<PersistentEMPSObject> toRemove = new HashSet<PersistentEMPSObject>();
            toRemove.addAll(getSkills());
            toRemove.addAll(getAllTerminverkettungen(true));
            toRemove.addAll(getAllTerminverkettungen(false));
            toRemove.addAll(getPlanwerte());
            for(PersistentEMPSObject object : toRemove)
                object.removeFromSystem();
            deleteObject();
            if(getSettings() != null ) {
            	getSettings().removeFromSystem();
            }
            final Arbeitspaket ap = getArbeitspaket();
            // The check for size 1 runs after deleteObject, so the remaining entry is the last
            // assignment left on the package. Only a plannable package gets the planning status.
            if (ap != null && ap.getZuordnungen().size() == 1 && !ap.getTyp().isNichtPlanbar()) {
            	ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
            }
        }
    }

	@Override
    public Arbeitspaket getArbeitspaket() {
    	// The referenced package row is returned as an Arbeitspaket.
    	return (Arbeitspaket) super.getArbeitspaketId();
    }

    @Override
	public APStatus getStatus() {
		return (APStatus) super.getAApstatusId();
	}

    @Override
	public Planwert setStatus(APStatus newStatus) {
		return APZuordnungUtils.getInstance(getDataServer()).setStatus(this, newStatus);
	}

    @Override
    public Duration getPlanbarStunden() {
    	// Plannable hours are the package's plan hours minus its already planned hours. For
    	// example, 40h planned minus 25h assigned gives 15h. The figure is taken from the package,
    	// not from this assignment.
    	return getArbeitspaket().getPlanStunden().minus(getArbeitspaket().getVerplantStunden());
    }

    @Override
    public boolean getIstEigeneLaufzeit() {
	// True only when both own runtime dates are set; one date alone still means the package
	// runtime applies.
	return this.getLaufzeitStart() != null && this.getLaufzeitEnde() != null;
    }

    @Override
    public boolean isKeinPlanStunden() {
    	// Both a missing plan value and an explicit zero count as having no plan hours.
    	return getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION);
    }

    @Override
    public void setStatusOnly(APStatus newStatus) {
    	// Writes the status column directly, without the Planwert handling that setStatus performs
    	// through APZuordnungUtils.
    	super.setAApstatusId(newStatus);
    }

    /**
     * Creates a link record that ties one skill and its required rating to this assignment, and
     * returns that new link.
     */
    public XQualifikationsarbeitspaketSkillsRating addSkill(Skills skills, Rating rating){
    	Map<String, Object> a = new HashMap<String, Object>();
        a.put("skills_id", skills);
        a.put("apzuordnung_skills_id", this);
        a.put("a_rating_id", rating);
        return (XQualifikationsarbeitspaketSkillsRating) getObject(createObject(XQualifikationsarbeitspaketSkillsRating.class,a));
    }

    public List<XQualifikationsarbeitspaketSkillsRating> getSkills(){
        return getLazyList(XQualifikationsarbeitspaketSkillsRating.class, getDependants(XQualifikationsarbeitspaketSkillsRating.class));
    }

    /**
     * A qualification assignment has no node number, booking days or timelines, so these return
     * null.
     */
    public String getProjektKnotenNummer() { return null; }
    public Date getFirstBuchungstag() { return null; }
    public List<Zeitlinie> getZeitlinien() { return null; }
    public Date getLastBuchungstag() { return null; }

    public Zeitmarke getStartZeitmarke() {
    	return (Zeitmarke) super.getStartZeitmarkeId();
    }

    public Zeitmarke getEndZeitmarke() {
    	return (Zeitmarke) super.getEndZeitmarkeId();
    }

    /**
     * The node is a leaf and has no children.
     */
    public int getChildKnotenCount() { return 0; }
    public ProjektKnoten getChildKnotenAt(int i) { return null; }

	/**
	 * Nothing is booked on this assignment, so the remaining hours equal the plan hours, actual
	 * hours are zero and progress is 0.
	 */
	public Duration getNochZuLeistenStunden() {
		return getPlanStunden();
	}

	public Duration getIstStunden() {
		return Duration.ZERO_DURATION;
	}

	public double getFortschrittStunden() {
		return 0;
	}

	/**
	 * getIstKostenDL and getStundensatz both return 0 in this class, so these three cost figures
	 * come to 0 here.
	 */
	public double getPrognostizierterGesamtaufwandKosten() {
		return getIstKostenDL() + getPrognostizierterRestaufwandKosten();
	}

	public double getPrognostizierterMehraufwandKosten() {
		return getPrognostizierterMehraufwand().getStundenDezimal() * getStundensatz(new DateUtil());
	}

	public double getPrognostizierterRestaufwandKosten() {
		return getPrognostizierterRestaufwand().getStundenDezimal() * getStundensatz(new DateUtil());
	}

	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	public ProjektKnoten getParent() {
		return getArbeitspaket();
	}

	/**
	 * The effective start is the own start if it is set. Otherwise it is the package's real start,
	 * and a fresh DateUtil is used if there is no package. getRealDatumEnde follows the same order
	 * for the end.
	 */
	public DateUtil getRealDatumStart() {
		if (getLaufzeitStart() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitStart();
			} else {
				return new DateUtil();
			}
		}
		return getLaufzeitStart();
	}

	public DateUtil getRealDatumEnde() {
		if (getLaufzeitEnde() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitEnde();
			} else {
				return new DateUtil();
			}
		}
		return getLaufzeitEnde();
	}

	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	/**
	 * The capacity data are always computed on the server, with the client receiving the server's
	 * result.
	 */
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean arbeitszeitNetto) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
	}

	/**
	 * Returns the package's plannable hours, which is the same figure that getPlanbarStunden
	 * computes.
	 */
	public Duration getVerfuegbar() {
		return getArbeitspaket().getPlanbarStunden();
	}

	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	public boolean hasSkill(Skills skills) {
		for (XQualifikationsarbeitspaketSkillsRating skill : getSkills()) {
			// Matches by equals on the skill. With no linked skills the answer is false.
			if (skill.getSkills().equals(skills)) {
				return true;
			}
		}
		return false;
	}

	public int getLevel() {
		// One level deeper than the package.
		return getArbeitspaket().getLevel() + 1;
	}

	public void move(Long daysDiff, Boolean parallel) {
		APZuordnungUtils.getInstance(getDataServer()).move(this, daysDiff, parallel);
	}

	public void moveStartDate(Long daysDiff) {
		// Shifts the effective start by the given days and keeps the effective end, then writes
		// both as own runtime. For example, a runtime from day 1 to day 10 moved by 3 becomes day
		// 4 to day 10. An assignment that inherited its dates therefore gets its own after one
		// move.
		this.setLaufzeit(getRealDatumStart().addDay(daysDiff.intValue()), getRealDatumEnde());
	}

	public void moveEndDate(Long daysDiff) {
		this.setLaufzeit(getRealDatumStart(), getRealDatumEnde().addDay(daysDiff.intValue()));
	}

	/**
	 * On the server, TerminHandler applies the new date; the bottom-up naming suggests parents may
	 * adjust, but that lies in TerminHandler.
	 */
	public void setStartDateBottomUp(Date newStartDate) {
		if (!isServer()) {
			executeOnServer(newStartDate);
		} else {
			TerminHandler.setStartDateBottomUp(this, newStartDate);
		}
	}

	public void setEndDateBottomUp(Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newEndDate);
		} else {
			TerminHandler.setEndDateBottomUp(this, newEndDate);
		}
	}

	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newStartDate, newEndDate);
		} else {
			TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
		}
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		// Access rights are taken entirely from the package.
		return getArbeitspaket().isAvailableFor(connection);
	}

	public boolean hasEigeneAnfangsLaufzeit() {
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	/**
	 * Both start-term dates are written together on the server; a client forwards the call.
	 */
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		 if(!isServer()) {
	       	 executeOnServer(startSelection, endSelection);
	        } else {
	        	super.setAnfangsterminStart(startSelection);
	        	super.setAnfangsterminEnde(endSelection);
	        }

	}

	/**
	 * Uses the own start-term date first, then the parent's real value, and gives null if there is
	 * no parent. getRealAnfangsterminEnde follows the same order.
	 */
	public Date getRealAnfangsterminStart() {
		if (getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		} else if (getParent() != null) {
			return getParent().getRealAnfangsterminStart();
		}
		return null;
	}

	public Date getRealAnfangsterminEnde() {
		if (getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else if (getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		}
		return null;
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean arbeitszeitNetto, final boolean simple, final DateUtil boundaryStart,
			final DateUtil boundaryEnd) {
		// Same as the single-flag variant, but it also passes the simple flag and the boundary
		// dates through to KapaDaten.
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, simple, boundaryStart, boundaryEnd);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnd, true);
	}

	/**
	 * Guards the lazy loading and creation of settings so that concurrent callers share one
	 * instance.
	 */
	private final Object settingsLock = new Object();

	@Override
	public ProjektSettings getSettings() {
		// On the server, the referenced settings are loaded. If none exist, empty settings are
		// created and linked, then given this object as holder and initialized. A client fetches
		// the settings from the server instead. Once cached, later calls return the same object,
		// and a deleted object whose settings were never loaded gets null.
		ProjektSettings settings;
		synchronized (settingsLock) {
			if (this.settings == null && !isDeleted()) {
				if (isServer()) {
					this.settings = (ProjektSettings) getProjektSettingsId();

					if (this.settings == null) {
						this.settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<>()));
						setProjektSettingsId(this.settings);
					}

					this.settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					this.settings = (ProjektSettings) executeOnServer();
					this.settings.setHolder(this);
				}
			}
			settings = this.settings;
		}

		return settings;
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		// Initialization uses the interface default, but only on the server.
		if(!isServer()) {
			executeOnServer();
		} else {
			IAbstractAPZuordnung.super.initializeProjektSettingsIfNeeded();
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		// Settings inheritance goes to the package as parent holder.
		return getArbeitspaket();
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}
	
	@Override
    public double getNumberOfWorkingDays() {
        // Counts working days over the effective runtime, with the calendar logic supplied by the
        // package.
        return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
    }
    
    @Override
    public double getNumberOfWorkingDaysUntilNow() {
        return getNumberOfWorkingDaysUntilX(getServerDate());
    }
    
    @Override
    public double getNumberOfWorkingDaysUntilX(DateUtil date) {
        // A date after the end gives the full runtime and a date before the start gives 0.
        // Otherwise days are counted from the start to the date. For example, with a runtime from
        // day 1 to day 10, date day 4 counts day 1 to day 4, and date day 12 counts the whole
        // runtime.
        if (date.after(getRealDatumEnde())) {
            return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
        }
        if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
            return 0;
        }
        return getNumberOfWorkingDays(getRealDatumStart(), date);
    }
    
    @Override
    public double getNumberOfWorkingDays(final DateUtil start, final DateUtil ende) {
        return getArbeitspaket().getNumberOfWorkingDays(start, ende);
    }

	public boolean isErledigt() {
		return getStatus().isErledigt();
	}

	public boolean isPlanungsZustand() {
		// The planning state is decided by the project root.
		return getRootElement().isPlanungsZustand();
	}

	/**
	 * Dummy
	 */
	public OrganisationsElement getZugewieseneRessource() {return null;}

	public Date getMaxEndDateZeitlinie() {
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	public Date getMinStartDateZeitlinie() {
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	/**
	 * A leaf node has no sub-nodes or communication notes.
	 */
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		return Collections.emptyList();
	}

	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen() {
		return Collections.emptyList();
	}

	@Override
	public boolean isZukunftsProjekt() {
		return false;
	}

	public Map<Object, Object> getApZuordnungDataMap() {
        // Each call builds a fresh data collection over this assignment.
        final DataServer ds = DataServer.getInstance(getObjectStore());
        return new ApZuordnungDataCollection(ds).provideDataMap(this);
    }

    @Override
    public List<Dokument> getAllDokumente(boolean rekursiv) {
    	// The recursive flag has no effect because the node has no children.
    	return getAllDokumente();
    }

    @Override
    public void cacheStundenbuchung(final long minuten,
    		final Date standGeleistet, final Date buchungszeit) {
    	// macht nix
    }

    @Override
    public boolean isAbgeschlossen() {
        return false;
    }

    @Override
    public boolean hasBuchungen() {
        return false;
    }

	@Override
	public boolean hasStornoBuchungen() {
		return false;
	}

    public List<Person> searchPersonenForQualifikationen(final String searchString,
        		final List<Company> companiesToSearch, final String spaltenName,
        		final boolean allSkillsNeeded) {
    	// The search runs on the server with the skills of this assignment. People already
    	// assigned to the package are then taken out of the result. For example, if the search
    	// returns A, B and C and the package already has B, the result is A and C.
    	if (!isServer()) {
    		return (List<Person>) executeOnServer(searchString, companiesToSearch, spaltenName, allSkillsNeeded);
    	};
    	List<Skills> qualis = new ArrayList<>();
    	for (XQualifikationsarbeitspaketSkillsRating xqs : getSkills()) {
    		qualis.add(xqs.getSkills());
    	}
    	List<Person> result = DataServer.getInstance(getObjectStore())
    			.searchPersonsWithQualifikation(searchString, qualis, companiesToSearch, spaltenName,
            		allSkillsNeeded);
    	result.removeAll(getArbeitspaket().getZugewiesenePersonen());
    	return result;
    }

	public List<Person> getZugeordnetePersonen() {
    	// The people are those assigned to the package, with the assignment itself adding none.
    	if (!isServer()) {
    		return (List<Person>) executeOnServer();
    	};
		return getArbeitspaket().getZugewiesenePersonen();
	}

	@Override
	public boolean isPlanbar() {
		// Plannability is decided by the parent package.
		return getParent().isPlanbar();
	}

    @Override
    public double getPlanTerminPerformance() {
        // Computed once by APZuordnungUtils and kept until resetPlanTerminPerformance.
        if (planTerminPerformance == null) {
            planTerminPerformance = APZuordnungUtils.getInstance(getDataServer()).getPlanTerminPerformance(this);
        }
        return planTerminPerformance;
    }

	@Override
	public Date getFirstBuchungstagKosten() {
		return null;
	}

	@Override
	public Date getLastBuchungstagKosten() {
		return null;
	}

    /**
     * With true, the chains where this is the predecessor are returned, which lead to successors.
     * With false, the chains where this is the successor are returned.
     */
    public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger){
    	return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger?"vorgaenger_id":"nachfolger_id"));
    }

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen){
		// The new chain has this assignment as predecessor and the given minimum buffer in days.
		HashMap<String, Object> a = new HashMap<>();
		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, a));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger){
		// Linear search over the outgoing chains, matching the successor by equals; null if none
		// matches.
		for(TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)){
			IAbstractAPZuordnung aNachfolger = t.getNachfolger();
			if(aNachfolger.equals(nachfolger)){
				return t;
			}
		}
		return null;
	}

	@Override
	public Boolean getIsTemplate() {
		return getArbeitspaket().getIsTemplate();
	}

	@Override
	public Object getIstWert(final int meldeTyp) {
		return APZuordnungUtils.getInstance(getDataServer()).getIstWert(this, meldeTyp);
	}

	@Override
	public Object getSollWert(final int meldeTyp) {
		return APZuordnungUtils.getInstance(getDataServer()).getSollWert(this, meldeTyp);
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// The report type argument is ignored, and the interface's single strategy is returned for
		// every type.
		return IAbstractAPZuordnung.super.getMeldestrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		// Reports roll up to the package.
		return getArbeitspaket();
	}

	/**
	 * No recipients are resolved from company or system roles here, so both methods return null.
	 */
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		return null;
	}

	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		return null;
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// As a leaf, the only report source is the assignment itself.
		return Collections.singletonList(this);
	}
	
	@Override
	public List<? extends ProjektKnoten> getChildKnoten() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		return Collections.emptyList();
	}

    @Override
    public void resetPlanTerminPerformance() {
        planTerminPerformance = null;
    }

	@Override
	public Projekttyp getProjektTyp() {
		return getArbeitspaket().getProjektTyp();
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		return new HashMap<>();
	}

    @Override
    public String getIconKey()
    {
        return "qap;false;false;0;true";
    }

    @Override
    public TranslatableString getKlassenname()
    {
        // Display name of the class, wrapped for translation.
        return new TranslatableString("Qualifikations-Zuordnung", new Object[0]);
    }

    @Override
    public boolean darfWiedervorlagenHaben()
    {
        return true;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
    		DeletionCheckResultEntry parent) {
    	// Deletion checks per column: the settings and status references block deletion with an
    	// error. The two time-mark references are fine, and the package reference only gives a
    	// warning.
    	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
	public long getLaufzeitKalendertage() {
		// Calendar days between the effective start and end, as computed by DateUtil.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cached working-day count, filled on first use and cleared by fireObjectChange when a runtime
	 * date changes.
	 */
	private Long laufzeitArbeitstage = null;

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
            laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
        }
		return laufzeitArbeitstage;
	}

	/**
	 * Cached working days per booking period, cleared together with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
    		// One entry per booking period, each counted by APZuordnungUtils between the period's
    		// start and end. Collectors.toMap throws an IllegalStateException if two periods
    		// compare equal.
    		laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
    				.collect(Collectors.toMap(bp -> bp, bp -> APZuordnungUtils.getInstance(getDataServer())
    						.getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanStunden() {
		// The first non-forecast hours entry of the reversed Planwert list supplies the value;
		// with none, the result is zero hours. getPlanKostenDL and getStandPlanStunden read the
		// cost entry and the change time in the same way.
		return getPlanwerteStunden().stream().map(p -> p.getWertAsDuration()).findFirst().orElse(Duration.ZERO_DURATION);
	}

	@Override
	public double getPlanKostenDL() {
		return getPlanwerteKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0.);
	}

	@Override
	public Date getStandPlanStunden() {
		return getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}

	@Override
	public List<Planwert> getPlanwerte() {
		// The dependency list sorted on aenderungszeit is wrapped in reverse, so findFirst in the
		// callers picks the last entry of that order.
		return new ReverseListWrapper<>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	private List<Planwert> getPlanwerteStunden() {
		// Hours entries only, with forecasts excluded; getPlanwerteKosten keeps the non-hours
		// entries instead.
		return getPlanwerte().stream()
				.filter(p -> p.getIsStunden() && !p.getIsPrognose())
				.collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream()
				.filter(p -> !p.getIsStunden() && !p.getIsPrognose())
				.collect(Collectors.toList());
	}

	/**
	 * No actual costs or plannable costs are tracked for this assignment type.
	 */
	@Override
	public double getIstKostenDL() {
		return 0;
	}

	@Override
	public double getPlanbarKosten() {
		return 0;
	}

	public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
		// Writing goes through APZuordnungUtils, which may reject the value with
		// IllegalPlanException.
		return APZuordnungUtils.setPlanStunden(getDataServer(), this, value);
	}

	@Override
	public double getStundensatz(DateUtil dateUtil) {
		return 0;
	}

	public StatusberichtApZuordnung createStatusberichtApZuordnung(StatusberichtArbeitspaket parent) {
		if (!isServer()) {
			// The status report entry is created on the server and linked to the given package
			// report and to this assignment.
			return (StatusberichtApZuordnung) this.executeOnServer(parent);
		}
		HashMap<String, Object> attr = new HashMap<>();
    	attr.put("statusbericht_arbeitspaket_id", parent);
    	attr.put("apzuordnung_skills_id", this);
    	StatusberichtApZuordnung result = (StatusberichtApZuordnung) getObject(createObject(StatusberichtApZuordnung.class, attr));
        return result;
	}





	@Override
	public double getStundensatzForPrognose() {
		// A missing stored rate counts as 0.
		return ObjectUtils.coalesce(super.getStundensatzFuerPrognose(), 0D);
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		// A null stored rate is what marks the rate as automatic.
		return super.getStundensatzFuerPrognose() == null;
	}
	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		// Switching to automatic clears the stored rate. Switching off stores the current
		// effective rate, so a rate that was automatic becomes a fixed 0.
		if (auto) {
			super.setStundensatzFuerPrognose(null);
		} else {
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
	}
	
    @Override
    public void setLaufzeit(final Date startDate, final Date endDate) {
    	if(!isServer()) {
    		executeOnServer(startDate, endDate);
    	} else {
    		// Both dates are written in one transaction, so they are committed together.
    		getDataServer().executeInTransaction(() -> {
        		setLaufzeitStart(startDate);
        		setLaufzeitEnde(endDate);
    		});
    	}
    }

	@Override
	@Deprecated
    public void setLaufzeitStart(Date laufzeitStart) {
		super.setLaufzeitStart(laufzeitStart);
	}

	@Override
	@Deprecated
	public void setLaufzeitEnde(Date laufzeitEnde) {
		super.setLaufzeitEnde(laufzeitEnde);
	}

	@Override
	public boolean isUeberbucht() {
		return false;
	}

	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> result = new ArrayList<>();
		result.addAll(super.getInlineObjects());
		result.add(getSettings());
		return result;
	};
}
