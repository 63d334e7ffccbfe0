/*
 * Gives access to six columns of one pg_ts_parser row. Only the comment is cast to String; the
 * start, nexttoken, end, headline and lextype values pass through as plain Object. The position of
 * each column in getObjectKeys() is found on first use and kept in a static field shared by all
 * instances, while setters write by column name. checkDeletion checks for cancellation and then
 * relies on the superclass.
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
public abstract class PgTsParserBean
	extends PersistentAdmileoObject
	implements PgTsParserBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns before the superclass check when the async job is cancelled.
		if(getAsync().isCancelled()){
			return;
		}

		// Nothing is queued, so invokeAll returns at once.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static marker-initialised cache: if getObjectKeys() were [prs_name, prs_comment, ...], the
	 * first call would store 1 for every instance.
	 */
	private static int prsCommentIndex = Integer.MAX_VALUE;

	private int getPrsCommentIndex() {
		if (prsCommentIndex == Integer.MAX_VALUE) {
			prsCommentIndex = getObjectKeys().indexOf(SPALTE_PRS_COMMENT);
		}
		return prsCommentIndex;
	}

	public String getPrsComment() {
		int index = getPrsCommentIndex();
		// The element must be a String or null, or the cast throws ClassCastException.
		return (String)getDataElement(index);
	}

	public void setPrsComment(String prsComment) {
		setDataElement(SPALTE_PRS_COMMENT, prsComment, false);
	}
	private static int prsEndIndex = Integer.MAX_VALUE;

	private int getPrsEndIndex() {
		if (prsEndIndex == Integer.MAX_VALUE) {
			prsEndIndex = getObjectKeys().indexOf(SPALTE_PRS_END);
		}
		return prsEndIndex;
	}

	public Object getPrsEnd() {
		int index = getPrsEndIndex();
		// Untyped pass-through; callers must cast the value themselves.
		return getDataElement(index);
	}

	public void setPrsEnd(Object prsEnd) {
		// Any object is accepted and stored under the column name with false as the last flag.
		setDataElement(SPALTE_PRS_END, prsEnd, false);
	}
	private static int prsHeadlineIndex = Integer.MAX_VALUE;

	private int getPrsHeadlineIndex() {
		if (prsHeadlineIndex == Integer.MAX_VALUE) {
			prsHeadlineIndex = getObjectKeys().indexOf(SPALTE_PRS_HEADLINE);
		}
		return prsHeadlineIndex;
	}

	public Object getPrsHeadline() {
		int index = getPrsHeadlineIndex();
		// Returned without a cast, like the other Object columns.
		return getDataElement(index);
	}

	public void setPrsHeadline(Object prsHeadline) {
		setDataElement(SPALTE_PRS_HEADLINE, prsHeadline, false);
	}
	private static int prsLextypeIndex = Integer.MAX_VALUE;

	private int getPrsLextypeIndex() {
		if (prsLextypeIndex == Integer.MAX_VALUE) {
			prsLextypeIndex = getObjectKeys().indexOf(SPALTE_PRS_LEXTYPE);
		}
		return prsLextypeIndex;
	}

	public Object getPrsLextype() {
		int index = getPrsLextypeIndex();
		// Returned as stored, so the runtime type is whatever was last written or loaded.
		return getDataElement(index);
	}

	public void setPrsLextype(Object prsLextype) {
		setDataElement(SPALTE_PRS_LEXTYPE, prsLextype, false);
	}
	private static int prsNexttokenIndex = Integer.MAX_VALUE;

	private int getPrsNexttokenIndex() {
		if (prsNexttokenIndex == Integer.MAX_VALUE) {
			prsNexttokenIndex = getObjectKeys().indexOf(SPALTE_PRS_NEXTTOKEN);
		}
		return prsNexttokenIndex;
	}

	public Object getPrsNexttoken() {
		int index = getPrsNexttokenIndex();
		// No conversion is done; a null element comes back as null.
		return getDataElement(index);
	}

	public void setPrsNexttoken(Object prsNexttoken) {
		setDataElement(SPALTE_PRS_NEXTTOKEN, prsNexttoken, false);
	}
	private static int prsStartIndex = Integer.MAX_VALUE;

	private int getPrsStartIndex() {
		if (prsStartIndex == Integer.MAX_VALUE) {
			prsStartIndex = getObjectKeys().indexOf(SPALTE_PRS_START);
		}
		return prsStartIndex;
	}

	public Object getPrsStart() {
		int index = getPrsStartIndex();
		// Passes the stored element through unchanged.
		return getDataElement(index);
	}

	public void setPrsStart(Object prsStart) {
		// Writes by name, so this works even before the cached position has been computed.
		setDataElement(SPALTE_PRS_START, prsStart, false);
	}

}
