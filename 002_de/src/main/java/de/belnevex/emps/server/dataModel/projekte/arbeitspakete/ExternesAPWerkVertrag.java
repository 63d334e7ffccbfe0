/*
 * Models an external work-contract assignment that hangs under one Arbeitspaket as a leaf project
 * node, holding its own company, person, target and actual hours, completion degree, optional
 * runtime and start window, plan values and settings. Most planning and date figures are either
 * read from the parent Arbeitspaket or handed to the APZuordnungUtils of the DataServer, and dates
 * left unset fall back to the parent. Mutating calls check isServer() and, on a client, forward
 * themselves through executeOnServer, so the real work always runs server side. Three cached
 * values (plan-date performance, working days, working days per booking period) are filled lazily;
 * fireObjectChange clears the two working-day caches when the runtime columns change.
 * ProjektSettings are created or loaded lazily under a lock and then bound to this object as their
 * holder.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ExternesapwerkvertragBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Acts as a leaf in the project tree: child, booking and Zeitlinien queries answer with empty
 * lists, zero, false or null instead of walking anything.
 */
public class ExternesAPWerkVertrag extends ExternesapwerkvertragBean implements IAbstractAPZuordnung, IAbstractExternesAP {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning Arbeitspaket is notified of creation; with no Arbeitspaket set, the list
		// holds a single null entry.
		return Arrays.asList(getArbeitspaket());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// a changed runtime invalidates the cached working-day counts
		if (Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}

