/*
 * Models a planning group that sits in a tree of groups, holds tool project elements and serves as
 * a node of the planning tree. Its children come from dependants: nested groups first, then
 * non-template elements of type PLANUNGSPROJEKT. A group without a parent can also show a single
 * capacity node. Name and description are kept as a free text in the object's language. New groups
 * and planning projects are created under this group, the projects through the data server's
 * planning management.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugplanungsgruppeBean;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.AbstractWpmTreeModel;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.WpmKapazitaetsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Werkzeugplanungsgruppe extends MsmWerkzeugplanungsgruppeBean implements MsmTreeNode {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeugplanungsgruppe");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A group without a parent group notifies the data server instead.
		if (getWerkzeugplanungsgruppe() == null)
			return Arrays.asList(new DataServer[]{getDataServer()});
		return Arrays.asList(new Werkzeugplanungsgruppe[]{getWerkzeugplanungsgruppe()});
	}

	@Override
	public String getName() {
		// Read from the NAME_BESCHREIBUNG_KUERZEL free text that createWerkzeugplanungsgruppe
		// writes.
		return super.getNameOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public Werkzeugplanungsgruppe getWerkzeugplanungsgruppe() {
		return (Werkzeugplanungsgruppe) super.getMsmWerkzeugplanungsgruppeId();
	}

	public List<Werkzeugplanungsgruppe> getAllWerkzeugplanungsgruppen() {
		// Loads all dependants of type Werkzeugplanungsgruppe through getGreedyList; the element
		// list below is loaded the same way.
		return getGreedyList(Werkzeugplanungsgruppe.class, getDependants(Werkzeugplanungsgruppe.class));
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeInklTemplates() {
		return getGreedyList(WerkzeugProjektelement.class, getDependants(WerkzeugProjektelement.class));
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeOhneTemplates() {
		// Collectors.toList keeps the source order even on a parallel stream, so the filtered list
		// follows the order of getAllWerkzeugProjektelementeInklTemplates.
		return getAllWerkzeugProjektelementeInklTemplates().parallelStream()
				.filter(w -> !w.getIsTemplate())
				.collect(Collectors.toList());
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeNurTemplates() {
		return getAllWerkzeugProjektelementeInklTemplates().parallelStream()
				.filter(w -> w.getIsTemplate())
				.collect(Collectors.toList());
	}

	@Override
	public List<PersistentEMPSObject> getChildren() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		// Groups are added before planning projects, which fixes the order of the children.
		children.addAll(getChildrenWerkzeugplanungsgruppe());
		children.addAll(getChildrenWerkzeugProjektelemente());
		return children;
	}

	public List<PersistentEMPSObject> getChildrenWerkzeugplanungsgruppe() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		for (final Werkzeugplanungsgruppe werkzeugplanungsgruppe : getAllWerkzeugplanungsgruppen()) {
			children.add(werkzeugplanungsgruppe);
		}
		return children;
	}

	public List<PersistentEMPSObject> getChildrenWerkzeugProjektelemente() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		for (final WerkzeugProjektelement wze : getAllWerkzeugProjektelementeOhneTemplates()) {
			// Only planning projects are listed; elements of other types are left out.
			if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(wze.getWerkzeugProjektelementTypEnum())) {
				children.add(wze);
			}
		}
		return children;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
		// typ 0 gives the regular children. typ 1 yields a capacity node only for a group without
		// a parent. Any other case, including typ 1 on a nested group, returns null rather than an
		// empty list.
		if (typ == 0) {
			return getChildren();
		} else if (typ == 1 && getParent() == null) {
			// A new node is built on each call and linked back to this group through its id.
			final WpmKapazitaetsknoten wpmKapazitaetsknoten = new WpmKapazitaetsknoten(getObjectStore(), AbstractWpmTreeModel.KAPAZITAET.getString());
			wpmKapazitaetsknoten.setParentId(this.getId());
			return Arrays.asList(wpmKapazitaetsknoten);
		}
		return null;
	}

	@Override
	public String getIconKey() {
		return "wpm_werkzeugplanungsgruppe";
	}

	@Override
	public PersistentEMPSObject getParent() {
		return getWerkzeugplanungsgruppe();
	}

	@Override
	public Map<Object, Object> getUserData() {
		// Tree nodes carry this group's id under LINKED_OBJECT_ID.
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, this.getId());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry parent) {
		// Returns an error entry unconditionally, so each check on this column reports remaining
		// child elements.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Hat noch Kindelemente"));
	}

	// Erzeugung
	/**
	 * Erzeugt eine Werkzeugplanungsgruppe in der Datenbank
	 *
	 * @param name
	 * @param beschreibung
	 * @return die neue {@link Werkzeugplanungsgruppe} oder null, wenn der Name null oder eine leere Zeichenkette ist
	 */
	public Werkzeugplanungsgruppe createWerkzeugplanungsgruppe(String name, String beschreibung) {
		// A null or empty name creates nothing and returns null.
		if (name == null || name.isEmpty()) {
			return null;
		}
		final HashMap<String, Object> map = new HashMap<>();
		// The new group's parent column is set to this group, which makes it a subgroup.
		map.put("msm_werkzeugplanungsgruppe_id", this.getId());
		final Werkzeugplanungsgruppe werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) super.getObject(super.createObject(Werkzeugplanungsgruppe.class, map));
		// Name and description are stored as a free text in the new group's language, which
		// getName and getBeschreibung read back.
		final FreieTexte create = werkzeugplanungsgruppe.createFreierText(werkzeugplanungsgruppe.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name, beschreibung, false);
		create.getName();
		return werkzeugplanungsgruppe;
	}

	/**
	 * Erzeugt ein neues Planungsprojekt unter einer Planungsgruppe
	 *
	 * @param name
	 * @return das neue Planungsprojekt
	 */
	public WerkzeugProjektelement createPlanungsprojekt(String name, String beschreibung, DateUtil fertigstellungstermin) {
		// Passes type PLANUNGSPROJEKT, the type that getChildrenWerkzeugProjektelemente filters
		// on.
		return super.getDataServer().getWerkzeugplanungsManagement().createWerkzeugProjektelement(this, name, beschreibung, fertigstellungstermin, WerkzeugProjektelementTyp.PLANUNGSPROJEKT);
	}

}
