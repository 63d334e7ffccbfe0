// Replacement for the maker's utility library interface de.belnevex.base.util.Threadable (not available): the work a ControlleableThread runs.
package de.belnevex.base.util;

public interface Threadable {

	/** runs once when the thread starts */
	default void doInThread() {
	}

	/** runs again after each pause until the thread is stopped */
	void doInThreadUntilStop();
}
