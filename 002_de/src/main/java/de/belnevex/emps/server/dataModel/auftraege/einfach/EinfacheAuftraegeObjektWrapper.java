package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class EinfacheAuftraegeObjektWrapper implements IAbstractPersistentEMPSObject {
	
	protected abstract IEinfacheAuftraegeObjekt get();
	
	protected abstract PersistentAdmileoObject getAsPersistenObject();

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		get().removeEMPSObjectListener(l);
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return get().addEMPSObjectListener(l);
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return get().isAvailableFor(context);
	}

	@Override
	public long getId() {
		return get().getId();
	}
	
	public APStatus getAPStatus() {
		if (isErledigt()) {
    		// ERLEDIGT is used for done objects and AKTIV for all others; the status only
    		// depends on isErledigt().
    		return DataServer.getInstance(getAsPersistenObject().getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
    	}
		return DataServer.getInstance(getAsPersistenObject().getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
	}
	
	/**
	 * Eine Referenz auf den darueber stehenden Auftrag/Taetigkeit in der Hierarchie.
	 * Bearbeiter haben immer einen Auftrag oder eine Taetigkeit als Parent.
	 * Bei Auftrag oder Taetigkeit kann der Parent null sein.
	 * 
	 * @return Parent
	 */
	public abstract EinfacheAuftraegeObjektWrapper getParent();

	public abstract List<EinfacheAuftraegeObjektWrapper> getImmediateChildren();

	/**
	 * Gibt sich selbst zurueck, wenn der aktuelle {@link EinfacheAuftraegeObjektWrapper} bereits der
	 * Top-Level-Auftrag und der Parent <code>null</code> ist.
	 */
	public EinfacheAuftraegeObjektWrapper getRoot() {
		EinfacheAuftraegeObjektWrapper parent = getParent();
		if (parent == null) {
			return this;
		}
		
		// The walk stops at the first ancestor with no parent; a cycle in the parent links would
		// never end.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		
		return parent;
	}
	
	/**
	 * Liest alle Kinder rekursiv ein, einschliesslich des aktuellen Objekts.
	 * 
	 * @return alle Kinder
	 */
	public List<EinfacheAuftraegeObjektWrapper> getAllChildrenRecursively() {
		return getChildrenRecursively(null);
	}
	
	/**
	 * Liest alle Kinder vom aktuellen Objekt rekursiv ein und fuegt zuletzt das aktuelle Objekt hinzu.
	 * Zum Einstieg eignet sich die Methode <code>getAllChildrenRecursively()</code>.
	 * 
	 * @param result Die zu befuellende Liste; bei null wird eine neue angelegt
	 * @return List<EinfacheAuftraegeObjektWrapper>    alle Kinder
	 */
	private List<EinfacheAuftraegeObjektWrapper> getChildrenRecursively(List<EinfacheAuftraegeObjektWrapper> result) {
		if (result == null) {
			result = new ArrayList<>();
		}
		
		for (EinfacheAuftraegeObjektWrapper child : getImmediateChildren()) {
			child.getChildrenRecursively(result);
		}

		// The children are added before this object, so the list is post-order and the calling
		// object comes last.
		result.add(this);

		return result;
	}
	
	public void aktivieren(boolean childrenAufNichtErledigtSetzen) {
		// Rekursiv herunter, dann rekursiv hochgehen.
		aktivierenRecursively(true, childrenAufNichtErledigtSetzen);
		
		// This walks up only while the ancestors are done, passing false so that siblings higher
		// up keep their state.
		if (getParent() != null && getParent().isErledigt()) {
			getParent().aktivieren(false);
		}
	}
	
	/**
	 * Aktiviert das aktuelle Objekt und rekursiv alle Kinder.
	 */
	private void aktivierenRecursively(boolean isStart, boolean childrenAufNichtErledigtSetzen) {
		// The starting object always passes true, whatever the caller asked for; only the
		// descendants get the caller's flag.
		if (isStart) {
			get().aktivieren(true);
		}
		else {
			get().aktivieren(childrenAufNichtErledigtSetzen);
		}
		
		getImmediateChildren().forEach(child -> child.aktivierenRecursively(false, childrenAufNichtErledigtSetzen));
	}
	
	public DateUtil getFirstFertigstellungsterminFromParents(boolean includeThisObject) {
		if (includeThisObject && getFertigstellung() != null) {
			return getFertigstellung();
		}
		
		if (getParent() == null) {
			return null;
		}
		
		// Once past the first step, an ancestor's own date is always counted, so the nearest set
		// date wins.
		return getParent().getFirstFertigstellungsterminFromParents(true);
	}
	
	public DateUtil getFertigstellung() {
		return get().getFertigstellung();
	}
	
	/**
	 * Pro Kind wird dessen eigener Termin oder sonst der spaeteste Termin seiner Kinder genommen.
	 * Dafuer funktioniert die Methode rekursiv.
	 */
	public DateUtil getLatestFertigstellungsterminFromChildren() {
		if (getImmediateChildren().isEmpty()) {
			return null;
		}
		
		return getLatestFertigstellungsterminFromChildrenRecursively(false);
	}

	private DateUtil getLatestFertigstellungsterminFromChildrenRecursively(boolean checkCurrentElement) {
		// A child that has its own date hides the dates of its own children, even later ones.
		if (checkCurrentElement && getFertigstellung() != null) {
			return getFertigstellung();
		}
		
		DateUtil latestTermin = null;
		for (EinfacheAuftraegeObjektWrapper child : getImmediateChildren()) {
			DateUtil childTermin = child.getLatestFertigstellungsterminFromChildrenRecursively(true);
			// Children with no date are skipped; if no descendant has a date, the result is null.
			if (childTermin != null && (latestTermin == null || childTermin.afterDate(latestTermin))) {
				latestTermin = childTermin;
			}
		}
		return latestTermin;
	}
	
	public void erledigen() {
		erledigen(true);
	}
	
	private void erledigen(boolean includeChildren) {
		get().erledigen();
		
		if (includeChildren) {
			// child.erledigen() goes back through the public method, so the whole subtree is
			// finished.
			getImmediateChildren().forEach(child -> child.erledigen());
		}
	}
	
	public boolean isErledigt() {
		return get().isErledigt();
	}
	
	public boolean isArchiviert() {
		// An object without its own flag takes it from its nearest ancestor that has one, or false
		// at the top.
		if (get().hasIsArchiviert()) {
			return get().isArchiviert();
		}
		if (getParent() != null) {
			return getParent().isArchiviert();
		}
		return false;
	}

	public void archivieren() {
		get().archivieren();
		getImmediateChildren().forEach(EinfacheAuftraegeObjektWrapper::archivieren);
	}
	
	public Duration getPlanDurationGesamt() {
		// Plan counts only this object and its direct children; grandchildren are not added,
		// unlike getIstDurationGesamt.
		return getPlanstunden().plus(getChildrenPlanDuration());
	}
	
	public Duration getChildrenPlanDuration() {
		return getImmediateChildren().stream().map(EinfacheAuftraegeObjektWrapper::getPlanstunden)
				.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
	}
	
	public Duration getPlanstunden() {
		return get().getPlanstunden();
	}
	
	public void setPlanstunden(Duration duration) {
		get().setPlanstunden(duration);
	}

	public Duration getIstDurationGesamt() {
		return getIststunden().plus(getChildrenIstDuration());
	}
	
	public Duration getChildrenIstDuration() {
		// Actual hours add up through the whole subtree, because each child adds its own total.
		return getImmediateChildren().stream().map(EinfacheAuftraegeObjektWrapper::getIstDurationGesamt)
				.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
	}
	
	public Duration getIststunden() {
		return get().getIststunden();
	}
	
	@Override
	public String getName() {
		return get().getName();
	}
	
	public void setName(String name) {
		get().setName(name);
	}
	
	public String getBeschreibung() {
		return get().getBeschreibung();
	}
	
	public void setBeschreibung(String beschreibung) {
		get().setBeschreibung(beschreibung);
	}
	
	public void setFertigstellung(DateUtil fertigstellung) {
		get().setFertigstellungstermin(fertigstellung);
	}
	
	public boolean hasNotErledigteElemente() {
		for (EinfacheAuftraegeObjektWrapper c : getAllChildrenRecursively()) {
			// The object itself is in the list, so it is skipped by id; only descendants that are
			// not done count.
			if (!c.isErledigt() && c.getId() != this.getId()) {
				return true;
			}
		}
		
		return false;
	}
}
