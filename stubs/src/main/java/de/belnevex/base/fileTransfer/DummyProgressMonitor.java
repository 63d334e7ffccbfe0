// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.DummyProgressMonitor (not available): a progress monitor that shows nothing and never cancels.
package de.belnevex.base.fileTransfer;

public class DummyProgressMonitor implements ProgressMonitor {

	@Override
	public void setProgress(int percent) {
	}

	@Override
	public boolean isCancelled() {
		return false;
	}
}
