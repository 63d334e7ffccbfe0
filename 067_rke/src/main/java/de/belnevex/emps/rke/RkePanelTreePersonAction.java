/*
 * Menu listener that, on any event, calls createNeuerLaschenDialog on its RkePanelTreeMenu with
 * Person.class and the organisation element fixed at construction; the event object is not read.
 */
package de.belnevex.emps.rke;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RkePanelTreePersonAction implements ActionListener {
	
	final OrganisationsElement organisationsElement;
	final RkePanelTreeMenu menu;
	
	RkePanelTreePersonAction(RkePanelTreeMenu menu, OrganisationsElement element){
		this.menu = menu;
		this.organisationsElement = element;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){	
		menu.createNeuerLaschenDialog(Person.class,organisationsElement);
	}
}
