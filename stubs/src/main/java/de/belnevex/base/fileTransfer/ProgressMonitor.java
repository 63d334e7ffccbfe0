// Replacement for the maker's file transfer library interface de.belnevex.base.fileTransfer.ProgressMonitor (not available): is told the progress of a transfer and can cancel it.
package de.belnevex.base.fileTransfer;

public interface ProgressMonitor {

	/** 0 to 100 */
	void setProgress(int percent);

	boolean isCancelled();
}
