/*
 * Declares a package-private class with no fields and an empty constructor.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

class Location{
	public Location(){
	}
}
