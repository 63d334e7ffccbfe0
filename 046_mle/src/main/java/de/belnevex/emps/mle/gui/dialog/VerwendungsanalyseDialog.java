/*
 * Shows the usage analysis of an MleVerwendungsanalyseInterface in a frame. The table has a
 * configuration panel, an Excel export button, a refresh button and a jump-to-element button. The
 * constructor builds the layout while no object is set, so the table starts with a null model.
 * setObject then installs the model and configures the export. Selecting exactly one row enables
 * the jump action when the interface allows it and passes the selection on to the interface. The
 * lazy getters create each component once and share it between layout and handlers.
 */
package de.belnevex.emps.mle.gui.dialog;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mle.data.referenzenAnzeigen.MleVerwendungsanalyseInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog, um die Verwendungsanalyse anzuzeigen.
 */
public class VerwendungsanalyseDialog extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	private AscTable<?> table;
	private MleVerwendungsanalyseInterface<?> referenzenAnzeigenInterface;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private JxScrollPane tableScrollPane;
	private TableExcelExportButton tableExcelExportButton;
	private JMABButtonLesendGleichKeinRecht zumElementSpringen;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private AbstractMabAction aktualisierenAction;

	/**
	 * Erzeugt einen neuen {@link VerwendungsanalyseDialog}.
	 * 
	 * @param parentWindow
	 * @param launcherInterface
	 */
	public VerwendungsanalyseDialog(Window parentWindow, LauncherInterface launcherInterface) {
		// The frame title is the translated word "Verwendungsanalyse", which is also used as the
		// caption of the header picture.
		super(launcherInterface.getTranslator().translate("Verwendungsanalyse"));

		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setLayout(new BorderLayout());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The size is not set yet at this point, so setVisible centres the frame again on every
		// show.
		setLocationRelativeTo(this.parentWindow);
		setSize(new Dimension(900, 750));

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		// The OK button only closes the frame: it hides it and then disposes it.
		this.okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				VerwendungsanalyseDialog.this.setVisible(false);
				VerwendungsanalyseDialog.this.dispose();
			}
		});

		// Relabels the OK button with the translated "Schließen".
		this.okAbbrechenButtonPanel.getOkButton().getAction()
				.putValue(AbstractAction.NAME, this.launcherInterface.getTranslator().translate("Schließen"));
		this.add(
				this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
						this.launcherInterface.getGraphic().getIconsForAnything().getZahnrad()
								.getAddImage(this.launcherInterface.getGraphic().getIconsForAnything().getFragezeichen()
										.getImage()),
						new Dimension(300, 70), launcherInterface.getTranslator().translate("Verwendungsanalyse"),
						JxHintergrundPanel.PICTURE_GREY),
				BorderLayout.NORTH);
		add(this.okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// Columns are a filling table column and a 23 px button column. Rows are a
		// preferred-height row for the configuration panel, four 23 px rows and a filling row. The
		// table spans rows 1 to 5, the buttons take rows 1 to 3 of column 1, and row 4 stays
		// empty.
		TableLayout layout = new TableLayout(new double[][] {
				{ TableLayout.FILL, 23 },
				{ TableLayout.PREFERRED,

						23,
						23,
						23,
						23,

						TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);

		panelFormular = new JMABPanel(launcherInterface, layout);
		// This getter calls getTable, so the table is created here, before any object is set.
		panelFormular.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		panelFormular.add(getTableScrollPane(), "0,1,0,5");
		panelFormular.add(getTableExcelExportButton(), "1,1");
		panelFormular.add(getAktualisierenButton(), "1,2");
		panelFormular.add(getZumElementSpringenButton(), "1,3");
		add(panelFormular, BorderLayout.CENTER);

		this.okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// Recentres with the final 900x750 size and the parent's current position.
			setLocationRelativeTo(parentWindow);
		}
		super.setVisible(b);
	}

	/**
	 * Erfragt, ob der OkButton gedrückt wurde.
	 * 
	 * @return
	 */
	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * Gibt das {@link MleVerwendungsanalyseInterface} zurück.
	 * 
	 * @return
	 */
	public MleVerwendungsanalyseInterface<?> getObject() {
		return referenzenAnzeigenInterface;
	}

	/**
	 * Setzt das {@link MleVerwendungsanalyseInterface}.
	 * 
	 * @param object
	 */
	public void setObject(MleVerwendungsanalyseInterface<?> object) {
		referenzenAnzeigenInterface = object;
		// The interface builds a fresh model for this dialog on each call, and it replaces the
		// model the table had before.
		getTable().setModel(getObject().getTableModel(this));
		// The jump button stays disabled until a single row is selected.
		getZumElementSpringenButton().setEnabled(false);

		// The export uses the same table with a fixed file name and sheet name.
		getTableExcelExportButton().setTableOfInteresst(getTable());
		getTableExcelExportButton().setFilename("Verwendungsanalyse");
		getTableExcelExportButton().setSheetname("Verwendungsanalyse");
	}

	private String translate(String text) {
		return launcherInterface.getTranslator().translate(text);
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(this, launcherInterface);
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), launcherInterface
					.getTranslator(), launcherInterface);
		}
		return tabellenKonfigurationsPanel;
	}

	private AscTable<?> getTable() {
		if (table == null) {
			// Builder settings: no sorting, an auto filter and movable columns. The model is null
			// when no object is set yet.
			table = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
					.sorted(false)
					.autoFilter()
					.reorderingAllowed(true)
					.model(getObject() == null ? null : getObject().getTableModel(this)).get();

			// Single selection means the selected row count is only ever 0 or 1.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					int selectedRowCount = table.getSelectedRowCount();

					if (selectedRowCount == 1) {
						if (getObject() != null && getObject().isZumElementSpringenMoeglich()) {
							// The jump action comes from the interface and is replaced on each
							// qualifying selection.
							getZumElementSpringenButton().setAction(getObject().getZumElementSpringenAction());
							getZumElementSpringenButton().setEnabled(true);
						}
						else {
							getZumElementSpringenButton().setEnabled(false);
						}
						// The selection is passed to the interface even when jumping is not
						// possible.
						getObject().tableSelectionChanged(table);
					}
					else {
						getZumElementSpringenButton().setEnabled(false);
					}
					// Reapplied after setAction, so the button always shows only its icon.
					getZumElementSpringenButton().setHideActionText(true);
				}
			});
		}
		return table;
	}

	public JxScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JxScrollPane(launcherInterface, getTable());
		}
		return tableScrollPane;
	}

	public JMABButtonLesendGleichKeinRecht getZumElementSpringenButton() {
		if (zumElementSpringen == null) {
			zumElementSpringen = new JMABButtonLesendGleichKeinRecht(launcherInterface);
		}
		return zumElementSpringen;
	}

	private JMABButtonLesendGleichKeinRecht getAktualisierenButton() {
		if (aktualisierenButton == null) {
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAktualisierenAction());
			aktualisierenButton.setHideActionText(true);
		}
		return aktualisierenButton;
	}

	private AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// getObject() is used without a null check, so setObject must have run before
					// refresh is triggered. The interface is passed to its own updateTable.
					getObject().updateTable(getObject());
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			// The name and the tooltip use the same translated text. The name is hidden on the
			// button because of setHideActionText.
			aktualisierenAction.putValue(AbstractAction.NAME, translate("Daten aktualisieren"));
			aktualisierenAction.putValue(AbstractAction.SHORT_DESCRIPTION, translate("Daten aktualisieren"));
			aktualisierenAction.putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation()
					.getRefresh());
		}
		return aktualisierenAction;
	}

}
