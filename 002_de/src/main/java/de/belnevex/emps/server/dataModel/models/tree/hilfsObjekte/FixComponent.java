/*
 * Wraps one COMPONENT value of the contact field management as a virtual tree object, with a
 * back-reference to its predefined field that is set after construction. The displayed name is the
 * translated string value of the component.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed input component of a predefined contact field (VordefiniertesFeld) in the component
 * tree.
 */
public class FixComponent extends VirtualEMPSObject {

	private final KontaktZusatzfelderVerwaltung.COMPONENT component;
	/**
	 * This field is not final and stays null until setVordefiniertesFeld is called.
	 */
	private VordefiniertesFeld vordefiniertesFeld;

	public FixComponent(KontaktZusatzfelderVerwaltung.COMPONENT component, ObjectStore objectStore) {
		super(objectStore);
		this.component = component;
	}

	public KontaktZusatzfelderVerwaltung.COMPONENT getComponent() {
		return component;
	}

	public VordefiniertesFeld getVordefiniertesFeld() {
		return vordefiniertesFeld;
	}

	/** Set by the predefined field this component belongs to. */
	public void setVordefiniertesFeld(VordefiniertesFeld vordefiniertesFeld) {
		this.vordefiniertesFeld = vordefiniertesFeld;
	}

	@Override
	public String getName() {
		// The name is translated again on every call from the component's string value, so
		// component must not be null.
		return new TranslatableString(component.getStrValue()).getString();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Nothing persistent is logged for this object.
		return Arrays.asList();
	}
}
