/*
 * Describes one component placed on a GuiPanel. The component is either a custom field
 * (ZusatzfeldImpl) or a predefined field stored as a value and resolved through
 * VordefiniertesFeld. Label, tooltip and data type each prefer the custom field when it is set and
 * fall back to the predefined field otherwise. Creation notifies the panel and the custom field,
 * both deletion checks pass, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKomponentenInLaschenBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XKomponentenInLaschen extends XKomponentenInLaschenBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getGuiPanel());
		// For a predefined-field component this adds null, which a LinkedList accepts.
		retList.add(getKontaktZusatzfelder());
		return retList;
	}

	public GuiPanel getGuiPanel() {
		return (GuiPanel) super.getGuiPanelId();
	}

	public ZusatzfeldImpl getKontaktZusatzfelder() {
		return (ZusatzfeldImpl) super.getKontaktZusatzfelderId();
	}

	/**
	 * The same custom-first rule holds for tooltip and data type. If a custom field is set, its
	 * name wins even when a predefined value is also stored.
	 */
	public String getGuiLabel() {
		if (getKontaktZusatzfelder() != null) {
			return getKontaktZusatzfelder().getName();
		} else {
			// Reached only without a custom field, so a predefined value must be stored here.
			return getVordefiniertesFeldObject().getName();
		}
	}

	public String getGuiTooltip() {
		if (getKontaktZusatzfelder() != null) {
			return getKontaktZusatzfelder().getBeschreibung();
		} else {
			return getVordefiniertesFeldObject().getBeschreibung();
		}
	}

	public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
		if (getKontaktZusatzfelder() != null) {
			return getKontaktZusatzfelder().getDatentyp();
		} else {
			return getVordefiniertesFeldObject().getDatentyp();
		}
	}

	/**
	 * Rebuilds the predefined field from the stored value and the object store on every call.
	 * Returns null when no value is stored.
	 */
	public VordefiniertesFeld getVordefiniertesFeldObject() {
		if (getVordefiniertesFeld() != null) {
			return VordefiniertesFeld.valueOf(getVordefiniertesFeld(), getObjectStore());
		}
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGuiPanelId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
