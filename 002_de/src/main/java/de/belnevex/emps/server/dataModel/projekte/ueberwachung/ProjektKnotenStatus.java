/*
 * Tracks the monitoring status of one project node (a booking assignment, a work package or a
 * project element) by caching four violation flags and creating object and person messages through
 * the DataServer's message management whenever a flag changes. The plan, cost and plan-date checks
 * are queued on one NotificationDispatcher kept as an ObjectStore attribute, so every status of
 * the same store shares it until close removes it. The deadline check runs inline. The node is
 * resolved once from the dependants and then cached. Each setter compares against its cached
 * getter, so messages appear only on real transitions, before it writes through to the bean.
 */
package de.belnevex.emps.server.dataModel.projekte.ueberwachung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ProjektKnotenStatusBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProjektKnotenStatus extends ProjektKnotenStatusBean {

	/**
	 * Attribute key for the shared dispatcher; getCheckDispatcher and close must use the same key
	 * so that close finds the instance that was created.
	 */
	private static final String PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY = "PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY";

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// If no node can be resolved, this yields a one-element list holding null.
		return Arrays.asList((PersistentEMPSObject)getProjektKnoten());
	}

	/**
	 * Returns null when the node is not a ProjektSettingsHolder, including when no node is found.
	 * The isXUeberwacht methods call through the result directly, so they need a node that is a
	 * settings holder.
	 */
	private ProjektSettingsHolder getProjektSettingsHolder(){
		if(getProjektKnoten() instanceof ProjektSettingsHolder){
			return (ProjektSettingsHolder)getProjektKnoten();
		} else {
			return null;
		}
	}

	/**
	 * Cache for getProjektKnoten; once set it is never cleared, while a null result is looked up
	 * again on every call.
	 */
	public ProjektKnoten projektKnoten = null;

	/**
	 * Precedence is booking assignment, then work package, then project element. If a status had
	 * several dependants, the first match in that order wins.
	 */
	public ProjektKnoten getProjektKnoten(){
		if(projektKnoten == null){
			if(getAbstractBuchbareAPZuordnung() != null){
				projektKnoten = getAbstractBuchbareAPZuordnung();
			} else
				if(getArbeitspaket() != null){
					projektKnoten = getArbeitspaket();
				} else
					if(getProjektElement() != null){
						projektKnoten = getProjektElement();
					}
		}
		return projektKnoten;
	}

	public ProjektElement getProjektElement(){
		// Only the first dependant counts; an empty list gives null.
		List<ProjektElement> list = getLazyList(ProjektElement.class, getDependants(ProjektElement.class));

		return list.size() > 0 ? list.get(0) : null;
	}

	public Arbeitspaket getArbeitspaket(){
		List<Arbeitspaket> list = getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class));

		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Person assignments are added before team assignments, so a person assignment is chosen when
	 * both exist.
	 */
	public IAbstractBuchbareAPZuordnung getAbstractBuchbareAPZuordnung(){
		List<IAbstractBuchbareAPZuordnung> list = new ArrayList<IAbstractBuchbareAPZuordnung>();
		list.addAll(getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class)));
		list.addAll(getLazyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class)));

		return list.size() > 0 && list.get(0) != null ? list.get(0) : null;
	}


	/**
	 * Created on first use and stored in the ObjectStore, so all statuses of that store submit to
	 * the same queue.
	 */
	private NotificationDispatcher getCheckDispatcher() {
		NotificationDispatcher notificationDispatcher = (NotificationDispatcher) getDataServer().getObjectStore().getAttribute(PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY);
		if (notificationDispatcher == null) {
			notificationDispatcher = new NotificationDispatcher(false, 1000, 1000);
			getDataServer().getObjectStore().setAttribute(PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY, notificationDispatcher);
		}
		return notificationDispatcher;
	}


	/**
	 * Shuts the dispatcher down and clears the attribute, so a later getCheckDispatcher call on
	 * the same store creates a fresh one.
	 */
	public static void close(ObjectStore store) {
		NotificationDispatcher notificationDispatcher = ((NotificationDispatcher)store.getAttribute(PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY));
		if (notificationDispatcher != null) {
			notificationDispatcher.shutdown();
			store.setAttribute(PROJEKT_KNOTEN_STATUS_DISPATCHER_KEY, null);
		}
	}


	/**
	 * Runs only on the server and asynchronously, so the flag is updated later by
	 * CheckPlanVerletzung rather than on return.
	 */
	public void checkPlanVerletzung(){
		if(isServer()){
			getCheckDispatcher().submit(new CheckPlanVerletzung(this));
		}
	}

	/**
	 * Synchronous, unlike the other checks. Example: an end date of yesterday on an unfinished
	 * node sets the flag to true, a finished node sets false, and no end date sets false. The flag
	 * is left untouched when the node is not monitored, is in planning state or is not plannable.
	 */
	public void checkTerminVerletzung(){
		if(isServer() && isTerminUeberwacht() && !isPlanungsZustand() && isPlanbar()){
			Date realDatumEnde = getProjektKnoten().getRealDatumEnde();

			DateUtil endDate = null;
			if( realDatumEnde != null){
				endDate = new DateUtil( realDatumEnde);
			}
			if(endDate != null){
				setIsTerminVerletzt(endDate.beforeDate(getServerDate()) && !getProjektKnoten().isErledigt());
			} else {
				setIsTerminVerletzt(false);
			}
		}
	}


	public void checkKostenVerletzung(){
		if(isServer()){
			getCheckDispatcher().submit(new CheckKostenVerletzung(this));
		}
	}

	public void checkPlanTerminVerletzung() {
		if(isServer()){
			getCheckDispatcher().submit(new CheckPlanTerminVerletzung(this));
		}
	}


	/**
	 * A missing node counts as not in planning state.
	 */
	boolean isPlanungsZustand(){
		ProjektKnoten projektKnoten = getProjektKnoten();
		if(projektKnoten == null){
			return false;
		}
		return projektKnoten.isPlanungsZustand();
	}

	/**
	 * A missing node counts as not plannable, which also stops checkTerminVerletzung.
	 */
	boolean isPlanbar() {
		ProjektKnoten projektKnoten = getProjektKnoten();
		if(projektKnoten == null){
			return false;
		}
		return projektKnoten.isPlanbar();
	}

	private boolean isTerminUeberwacht() {
		return getProjektSettingsHolder().isTerminUeberwachung();
	}

	boolean isPlanUeberwacht(){
		return getProjektSettingsHolder().isPlanstundenUeberwachung();
	}

	boolean isPlanTerminUeberwacht(){
		return getProjektSettingsHolder().isLeistungsUeberwachung();
	}

	boolean isKostenUeberwacht(){
		return getProjektSettingsHolder().isPlankostenUeberwachung();
	}

	/**
	 * Null means the value has not yet been read from the bean; the getters fill these lazily and
	 * the setters overwrite them.
	 */
	private Boolean isKostenVerletzt = null;
	private Boolean isPlanVerletzt = null;
	private Boolean isTerminVerletzt = null;
	private Boolean isPlanTerminVerletzt = null;

	/**
	 * The first call reads the persisted bean value and later calls return the cache, so the
	 * setters see the current value without reading it again.
	 */
	@Override
	public boolean getIsKostenVerletzt() {
		if(isKostenVerletzt == null){
			isKostenVerletzt = super.getIsKostenVerletzt();
		}

		return isKostenVerletzt;
	}

	@Override
	public boolean getIsPlanVerletzt() {
		if(isPlanVerletzt == null){
			isPlanVerletzt = super.getIsPlanVerletzt();
		}

		return isPlanVerletzt;
	}

	@Override
	public boolean getIsTerminVerletzt() {
		if(isTerminVerletzt == null){
			isTerminVerletzt = super.getIsTerminVerletzt();
		}

		return isTerminVerletzt;
	}

	@Override
	public boolean getIsPlanTerminVerletzt() {
		if(isPlanTerminVerletzt == null){
			isPlanTerminVerletzt = super.getIsPlanTerminVerletzt();
		}

		return isPlanTerminVerletzt;
	}

	@Override
	public void setIsPlanVerletzt(boolean isPlanVerletzt) {
		// Messages are created only on a transition. Example: stored false and set to true creates
		// an object message first, then person messages that reference it; setting true again
		// creates none but still writes the value.
		if(isPlanVerletzt != getIsPlanVerletzt()){
			DataServer server = DataServer.getInstance(getObjectStore());
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);

			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();

			// Chosen from the node's class with ProjektElement tested first. A node matching none
			// of the branches passes null.
			Meldungsdatentyp meldungsdatenTyp = null;
			if(quelle instanceof ProjektElement)
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
			else if(quelle instanceof IAbstractAPZuordnung)
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
			else if(quelle instanceof Arbeitspaket)
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;

			Meldung createdObjectMessage =
					server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isPlanVerletzt, quelle, zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isPlanVerletzt, createdObjectMessage, quelle, zuordnung,
					meldungsdatenTyp);
		}

		// The cache is updated before the bean write so that the getter already returns the new
		// value.
		this.isPlanVerletzt = isPlanVerletzt;
		super.setIsPlanVerletzt(isPlanVerletzt);
	}

	@Override
	public void setIsTerminVerletzt(boolean isTerminVerletzt) {
		// Same transition rule as setIsPlanVerletzt, using the deadline message type.
		if(isTerminVerletzt != getIsTerminVerletzt()){
			DataServer server = DataServer.getInstance(getObjectStore());
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);

			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();

			Meldungsdatentyp meldungsdatenTyp = null;
			if(quelle instanceof ProjektElement)
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
			else if(quelle instanceof IAbstractAPZuordnung)
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
			else if(quelle instanceof Arbeitspaket)
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;

			Meldung createdObjectMessage =
					server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isTerminVerletzt, quelle, zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isTerminVerletzt, createdObjectMessage, quelle, zuordnung,
					meldungsdatenTyp);
		}

		this.isTerminVerletzt = isTerminVerletzt;
		super.setIsTerminVerletzt(isTerminVerletzt);
	}

	@Override
	public void setIsKostenVerletzt(boolean isKostenVerletzt) {
		if(isKostenVerletzt != getIsKostenVerletzt()){
			DataServer server = DataServer.getInstance(getObjectStore());
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);

			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();

			// Only project elements get a data type here; for any other node, null is passed to
			// the person messages.
			Meldungsdatentyp meldungsdatenTyp = null;
			if(quelle instanceof ProjektElement)
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;

			Meldung createdObjectMessage =
					server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isKostenVerletzt, quelle, zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKostenVerletzt, createdObjectMessage, quelle, zuordnung,
					meldungsdatenTyp);

		}

		this.isKostenVerletzt = isKostenVerletzt;
		super.setIsKostenVerletzt(isKostenVerletzt);
	}

	@Override
	public void setIsPlanTerminVerletzt(boolean isPlanTerminVerletzt) {
		if(isPlanTerminVerletzt != getIsPlanTerminVerletzt() ){
			// Messages are created only when a work package is attached, and that work package,
			// not the resolved node, is the message source. The value is still stored either way.
			if(getArbeitspaket() != null){
				DataServer server = DataServer.getInstance(getObjectStore());
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);

				PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
				PersistentEMPSObject quelle = getArbeitspaket();
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;

				Meldung createdObjectMessage =
						server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isPlanTerminVerletzt, quelle, zuordnung);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isPlanTerminVerletzt, createdObjectMessage, quelle, zuordnung,
						meldungsdatenTyp);
			}
		}

		this.isPlanTerminVerletzt = isPlanTerminVerletzt;
		super.setIsPlanTerminVerletzt(isPlanTerminVerletzt);
	}

	/**
	 * Used as a readable label; a missing node or name gives the fixed "null" text.
	 */
	@Override
	public String getName() {
		ProjektKnoten projektKnoten = getProjektKnoten();
		if(projektKnoten != null && projektKnoten.getName() != null){
			return "ProjektKnotenStatus für " + projektKnoten.getName();
		} else {
			return "ProjektKnotenStatus für null";
		}
	}


	/**
	 * After the normal change notification, a change to the plan-date flag triggers an
	 * asynchronous recheck on a parent work package. This lets results travel up through nested
	 * work packages one level at a time.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		if(attribute.equalsIgnoreCase("is_plan_termin_verletzt")){
			ProjektKnoten parent = getProjektKnoten().getParent();
			if(parent instanceof Arbeitspaket) {
				parent.getProjektKnotenStatus().checkPlanTerminVerletzung();
			}
		}
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		return Collections.singletonMap("projektKnoten", getProjektKnoten());
	}

	/**
	 * For each given table, finds the rows that have no status id, creates a status row with
	 * is_plan_verletzt set to false and links it back to the row. Tables without such rows are
	 * left unchanged.
	 */
	public static void createMissingProjektKnotenStatus(List<String> tableNames, ObjectStore os){
		for (final String tableForType : tableNames) {
			String tableProjektKnotenStatus = "projekt_knoten_status";

			List<Long> all = os.getAll(tableForType, "projekt_knoten_status_id is null", null);
            for (Long id : all) {
                // Create Status
                long newId = os.createObject(tableProjektKnotenStatus, Collections.singletonMap("is_plan_verletzt", false), os);
                // Link to ProjektKnoten
                os.changeAttribute(id, "projekt_knoten_status_id", newId);
            }
		}
	}

	/**
	 * An empty list, so status changes name no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
