package de.belnevex.emps.server.jmx;

/**
 * Over JMX the getters are read-only attributes and the disconnect methods are operations.
 */
public interface UsersMBean {
	/**
	 * @return Anzahl der verbundenen Nutzer
	 */
	int getUsers();

	/**
	 * @return Max-Anzahl der Nutzer
	 */
	Long getMaxUsers();

    /**
     * @return Anzahl der verbundenen Nutzer ohne Systemnutzer
     */
    int getUsersWithoutSystemUsers();

    /**
     * Trennt alle Nutzer (inkl. Systembenutzern)
     */
    void disconnectAllUsers();

    /**
     * Trennt alle Nutzer ohne Systembenutzer
     */
    void disconnectAllUsersWithoutSystemUsers();
}
