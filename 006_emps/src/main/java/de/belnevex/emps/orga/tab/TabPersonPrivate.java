/*
 * Shows a person's private data in a scroll pane, as a component tree with two nodes: a combined
 * person panel (picture, read-only name data, additional data) and a private contact panel. The
 * constructor builds every sub-panel, so later setPerson calls can push the person into them.
 * setPerson moves the EMPS object listener from the old person to the new one and fills the four
 * panels in a SwingWorker's done(), which runs on the Event Dispatch Thread. Change and delete
 * events for the shown person re-run setPerson, which reloads or clears the panels.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.PanelPersonBasisdaten;
import de.belnevex.emps.base.ui.PanelPersonZusatzdaten;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.ktm.panel.BasisPanel;
import de.belnevex.emps.orga.panel.PanelPersonBild;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.awt.Component;

import javax.swing.SwingWorker;

/**
 *
 * Tab für Daten zur Person, die private Angaben haben
 *
 *
 */
public class TabPersonPrivate extends JMABScrollPane implements EMPSObjectListener, IPersonPanel

{
	/**
	 * The person currently shown; this tab is its EMPS object listener, and null means the panels
	 * were cleared.
	 */
	private Person person = null;

	private final ModuleInterface moduleInterface;
	private Translator translator = null;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;


	//  DECLARE VARIABLES
	private PanelPersonBasisdaten panelPerson;
	private PanelPersonBild panelPersonBild;
	private BasisPanel panelKontakt;
	private PanelPersonZusatzdaten panelPersonZusatzdaten;

	public TabPersonPrivate(ModuleInterface modul, LauncherInterface launcher)
	{
		super(launcher);
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.moduleInterface = modul;
		this.launcher = launcher;

		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat");

		ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher,TabPersonPrivate.class.getCanonicalName()+"_"+modul.getModuleName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		// getPanelPerson creates panelPerson, panelPersonBild and panelPersonZusatzdaten, and
		// getPanelKontakt creates panelKontakt. setPerson uses all four without null checks, so
		// these calls must stay in the constructor.
		componentTree.addNode(translator.translate("Person"),getPanelPerson(), true, true);
		componentTree.addNode(translator.translate("Kontaktdaten (privat)"), getPanelKontakt(), true, true);

	    setViewportView(componentTree);

	}

	/**
	 * @return BasisPanel
	 */
	JMABPanel getPanelKontakt()
	{
		// Created on the first call and reused afterwards, so every call returns the same panel
		// that setPerson later fills.
		if(panelKontakt == null)
		{
			panelKontakt = new BasisPanel(moduleInterface, launcher, false);
			panelKontakt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Erreichbarkeit");
		}
		return panelKontakt;
	}

	/**
	 * @return Component
	 */
	private Component getPanelPerson()
	{
		// Reuses the lazily created picture panel, so the instance placed in the layout is the
		// same one setPerson fills; the two panels below are new on every call.
		PanelPersonBild panelBild = getPanelPersonBild();
		panelPerson = new PanelPersonBasisdaten(launcher, PanelPersonBasisdaten.IdTyp.PERSONALNR);
		panelPerson.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person");
		panelPersonZusatzdaten = new PanelPersonZusatzdaten(launcher, true, true);

		// Editierbarkeit deaktivieren
		panelPerson.getTextPersonalnumer().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_PersonalNummer");
		// Salutation and title are disabled and the name fields made read-only, so name data can
		// only be viewed on this tab.
		panelPerson.getComboAnrede().setEnabled(false);
		panelPerson.getComboTitel().setEnabled(false);
		panelPerson.getTextVorname().setEditable(false);
		panelPerson.getTextZusatz().setEditable(false);
		panelPerson.getTextNachname().setEditable(false);

		// EMPS-Modulabbild-Ids
		panelPersonZusatzdaten.getDatumGeburtstag().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Geburtsdatum");
		panelPersonZusatzdaten.getCheckGeburtstagOeffentlich().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_GeburtsdatumSichtbar");
		panelPersonZusatzdaten.getComboNationalitaet().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Nationalitaet");
		panelPersonZusatzdaten.getComboFuehrerschein().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Fuehrerschein");
		panelPersonZusatzdaten.getComboBeruf().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Beruf");
		panelPersonZusatzdaten.getComboFamilienstand().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Familienstand");
		panelPersonZusatzdaten.getTextGeburtsname().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Person.D_Geburtsname");

		//  CREATE MAIN PANEL
		JMABPanel panel = new JMABPanel(launcher);

		// Three columns and two rows; picture, base data and additional data sit side by side in
		// row 0, and the second row has the fixed value 23.
		double p = -2.0;
		double[][] size = { { p, p, p },
				            { p, 23 } };
		panel.setLayout(new JxTableLayout(size));
		panel.add(panelBild, "0,0");
		panel.add(panelPerson, "1,0");
		// "0,1,2,1" spans columns 0 to 2 of row 1, so the picture's control panel runs beneath all
		// three panels.
		panel.add(panelBild.getSteuerPanel(), "0,1,2,1");
		panel.add(panelPersonZusatzdaten, "2,0");
		return panel;
	}

	@Override
	public void setPerson(final Person person)
	{
		// Unregisters from the previous person first, so that person's later events no longer
		// reach this tab.
		if(this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}

		this.person = person;

		// doInBackground does nothing; the worker only defers the panel updates to done(), which
		// runs on the Event Dispatch Thread after this call returns.
		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
		{
			@Override
			protected Object doInBackground() throws Exception
			{

				return null;
			}

			@Override
			protected void done() {

				// Uses the parameter captured when setPerson was called, so each worker applies
				// the person it was created for. The listener is added here, together with filling
				// the panels.
				if(person != null) {
					person.addEMPSObjectListener(TabPersonPrivate.this);
					panelPerson.setPerson(person);
					panelPersonBild.setPerson(person);
					panelPersonZusatzdaten.setPerson(person);

					panelKontakt.setKontakt(new KontaktProxy(person, launcher.getDataserver()));
				}
				else {
					panelPerson.setPerson(null);
					panelPersonBild.setPerson(null);
					panelPersonZusatzdaten.setPerson(null);
					panelKontakt.setKontakt(null);
				}
			}
		};
		worker.execute();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// The attribute and new value are ignored: any change on the shown person reloads all
		// panels through setPerson, which also removes and re-adds the listener.
		if(theObject.equals(person)) {
			setPerson(person);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// Deleting the shown person clears all four panels and drops the listener.
		if(theObject.equals(person)) {
			setPerson(null);
		}
	}

	@Override
	public Person getPerson() {
		return this.person;
	}

	public void close()
	{
	}

	/**
	 * Created once; the picture panel and its release checkbox each get their own module-image id.
	 */
	private PanelPersonBild getPanelPersonBild() {
		if (panelPersonBild == null) {
			panelPersonBild = new PanelPersonBild(moduleInterface.getFrame(), moduleInterface, launcher, true, true);
			panelPersonBild.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Bild");
			panelPersonBild.getCheckFreigeben().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Privat.D_Bild.A_Freigabe");
		}
		return panelPersonBild;
	}
}
