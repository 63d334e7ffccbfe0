/*
 * Stands for a tree element shown under a given parent within a parameter packaging, identified by
 * three ids whose real objects are resolved lazily from the object store and cached in transient
 * fields. Only the ids survive serialization, so the objects are looked up again afterwards. Name,
 * type and flags are forwarded to the underlying element with null or false when it cannot be
 * resolved. Almost every permission is denied: pasting is the only allowed change, and only under
 * the conditions in isEinfuegenErlaubt.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class VirtualPaamBaumelement extends VirtualEMPSObject implements Serializable, Transferable, UndoStack.ModificationCheck
{
	private static final long serialVersionUID = -1242601991045255111L;

	/**
	 * Transient, so after deserialization getObjectStore falls back to the store kept by the
	 * superclass.
	 */
	private transient ObjectStore objectStore;

	/**
	 * These ids, not the resolved objects, form the serialized state and the identity used by
	 * equals and hashCode.
	 */
	private Long parentId;
	private Long elementId;
	private Long parameterPaketierungId;

	/**
	 * Lazily filled caches for the objects behind the ids.
	 */
	private transient PaamBaumelement parent;
	private transient PaamBaumelement paamBaumelement;
	private transient PaamBaumelement parameterPaketierung;
	
	public VirtualPaamBaumelement(ObjectStore os, Long parentId, Long elementId,Long parameterPaketierungId) {
		super(os);
		this.objectStore = os;
		this.parentId    = parentId;
		this.elementId   = elementId;
		this.parameterPaketierungId = parameterPaketierungId;
	}

	protected VirtualPaamBaumelement() {
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Combines the superclass hash with the three ids, a null id counting as 0, matching
		// equals.
		int result = super.hashCode();
		result = prime * result + ((elementId == null) ? 0 : elementId.hashCode());
		result = prime * result + ((parameterPaketierungId == null) ? 0 : parameterPaketierungId.hashCode());
		result = prime * result + ((parentId == null) ? 0 : parentId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Two instances are equal when the superclass agrees, the classes match and all three ids
		// are pairwise equal, nulls matching only nulls; the container relies on this when
		// removing entries.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		VirtualPaamBaumelement other = (VirtualPaamBaumelement) obj;
		if (elementId == null)
		{
			if (other.elementId != null)
				return false;
		}
		else if (!elementId.equals(other.elementId))
			return false;
		if (parameterPaketierungId == null)
		{
			if (other.parameterPaketierungId != null)
				return false;
		}
		else if (!parameterPaketierungId.equals(other.parameterPaketierungId))
			return false;
		if (parentId == null)
		{
			if (other.parentId != null)
				return false;
		}
		else if (!parentId.equals(other.parentId))
			return false;
		return true;
	}

	@Override
	public ObjectStore getObjectStore() {
		ObjectStore ret = this.objectStore;
		if (ret == null) ret = super.getObjectStore();
		return ret;
	}
	
	/**
	 * Non-ObjectStore arguments are ignored; only the superclass store is set, which
	 * getObjectStore consults only when the local field is null.
	 */
	public void setObjectStore(Object os) {
		if (os instanceof ObjectStore)
			super.setObjectStore((ObjectStore) os);
	}
	
	public Long getParentId() {
		return this.parentId;
	}

	public Long getElementId() {
		return this.elementId;
	}
	
	public Long getParameterPaketierungId() {
		return this.parameterPaketierungId;
	}
	

	@Override
	public String getName() {
		// Null when the underlying element cannot be resolved.
		if (getPaamBaumelement() != null) {
			return getPaamBaumelement().getName();
		}
		return null;
	}
	public PaamElementTyp getPaamElementTypEnum() {
		if (getPaamBaumelement() != null) {
			return getPaamBaumelement().getPaamElementTypEnum();
		}
		return null;
	}
	
	public String getPaamElementTyp() {
		if (getPaamElementTypEnum() !=null) {
			// Returns the enum constant's name rather than a display text.
			return getPaamElementTypEnum().name();
		}
		return null;
	}
	
	public boolean getIsKategorie() {
		if (getPaamBaumelement() != null) {
			return getPaamBaumelement().getIsKategorie();
		}
		return false;
	}
	
	public boolean getIsUnterelement() {
		if (getPaamBaumelement() != null) {
			return getPaamBaumelement().getIsUnterelement();
		}
		return false;
	}

	/* PermissionCheck - Methoden */
	public boolean isElementAnlegenErlaubt() {
		// Creating, deleting and exporting are never allowed on a virtual element.
		return false;
	}
	public boolean isKategorieAnlegenErlaubt() {
		return false;
	}

	public boolean isUnterelementAnlegenErlaubt() {
		return false;
	}

	public boolean isElementAnlegenErlaubt(boolean isKategorie, boolean isUnterelement) {
		return false;
	}

	public boolean isLoeschenErlaubt() {
		return false;
	}

	public boolean isTestlisteExportierenErlaubt() {
		return false;
	}
	public boolean isEinfuegenErlaubt(PaamBaumelement einzufuegendesElement, boolean kopieren, boolean ausschneiden) {
		// Expects the underlying element to resolve, since its modifiability is checked first.
		if (!getPaamBaumelement().isModifiable()) {
			return false;
		}
		
		if (einzufuegendesElement == null ) {
			return false;
		}
		
		// nur Original-Parameter der eigenen Parameter-Paketierung unter Funktionen und Parametern einfuegen
		if (einzufuegendesElement.isParameter() && einzufuegendesElement.isOriginal() && getParameterPaketierung() != null) {
			
			// The pasted parameter must belong to this virtual element's own packaging, and the
			// target must be a function, a function subelement or a parameter.
			if (getParameterPaketierung().getPaamElement().equals(einzufuegendesElement.getParameterPaketierungsparent()) && (getPaamBaumelement().isFunktion() || getPaamBaumelement().isFunktionUnterelement() || getPaamBaumelement().isParameter())) {
				return true;
			}
		}
		
		return false;
	}
	
	public PaamBaumelement getParent() {
		// Loaded at most once; if the id resolves to anything other than a tree element, the field
		// stays null and the lookup repeats on the next call.
		if (getParentId() != null && this.parent == null) {
			PersistentEMPSObject object = super.getObject(getParentId().longValue());
			if (object instanceof PaamBaumelement)
				this.parent = (PaamBaumelement) object;
		}
		return this.parent;
	}

	public PaamBaumelement getPaamBaumelement() {
		// Resolves by element id, guarded by the parent id as in the other two getters.
		if (getParentId() != null && this.paamBaumelement == null) {
			PersistentEMPSObject object = super.getObject(getElementId().longValue());
			if (object instanceof PaamBaumelement)
				this.paamBaumelement = (PaamBaumelement) object;
		}
		return this.paamBaumelement;
	}
	
	public PaamBaumelement getParameterPaketierung() {
		if (getParentId() != null && this.parameterPaketierung == null) {
			PersistentEMPSObject object = super.getObject(getParameterPaketierungId().longValue());
			if (object instanceof PaamBaumelement)
				this.parameterPaketierung = (PaamBaumelement) object;
		}
		return this.parameterPaketierung;
	}
	
	

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		// Available in every thread context.
		return true;
	}

	public boolean isModifiable() {
		return false;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets; the list is empty and fixed-size.
		return Arrays.asList();
	}

}
