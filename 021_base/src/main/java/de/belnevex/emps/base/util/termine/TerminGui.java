package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;

/**
 * The user interface a date controller works with: it asks the user how a date change is to be carried out and
 * shows that the change is running.
 */
public interface TerminGui {

	/**
	 * Shown while a date change runs. hideWaitingDialog removes it again.
	 */
	void showWaitingDialog();

	void hideWaitingDialog();

	Translator getTranslator();

	/**
	 * Asks for the buffer time of a date link.
	 *
	 * @return the buffer time in days, or null if the user cancelled
	 */
	Integer askForPufferzeit(int currentPufferzeit, int maxPufferzeit);

	/**
	 * Asks whether the elements below are moved in parallel or only where needed.
	 *
	 * @param parallelMoeglich whether moving in parallel is possible
	 * @return 100 for parallel, 101 for only where needed, 102 for cancel
	 */
	int askParallelOderWennNoetig(boolean parallelMoeglich);

	/**
	 * Asks whether the runtimes of the elements below may be shortened.
	 *
	 * @return 200 if they may, 201 if not
	 */
	int askLaufzeitAnpassen();
}
