/*
 * Shows a dialog for picking a PaamBaumelement for a task, with a preselection panel on top and a
 * table panel below. The preselection panel reports the data collections of a chosen version, and
 * the dialog hands them to the table. Each change of the table's selection re-evaluates the OK
 * button. setObject passes the task to the preselection panel at once and to the table later, on
 * the event thread. After OK, callers read getBaumelement and getVersion, and both are derived
 * from the table's current selection.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.aufgabenumfeld;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.avm.gui.dialogPanels.produktauswahl.ProduktauswahlTablePanel;
import de.belnevex.emps.avm.gui.dialogPanels.produktauswahl.ProduktvorauswahlPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class ProduktauswahlDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private ProduktauswahlTablePanel produktauswahlTablePanel;
	private ProduktvorauswahlPanel produktvorauswahlPanel;

	public ProduktauswahlDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setIcon(super.getGraphic().getIconsForNavigation().getSearch());
		super.setTitle(TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true)));

		// One filling column and two rows of preferred height: row 0 holds the preselection panel
		// and row 1 the table.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.getMainPanel().setLayout(tableLayout);
		super.getMainPanel().add(getProduktvorauswahlPanel(), "0,0");
		super.getMainPanel().add(getProduktauswahlTablePanel(), "0,1");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// pack sizes the dialog to the panels' preferred sizes. The width is then fixed at 800
		// while the packed height is kept.
		super.pack();
		setSize(new Dimension(800, super.getHeight()));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Lazily created, so the constructor, the callbacks and the getters all share one instance.
	 * The overridden getPersons returns a one-element list holding only the task's initiator, so
	 * it requires the dialog's object to be a PaamAufgabe.
	 */
	private ProduktvorauswahlPanel getProduktvorauswahlPanel() {
		if (this.produktvorauswahlPanel == null) {
			this.produktvorauswahlPanel = new ProduktvorauswahlPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(),
					new ProduktvorauswahlPanel.ProduktauswahlPanelInterface() {

						@Override
						public void versionChanged(List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollectionList) {
							getProduktauswahlTablePanel().setData(dataCollectionList);
						}
					}) {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<Person> getPersons() {
					return Arrays.asList(((PaamAufgabe) ProduktauswahlDialog.this.getObject()).getInitiator());
				}
			};
		}
		return this.produktvorauswahlPanel;
	}

	private ProduktauswahlTablePanel getProduktauswahlTablePanel() {
		// start() runs only when the panel is created, so later getter calls never repeat it.
		if (this.produktauswahlTablePanel == null) {
			this.produktauswahlTablePanel = new ProduktauswahlTablePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(),
					new ProduktauswahlTablePanel.ProduktauswahlTablePanelInterface() {

						@Override
						public void baumelementChanged(PaamBaumelement paamBaumelement) {
							updateOkButton();
						}
					});
			this.produktauswahlTablePanel.start();
		}
		return this.produktauswahlTablePanel;
	}

	/**
	 * OK is switched off first and switched on only when a data collection row is selected. With
	 * an empty table or no selection, it stays disabled.
	 */
	private void updateOkButton() {
		super.setEnabledByCommand(CommandActions.OK, false);
		if (getProduktauswahlTablePanel().getSelectedAvmProduktauswahlAufgabeAnlegenDataCollection() != null) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	@Override
	public void setObject(Object object) {
		super.setObject(object);
		getProduktvorauswahlPanel().setObject((PersistentEMPSObject) object);
		// The table receives the object in a later event-queue turn, after the preselection panel
		// already has it. The OK state is refreshed only once the table holds the object.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getProduktauswahlTablePanel().setObject((PersistentEMPSObject) object);
				updateOkButton();
			}
		});
	}

	public PaamBaumelement getBaumelement() {
		return getProduktauswahlTablePanel().getSelectedBaumelement();
	}

	public PaamVersion getVersion() {
		// The version is resolved by the preselection panel from the data collection currently
		// selected in the table.
		return getProduktvorauswahlPanel().getVersion(getProduktauswahlTablePanel().getSelectedAvmProduktauswahlAufgabeAnlegenDataCollection());
	}
}
