/*
 * Dialog listing every location of the data server in a sorted table with name, token, number and
 * place columns. The model is filled once in the constructor, so locations created while the
 * dialog is open appear only in a newly built dialog. Any action from its close panel hides and
 * disposes it.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JScrollPane;

/**
 * Zeigt alle Standorte mit Name, Kurzzeichen, Nummer und Ort, damit man sieht, welche
 * Standortnummern schon vergeben sind.
 */
public class AlleStandorteAufEineBlickDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	public AlleStandorteAufEineBlickDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		final Translator translator = launcherInterface.getTranslator();
		super.setTitle(translator.translate("Alle Standorte auf einen Blick"));

		// Columns are added in display order: Name, Kurzz., Nummer, Ort.
		ListTableModel<Location> model = new ListTableModel<>();
		model.addColumn(new ColumnDelegate<Location>(String.class, translator.translate("Name"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location location) {
				return location.getName();
			}
		}));
		model.addColumn(new ColumnDelegate<Location>(String.class, translator.translate("Kurzz."), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location location) {
				return location.getToken();
			}
		}));
		model.addColumn(new ColumnDelegate<Location>(String.class, translator.translate("Nummer"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location location) {
				return location.getIdentifier();
			}
		}));
		model.addColumn(new ColumnDelegate<Location>(String.class, translator.translate("Ort"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location location) {
				return location.getLandPlzOrt();
			}
		}));
		// Loaded once here, which fixes the rows to the locations that exist at construction time.
		model.addAll(launcherInterface.getDataserver().getAllLocations());

		super.getMainPanel().setLayout(new BorderLayout());
		// The scroll pane lets a long list scroll inside the fixed dialog size.
		super.getMainPanel().add(new JScrollPane(new GenericTableBuilder<Location>(launcherInterface, translator).model(model).sorted(true).get()), BorderLayout.CENTER);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The listener ignores which command was sent: any action closes the dialog and frees its
		// window resources.
		super.addDoActionListenerList(commandAction -> {
			setVisible(false);
			dispose();
		});
		// 600 by 500 pixels, set after the content has been added.
		super.setSize(new Dimension(600, 500));
	}
}
