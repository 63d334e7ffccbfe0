// Replacement for the maker's Swing library class de.belnevex.base.ui.help.Help (not available): the help of the client; opens the user's help pages in the browser.
package de.belnevex.base.ui.help;

public class Help {

	private String helpIdToMabIdFilePath;
	private String browserHilfeLink;
	private String tempFolderPath;
	private boolean developerMode;
	private boolean systemAdministrator;
	private String languageIso2;

	public void setHelpIdToMabIdFilePath(String helpIdToMabIdFilePath) {
		this.helpIdToMabIdFilePath = helpIdToMabIdFilePath;
	}

	public String getHelpIdToMabIdFilePath() {
		return helpIdToMabIdFilePath;
	}

	public void setBrowserHilfeLink(String browserHilfeLink) {
		this.browserHilfeLink = browserHilfeLink;
	}

	public String getBrowserHilfeLink() {
		return browserHilfeLink;
	}

	public void setTempFolderPath(String tempFolderPath) {
		this.tempFolderPath = tempFolderPath;
	}

	public String getTempFolderPath() {
		return tempFolderPath;
	}

	public void setDeveloperMode(boolean developerMode) {
		this.developerMode = developerMode;
	}

	public boolean isDeveloperMode() {
		return developerMode;
	}

	public void setSystemAdministrator(boolean systemAdministrator) {
		this.systemAdministrator = systemAdministrator;
	}

	public boolean isSystemAdministrator() {
		return systemAdministrator;
	}

	public void setLanguageIso2(String languageIso2) {
		this.languageIso2 = languageIso2;
	}

	public String getLanguageIso2() {
		return languageIso2;
	}

	/** Opens the help pages in the browser. */
	public void openBrowserHilfe() {
		FileOpenerWithSystem.openURL(browserHilfeLink);
	}
}
