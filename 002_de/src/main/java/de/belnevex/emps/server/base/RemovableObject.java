package de.belnevex.emps.server.base;

/**
 * An object that can be removed from the system.
 */
public interface RemovableObject {

	/**
	 * What removal entails is left to the implementing class.
	 */
	void removeFromSystem();
}
