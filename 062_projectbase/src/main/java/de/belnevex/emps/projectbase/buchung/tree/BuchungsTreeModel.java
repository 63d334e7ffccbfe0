/*
 * Supplies the nodes of the booking tree, either per project or per sales document. refreshAll
 * sets the current element, clears the per-parent child cache, picks the root, moves object
 * listeners from the old project accounts to the new ones and then schedules a full structure
 * change on the Swing thread. getChildren fills cacheMap lazily: a project element yields its
 * filtered project accounts, an account yields its bookings, an obligo booking yields its
 * sub-bookings and a cancelled booking yields its reversal. A project-cache listener and the
 * create and delete callbacks call refreshAll again, so the tree rebuilds whenever accounts or
 * bookings change.
 */
package de.belnevex.emps.projectbase.buchung.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

public  class BuchungsTreeModel extends AdmileoTreeModel{

	private PersistentEMPSObject root;
	private TreeSet<KostenBuchung> allBuchungen;
	private final List<KostenBuchung> hasListenerList = new ArrayList<KostenBuchung>();
	private List<XProjektKonto> xProKoList;
	/**
	 * Maps each parent node to its sorted children. refreshAll empties it, and getChildren refills
	 * it on demand.
	 */
	private final HashMap<Object, TreeSet<? extends PersistentEMPSObject>> cacheMap = new HashMap<Object, TreeSet<? extends PersistentEMPSObject>>();
	private final ClientProjektCache projektCache;
	private final boolean isForProject;
	private final LauncherInterface launcher;
	private ProjektElement currentElem;
	private SDBeleg currentBeleg;
	private final BuchungsTreeRenderer renderer;

