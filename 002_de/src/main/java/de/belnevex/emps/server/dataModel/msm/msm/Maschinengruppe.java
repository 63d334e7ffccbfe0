/*
 * Represents one node of the machine-group hierarchy: each group points to its parent through
 * msm_maschinengruppe_id, and its child groups and Werkzeugmaschinen are its dependants. Name and
 * description live in free texts of the group's real language. As a tree node, a group shows its
 * subgroups followed by the machines that have an active Maschinenstatus. Machines without one
 * count as archived; they are left out of the children and are moved to the root group when this
 * group is removed. Factory methods create child groups and machines linked to this group.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MsmMaschinengruppeBean;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Maschinengruppe
	extends MsmMaschinengruppeBean
	implements MsmTreeNode{

	private static final TranslatableString KLASSENNAME = new TranslatableString("Maschinengruppe");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A top-level group notifies the DataServer of its creation; a nested group notifies its
		// parent group instead.
		if(getMaschinengruppe() == null) {
			return Arrays.asList(new DataServer[] { getDataServer() });
		} else {
			return Arrays.asList(new Maschinengruppe[] { getMaschinengruppe() });
		}
	}

	@Override
	public String getName() {
		String nameOfFreiTexteObject = super.getNameOfFreiTexteObject(super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// Without a free-text name, the MsmTreeNode default name is used.
		if (nameOfFreiTexteObject == null) {
			return MsmTreeNode.super.getName();
		} else {
			return nameOfFreiTexteObject;
		}
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	/**
	 * The parent comes from the msm_maschinengruppe_id column; null marks a top-level group, the
	 * case MaschinenManagement.getMaschinengruppeRoot queries for.
	 */
	public Maschinengruppe getMaschinengruppe() {
		return (Maschinengruppe) super.getMsmMaschinengruppeId();
	}

	public void setMaschinengruppenParent(final Maschinengruppe maschinengruppe) {
		super.setMsmMaschinengruppeId(maschinengruppe);
	}

	public List<Maschinengruppe> getMaschinengruppen() {
		return getGreedyList(Maschinengruppe.class, getDependants(Maschinengruppe.class));
	}

	public List<Werkzeugmaschine> getWerkzeugmaschinen() {
		return getGreedyList(Werkzeugmaschine.class, getDependants(Werkzeugmaschine.class));
	}

	/**
	 * This method and getArchivWerkzeugmaschinen split getWerkzeugmaschinen by the same null test
	 * on getActiveMaschinenstatus, so each machine goes into one list or the other.
	 */
	public List<Werkzeugmaschine> getActiveWerkzeugmaschinen() {
		List<Werkzeugmaschine> aktiv = new ArrayList<Werkzeugmaschine>();
		for ( Werkzeugmaschine wzm : getWerkzeugmaschinen() ) {
			if ( wzm.getActiveMaschinenstatus() != null ) {
				aktiv.add(wzm);
			}
		}
		return aktiv;
	}

	public List<Werkzeugmaschine> getArchivWerkzeugmaschinen() {
		List<Werkzeugmaschine> archiv = new ArrayList<Werkzeugmaschine>();
		for ( Werkzeugmaschine wzm : getWerkzeugmaschinen() ) {
			if ( wzm.getActiveMaschinenstatus() == null ) {
				archiv.add(wzm);
			}
		}
		return archiv;
	}

	/**
	 * Off the server the call is forwarded. On the server, archived machines are re-parented to
	 * the root group before the group itself is removed; active machines are not moved here.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}else {

			for ( Werkzeugmaschine wzm : getArchivWerkzeugmaschinen() ) {
				wzm.setMaschinengruppe(getDataServer().getMaschinenManagement().getMaschinengruppeRoot());
			}
			super.removeFromSystem();
		}
	}

	/**
	 * Returns null for a null name but accepts an empty one, unlike createMaschinengruppe. The new
	 * machine gets this group's id as parent and the service company and person as column values.
	 * Its name and description go into a free text of sprache, which falls back to the machine's
	 * real language.
	 */
	public Werkzeugmaschine createWerkzeugmaschine(String name, String hersteller, String typ, String beschreibung, byte[] bild, Company serviceFirma, Person servicePerson, ISprachen sprache) {
		if (name == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("hersteller", hersteller);
		map.put("typ", typ);
		map.put("bild", bild);
		map.put("service_company_id", serviceFirma);
		map.put("service_person_id", servicePerson);
		map.put("msm_maschinengruppe_id", this.getId());

		Werkzeugmaschine werkzeugmaschine = (Werkzeugmaschine) this
				.getObject(super.createObject(Werkzeugmaschine.class, map));

		if (sprache == null) {
			sprache = werkzeugmaschine.getRealSprache();
		}
		werkzeugmaschine.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
				name, beschreibung, true);
		return werkzeugmaschine;
	}

	/**
	 * Rejects a null or empty name. The child is linked through this group's id, and its free text
	 * uses a createFreierText overload with null before the name and false as the last argument.
	 */
	public Maschinengruppe createMaschinengruppe(String name, String beschreibung) {
		if(name == null || name.isEmpty()) {
			return null;
		} else {
			HashMap<String, Object> map = new HashMap<>();
			map.put("msm_maschinengruppe_id", this.getId());
			Maschinengruppe maschinengruppe = (Maschinengruppe) this.getObject(super.createObject(Maschinengruppe.class, map));
			FreieTexte createFreierText = maschinengruppe.createFreierText(maschinengruppe.getRealSprache(),
					FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null,name,
					beschreibung, false);
			createFreierText.getName();
			return maschinengruppe;
		}
	}

	/**
	 * Subgroups come first, then only machines with an active Maschinenstatus; archived machines
	 * are left out of the children.
	 */
	@Override
	public List<PersistentEMPSObject> getChildren() {
		List<PersistentEMPSObject> children = new ArrayList<PersistentEMPSObject>();
		for ( Maschinengruppe gruppe : getMaschinengruppen() ) {
			children.add(gruppe);
		}
		for ( Werkzeugmaschine wzm : getWerkzeugmaschinen() ) {
			if ( wzm.getActiveMaschinenstatus() != null ) {
				children.add(wzm);
			}
		}
		return children;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
		return getChildren();
	}

	@Override
	public String getIconKey() {
		return "wpm_maschinengruppe";
	}

	@Override
	public PersistentEMPSObject getParent() {
		return getMaschinengruppe();
	}

	/**
	 * Links the tree node to this group by storing its id under LINKED_OBJECT_ID; singletonMap
	 * returns an immutable map.
	 */
	@Override
	public Map<Object, Object> getUserData() {
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Always returns an in-use error entry for this group when the check comes through the
	 * msm_maschinengruppe_id column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so a group has no logging targets.
		return Arrays.asList();
	}
}
