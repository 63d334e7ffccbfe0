// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.User (not available): a logged-on user of the classic admileo server.
package de.belnevex.admileo.classic.model;

public class User {
	private String username;
	private String clientAdress;
	private java.util.Date lastAction;
	private String identifier;
	private java.util.Date logonDate;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getClientAdress() {
		return clientAdress;
	}

	public void setClientAdress(String clientAdress) {
		this.clientAdress = clientAdress;
	}

	public java.util.Date getLastAction() {
		return lastAction;
	}

	public void setLastAction(java.util.Date lastAction) {
		this.lastAction = lastAction;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public java.util.Date getLogonDate() {
		return logonDate;
	}

	public void setLogonDate(java.util.Date logonDate) {
		this.logonDate = logonDate;
	}
}
