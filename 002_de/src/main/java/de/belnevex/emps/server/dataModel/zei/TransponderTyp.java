/*
 * Transponder type belonging to a terminal manufacturer. It lists its transponders sorted by
 * number and creates new ones from a column-name map. Deleting its manufacturer is reported as an
 * error.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.TransponderTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TransponderTyp extends TransponderTypBean {
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies the manufacturer.
		return Arrays.asList(getTerminalHersteller());
	}

	public ATerminalHersteller getTerminalHersteller() {
		return (ATerminalHersteller) super.getATerminalHerstellerId();
	}

	public List<Transponder> getAllTransponder() {
		// The list is sorted by the "nummer" column, so transponders come back in number order.
		List<String> sortierung = new LinkedList<String>();
		sortierung.add("nummer");
		return getLazyList(Transponder.class, getDependants(Transponder.class, sortierung));
	}

	public Transponder createTransponder(Long nummer) {
		// The new transponder gets this type and the given number; the created object is fetched
		// through getObject and cast.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("transponder_typ_id", this);
		map.put("nummer", nummer);

		return (Transponder) getObject(createObject(Transponder.class, map));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry parent) {
		// Deleting the manufacturer reports an error with the default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE); 		}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Transpondertyp", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: no object receives log entries about this type.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
	
}
