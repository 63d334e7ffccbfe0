/*
 * Gives access to four columns of one pg_ts_dict row: the comment and init-option are strings,
 * while dict_init and dict_lexize are passed through as plain Object with no cast. Each column
 * position is found with getObjectKeys().indexOf on first use and cached in a static field shared
 * by every instance. checkDeletion returns early on cancellation and otherwise uses the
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
public abstract class PgTsDictBean
	extends PersistentAdmileoObject
	implements PgTsDictBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job skips the whole check, superclass included.
		if(getAsync().isCancelled()){
			return;
		}

		// No actions are added, so invokeAll below returns immediately.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not looked up; a missing column stores -1, which ends further
	 * lookups.
	 */
	private static int dictCommentIndex = Integer.MAX_VALUE;

	private int getDictCommentIndex() {
		if (dictCommentIndex == Integer.MAX_VALUE) {
			dictCommentIndex = getObjectKeys().indexOf(SPALTE_DICT_COMMENT);
		}
		return dictCommentIndex;
	}

	public String getDictComment() {
		int index = getDictCommentIndex();
		// The cast to String requires the stored element to be a String or null.
		return (String)getDataElement(index);
	}

	public void setDictComment(String dictComment) {
		setDataElement(SPALTE_DICT_COMMENT, dictComment, false);
	}
	private static int dictInitIndex = Integer.MAX_VALUE;

	private int getDictInitIndex() {
		if (dictInitIndex == Integer.MAX_VALUE) {
			dictInitIndex = getObjectKeys().indexOf(SPALTE_DICT_INIT);
		}
		return dictInitIndex;
	}

	public Object getDictInit() {
		int index = getDictInitIndex();
		// No cast is applied, so the caller gets the stored element as-is and must check its type.
		return getDataElement(index);
	}

	public void setDictInit(Object dictInit) {
		setDataElement(SPALTE_DICT_INIT, dictInit, false);
	}
	private static int dictInitoptionIndex = Integer.MAX_VALUE;

	private int getDictInitoptionIndex() {
		if (dictInitoptionIndex == Integer.MAX_VALUE) {
			dictInitoptionIndex = getObjectKeys().indexOf(SPALTE_DICT_INITOPTION);
		}
		return dictInitoptionIndex;
	}

	public String getDictInitoption() {
		int index = getDictInitoptionIndex();
		return (String)getDataElement(index);
	}

	public void setDictInitoption(String dictInitoption) {
		// Writes by column name, so it does not depend on the cached position.
		setDataElement(SPALTE_DICT_INITOPTION, dictInitoption, false);
	}
	private static int dictLexizeIndex = Integer.MAX_VALUE;

	private int getDictLexizeIndex() {
		if (dictLexizeIndex == Integer.MAX_VALUE) {
			dictLexizeIndex = getObjectKeys().indexOf(SPALTE_DICT_LEXIZE);
		}
		return dictLexizeIndex;
	}

	public Object getDictLexize() {
		int index = getDictLexizeIndex();
		// Returned as stored, with no type check.
		return getDataElement(index);
	}

	public void setDictLexize(Object dictLexize) {
		setDataElement(SPALTE_DICT_LEXIZE, dictLexize, false);
	}

}
