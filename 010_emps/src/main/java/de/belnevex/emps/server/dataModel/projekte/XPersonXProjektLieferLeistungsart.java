/*
 * Models the link between one Person and one parent XProjektLieferLeistungsart as a leaf
 * ProjektKnoten in the project tree. Most tree, booking and cost queries return fixed empty
 * values: no children, no bookings, zero costs. Date, level, status and rate queries defer to the
 * parent, and the assignment's own start or end date overrides the parent's only when set.
 * Capacity data, moving and lifetime changes check isServer, and on a client they only forward
 * their arguments through executeOnServer. Two lazily filled working-day caches are cleared by
 * fireObjectChange whenever start_date or end_date changes, so they follow the current dates.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonXProjektLieferLeistungsartBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class XPersonXProjektLieferLeistungsart extends XPersonXProjektLieferLeistungsartBean implements ProjektKnoten, IZukunftsProjektZuordnung
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Both ends of the link are returned, so creation of the assignment is announced to the
		// person and to the parent node alike.
		return Arrays.asList(getPerson_2(), getXProjektLieferLeistungsart());
	}

	@Override
	public String getName()
	{
		// Relies on the toString of both objects; string concatenation renders a missing person or
		// parent as "null" instead of failing.
		return getPerson_2() + " => (" + getXProjektLieferLeistungsart() + ")";
	}

	public Person getPerson_2()
	{
		// The id reference from the bean is cast directly, so a stored object of another type
		// fails with a ClassCastException.
		return (Person) getPersonId();
	}

	public XProjektLieferLeistungsart getXProjektLieferLeistungsart()
	{
		return (XProjektLieferLeistungsart) super.getXProjektLieferleistungsartId();
	}

	@Override
	public void removeFromSystem()
	{
		deleteObject();
	}

	// ////////////////////////////////////
	// ProjektKnoten
	// ////////////////////////////////////

	@Override
	public Duration getPlanDuration()
	{
		// A missing plan value yields ZERO_DURATION, never null, which getPlanStunden and
		// getNochZuLeistenStunden pass on unchanged.
		return getPlan() != null ? new Duration(getPlan().longValue(), 1l) : Duration.ZERO_DURATION;
	}

	@Override
	public String getProjektKnotenNummer()
	{
		return null;
	}

	

	 @Override
	 public Date getLaufzeitStart()
	 {
	 return getStartDate();	 
	 }

	 @Override
	 public Date getLaufzeitEnde()
	 {
	 return getEndDate();	 
	 }


	@Override
	public boolean hasEigeneLaufzeit()
	{
		// Both dates are required; with only a start date this returns false, yet
		// getRealDatumStart still uses that lone date instead of the parent's.
		return getStartDate() != null && getEndDate() != null;
	}

	@Override
	public Date getFirstBuchungstag()
	{
		return null;
	}

	@Override
	public List<Zeitlinie> getZeitlinien()
	{
		return null;
	}

	@Override
	public Date getLastBuchungstag()
	{
		return null;
	}

	@Override
	public Zeitmarke getStartZeitmarke()
	{
		return (Zeitmarke) getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke()
	{
		return (Zeitmarke) getEndZeitmarkeId();
	}

	@Override
	public int getChildKnotenCount()
	{
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i)
	{
		return null;
	}

	@Override
	public Duration getNochZuLeistenStunden()
	{
		// No hours are ever booked on this node (getIstStunden is null), so the whole plan counts
		// as still to be done.
		return getPlanStunden();
	}

	@Override
	public Duration getIstStunden()
	{
		return null;
	}

	@Override
	public boolean isUeberbuchtStunden()
	{
		return false;
	}

	@Override
	public double getFortschrittStunden()
	{
		return 0;
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link)
	{
		setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link)
	{
		setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent()
	{
		return getXProjektLieferLeistungsart();
	}

	@Override
	public ProjektElement getRootElement()
	{
		// Walks up through the parent, so the parent must be set or this fails with a
		// NullPointerException.
		return getParent().getRootElement();
	}

	/**
	 * Wenn keine Laufzeit fuer die Zuordnung selbst angegeben wurde, so ist es das Laufzeitende des "LieferLeistungsarts". 
	 */
	@Override
	public DateUtil getRealDatumEnde()
	{
		if(getEndDate() != null)
		{
			return getEndDate();
		}
		else
		{
			return getXProjektLieferLeistungsart().getRealDatumEnde();
		}
	}

	/**
	 * Wenn keine Laufzeit fuer die Zuordnung selbst angegeben wurde, so ist es der Laufzeitstart des "LieferLeistungsarts".  
	 */
	@Override
	public DateUtil getRealDatumStart()
	{
		if(getStartDate() != null)
		{
			return getStartDate();
		}
		else
		{
			return getXProjektLieferLeistungsart().getRealDatumStart();	
		}
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto)
	{
		// Shorthand that leaves probability handling off.
		return getKapaDaten(arbeitszeitNetto, false);
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean handleWahrscheinlichkeit)
	{
		// On a client the arguments are sent to the server copy of this method and the returned
		// map is cast back; only the server computes through KapaDaten.
		if (!isServer())
		{
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, handleWahrscheinlichkeit);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, handleWahrscheinlichkeit);
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil boundaryStart, DateUtil boundaryEnd, boolean handleWahrscheinlichkeit)
	{
		if (!isServer())
		{
			// Same client-to-server forwarding as above, with the date window passed along
			// unchanged.
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
	}

	@Override
	public int getLevel()
	{
		// One level below the parent, e.g. a parent on level 3 puts this node on level 4.
		return getXProjektLieferLeistungsart().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel)
	{
		if (!isServer())
		{
			// A client call changes nothing locally; the shift happens only in the server run
			// through TerminHandler.
			executeOnServer(daysDiff, parallel);
		}
		else
		{
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	}

	@Override
	public void moveStartDate(Long daysDiff)
	{
		// Unlike move, this calls TerminHandler directly on whichever side it runs.
		TerminHandler.moveStartDate(this, daysDiff);

	}

	@Override
	public void moveEndDate(Long daysDiff)
	{
		TerminHandler.moveEndDate(this, daysDiff);
	}

	@Override
	public void setStartDateBottomUp(Date newStartDate)
	{
		TerminHandler.setStartDateBottomUp(this, newStartDate);
	}

	@Override
	public void setEndDateBottomUp(Date newEndDate)
	{
		TerminHandler.setEndDateBottomUp(this, newEndDate);

	}

	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate)
	{
		TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit()
	{
		return false;
	}

	@Override
	public Date getRealAnfangsterminStart()
	{
		return null;
	}

	@Override
	public Date getRealAnfangsterminEnde()
	{
		return null;
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection)
	{

	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus()
	{
		return null;
	}

	@Override
	public double getNumberOfWorkingDays()
	{
		// Working days come from the parent's figures, not from this node's own dates;
		// getLaufzeitArbeitstage below counts on this node instead.
		return getXProjektLieferLeistungsart().getNumberOfWorkingDays();
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow()
	{
		return getXProjektLieferLeistungsart().getNumberOfWorkingDaysUntilNow();
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date)
	{
		return getXProjektLieferLeistungsart().getNumberOfWorkingDaysUntilX(date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende)
	{
		return getXProjektLieferLeistungsart().getNumberOfWorkingDays(start, ende);
	}

	@Override
	public boolean isErledigt()
	{
		return false;
	}

	@Override
	public boolean isPlanungsZustand()
	{
		// The planning state is read from the root element reached through the parent chain.
		return this.getRootElement().isPlanungsZustand();
	}

	@Override
	public Date getMaxEndDateZeitlinie()
	{
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	@Override
	public Date getMinStartDateZeitlinie()
	{
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten()
	{
		return Collections.emptyList();
	}

	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen()
	{
		return Collections.emptyList();
	}

	@Override
	public boolean isZukunftsProjekt()
	{
		return true;
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv)
	{
		// The flag is ignored because this node has no children to recurse into.
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, final Date standGeleistet, Date buchungszeit)
	{
	}

	@Override
	public boolean isAbgeschlossen()
	{
		return getXProjektLieferLeistungsart().isAbgeschlossen();
	}

	@Override
	public boolean hasBuchungen()
	{
		return false;
	}

	@Override
	public boolean hasStornoBuchungen()
	{
		return false;
	}

	public double getRealWahrscheinlichkeit()
	{
		return getXProjektLieferLeistungsart().getRealWahrscheinlichkeit();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue)
	{
		// Only the two date attributes reset the working-day caches; other changes keep them. The
		// reset runs before super, so listeners notified there already see fresh values.
		if (Arrays.asList("start_date", "end_date").contains(attribute))
		{
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}

		super.fireObjectChange(attribute, newValue);
	}

	@Override
	protected void fireObjectCreate()
	{
		// Visibility is granted only on the server, before the creation event is passed on.
		if (isServer())
		{
			Person person = getPerson_2();
			// The assigned person gets the path down to this node made visible under the
			// assignment visibility level.
			ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this, ProjectVisibility.VISIBILITY_ZUWEISUNG);
			// Users holding roles higher up the tree also get the path made visible.
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
	}

	@Override
	public boolean isPlanbar()
	{
		return getParent().isPlanbar();
	}

	@Override
	public double getPlanTerminPerformance()
	{
		return 0;
	}

	@Override
	public Date getFirstBuchungstagKosten()
	{
		return null;
	}

	@Override
	public Date getLastBuchungstagKosten()
	{
		return null;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger()
	{
		return Collections.emptyList();
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger()
	{
		return Collections.emptyList();
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen)
	{
		return null;
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger)
	{
		return null;
	}
	
	@Override
	public Boolean getIsTemplate()
	{
		return getXProjektLieferLeistungsart().getIsTemplate();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnoten()
	{
		return Collections.emptyList();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv()
	{
		return Collections.emptyList();
	}

	@Override
	public Projekttyp getProjektTyp()
	{
		return getXProjektLieferLeistungsart().getProjektTyp();
	}

	@Override
	public Duration getNochZuLeistenInZeitraum(Date von, Date bis)
	{
		return APZuordnungUtils.getInstance(getDataServer()).getNochZuLeistenInZeitraum(this, von, bis);
	}

	@Override
	public OrganisationsElement getZugewieseneRessource()
	{
		return getPerson_2();
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection)
	{
		return getXProjektLieferLeistungsart().isAvailableFor(connection);
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam()
	{
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		// The single team member is the assigned person, mapped to null rather than to an empty
		// role set, so callers must handle a null value.
		retMap.put(getPerson_2(), null);
		return retMap;
	}

	@Override
	public String getIconKey()
	{
		return getPerson_2().getIconkey();
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Personen-Zuordnung im Portfolioprojekt");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent)
	{
		// Removing the end Zeitmarke never blocks deletion.
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent)
	{
		// Removing the start Zeitmarke never blocks deletion either.
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry parent)
	{
		// The parent reference does not block deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		// The person reference is reported as in use, so this column yields an error entry in the
		// deletion check.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public boolean showInRsm()
	{		
		// Shown only for non-template nodes whose project element is IN_PLANUNG or AKTIV; any
		// other status hides it.
		return !getIsTemplate() && Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV).contains(getXProjektLieferLeistungsart().getProjektElement().getStatus());
	}

	@Override
	public long getLaufzeitKalendertage()
	{
		// Counts calendar days between the effective dates, so a missing own date falls back to
		// the parent's date.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}
	
	/**
	 * Null means not yet computed; fireObjectChange sets it back to null when a date changes.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage()
	{
		if (laufzeitArbeitstage  == null)
		{
			// Computed once from this node through APZuordnungUtils and reused until the next date
			// change.
			laufzeitArbeitstage  =  APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage ;
	}

	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode()
	{
		if(laufzeitArbeitstageJeBuchungsPeriode == null)
		{
			// One entry per booking period, each counting working days inside that period's start
			// and end; Collectors.toMap throws IllegalStateException if a period appears twice.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
					.collect(Collectors.toMap(bp -> bp,
										bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanbarStunden()
	{
		// Plannable hours are the parent's plan minus what the parent already has planned, e.g.
		// 100 planned and 60 already assigned leaves 40.
		return getXProjektLieferLeistungsart().getPlanStunden().minus(getXProjektLieferLeistungsart().getVerplantStunden());
	}

	@Override
	public Duration getPlanStunden()
	{
		return this.getPlanDuration();
	}

	@Override
	public double getPlanKostenDL()
	{
		return 0;
	}

	@Override
	public double getIstKostenDL()
	{
		return 0;
	}

	@Override
	public List<Planwert> getPlanwerte()
	{
		return Collections.emptyList();
	}

	@Override
	public double getStundensatzForPrognose()
	{
		// The forecast rate always comes from the project element; the setters below store nothing
		// and the flag is fixed to automatic.
		return getXProjektLieferLeistungsart().getProjektElement().getStundensatzForPrognose();
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz)
	{

	}

	@Override
	public boolean isAutoStundensatzForPrognose()
	{
		return true;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto)
	{

	}
	
	@Override
	public void setLaufzeit(Date startDate, Date endDate)
	{

		// A client only forwards both dates to the server and sets nothing locally.
		if(! isServer())
		{
			executeOnServer(startDate, endDate);
		}
		else
		{
			// Both dates are set inside one transaction, so start and end change together.
			getDataServer().executeInTransaction( () -> {
				
				setStartDate(startDate);
				setEndDate(endDate);
		
			});
		}
	}
	
	@Override
	public boolean isUeberbucht()
	{
		return false;
	}
	
	@Override
	public ProjektElement getProjektElement()
	{
		// The project element is taken from the parent, not stored on this node.
		return this.getXProjektLieferLeistungsart().getProjektElement();
	}
}
