/*
 * Modal-style dialog for picking a report from a given list and a file format to generate it in.
 * The format choices depend on the selected report: they are its allowed report types for the BIRT
 * engine, reloaded whenever a report is committed. The OK button stays disabled until both combo
 * boxes have a selection. Callers read the result through getBericht and getDateiformat.
 */
package de.belnevex.emps.base.ui.berichtswesen.dialoge;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.berichtswesen.ReportEngineType;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

public class BerichtAuswahlDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;

	private final List<Bericht> berichteListe;
	private AscComboBox bericht;
	private AscComboBox dateiformat;

	public BerichtAuswahlDialog(List<Bericht> berichteListe, Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		this.berichteListe = berichteListe;

		super.setTitle(super.translate("Bericht generieren"));
		super.setIcon(super.getGraphic().getIconsForEditor().getEditorButton().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Two columns of equal width, one for each combo box, in a single row of preferred height.
		final TableLayout tableLayout = new TableLayout(new double[][] {{0.5, 0.5},	// Columns
		{TableLayout.PREFERRED}});													// Zelle 1

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		super.getMainPanel().setLayout(tableLayout);
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Berichtsvorlage")));

		// The report combo must be created before the format combo, because building the format
		// model calls getBericht, which reads the bericht field directly.
		super.getMainPanel().add(getCobBericht(),		"0,0");
		super.getMainPanel().add(getCobDateiformat(),	"1,0");

		addDoActionListenerList(this);
		super.pack();

		checkOkButton();
	}

	public List<Bericht> getBerichteListe() {
		return this.berichteListe;
	}

	@Override
	public void doActionAndDispose(CommandActions commandActions) {
		// Every command, OK or cancel, hides and disposes the dialog; the selections stay readable
		// through the getters.
		setVisible(false);
		dispose();
	}

	protected void checkOkButton() {
		// Disabled first, then re-enabled only when both mandatory selections are present.
		super.setEnabledByCommand(CommandActions.OK, false);

		if (getCobBericht().getSelectedItem() != null && getCobDateiformat().getSelectedItem() != null) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}

	}

	public AscComboBox getCobBericht() {
		if (bericht == null) {
			bericht = new AscComboBox(super.getLauncherInterface());
			bericht.setModel(new ListComboBoxModel(getBerichteListe()));
			bericht.setCaption(translate("Bericht"));
			bericht.setIsPflichtFeld(true);

			bericht.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// The previous format is remembered so it can be kept if the newly selected
					// report still allows it; otherwise the format field is left without a
					// selection.
					final Object selectedItem = getCobDateiformat().getSelectedItem();
					final List<ReportType> allPossibleReportTypes = getAllPossibleReportTypes();

					getCobDateiformat().setModel(new ListComboBoxModel(allPossibleReportTypes));

					if (allPossibleReportTypes.contains(selectedItem)) {
						getCobDateiformat().setSelectedItem(selectedItem);
					}

					checkOkButton();
				}
			});
		}
		return bericht;
	}

	public AscComboBox getCobDateiformat() {
		if (dateiformat == null) {
			dateiformat = new AscComboBox(super.getLauncherInterface());
			dateiformat.setModel(new ListComboBoxModel(getAllPossibleReportTypes()));
			dateiformat.setCaption(translate("Dateiformat"));
			dateiformat.setIsPflichtFeld(true);

			dateiformat.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					checkOkButton();
				}
			});
		}
		return dateiformat;
	}

	private List<ReportType> getAllPossibleReportTypes() {
		// With no report selected, the list is empty, so no format can be chosen.
		if (getBericht() != null) {
			return getBericht().getAllErlaubteReportTypes(ReportEngineType.BIRT);
		}
		return Collections.emptyList();
	}

	public Bericht getBericht() {
		// The combo is not created lazily here, so this relies on the constructor having built it.
		return (Bericht)bericht.getSelectedItem();
	}

	public ReportType getDateiformat() {
		return (ReportType)dateiformat.getSelectedItem();
	}

	@Override
	public void setVisible(boolean b) {
		// The OK state is checked again before showing, so selections set in code after
		// construction are taken into account.
		checkOkButton();

		super.setVisible(b);
	}

}
