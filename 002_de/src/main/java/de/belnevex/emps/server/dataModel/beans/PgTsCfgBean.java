/*
 * Gives string access to two columns of one data row, locale and prs_name, through positions
 * cached on first use. Unlike the other beans here, the column keys are written as string literals
 * instead of constants. checkDeletion only checks for cancellation before deferring to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* WICHTIG!!! Nie direkt bearbeiten, immer <i>de.belnevex.admileo.serverAng.codegenerator.CodeGenerator</i> starten
*/
public abstract class PgTsCfgBean
	extends PersistentAdmileoObject
	implements PgTsCfgBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns without running the superclass check when the async job is cancelled.
		if(getAsync().isCancelled()){
			return;
		}

		// The list is empty, so invokeAll does nothing.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache shared by all instances; Integer.MAX_VALUE marks an unread position, and a
	 * missing key caches -1.
	 */
	private static int localeIndex = Integer.MAX_VALUE;

	private int getLocaleIndex() {
		if (localeIndex == Integer.MAX_VALUE) {
			// The literal here must match the one in setLocale, because the getter looks up this
			// key and the setter writes by it.
			localeIndex = getObjectKeys().indexOf("locale");
		}
		return localeIndex;
	}

	public String getLocale() {
		int index = getLocaleIndex();
		return (String)getDataElement(index);
	}

	public void setLocale(String locale) {
		setDataElement("locale", locale, false);
	}
	private static int prsNameIndex = Integer.MAX_VALUE;

	private int getPrsNameIndex() {
		if (prsNameIndex == Integer.MAX_VALUE) {
			prsNameIndex = getObjectKeys().indexOf("prs_name");
		}
		return prsNameIndex;
	}

	public String getPrsName() {
		int index = getPrsNameIndex();
		return (String)getDataElement(index);
	}

	public void setPrsName(String prsName) {
		setDataElement("prs_name", prsName, false);
	}

}
