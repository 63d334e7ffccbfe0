/*
 * Lets the user pick a supplier company that is not yet linked to the given PAAM element. The
 * constructor fills the combobox once from the data server, and the caller reads the choice
 * through getLieferant after the dialog closes. Companies are offered only if they are marked as
 * suppliers and are not already linked. They are sorted by name, ignoring case.
 */
package de.belnevex.emps.base.ui.paam.produktherkunft;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementLieferanten;

import java.awt.Window;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;

/**
 * Dialog zur Auswahl eines Lieferanten, der dem PaamElement noch nicht zugeordnet ist; der
 * Aufrufer liest die Auswahl ueber getLieferant.
 */
public class AddLieferantDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private JxComboBoxPanel<Company> lieferantenCombobox;

	public AddLieferantDialog(Window window, LauncherInterface launcherInterface, ModuleInterface moduleInterface, PaamElement paamElement) {
		super(window, moduleInterface, launcherInterface);
		super.setTitle(TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.LIEFERANTEN(true)));
		super.setIcon(super.getGraphic().getIconsForProject().getLieferant().getIconAdd());
		// The layout has one column that fills the width and one row at preferred height, holding
		// only the combobox.
		super.getMainPanel().setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.LIEFERANTEN(true)));
		super.getMainPanel().add(getLieferantenCombobox(), "0,0");

		// These are the suppliers already linked to the element, collected in a set so the filter
		// below can test membership quickly.
		Set<Company> zugeordnet = paamElement.getAllPaamElementLieferanten().stream().map(PaamElementLieferanten::getLieferant).collect(Collectors.toSet());
		// Suppliers are filtered out of all companies. Sorting ignores case, so "Alpha" comes
		// before "beta".
		List<Company> lieferanten = getDataServer().getAllCompanies(null).stream()
				.filter(company -> company.isLieferant() && !zugeordnet.contains(company))
				.sorted(Comparator.comparing(Company::getName, String.CASE_INSENSITIVE_ORDER))
				.collect(Collectors.toList());
		getLieferantenCombobox().addAllItems(lieferanten);

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Packing happens after the items are added, so the dialog is sized to fit them.
		super.pack();
	}

	private JxComboBoxPanel<Company> getLieferantenCombobox() {
		if (lieferantenCombobox == null) {
			// The combobox is built once on first access, and the constructor and getLieferant
			// share it.
			lieferantenCombobox = new JxComboBoxPanel<>(super.getLauncherInterface(), null, null);
		}
		return lieferantenCombobox;
	}

	/**
	 * Der gewaehlte Lieferant, oder null.
	 */
	public Company getLieferant() {
		// The selection is read straight from the combobox; it does not check which button closed
		// the dialog.
		return getLieferantenCombobox().getSelectedItem();
	}
}
