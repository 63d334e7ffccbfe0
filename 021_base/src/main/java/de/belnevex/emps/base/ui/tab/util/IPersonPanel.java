/*
 * Contract for a JxPanel that displays a Person and hands it back.
 */
package de.belnevex.emps.base.ui.tab.util;

import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.dataModel.Person;

public interface IPersonPanel extends JxPanel {

	public void setPerson(Person person);
	public Person getPerson();
}