		// The caches are cleared before the superclass handles the change, so any working-day
		// query made during that handling is recomputed from the new dates.
		super.fireObjectChange(attribute, newValue);
	}

	/**
	 * Cached result of APZuordnungUtils.getPlanTerminPerformance; null means not yet computed, and
	 * within this class only resetPlanTerminPerformance sets it back to null.
	 */
	private Double planTerminPerformance;

	@Override
	public void removeFromSystem() {
		if(!isServer()) {
			executeOnServer();
		} else {
			// Settings are read before deleteObject, because afterwards isDeleted() stops
			// getSettings from loading them and the settings object would not be removed.
			ProjektSettings settings = getSettings();
			this.deleteObject();
			if (settings != null) {
				settings.removeFromSystem();
			}
		}
	}

	@Override
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
		// Assignments of this type are never linked to status reports, so the list is always
		// empty.
		return Collections.emptyList();
	}

	@Override
	public void setCompany(Company newCompany) {
		// Only a real change of company clears the assigned person; setting the same company
		// again, including null to null, keeps the person.
		if (!ObjectUtils.equals(getCompany(), newCompany)) {
			this.setPerson(null);
		}

		super.setCompanyId(newCompany);
	}

	@Override
	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	public Person getPerson_2() {
		// Stored person reference cast to Person; getZugewieseneRessource returns the same object.
		return (Person) super.getPersonId();
	}

	public Duration getSollStundenAlsDuration() {
		if (super.getSollStunden() == null) {
			return null;
		}
		// The column holds minutes, as the setters store getMinuten(), and it is multiplied by 60
		// for the Duration constructor; a stored 90 becomes new Duration(5400).
		return new Duration(super.getSollStunden().longValue() * 60l);
	}

	public Duration getIstStundenAlsDuration() {
		if (super.getIststunden() == null) {
			return null;
		}
		return new Duration(super.getIststunden().longValue() * 60l);
	}

	@Override
	public void setFertigstellungsgrad(Integer fertigstellungsgrad) {
		// Every call stamps the current date as update date, even when the completion degree is
		// unchanged.
		Date today = Calendar.getInstance().getTime();
		this.setAktuallisierungsDatum(today);

		super.setFertigstellungsgrad(fertigstellungsgrad);
	}

	@Override
	public void setIststunden(Long istStunden) {
		Date today = Calendar.getInstance().getTime();
		this.setAktuallisierungsDatum(today);

		super.setIststunden(istStunden);
	}

	public void setIstStundenAlsDuration(Duration istStunden) {
		// Routed through setIststunden so the update date is stamped as well; a null Duration
		// throws a NullPointerException.
		this.setIststunden((long) istStunden.getMinuten());
	}

	@Deprecated
	public void setSollStundenAlsDuration(Duration sollStunden) {
		// Writes the column directly, so unlike the actual-hours setter it leaves the update date
		// untouched.
		super.setSollStunden((long) sollStunden.getMinuten());
	}

	public void setPerson(Person thePerson) {
		super.setPersonId(thePerson);
	}

	@Override
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) getArbeitspaketId();
	}

	@Override
	public APStatus getAPStatus() {
		return (APStatus) super.getAApstatusId();
	}

	@Override
	public Planwert setStatus(APStatus newStatus) {
		// Status changes with side effects go through APZuordnungUtils, which returns a Planwert;
		// setStatusOnly writes just the status column.
		return getDataServer().getPM().getAPZuordnungUtils().setStatus(this, newStatus);
	}
	@Override
	public void setStatusOnly(APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}

	@Override
	public Duration getPlanbarStunden() {
		// Hours still free in the parent package: its plan hours minus those already planned; this
		// assignment's own plan values play no part.
		return getArbeitspaket().getPlanStunden().minus(getArbeitspaket().getVerplantStunden());
	}

	@Override
	public double getPlanbarKosten() {
		// Same rule for service costs, e.g. 10000.0 plannable minus 4000.0 already planned gives
		// 6000.0.
		return getArbeitspaket().getPlanbarKostenDL()- getArbeitspaket().getVerplantKostenDL();
	}

	@Override
	public boolean getIstEigeneLaufzeit() {
		// Both ends must be set; getRealDatumStart and getRealDatumEnde resolve each end on its
		// own, so a single set end is still used there.
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	@Override
	public boolean isKeinPlanStunden() {
		// getPlanStunden falls back to ZERO_DURATION, so this comparison never meets null.
		return getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
	}

	@Override
	public Date getFirstBuchungstag() {
		return null;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	@Override
	public Date getLastBuchungstag() {
		return null;
	}

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

	@Override
	public int getChildKnotenCount() {
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return null;
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// Remaining and actual hours report zero whatever Iststunden holds; the stored value is
		// read through getIstStundenAlsDuration.
		return Duration.ZERO_DURATION;
	}

	@Override
	public Duration getIstStunden() {
		return Duration.ZERO_DURATION;
	}

	public boolean isBuchbar() {
		return false;
	}

	@Override
    public double getFortschrittStunden() {
        // Progress is the completion degree as a double; 40 gives 40.0 and an unset degree gives
        // 0.0.
        Integer ret=getFertigstellungsgrad();
        if (ret==null) {
            return 0.0;
        }
        return (double) ret.intValue();
    }

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		return this.getArbeitspaket();
	}

	@Override
	public DateUtil getRealDatumStart() {
		// Own start wins; otherwise the parent's real start is used, and with no parent a freshly
		// constructed DateUtil is returned. getRealDatumEnde resolves the end the same way.
		if(getLaufzeitStart() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if(ap != null) {
				return ap.getRealLaufzeitStart();
			} else {
				return new DateUtil();
			}
		} else {
			return getLaufzeitStart();
		}
	}

	@Override
	public DateUtil getRealDatumEnde() {
		if(getLaufzeitEnde() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if(ap != null) {
				return ap.getRealLaufzeitEnde();
			} else {
				return new DateUtil();
			}
		} else {
			return getLaufzeitEnde();
		}
	}

	@Override
	public ProjektElement getRootElement() {
		// Resolves through the parent, so it throws a NullPointerException when no Arbeitspaket is
		// set.
		return getParent().getRootElement();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		// Client calls are forwarded; the server computes the map through KapaDaten, passing true
		// as the third argument.
		if (!isServer()) {
			return (Map) executeOnServer(arbeitszeitNetto);
		} else {
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
		}
	}


	/**
	 * @return Summe verfuegbarer Stunden fuer die Terminplanung
	 */
	@Override
	public Duration getVerfuegbar() {
		return getArbeitspaket().getPlanbarStunden();
	}

	@Override
    public boolean hasEigeneLaufzeit() {
        return getLaufzeitStart() != null && getLaufzeitEnde() != null;
    }

    @Override
    public int getLevel() {
        // One level below the parent package, e.g. a package at level 3 gives 4.
        return getArbeitspaket().getLevel() + 1;
    }

    @Override
    public void move(Long daysDiff, Boolean parallel) {
        getDataServer().getPM().getAPZuordnungUtils().move(this, daysDiff, parallel);
    }

	@Override
    public void moveStartDate(Long daysDiff) {
	    // Moves only the start, e.g. 1 March with daysDiff 2 becomes 3 March; both resolved dates
	    // are written, so an end inherited from the parent becomes this assignment's own end.
	    setLaufzeit(getRealDatumStart().addDay(daysDiff.intValue()), getRealDatumEnde());
    }

    @Override
    public void moveEndDate(Long daysDiff) {
        setLaufzeit(getRealDatumStart(), getRealDatumEnde().addDay(daysDiff.intValue()));
    }

    @Override
    public void setStartDateBottomUp(Date newStartDate) {
        // Bottom-up date changes run only on the server, where TerminHandler applies them; the
        // other two variants follow the same pattern.
        if (!isServer()) {
            executeOnServer(newStartDate);
        } else {
            TerminHandler.setStartDateBottomUp(this, newStartDate);
        }
    }

    @Override
    public void setEndDateBottomUp(Date newEndDate) {
        if (!isServer()) {
            executeOnServer(newEndDate);
        } else {
            TerminHandler.setEndDateBottomUp(this, newEndDate);
        }
    }

    @Override
    public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
        if (!isServer()) {
            executeOnServer(newStartDate, newEndDate);
        } else {
            TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
        }
    }

    @Override
    public boolean isAvailableFor(ThreadContext context) {
        // The cast holds because getParent returns the Arbeitspaket.
        return ((Arbeitspaket) getParent()).isAvailableFor(context);
    }

    @Override
    public boolean hasEigeneAnfangsLaufzeit() {
    	return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
    }

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if(!isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			// Both start-window columns are always set together; hasEigeneAnfangsLaufzeit needs
			// both to be non-null.
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	@Override
	public Date getRealAnfangsterminStart() {
		// Each end of the start window falls back to the parent on its own; with neither an own
		// value nor a parent, the result is null.
		if(getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		} else if(getParent() != null){
			return getParent().getRealAnfangsterminStart();
		} else {
			return null;
		}
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if(getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else if(getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		} else {
			return null;
		}
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart, DateUtil boundaryEnd) {
		if (!isServer())
			return (Map) executeOnServer(arbeitszeitNetto);
		else
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
	}

	/**
	 * Lock guarding the lazy settings field, so concurrent callers on one instance create or fetch
	 * at most one ProjektSettings.
	 */
	private final Object settingsLock = new Object();
	private ProjektSettings settings;

	@Override
	public ProjektSettings getSettings() {
		synchronized (settingsLock) {
			// Once the object is deleted nothing is loaded, so a deleted instance with no cached
			// settings returns null.
			if (settings == null && !isDeleted()) {
				if (isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null) {
						// Missing settings are created empty, stored in the column and then
						// initialised; the holder is set on every load so the settings know their
						// owner.
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
						setProjektSettingsId(settings);
					}
					settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					// The client fetches the settings from the server and sets the holder locally;
					// initialisation is left to the server path.
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}

			return settings;
		}

	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// The server side runs the interface's default implementation.
			IAbstractAPZuordnung.super.initializeProjektSettingsIfNeeded();
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		// Settings not held here are resolved through the owning Arbeitspaket as parent holder.
		return getArbeitspaket();
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	@Override
  public double getNumberOfWorkingDays() {
    return this.getNumberOfWorkingDays(this.getRealDatumStart(), this.getRealDatumEnde());
  }

  @Override
  public double getNumberOfWorkingDaysUntilNow() {
    return this.getNumberOfWorkingDaysUntilX(getServerDate());
  }

  @Override
  public double getNumberOfWorkingDaysUntilX(DateUtil date) {
    // Three cases: a date after the end counts the whole runtime, a date before the start gives
    // 0.0, anything else counts from start to date; with runtime 1 to 10 March and date 5 March it
    // counts 1 to 5 March.
    if (date.after(this.getRealDatumEnde())) {
      return this.getNumberOfWorkingDays(this.getRealDatumStart(), this.getRealDatumEnde());
    }
    else if (date.before(this.getRealDatumStart()) || date.after(this.getRealDatumEnde())) {
      return 0.0;
    }

    return this.getNumberOfWorkingDays(this.getRealDatumStart(), date);
  }

  @Override
  public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
      // Working days are always counted by the parent Arbeitspaket for the given range.
      return this.getArbeitspaket().getNumberOfWorkingDays(start, ende);
  }

  @Override
  public boolean isErledigt() {
    // Throws a NullPointerException when no status is set; isAbgeschlossen applies the same check.
    return this.getAPStatus().isErledigt();
  }

  @Override
  public boolean isPlanungsZustand() {
    return this.getRootElement().isPlanungsZustand();
  }

  @Override
  public OrganisationsElement getZugewieseneRessource() {
    return this.getPerson_2();
  }

  @Override
  public Date getMaxEndDateZeitlinie() {
    return TerminHandler.getMaxEndDateZeitlinie(this);
  }

  @Override
  public Date getMinStartDateZeitlinie() {
	    return TerminHandler.getMinStartDateZeitlinie(this);
	}

  @Override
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

    @Override
    public Map<Object, Object> getApZuordnungDataMap() {
        DataServer ds = DataServer.getInstance(getObjectStore());
        // A new ApZuordnungDataCollection is built on every call from the DataServer of this
        // object's store.
        return new ApZuordnungDataCollection(ds).provideDataMap(this);
    }

    @Override
  public List<Dokument> getAllDokumente(boolean rekursiv) {
    // The rekursiv flag changes nothing, as this node has no children.
    return this.getAllDokumente();
  }

    @Override
    public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
    }

	@Override
	public boolean isAbgeschlossen() {
		return getAPStatus().isErledigt();
	}

    @Override
    public boolean hasBuchungen() {
        return false;
    }

    @Override
    public boolean hasStornoBuchungen() {
        return false;
    }

	@Override
	public boolean isPlanbar() {
		return false;
	}

	@Override
	public double getPlanTerminPerformance() {
	    // Computed once and kept; unlike the working-day caches, runtime changes in
	    // fireObjectChange do not clear it.
	    if (planTerminPerformance == null) {
	        planTerminPerformance = getDataServer().getPM().getAPZuordnungUtils().getPlanTerminPerformance(this);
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

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
        // Collects the successor of every link in which this object is the predecessor.
        final List<ProjektKnoten> ret = new ArrayList<>();
        for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
            ret.add(tv.getNachfolger());
        }

        return ret;
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
        final List<ProjektKnoten> ret = new ArrayList<>();
        for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
            ret.add(tv.getVorgaenger());
        }

        return ret;
    }

    @Override
    public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
        HashMap<String, Object> a = new HashMap<>();
        // Links this object as predecessor to the given successor with a minimum buffer in days,
        // e.g. 3 keeps at least three days between them.
        a.put("vorgaenger_id", this);
        a.put("nachfolger_id", nachfolger);
        a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
        return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, a));
    }

    private List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
        // With nachfolger true it selects links whose vorgaenger_id is this object, giving its
        // successors; with false, those whose nachfolger_id is this object.
        return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
    }

    @Override
    public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
        // Linear scan over the successor links; returns the first whose successor equals the
        // argument, or null when none matches.
        for (TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)) {
            IAbstractAPZuordnung aNachfolger = t.getNachfolger();
            if (aNachfolger.equals(nachfolger)) {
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
    public Object getIstWert(int meldeTyp) {
    	return getDataServer().getPM().getAPZuordnungUtils().getIstWert(this, meldeTyp);
    }

    @Override
    public Object getSollWert(int meldeTyp) {
        return getDataServer().getPM().getAPZuordnungUtils().getSollWert(this, meldeTyp);
    }

    @Override
    public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
        // The same strategy is returned for every report type.
        return getMeldestrategie();
    }

	@Override
	public Meldequelle getParentMeldequelle() {
		return getArbeitspaket();
	}


    @Override
    public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
        // Returns null rather than an empty list; getPersonsOfSystemrolle does the same.
        return null;
    }


    @Override
    public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
        return null;
    }

    @Override
    public Collection<? extends Meldequelle> getAllObjectsRekursive() {
        // The recursive set of report sources is just this object.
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
        // A new empty team map is returned on every call.
        return new HashMap<>();
    }

    @Override
    public String getIconKey() {
		return null;
    }

    @Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Externes-AP-Werkvertrag");
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry parent) {
        // Deletion checks per column: settings, status and company references block deletion with
        // the default in-use error, while time-marker, Arbeitspaket and person references allow
        // it.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

	@Override
	public long getLaufzeitKalendertage() {
		// Calendar days between the resolved start and end, as measured by
		// DateUtil.getTimeDifference in DAYS.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cached working-day count; null until first read and reset when laufzeit_start or
	 * laufzeit_ende changes.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage() {
		if(laufzeitArbeitstage == null) {
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Cached working days per booking period, cleared together with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			// One entry per period from getBuchungsperioden; Collectors.toMap throws an
			// IllegalStateException if two periods are equal keys.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
					.collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanStunden() {
		// Planned hours are read from this assignment's own newest hour value and fall back to
		// zero when none exists.
		return getPlanwerteStunden().stream().map(Planwert::getWertAsDuration).findFirst().orElse(Duration.ZERO_DURATION);
	}

	@Override
	public double getPlanKostenDL() {
		// Costs follow the hour rule: the first non-hour Planwert in the reversed list, or 0.0
		// when none exists.
		return getPlanwerteKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0.0);
	}

	@Override
	public Date getStandPlanStunden() {
		// Change time of the Planwert whose value getPlanStunden returns, or null when there is
		// none.
		return (Date)getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}

	@Override
	public List<Planwert> getPlanwerte() {
		// The dependency list keyed on aenderungszeit is wrapped in reverse, so findFirst in the
		// getters picks the last element of that list.
		return new ReverseListWrapper<>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	private List<Planwert> getPlanwerteStunden() {
		// Plan values are split by getIsStunden: hour values here, cost values in
		// getPlanwerteKosten.
		return getPlanwerte().stream()
				.filter(p -> p.getIsStunden())
				.collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream()
				.filter(p -> !p.getIsStunden())
				.collect(Collectors.toList());
	}

	@Override
	public double getIstKostenDL() {
		// Actual costs and hourly rate are fixed at zero; the forecast rate comes from the parent,
		// its setters ignore their input, and the automatic flag is always true.
		return 0d;
	}

	@Override
	public double getStundensatz(DateUtil dateUtil) {
		return 0d;
	}

	@Override
	public double getStundensatzForPrognose() {
		return getArbeitspaket().getStundensatzForPrognose();
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return true;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
	}

	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if(!isServer()) {
			executeOnServer(startDate, endDate);
		} else {
			// Both runtime columns are written inside one transaction, so start and end change
			// together.
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(startDate);
				setLaufzeitEnde(endDate);
			});
		}
	}

	@Override
	public boolean isUeberbucht() {
		return false;
	}

	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        List<PersistentEMPSObject> result = new ArrayList<>();
        // Settings are appended to the superclass's inline objects; getSettings may create them on
        // the server, and for a deleted object with no cached settings a null entry is added.
        result.addAll((Collection<PersistentEMPSObject>) super.getInlineObjects());
        result.add(this.getSettings());
        return result;
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are returned, so this object names none.
		return Arrays.asList();
	}
}
