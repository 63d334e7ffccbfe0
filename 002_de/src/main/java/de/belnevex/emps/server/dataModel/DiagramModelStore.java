/*
 * Stores diagram settings that belong to one person and one business area, including sixteen
 * series values that are read by channel index. On creation, the person and the business area are
 * notified. The deletion checks block deletion for the business-area reference but allow it for
 * the person reference. No logging targets are reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DiagramModelStoreBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Verwaltung für speichern von Diagrammeinstellungen
 * 
 */
public class DiagramModelStore extends DiagramModelStoreBean {
	public DiagramModelStore() {
	}

	/**
	 * Both referenced objects are returned even when one is null, because Arrays.asList keeps null
	 * elements.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2(), getGeschaeftsbereich());
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) getGeschaeftsbereichId();
	}

	/**
	 * Maps a channel from 0 to 15 onto the matching getSerieN getter; for example, channel 3
	 * returns getSerie3(). Any other index, such as -1 or 16, matches no case and yields null, as
	 * does a series that was never set.
	 */
	public Integer getSerienColor(int channel) {
		Integer rgb = null;

		switch (channel) {

		case 0:
			rgb = getSerie0();
			break;
		case 1:
			rgb = getSerie1();
			break;
		case 2:
			rgb = getSerie2();
			break;
		case 3:
			rgb = getSerie3();
			break;
		case 4:
			rgb = getSerie4();
			break;
		case 5:
			rgb = getSerie5();
			break;
		case 6:
			rgb = getSerie6();
			break;
		case 7:
			rgb = getSerie7();
			break;
		case 8:
			rgb = getSerie8();
			break;
		case 9:
			rgb = getSerie9();
			break;
		case 10:
			rgb = getSerie10();
			break;
		case 11:
			rgb = getSerie11();
			break;
		case 12:
			rgb = getSerie12();
			break;
		case 13:
			rgb = getSerie13();
			break;
		case 14:
			rgb = getSerie14();
			break;
		case 15:
			rgb = getSerie15();
			break;

		}
		return rgb;

	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Diagrammeinstellungen");
	}

	/**
	 * Always returns an error with the standard in-use message, so this check never approves
	 * deletion through the business-area reference.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(DiagramModelStore.this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Always returns an OK entry, so the person reference never blocks deletion here.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(DiagramModelStore.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
