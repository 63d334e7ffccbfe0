/*
 * Edit form for a Maschinengruppe that holds one multilingual name/description/abbreviation text
 * panel in a single stretched cell of a table layout. The constructor builds the layout and the
 * panel once through lazy getters. setObject then either binds a Maschinengruppe to that panel or
 * disables the form, and setEnabled always forwards the state to the panel.
 */
package de.belnevex.emps.msm.gui.forms.maschinengruppe;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.Window;

public class MaschinengruppeBasis extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private Text_Multilanguage nameBeschreibungPanel;
	private Maschinengruppe maschinengruppe;

	public MaschinengruppeBasis(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The layout must be installed before add, because the "1,1" constraint names the middle
		// cell of the 3x3 grid defined in getTableLayout.
		setLayout(getTableLayout());
		add(getNameBeschreibungPanel(), "1,1");
	}

    public void removeAllEMPSObjectListener() {

    }

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// Columns are 3 px margin, remaining width, 3 px margin. Rows are 3 px margin, the
			// panel's preferred height, 3 px margin.
			double[][] tableLayoutSize = {
					{3, TableLayout.FILL, 3},
					{3, TableLayout.PREFERRED, 3}
			};

			tableLayout = new TableLayout(tableLayoutSize);
		}
		return tableLayout;
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if(nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
        if(!(object instanceof Maschinengruppe)) {
            // Null or any other object type disables the form and keeps the previously bound
            // Maschinengruppe unchanged.
            setEnabled(false);
            return;
        }

        maschinengruppe = (Maschinengruppe) object;
        // The field is used directly here because the constructor has already created the panel
        // through its getter.
        nameBeschreibungPanel.setObject(maschinengruppe);
	}

    @Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		getNameBeschreibungPanel().setEnabled(enabled);
	}
}
