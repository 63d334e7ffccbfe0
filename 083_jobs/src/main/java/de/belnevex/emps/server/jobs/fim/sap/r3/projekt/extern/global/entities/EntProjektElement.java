/*
 * Each instance is driven through createObject, editObject or deleteObject, and the constructor
 * picks which one. The reference constructor marks the entity for deletion only when asked. The
 * row constructor marks creation when no element is given and editing otherwise. A child reaches
 * its element through the parent entity's getPersistentObject, which throws until that parent has
 * an element, so parents must be handled before their children. After an edit, isMoveToOtherParent
 * and getOldParent tell whether and from where the element was moved. A row entity and a reference
 * entity never compare equal.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelper;

import java.util.Objects;

/**
 * Import entity for one element of the SAP project structure. It either stands for an existing
 * element only (a parent outside the import, or an element to delete), or carries the values of a
 * row: the element is created below its parent, or its values are updated and it is moved when
 * its parent changed. Created and changed elements get their company roles adjusted.
 */
public class EntProjektElement extends AbstractImportEntity {

	/**
	 * createObject needs this to be set. editObject skips the move check when it is null.
	 */
	private final EntProjektElement entParent;
	private final RollenUndRechteHelper rollenUndRechteHelper;
	/**
	 * True only for entities from the reference constructor: they carry no row values, editObject
	 * leaves them alone, and equals and hashCode use their element instead of the SAP identifier.
	 */
	private final boolean nurReferenz;

	private final String sapIdentifier;
	private final String parentSapIdentifier;
	private final String projektnummerFull;
	private final String name;
	private final ProjektElementStatus status;
	private final boolean buchbar;
	private final boolean garantie;
	private final Person technAnsprechpartner;
	/**
	 * Written to the element's ERP transfer field on every create and edit, also when null.
	 */
	private final Long lastModified;

	/**
	 * Given by the constructor or set by createObject; child entities read it through
	 * getPersistentObject.
	 */
	private transient ProjektElement projektElement;
	/**
	 * Set by editObject only when the parent really changes; moveToOtherParent then holds whether
	 * setParentProjektElement succeeded.
	 */
	private transient ProjektElement oldParent;
	private boolean moveToOtherParent;

	/**
	 * An existing element without values of its own: to be deleted, or the parent of other
	 * entities.
	 */
	public EntProjektElement(AbstractImport parentImport, EntProjektElement entParent, ProjektElement projektElement, boolean toBeDeleted,
			RollenUndRechteHelper rollenUndRechteHelper) {
		super(parentImport);
		this.entParent = entParent;
		this.projektElement = projektElement;
		this.rollenUndRechteHelper = rollenUndRechteHelper;
		this.nurReferenz = true;
		this.sapIdentifier = null;
		this.parentSapIdentifier = null;
		this.projektnummerFull = null;
		this.name = null;
		this.status = null;
		this.buchbar = false;
		this.garantie = false;
		this.technAnsprechpartner = null;
		this.lastModified = null;

		// Without deletion the entity is a plain reference, such as the existing parent of
		// imported rows, and gets no create or edit flag.
		if (toBeDeleted) {
			setDeleteObject();
		}
	}

	/**
	 * An element with the values of an import row; it is created if projektElement is null, else
	 * updated.
	 */
	public EntProjektElement(AbstractImport parentImport, EntProjektElement entParent, ProjektElement projektElement, String sapIdentifier,
			String parentSapIdentifier, String projektnummerFull, String name, ProjektElementStatus status, boolean buchbar, boolean garantie,
			Person technAnsprechpartner, Long lastModified, RollenUndRechteHelper rollenUndRechteHelper) {
		super(parentImport);
		this.entParent = entParent;
		this.projektElement = projektElement;
		this.rollenUndRechteHelper = rollenUndRechteHelper;
		this.nurReferenz = false;
		this.sapIdentifier = sapIdentifier;
		this.parentSapIdentifier = parentSapIdentifier;
		this.projektnummerFull = projektnummerFull;
		this.name = name;
		this.status = status;
		this.buchbar = buchbar;
		this.garantie = garantie;
		this.technAnsprechpartner = technAnsprechpartner;
		this.lastModified = lastModified;

		// Create or edit is decided once here, from whether a matching element was passed in.
		if (projektElement == null) {
			setCreateObject();
		} else {
			setEditObject();
		}
	}

