/*
 * Shows a PanelPersonKalender for one Person inside a scroll pane and keeps it current by
 * listening to that person. setPerson moves the listener registration from the previous person to
 * the new one and hands the person to the panel. Every listener callback goes through
 * objectChanged, which finds the Person the changed object refers to and, when its id matches the
 * shown person, calls setPerson again with the same person so the panel reloads.
 */
package de.belnevex.emps.rem.tab;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.panel.PanelPersonKalender;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;

import javax.swing.JPanel;

public class TabPersonKalender extends JMABScrollPane
		implements EMPSObjectListener, IPersonPanel, UIKonstanten {

	private Person person;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	private final PanelPersonKalender jPPersonKalender;
	
	public TabPersonKalender(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		JPanel jPMain = new JPanel();
		jPPersonKalender = new PanelPersonKalender(moduleInterface, launcher);
		// One column filling the width and two rows: the calendar panel gets its preferred height
		// in row 0, and row 1 takes the remaining height and stays empty, so extra space ends up
		// below the panel instead of stretching it.
		double[][] size = {{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.FILL}};
		TableLayout tableLayoutMain = new TableLayout(size);
		tableLayoutMain.setHGap(3);
		tableLayoutMain.setVGap(3);
		jPMain.setLayout(tableLayoutMain);

		jPMain.add(jPPersonKalender,					"0,0");
		setViewportView(jPMain);

		setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		objectChanged(theObject);
	}

	public void close() {
	}
	
	@Override
	public Person getPerson() {
		return person;
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject);
	}
	
	/**
	 * The old person is detached first so it stops triggering refreshes here; when objectChanged
	 * passes the current person back in, the listener is removed and added again and the panel
	 * receives the same person once more.
	 */
	@Override
	public void setPerson(Person p) {
		if(person != null)
			person.removeEMPSObjectListener(this);
	
		person = p;
		jPPersonKalender.setPerson(person);
		
		if(person != null)
			person.addEMPSObjectListener(this);
	}

	private void objectChanged(IAbstractPersistentEMPSObject theObject) {
		Person per = null;
		APZuordnungPerson mitarbeiterArbeitspaket;
		APZuordnungTeam teamArbeitspaket;
		Urlaub urlaub;
		
		// The Person is taken from the object itself or, for APZuordnungPerson, APZuordnungTeam
		// and Urlaub, from getPerson_2; any other type leaves per null and the event is ignored.
		if(theObject instanceof Person)
			per = (Person)theObject;
		else if(theObject instanceof APZuordnungPerson) {
			mitarbeiterArbeitspaket = (APZuordnungPerson)theObject;
			per = mitarbeiterArbeitspaket.getPerson_2();
		}
		else if(theObject instanceof APZuordnungTeam) {
			teamArbeitspaket = (APZuordnungTeam)theObject;
			per = teamArbeitspaket.getPerson_2();
		}
		else if(theObject instanceof Urlaub) {
			urlaub = (Urlaub)theObject;
			per = urlaub.getPerson_2();
		}

		// Persons are matched by id, not by reference, so an event carrying a different instance
		// of the same person still triggers the reload.
		if(per != null && person.getId() == per.getId())
			setPerson(person);
	}

	public void setYear(int year) {
		jPPersonKalender.setYear(year);	
	}
}
