/*
 * Lets the user tick which CheckOutDataCollection rows to check out. The dialog shows the given
 * model in a table inside a scroll pane that carries two buttons, select all and select none,
 * which set every row's bearbeiten flag and redraw the table. It offers OK and Cancel but adds no
 * DoActionListener itself; the commands go to listeners the caller registers, such as the
 * check-out controller, which also closes it. Because the model is passed in, flag changes made
 * here are read by the caller afterwards.
 */
package de.belnevex.emps.base.catia.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;

import info.clearthought.layout.TableLayout;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BorderFactory;

/**
 *
 * Diese Dialog-Klasse zeigt eine Tabelle an, bei der festgelegt wird, welche Daten in den Check-Out uebernommen werden
 * sollen. Anschliessend werden diese anhand der ausgewaehlten Daten uebernommen.
 *
 *
 *
 */
public class CheckOutDialog extends AdmileoDialog {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final CheckOutTableModel tableModel;
	private final Properties properties;
	private final String tableId;
	private AscTable<CheckOutDataCollection> table;

	/**
	 * @param parent
	 *            der Frame, vor dem der Dialog angezeigt wird
	 * @param moduleInterface
	 *            der Modul-Interface
	 * @param launcherInterface
	 *            der Intereface
	 * @param tableModel
	 *            - zeigt die Daten zum Auswaehlen an
	 */
	public CheckOutDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, CheckOutTableModel tableModel) {
		super(parent, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.tableModel = tableModel;
		// Properties and tableId feed the table builder in getTablePanel, so they are assigned
		// before that call in this constructor.
		this.properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		this.tableId = moduleInterface.getModuleName() + "_" + this.getClass().getCanonicalName();

		super.setTitle(super.translate("Check-Out"), super.translate(""));
		setIcon(launcherInterface.getGraphic().getIconsForNavigation().getArrowDown());

		super.getMainPanel().setLayout(new JxTableLayout(

		new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));

		super.getMainPanel().add(getTablePanel(), "0,0");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.pack();
		super.removeDefaultButton();
		super.registerDefaultButton();
	}

	private JMABPanel getTablePanel() {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panel.setBorder(BorderFactory.createTitledBorder(translate("Bitte wählen Sie die Elemente aus, die zur Berarbeitung ausgescheckt werden sollen:")));

		// The field is assigned here, before either button below can be pressed, because both
		// button listeners call table.updateUI.
		table = new GenericTableBuilder<CheckOutDataCollection>(launcherInterface, translator) //
				.model(tableModel) //
				.settings(properties, tableId) //
				.sorted(false) //
				.automaticColumnWidth() //
				.saveColumns(true) //
				.get();

		// Die Buttons
		JMABButton alleAuswaehlen = new JMABButton(launcherInterface, launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
		alleAuswaehlen.setToolTipText(translator.translate("Alle auswählen"), translator.translate("Alle Elemente in der Tabelle werden ausgewählt."));
		alleAuswaehlen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Marks every row in the model for check-out, whatever the current table selection
				// is.
				Iterator<CheckOutDataCollection> iterator = tableModel.iterator();
				while (iterator.hasNext()) {
					CheckOutDataCollection element = iterator.next();
					element.setBearbeiten(true);
				}
				// The flags are changed on the row objects themselves, so updateUI is called to
				// redraw the table with the new values.
				table.updateUI();
			}
		});
		JMABButton keineAuswaehlen = new JMABButton(launcherInterface, launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
		keineAuswaehlen.setToolTipText(translator.translate("Keine auswählen"), translator.translate("Kein Element in der Tabelle wird ausgewählt."));
		keineAuswaehlen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the bearbeiten flag on every row in the model, the opposite of select
				// all.
				Iterator<CheckOutDataCollection> iterator = tableModel.iterator();
				while (iterator.hasNext()) {
					CheckOutDataCollection element = iterator.next();
					element.setBearbeiten(false);
				}
				table.updateUI();
			}
		});

		ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcherInterface, 1, translator, launcherInterface.getGraphic(), null, table);
		scrollPane.addButton(alleAuswaehlen);
		scrollPane.addButton(keineAuswaehlen);
		// Sizes the scroll pane from the finished table's preferred viewport, so this must follow
		// the builder call; pack in the constructor then works from this size.
		scrollPane.setPreferredSizeForScrollpane(table.getPreferredScrollableViewportSize());

		panel.add(scrollPane, "0,0");

		return panel;
	}
}