	public BuchungsTreeModel(LauncherInterface launcher, boolean isForProject, BuchungsTreeRenderer renderer) {
		this.launcher = launcher;
		this.isForProject = isForProject;
		this.renderer = renderer;
		this.projektCache = launcher.getProjektCache();
		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {

			public void dataChanged(ProjektElement projekt, CacheTyp... cacheTyp) {
				final List<CacheTyp> typen = Arrays.asList(cacheTyp);
				// Compares by reference, so a change only triggers a refresh when it concerns the
				// exact ProjektElement instance this model shows and includes the XPROKO cache
				// type.
				if(projekt == currentElem && typen.contains(CacheTyp.XPROKO)){
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							refreshAll(currentElem);
						}
					});
				}
			}
		});

	}

	/**
	 * Needs currentElem to be set, and in document mode also currentBeleg, so it only runs from
	 * refreshAll after both are assigned.
	 */
	private void initRoot() {
		if(isForProject){
			this.root = currentElem;
		}
		else{
			ProjektElement elem = this.currentElem.getRootElement();
			// In document mode the root is the first project account of the document's project
			// element that uses the revenue account of the root element's root document. If there
			// is no such document, revenue account or account, a placeholder root is used instead.
			if(elem.getRootSDBeleg() != null && elem.getRootSDBeleg().getErloesKonto() != null
					&& !currentBeleg.getProjektElement().getXProjektKonten(elem.getRootSDBeleg().getErloesKonto()).isEmpty()){
				this.root = currentBeleg.getProjektElement().getXProjektKonten(elem.getRootSDBeleg().getErloesKonto()).get(0);
			}
			else{
				this.root = new PseudoRootAuftrag();
			}
		}
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {

		if(parent instanceof ProjektElement){
			// Holt die XProjektkontos
			if(xProKoList == null){
				// Loads the account list only if refreshAll has not loaded it yet.
				xProKoList = launcher.getProjektCache().getXprojektKonten(currentElem);
			}
			if(!cacheMap.containsKey(parent)){
				TreeSet<XProjektKonto> tempSet = new TreeSet<XProjektKonto>();
				for(XProjektKonto xproko:xProKoList){
					// Im projektbezogenen Baum werden Erloeskonten ausgeblendet,
					// externe Stundentraeger werden in jedem Fall angezeigt
					if((isForProject && !xproko.getKontoElement().isErloesKonto)
							|| (xproko.getKontoElement().getIsStundentraeger() && !xproko.getKontoElement().getIsIntern())){
						tempSet.add(xproko);
					}
					// Registers on every account in the list, including those left out of the
					// tree.
					xproko.addEMPSObjectListener(this);
				}
				cacheMap.put(parent, tempSet);
			}
		}
		if(parent instanceof XProjektKonto){
			// Unlike the other branches, this one does not check the cache, so an account's
			// bookings are rebuilt on every call and replace the cached set.
			if(this.isForProject){
				allBuchungen = new TreeSet<KostenBuchung>(((XProjektKonto) parent).getBuchungen());
				this.cacheMap.put(parent, allBuchungen);
			}
			else{
				allBuchungen = new TreeSet<KostenBuchung>(getAllKostenbuchungenForSDBeleg(currentBeleg, (XProjektKonto) parent));
				this.cacheMap.put(parent, allBuchungen);
			}
		}
		if(parent instanceof KostenBuchung && ((KostenBuchung) parent).getIsobligo()){
			// Sub-bookings of an obligo booking are cached once. If a booking is both obligo and
			// cancelled, this set is cached first, so the cancelled branch below finds the key and
			// does not add the reversal.
			if(!this.cacheMap.containsKey(parent)){
				TreeSet<KostenBuchung> teilRechnungen = new TreeSet<KostenBuchung>(((KostenBuchung) parent).getChildren());
				this.cacheMap.put(parent, teilRechnungen);
			}
		}
		// Fuegt die Storno-Buchung als Kind ein
		if(parent instanceof KostenBuchung && ((KostenBuchung) parent).getIsStorniert()){
			if(!this.cacheMap.containsKey(parent)){
				TreeSet<KostenBuchung> treeSet = new TreeSet<KostenBuchung>();
				treeSet.add(((KostenBuchung) parent).getStornoBuchung());
				this.cacheMap.put(parent, treeSet);
			}
		}

		// Parents not handled above, such as the placeholder root, find no entry and get no
		// children.
		Collection childs = this.cacheMap.get(parent);

		if (childs != null) {
			children.addAll(childs);
		}

	}

	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if(object instanceof ProjektElement){
			return null;
		}
		// Projektkontos haben als Parent entweder das Projektelement
		// oder den Root-Auftrag des Baumes
		else if(object instanceof XProjektKonto){
			if(isForProject){
				// getProjektElement() returns an Optional. An account without an element gets a
				// null parent.
				return ((XProjektKonto) object).getProjektElement().orElse(null);
			}
			else{
				// In document mode accounts report no parent.
				return null;
			}
		}
		else if(object instanceof KostenBuchung){
			KostenBuchung buchung = (KostenBuchung) object;
			// Obligobuchungen haben ihren Parent im XProKo
			if(buchung.getIsobligo()){
				return buchung.getXProjektKonto();
			}
			// Wenn es sich hierbei um eine Teilrechnung handelt
			else if(buchung.getParentBuchung() != null){
				return buchung.getParentBuchung();
			}
			// Sonst haengt die Buchung direkt am XProKo
			else{
				return buchung.getXProjektKonto();
			}
		}
		return null;
	}

	private TreeSet<KostenBuchung> getAllKostenbuchungenForSDBeleg(SDBeleg beleg, XProjektKonto parent){
		TreeSet<KostenBuchung> retList = new TreeSet<KostenBuchung>();
		for(KostenBuchung buchung:parent.getBuchungen()){
			// Keeps only bookings whose document equals the given one. Bookings with no document
			// are skipped.
			if(buchung.getSDBeleg() != null && buchung.getSDBeleg().equals(beleg)){
				retList.add(buchung);
			}
		}
		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return this.root;
	}

	/**
	 * Expects a ProjektElement or an SDBeleg. Any other type fails at the cast in the else branch.
	 */
	public void refreshAll(PersistentEMPSObject obj){
		if(obj instanceof ProjektElement){
			currentElem = (ProjektElement) obj;
		}
		else{
			SDBeleg beleg = (SDBeleg) obj;
			this.currentBeleg =(SDBeleg) obj;
			// In document mode, the current project element is taken from the document.
			currentElem = beleg.getProjektElement();
		}
		// The cache is cleared before initRoot, so children are rebuilt for the new root.
		cacheMap.clear();
		initRoot();
		// Entfernt alle Listener von den alten XProKos
		if(xProKoList != null){
			for(XProjektKonto xproko:xProKoList){
				xproko.removeEMPSObjectListener(this);
			}
		}

		// Holt neuen XPROKOs
		xProKoList = launcher.getProjektCache().getXprojektKonten(currentElem);
		if(xProKoList != null){
			for(XProjektKonto xproko:xProKoList){
				xproko.addEMPSObjectListener(this);
			}
		}

		if(root != null && root instanceof ProjektElement){
			for(KostenBuchung buchung:hasListenerList){
				buchung.removeEMPSObjectListener(this);
			}
			hasListenerList.clear();
		}

		// Drops the cached booking icons so they are looked up again for the rebuilt tree.
		renderer.clearIconCache();
		
		// Deferred to the Swing thread, so the tree sees the structure change after this method
		// has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireCompleteStructureChange();
			}
		});
	}
	
	/**
	 * Attribute changes are ignored. Only creation or deletion of a booking rebuilds the tree.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof KostenBuchung){
			// Passes currentElem, which is a ProjektElement, so currentBeleg stays as it was and
			// document mode keeps its document.
			refreshAll(currentElem);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof KostenBuchung){
			refreshAll(currentElem);
		}
	}

	/**
	 * Diese Klasse stellt bei einem SDBeleg den Root dar fuer den Buchungstree.<br>
	 * Dieser wird nur eingesetzt wenn kein Erloeskonto definiert ist.
	 */
	class PseudoRootAuftrag extends PersistentEMPSObject{

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return launcher.getTranslator().translate("Kein Erl\u00f6skonto zugeordnet");
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return new ArrayList<PersistentEMPSObject>();
		}
	}
}
