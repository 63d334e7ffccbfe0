package de.belnevex.emps.base.util.print;

/**
 * One role on a project, as a company role name paired with a person name.
 */
public interface PrintableProjektRolle {

	/**
	 * @return Firmenrollenname
	 */
	String getFirmenrollenName();

	/**
	 * @return Personenname
	 */
	String getPersonName();

}
