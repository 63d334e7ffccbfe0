/*
 * Stores one filter condition of a CrmbereichFilter: a field, a comparison operator and a value.
 * The field is either a ZusatzfeldImpl from the KontaktZusatzfelder column or, when that column is
 * unset, a VordefiniertesFeld resolved from its stored value and the object store. getFelder and
 * getDatentyp both apply this preference, and getName renders the condition as text. Creation
 * notifies the filter and the ZusatzfeldImpl, and both deletion checks return warnings with the
 * default in-use message.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XCrmbereichfilterZusatzfelderBean;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XCrmbereichfilterZusatzfelder extends XCrmbereichfilterZusatzfelderBean implements
		IXCrmbereichfilterZusatzfelder {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCrmbereichFilter());
		// When only a VordefiniertesFeld is used, this adds a null element, which a LinkedList
		// accepts.
		retList.add(getKontaktZusatzfelder());

		return retList;
	}

	@Override
	public CrmbereichFilter getCrmbereichFilter() {
		return (CrmbereichFilter) super.getCrmBereichFilterId();
	}

	public ZusatzfeldImpl getKontaktZusatzfelder() {
		return (ZusatzfeldImpl) super.getKontaktZusatzfelderId();
	}

	@Override
	public String getName() {
		String name = "";
		// The stored operator text is mapped through OPERATOR.valueOf to its display string.
		String operator = KontaktZusatzfelderVerwaltung.OPERATOR.valueOf(getVergleichsoperator()).getStrValue();
		IFelder kontaktZusatzfelder = getFelder();
		// Takes its field from getFelder; if neither field source is set, this call on null throws
		// NullPointerException.
		name = kontaktZusatzfelder.getName() + " " + operator + " ";

		// A null or whitespace-only value is shown as two quote characters, e.g. Region = "";
		// otherwise the untrimmed value follows, e.g. Region = Nord.
		if(getWert() != null && !getWert().trim().isEmpty())
			name += getWert();
		else
			name += "\"\"";

		return name;
	}

	@Override
	public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
		// The ZusatzfeldImpl wins when both sources are set; its getJavaDatentyp text is mapped
		// through DATENTYP.valueOf.
		if(getKontaktZusatzfelder() != null){
			return KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(getKontaktZusatzfelder().getJavaDatentyp());
		}else{
			// Without a ZusatzfeldImpl, a VordefiniertesFeld value is required, because
			// getVordefiniertesFeldObject returns null otherwise and this call would throw.
			return getVordefiniertesFeldObject().getDatentyp();
		}
	}

	public VordefiniertesFeld getVordefiniertesFeldObject(){
		if(getVordefiniertesFeld() != null){
			// Resolved again on each call from the stored value and getObjectStore().
			return VordefiniertesFeld.valueOf(getVordefiniertesFeld(), getObjectStore());
		}
		return null;
	}

	@Override
	public IFelder getFelder() {
		if(getKontaktZusatzfelder() != null){
			return getKontaktZusatzfelder();
		}
		// Returns null when neither source is set, and callers such as getName do not check for
		// that.
		return getVordefiniertesFeldObject();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung CRM-Bereich zu Zusatzfeld");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCrmBereichFilterId(
			DeletionCheckResultEntry parent) {
		// Both columns yield the same warning, so removing either the filter or the Zusatzfeld is
		// reported alike.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