	@Override
	protected boolean createObject() {
		// An element that is already present is not created again, and the call reports no
		// creation.
		if (projektElement != null) {
			return false;
		}

		// Throws if the parent entity has no element yet.
		ProjektElement parent = entParent.getPersistentObject();
		projektElement = parent.createProjektElement(projektnummerFull, name);
		// A null result is logged and counts as not created; values and role assignments are then
		// left out.
		if (projektElement == null) {
			getLogWriter().logError(this + " konnte nicht angelegt werden.");
			return false;
		}
		setWerte();
		rollenUndRechteHelper.updateRollenzuordnungen(projektElement);
		return true;
	}

	@Override
	protected boolean editObject() {
		// Reference entities and entities without an element report no change.
		if (nurReferenz || projektElement == null) {
			return false;
		}

		// Moved only when the parent entity stands for another element than the current parent.
		if (entParent != null) {
			ProjektElement newParent = entParent.getPersistentObject();
			// Example: an element under A whose parent entity now holds B is moved to B, and
			// oldParent becomes A. If the move fails, only an error is logged, and the edit still
			// returns true.
			if (!Objects.equals(newParent, projektElement.getParent())) {
				oldParent = projektElement.getParent();
				moveToOtherParent = projektElement.setParentProjektElement(newParent);
				if (!moveToOtherParent) {
					getLogWriter().logError(this + " konnte nicht verschoben werden.");
				}
			}
		}
		if (!Objects.equals(name, projektElement.getName())) {
			projektElement.setName(name);
		}
		setWerte();
		rollenUndRechteHelper.updateRollenzuordnungen(projektElement);
		return true;
	}

	private void setWerte() {
		// Each setter runs only when the value differs, so unchanged fields are not written.
		if (!Objects.equals(sapIdentifier, projektElement.getSapIdentifier())) {
			projektElement.setSapIdentifier(sapIdentifier);
		}
		if (!Objects.equals(parentSapIdentifier, projektElement.getParentSapIdentifier())) {
			projektElement.setParentSapIdentifier(parentSapIdentifier);
		}
		if (buchbar != projektElement.getIsbuchbar()) {
			projektElement.setIsbuchbar(buchbar);
		}
		if (garantie != projektElement.getIsgarantie()) {
			projektElement.setIsgarantie(garantie);
		}
		if (!Objects.equals(technAnsprechpartner, projektElement.getTechnAnsprechpartner())) {
			projektElement.setTechnAnsprechpartner(technAnsprechpartner);
		}
		// A null status keeps the current one. A refused status change is logged but does not fail
		// the create or edit.
		if (status != null && status != projektElement.getStatus() && !projektElement.setStatus(status)) {
			getLogWriter().logError(this + ": Status " + status + " konnte nicht gesetzt werden.");
		}
		projektElement.setUebertragenErp(lastModified);
	}

	@Override
	protected boolean deleteObject() {
		if (projektElement == null) {
			return false;
		}
		// Role assignments are removed before the element leaves the system.
		rollenUndRechteHelper.remove(projektElement);
		projektElement.removeFromSystem();
		return true;
	}

	public ProjektElement getPersistentObject() {
		if (projektElement == null) {
			throw new RuntimeException("Erst nach dem erzeugen verfügbar Projektelement: " + projektnummerFull);
		}
		return projektElement;
	}

	public String getProjektnummerFull() {
		// A reference has no imported number, so the element's own full number is used.
		if (nurReferenz && projektElement != null) {
			return projektElement.getProjektNummerFull();
		}
		return projektnummerFull;
	}

	public EntProjektElement getEntParent() {
		return entParent;
	}

	public boolean isMoveToOtherParent() {
		return moveToOtherParent;
	}

	public ProjektElement getOldParent() {
		return oldParent;
	}

	/**
	 * Row entities are equal by their SAP identifier, references by their element.
	 */
	@Override
	public int hashCode() {
		// Uses the same split as equals, so a row entity and a reference entity of one element are
		// two separate members of a hash set.
		return nurReferenz ? Objects.hash(projektElement) : Objects.hash(sapIdentifier);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntProjektElement other = (EntProjektElement) obj;
		if (nurReferenz != other.nurReferenz)
			return false;
		return nurReferenz ? Objects.equals(projektElement, other.projektElement) : Objects.equals(sapIdentifier, other.sapIdentifier);
	}

	@Override
	public String toString() {
		// For references the SAP part prints as 'null'.
		return "Projektelement (" + getProjektnummerFull() + ", SAP: '" + sapIdentifier + "')";
	}
}
