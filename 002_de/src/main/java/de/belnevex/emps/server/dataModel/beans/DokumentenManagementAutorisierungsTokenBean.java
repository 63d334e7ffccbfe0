/*
 * Gives typed access to the columns of a document management authorization token row. Its deletion
 * check looks at no dependent tables: it stops when the check is cancelled and otherwise hands
 * over to the superclass. Each getter caches its column position in a static field on first use
 * and reads the value there. Each setter writes by column name with false as the last argument.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DokumentenManagementAutorisierungsTokenBean extends PersistentAdmileoObject implements DokumentenManagementAutorisierungsTokenBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		// No tasks are added, so invokeAll returns at once and only the superclass check has any
		// effect.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up marker. The position is shared by every instance
	 * of the class.
	 */
	private static int creationtimeIndex = Integer.MAX_VALUE;

	private int getCreationtimeIndex() {
		if(creationtimeIndex == Integer.MAX_VALUE) {
			creationtimeIndex = getObjectKeys().indexOf(SPALTE_CREATIONTIME);
		}
		return creationtimeIndex;
	}

	public DateUtil getCreationtime() {
		final int index = getCreationtimeIndex();

		// Cast to DateUtil, while setCreationtime accepts a java.util.Date, so reading relies on
		// the stored element being a DateUtil.
		return (DateUtil)getDataElement(index);
	}

	public void setCreationtime(Date creationtime) {
		setDataElement(SPALTE_CREATIONTIME,creationtime,false);
	}

	private static int dokumentenVersionIdIndex = Integer.MAX_VALUE;

	private int getDokumentenVersionIdIndex() {
		if(dokumentenVersionIdIndex == Integer.MAX_VALUE) {
			dokumentenVersionIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_VERSION_ID);
		}
		return dokumentenVersionIdIndex;
	}

	public Long getDokumentenVersionId() {
		final int index = getDokumentenVersionIdIndex();

		// The version is kept as a raw Long id and is not resolved through getObject, unlike the
		// reference columns of the other beans.
		return (Long)getDataElement(index);
	}

	public void setDokumentenVersionId(Long dokumentenVersionId) {
		setDataElement(SPALTE_DOKUMENTEN_VERSION_ID,dokumentenVersionId,false);
	}

	private static int randomStringIndex = Integer.MAX_VALUE;

	private int getRandomStringIndex() {
		if(randomStringIndex == Integer.MAX_VALUE) {
			randomStringIndex = getObjectKeys().indexOf(SPALTE_RANDOM_STRING);
		}
		return randomStringIndex;
	}

	public String getRandomString() {
		final int index = getRandomStringIndex();

		return (String)getDataElement(index);
	}

	public void setRandomString(String randomString) {
		setDataElement(SPALTE_RANDOM_STRING,randomString,false);
	}

	private static int transfertypIndex = Integer.MAX_VALUE;

	private int getTransfertypIndex() {
		if(transfertypIndex == Integer.MAX_VALUE) {
			transfertypIndex = getObjectKeys().indexOf(SPALTE_TRANSFERTYP);
		}
		return transfertypIndex;
	}

	public String getTransfertyp() {
		final int index = getTransfertypIndex();

		return (String)getDataElement(index);
	}

	public void setTransfertyp(String transfertyp) {
		setDataElement(SPALTE_TRANSFERTYP,transfertyp,false);
	}

}
