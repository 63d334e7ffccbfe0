// Replacement for the maker's document management library enum de.belnevex.dokumentenmanagement.client.DownloadMode (not available): what a download is for, and whether the version goes into the file name and the shown name.
package de.belnevex.dokumentenmanagement.client;

public enum DownloadMode {
	/** Save the current version under a name. */
	SAVEAS(false, false),
	/** Save a chosen version under a name. */
	SAVEAS_VERSION(true, true),
	/** Edit the current version. */
	EDIT(true, false),
	/** Show the current version. */
	OPEN(false, false),
	/** Show a chosen version. */
	OPEN_VERSION(true, true);

	private final boolean versionInDateiname;
	private final boolean versionInName;

	DownloadMode(boolean versionInDateiname, boolean versionInName) {
		this.versionInDateiname = versionInDateiname;
		this.versionInName = versionInName;
	}

	public boolean getVersionInDateiname() {
		return versionInDateiname;
	}

	public boolean getVersionInName() {
		return versionInName;
	}
}
