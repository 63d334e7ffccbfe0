/*
 * Binds the multilingual name, description and abbreviation text panel of a form to a
 * Werkzeugplanungsgruppe and shows it in a single table cell. The constructor builds the layout,
 * adds the panel and sets the module image id. The overridden setEMPSModulAbbildId passes that id
 * on to the panel as well. setObject accepts only a Werkzeugplanungsgruppe and disables the form
 * for anything else. setEnabled keeps the form and the panel in the same enabled state.
 */
package de.belnevex.emps.wpm.gui.forms.werkzeugplanungsgruppe;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;

import java.awt.Window;

/**
 * Basis-Form einer {@link Werkzeugplanungsgruppe} mit Name, Beschreibung und
 * Kuerzel.
 */
public class WerkzeuggruppenBasis extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	private TableLayout tableLayout;
	private Text_Multilanguage nameBeschreibungPanel;

	private Werkzeugplanungsgruppe werkzeugplanungsgruppe;

	public WerkzeuggruppenBasis(Window parentWindow,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());

		// Cell "1,1" is the middle column and the middle row, so the panel gets the FILL width,
		// its preferred height and a 3-unit margin on every side.
		add(getNameBeschreibungPanel(), "1,1");

		// Because of the override below, this one call gives the same id to the form and to the
		// text panel.
		setEMPSModulAbbildId("M_WPM.D_WPM_Werkzeugplanungsgruppe.L_WPM_WerkzeugplanungsgruppeBasis");
	}

	@Override
	public void setEMPSModulAbbildId(String moduleAbbildId, ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);

		getNameBeschreibungPanel().setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The first array holds the columns {3, FILL, 3} and the second holds the rows {3,
			// PREFERRED, 3}; only index 1 in each carries content.
			tableLayout = new TableLayout(new double[][] {
					{ 3, TableLayout.FILL, 3 },
					// Zeilen
					{
						3, TableLayout.PREFERRED, 3
					}
			});
		}

		return tableLayout;
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		// Created on first use, so the constructor's call is what builds the panel before
		// setObject or setEnabled run.
		if(nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(
					getLauncherInterface(),
					getParentWindow(),
					getModuleInterface(),
					true,
					true);

			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}

		return nameBeschreibungPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject eo) {
		// A null argument also fails the instanceof test and disables the form; the previously
		// assigned group is kept in that case.
		if(!(eo instanceof Werkzeugplanungsgruppe)) {
			setEnabled(false);
			return;
		}

		this.werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) eo;

		// Reads the field directly, which is non-null only because the constructor already created
		// the panel through its getter.
		this.nameBeschreibungPanel.setObject(this.werkzeugplanungsgruppe);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Keine Objektlistener in der Klasse vorhanden.
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Goes through the getter so that enabling or disabling also reaches the panel, including
		// the disable call in setObject.
		getNameBeschreibungPanel().setEnabled(b);
	}
}
