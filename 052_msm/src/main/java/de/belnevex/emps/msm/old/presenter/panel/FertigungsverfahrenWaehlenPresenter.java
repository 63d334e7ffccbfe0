/*
 * Lets the user tick the manufacturing processes that a machine supports. Every process from the
 * data server gets a checkbox, which starts ticked only if the given machine already lists that
 * process. Two name-keyed maps link the checkboxes to the process objects: one holds the ticked
 * state and one holds the objects. Each checkbox listener writes its new state into the first map.
 * getUnterstuetzteVerfahren later turns the ticked names back into objects using the second map.
 */
package de.belnevex.emps.msm.old.presenter.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.dialog.FertigungsverfahrenWaehlenPanel;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Auswahl von Fertigungsverfahren.
 */

public class FertigungsverfahrenWaehlenPresenter
implements MsmInterface {

	private final MsmInterface msmInterface;
	private final Werkzeugmaschine wzm;
	private FertigungsverfahrenWaehlenPanel panel;
	/**
	 * Holds the current ticked state for each process name. As a TreeMap it keeps the names in
	 * String order, so the checkboxes appear in that order whatever order the server returns. Two
	 * processes with the same name collapse into one entry, and the later one wins.
	 */
	private final TreeMap<String, Boolean> verfahrenListe;
	/**
	 * Maps each name back to its process object so that ticked names can be resolved in
	 * getUnterstuetzteVerfahren.
	 */
	private final TreeMap<String, Fertigungsverfahren> verfahrenListeObj;

	public FertigungsverfahrenWaehlenPresenter(MsmInterface msmInterface) {
		// With no machine, init takes the first branch and every checkbox starts unticked.
		this(msmInterface, null);
	}

	public FertigungsverfahrenWaehlenPresenter(MsmInterface msmInterface, Werkzeugmaschine wzm){
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		verfahrenListe = new TreeMap<String, Boolean>();
		verfahrenListeObj = new TreeMap<String, Fertigungsverfahren>();

		// Both maps must exist before init runs. Init also creates the panel through getPanel, so
		// the panel is ready once construction finishes.
		init();
	}

	private void init(){
		List<Fertigungsverfahren> alleVerfahren = getLauncher().
				getDataserver().getAllEMPSObjects(Fertigungsverfahren.class, "bezeichnung");

		if(wzm == null){
			for (Fertigungsverfahren verfahren : alleVerfahren) {
				verfahrenListe.put(verfahren.getName(), false);
				verfahrenListeObj.put(verfahren.getName(), verfahren);
			}
		} else {
			for (Fertigungsverfahren verfahren : alleVerfahren) {
				// contains() depends on how Fertigungsverfahren defines equality, so a process
				// counts as supported only if it is equal to one in the machine's list.
				List<Fertigungsverfahren> unterstuetzteVerfahren = wzm.getAllFertigungsverfahren();
				verfahrenListeObj.put(verfahren.getName(), verfahren);

				if(unterstuetzteVerfahren.contains(verfahren)){
					verfahrenListe.put(verfahren.getName(), true);
				} else {
					verfahrenListe.put(verfahren.getName(), false);
				}
			}
		}

		// Clears any components already in the panel so that only the checkboxes built below
		// remain.
		getPanel().getFertigungsverfahrenPanel().removeAll();
		for (Map.Entry<String, Boolean> entry : verfahrenListe.entrySet()) {
			JMABCheckBox checkBox = new JMABCheckBox(getLauncher(), entry.getKey(), entry.getValue());
			checkBox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Recovers the map key from the checkbox text, so that text has to stay equal
					// to the process name used as the key.
					String name = ((JMABCheckBox)e.getItem()).getText();
					if(e.getStateChange() == ItemEvent.SELECTED)
						aendereVerfahren(name, true);
					else
						aendereVerfahren(name, false);
				}

				private void aendereVerfahren(String name, boolean b){
					verfahrenListe.remove(name);
					verfahrenListe.put(name, b);
				}
			});

			getPanel().getFertigungsverfahrenPanel().add(checkBox);
		}

	}

	public FertigungsverfahrenWaehlenPanel getPanel(){
		if(panel == null)
			panel = new FertigungsverfahrenWaehlenPanel(this);

		return panel;
	}

	/**
	 * Walks the ticked-state map in name order and returns a new list of the ticked objects. The
	 * list is empty when nothing is ticked.
	 */
	public List<Fertigungsverfahren> getUnterstuetzteVerfahren(){
		List<Fertigungsverfahren> liste = new ArrayList<Fertigungsverfahren>();
		for (Map.Entry<String, Boolean> entry : verfahrenListe.entrySet()) {
			if(entry.getValue())
				liste.add(verfahrenListeObj.get(entry.getKey()));
		}

		return liste;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
