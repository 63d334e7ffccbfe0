/*
 * Narrows the personal Wiedervorlage list to the items that are due: open ones whose reminder time
 * is not after now.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.util.Iterator;
import java.util.List;

class TablemodelWiedervorlagenErinnerung extends TablemodelWiedervorlagenPersoenlich {

	public TablemodelWiedervorlagenErinnerung(final LauncherInterface launcher) {
		super(launcher);
	}

	@Override
	protected List<? extends Wiedervorlage> getData() {
		// The current time is taken once, so every row is compared against the same instant.
		final DateUtil jetzt = new DateUtil();
		final List<? extends Wiedervorlage> data = super.getData();
		Iterator<? extends Wiedervorlage> iterator = data.iterator();
		while (iterator.hasNext()) {
			Wiedervorlage wiedervorlage = iterator.next();
			if (wiedervorlage.getErledigt()) {
				// Rows are removed from the list handed back by the parent, which therefore must
				// be modifiable.
				iterator.remove();
			} else {
				if (wiedervorlage.getErinnerung().after(jetzt)) {
					iterator.remove();
				}
			}
		}
		return data;
	}

}
