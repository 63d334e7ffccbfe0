package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.List;

/**
 * One input component that an additional contact field can be shown with, as a node below the
 * field in the component tree.
 */
public class VirtuellerKnotenKontaktZusatzfelderVerwaltung extends VirtualEMPSObject {

	private final KontaktZusatzfelderVerwaltung.COMPONENT component;
	private final ZusatzfeldImpl kontaktZusatzfelder;

	public VirtuellerKnotenKontaktZusatzfelderVerwaltung(KontaktZusatzfelderVerwaltung.COMPONENT component, ZusatzfeldImpl kontaktZusatzfelder) {
		// Takes the object store from the field, so a null field fails here at construction.
		super(kontaktZusatzfelder.getObjectStore());
		this.component = component;
		this.kontaktZusatzfelder = kontaktZusatzfelder;
	}

	public KontaktZusatzfelderVerwaltung.COMPONENT getComponent() {
		return component;
	}

	/** The additional field the component belongs to. */
	public ZusatzfeldImpl getKontaktZusatzfelder() {
		return kontaktZusatzfelder;
	}

	@Override
	public String getName() {
		// A new TranslatableString is made on each call, so the name is looked up from the
		// component's string value every time.
		return new TranslatableString(component.getStrValue()).getString();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
