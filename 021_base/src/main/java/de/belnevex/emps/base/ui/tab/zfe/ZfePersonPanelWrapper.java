/*
 * Adapts a ZfJPanel to IPersonPanel by placing it in the center of a BorderLayout and passing the
 * person through its concrete-object setter and getter.
 */
package de.belnevex.emps.base.ui.tab.zfe;

import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.ZfJPanel;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ZfePersonPanelWrapper extends JPanel implements IPersonPanel {
	private final ZfJPanel panel;

	public ZfePersonPanelWrapper(ZfJPanel panel) {
		super(new BorderLayout());
		this.panel = panel;
		this.add(panel, BorderLayout.CENTER);
	}

	@Override
	public void close() {
	}

	@Override
	public void setPerson(Person person) {
		this.panel.setKonkretesObjekt(person);
	}

	@Override
	public Person getPerson() {
		// The cast throws ClassCastException if the wrapped panel holds a non-Person object; null
		// passes through.
		return (Person) panel.getKonkretesObjekt();
	}
}
