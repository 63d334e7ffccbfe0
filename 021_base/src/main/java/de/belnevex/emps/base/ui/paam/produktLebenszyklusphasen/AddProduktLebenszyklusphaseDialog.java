/*
 * Dialog that asks for a PaamPhase from a combo box and a validity period; the caller reads these
 * back through the getters. setObject fills the combo with the phases of the last-level group node
 * of the element's original tree element. The dialog creates nothing itself: its caller's action
 * listener acts on OK or Hinzufügen. The end date starts out open.
 */
package de.belnevex.emps.base.ui.paam.produktLebenszyklusphasen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxStartEndDatePanel;
import de.belnevex.emps.base.ui.StartEndDatePanelListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;

public class AddProduktLebenszyklusphaseDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private JxComboBoxPanel<PaamPhase> paamPhasenCombobox;
	private JxStartEndDatePanel gueltigkeitsPanel;

	private PaamElement paamElement;

	public AddProduktLebenszyklusphaseDialog(Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

		super.setTitle(TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true)));
		super.setIcon(super.getGraphic().getIconsForNavigation().getAdd());

		// One column that fills the width and two rows of preferred height: the combo in row 0,
		// the date panel in row 1, with 3-pixel gaps.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.getMainPanel().setLayout(tableLayout);

		super.getMainPanel()
				.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true)));

		super.getMainPanel().add(getPaamPhasenCombobox(), "0,0");
		super.getMainPanel().add(getGueltigkeitsPanel(), "0,1");

		// Offers OK, Hinzufügen and Schließen; what each does is up to the DoActionListener the
		// caller registers.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);

		super.pack();
	}

	private JxComboBoxPanel<PaamPhase> getPaamPhasenCombobox() {
		if (paamPhasenCombobox == null) {
			paamPhasenCombobox = new JxComboBoxPanel<>(super.getLauncherInterface(), null, null);
		}

		return paamPhasenCombobox;
	}

	private JxStartEndDatePanel getGueltigkeitsPanel() {
		if (gueltigkeitsPanel == null) {
			gueltigkeitsPanel = new JxStartEndDatePanel(super.getLauncherInterface(),
					TranslatorTextePaam.STARTET_AM(true), TranslatorTextePaam.ENDET_AM(true),
					TranslatorTextePaam.ENDE_OFFEN(true), null, new StartEndDatePanelListener() {

						@Override
						public void startDateChanged(DateUtil startDate) {
						}

						@Override
						public void endDateOpenChanged(boolean isDateOpen) {
							// Mirrors the open-end toggle back into the panel. Start and end date
							// changes are not tracked here; they are read on demand through the
							// getters.
							getGueltigkeitsPanel().setEndDateOpen(isDateOpen);
						}

						@Override
						public void endDateChanged(DateUtil endDate) {
						}
					});

			// A new dialog begins with an open end date.
			gueltigkeitsPanel.setEndDateOpen(true);
		}

		return gueltigkeitsPanel;
	}

	public void setObject(PaamElement paamElement) {
		// A null element clears the field and leaves the combo as it is.
		if (paamElement == null) {
			this.paamElement = null;
			return;
		}

		this.paamElement = paamElement;

		// Stays null when the original tree element or its last-level group node is missing, and
		// is then passed to the combo as null.
		List<PaamPhase> allPaamPhasen = null;
		// The chain is evaluated once to check for null and again to fetch the phases.
		if (this.paamElement.getOriginalPaamBaumelement() != null && this.paamElement.getOriginalPaamBaumelement()
				.getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
			allPaamPhasen = this.paamElement.getOriginalPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true)
					.getAllPaamPhasen();
		}

		getPaamPhasenCombobox().addAllItems(allPaamPhasen);
	}

	/**
	 * The caller treats a null result as nothing to create.
	 */
	public PaamPhase getPaamPhase() {
		return getPaamPhasenCombobox().getSelectedItem();
	}

	public DateUtil getStartDate() {
		return getGueltigkeitsPanel().getStartDate();
	}

	public DateUtil getEndDate() {
		return getGueltigkeitsPanel().getEndDate();
	}

	public boolean isEndDateOpen() {
		return getGueltigkeitsPanel().isEndDateOpen();
	}
}
