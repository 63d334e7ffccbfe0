/*
 * Builds a settings dialog with OK and cancel actions that stacks three panels: two general
 * checkboxes, a grid with a combo box and five checkboxes, and an editable table of
 * AusgewiesenesKontoElement rows with add and delete buttons beside it. Each component is created
 * on the first call to its public getter and cached in its field. The panel getters call the
 * getters of their children, so the single initDialog call in the constructor builds the whole
 * component tree. The Konto column displays rows through FormattedKontoElement and edits them with
 * KontoElementTableCellEditor, and its setter writes the chosen element back into the row.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;

public class DarstellungAnpassenDialog extends AdmileoDialog {

	/**
	 * Light blue background given to every cell of both table columns; both columns report every
	 * row as editable, so the colour marks cells the user can change.
	 */
	public static final Color BACKGROUND_EDITABLE = new Color(210, 230, 255);

	private JMABPanel allgemeineEinstellungenPanel;
	private AscCheckBox zeigeNachkommaStellenCheckBox;
	private AscCheckBox zeigeStundenDezimalCheckBox;

	private JMABPanel kontoAnsichtEinstellungenPanel;
	private AscComboBox detailstufeComboBox;
	private AscCheckBox virtuelleKontenEinblendenCheckBox;
	private AscCheckBox erloesKontenEinblendenCheckBox;
	private AscCheckBox dienstleistungsKontenEinblendenCheckBox;
	private AscCheckBox berechneteKontenEinblendenCheckBox;
	private AscCheckBox projektWurzelEinblendenCheckBox;

	private JMABPanel projektAnsichtEinstellungenPanel;

	private JMABPanel ausgewieseneKontenPanel;
	private AscScrollPane ausgewieseneKontenTableScrollPane;
	private AscTable<AusgewiesenesKontoElement> ausgewieseneKontenTable;
	private ListTableModel<AusgewiesenesKontoElement> ausgewieseneKontenTableModel;
	private JMABPanel ausgewieseneKontenButtonPanel;
	private JMABButtonLesendGleichKeinRecht ausgewieseneKontenAnlegenButton;
	private JMABButtonLesendGleichKeinRecht ausgewieseneKontenLoeschenButton;

	/**
	 * The super call must come first so that getLauncherInterface and getModuleInterface return
	 * values before initDialog builds the components that need them.
	 */
	public DarstellungAnpassenDialog(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final Window parent) {
		super(parent, moduleInterface, launcherInterface);

		initDialog();
	}

	private void initDialog() {
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getEdit());
		// One filling column and three rows: the first two rows take their preferred height and
		// the third fills the rest, so extra dialog height goes to the accounts table.
		getMainPanel().setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		getMainPanel().add(getAllgemeineEinstellungenPanel(), "0,0");
		getMainPanel().add(getKontoAnsichtEinstellungenPanel(), "0,1");
		getMainPanel().add(getProjektAnsichtEinstellungenPanel(), "0,2");

		// The 600 by 600 preferred size takes effect when showDialog calls pack.
		setPreferredSize(new Dimension(600, 600));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();
		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		// pack sizes the window from the preferred sizes before it becomes visible.
		pack();
		setVisible(true);
	}

	public void closeDialog() {
		// Hides the window first, then dispose releases its native window resources. The lazily
		// built components stay cached in their fields.
		setVisible(false);
		dispose();
	}

	public JMABPanel getAllgemeineEinstellungenPanel() {
		if (allgemeineEinstellungenPanel == null) {
			allgemeineEinstellungenPanel = new JMABPanel(getLauncherInterface());
			// Two rows of preferred height in one filling column, one row for each checkbox. The
			// checkboxes are created here without text.
			allgemeineEinstellungenPanel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
			allgemeineEinstellungenPanel.add(getZeigeNachkommaStellenCheckBox(), "0,0");
			allgemeineEinstellungenPanel.add(getZeigeStundenDezimalCheckBox(), "0,1");
		}
		return allgemeineEinstellungenPanel;
	}

	public AscCheckBox getZeigeNachkommaStellenCheckBox() {
		if (zeigeNachkommaStellenCheckBox == null) {
			zeigeNachkommaStellenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return zeigeNachkommaStellenCheckBox;
	}

	public AscCheckBox getZeigeStundenDezimalCheckBox() {
		if (zeigeStundenDezimalCheckBox == null) {
			zeigeStundenDezimalCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return zeigeStundenDezimalCheckBox;
	}

	public JMABPanel getKontoAnsichtEinstellungenPanel() {
		if (kontoAnsichtEinstellungenPanel == null) {
			kontoAnsichtEinstellungenPanel = new JMABPanel(getLauncherInterface());
			// Two equal filling columns and four rows. The combo box sits alone in the first row,
			// the four account checkboxes form a two-by-two grid below it, and the project-root
			// checkbox takes the left cell of the last row.
			kontoAnsichtEinstellungenPanel.setLayout(new JxTableLayout(new double[][] {{JxTableLayout.FILL, JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
			kontoAnsichtEinstellungenPanel.add(getDetailstufeComboBox(), "0,0");
			kontoAnsichtEinstellungenPanel.add(getVirtuelleKontenEinblendenCheckBox(), "0,1");
			kontoAnsichtEinstellungenPanel.add(getErloesKontenEinblendenCheckBox(), "1,1");
			kontoAnsichtEinstellungenPanel.add(getBerechneteKontenEinblendenCheckBox(), "0,2");
			kontoAnsichtEinstellungenPanel.add(getDienstleistungsKontenEinblendenCheckBox(), "1,2");
			kontoAnsichtEinstellungenPanel.add(getProjektWurzelEinblendenCheckBox(), "0,3");
		}
		return kontoAnsichtEinstellungenPanel;
	}

	public AscComboBox getDetailstufeComboBox() {
		if (detailstufeComboBox == null) {
			detailstufeComboBox = new AscComboBox(getLauncherInterface());
		}
		return detailstufeComboBox;
	}

	public AscCheckBox getVirtuelleKontenEinblendenCheckBox() {
		if (virtuelleKontenEinblendenCheckBox == null) {
			virtuelleKontenEinblendenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return virtuelleKontenEinblendenCheckBox;
	}

	public AscCheckBox getErloesKontenEinblendenCheckBox() {
		if (erloesKontenEinblendenCheckBox == null) {
			erloesKontenEinblendenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return erloesKontenEinblendenCheckBox;
	}

	public AscCheckBox getDienstleistungsKontenEinblendenCheckBox() {
		if (dienstleistungsKontenEinblendenCheckBox == null) {
			dienstleistungsKontenEinblendenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return dienstleistungsKontenEinblendenCheckBox;
	}

	public AscCheckBox getBerechneteKontenEinblendenCheckBox() {
		if (berechneteKontenEinblendenCheckBox == null) {
			berechneteKontenEinblendenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return berechneteKontenEinblendenCheckBox;
	}

	public AscCheckBox getProjektWurzelEinblendenCheckBox() {
		if (projektWurzelEinblendenCheckBox == null) {
			projektWurzelEinblendenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return projektWurzelEinblendenCheckBox;
	}

	public JMABPanel getProjektAnsichtEinstellungenPanel() {
		if (projektAnsichtEinstellungenPanel == null) {
			projektAnsichtEinstellungenPanel = new JMABPanel(getLauncherInterface());
			projektAnsichtEinstellungenPanel.setLayout(new BorderLayout());
			// BorderLayout.CENTER lets the accounts panel take the whole space this panel gets
			// from the third, filling row of the main layout.
			projektAnsichtEinstellungenPanel.add(getAusgewieseneKontenPanel(), BorderLayout.CENTER);
		}
		return projektAnsichtEinstellungenPanel;
	}

	public JMABPanel getAusgewieseneKontenPanel() {
		if (ausgewieseneKontenPanel == null) {
			ausgewieseneKontenPanel = new JMABPanel(getLauncherInterface());
			// Columns are sized FILL, 23 and 0, so the table takes all remaining width and the
			// button column is a fixed 23 wide. There is a single filling row.
			ausgewieseneKontenPanel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL, 23, 0}, {JxTableLayout.FILL}}));
			ausgewieseneKontenPanel.add(getAusgewieseneKontenTableScrollPane(), "0,0");
			ausgewieseneKontenPanel.add(getAusgewieseneKontenButtonPanel(), "1,0");
		}
		return ausgewieseneKontenPanel;
	}

	public AscScrollPane getAusgewieseneKontenTableScrollPane() {
		if (ausgewieseneKontenTableScrollPane == null) {
			// Calling the table getter here also creates the table model the first time, because
			// the table getter calls the model getter.
			ausgewieseneKontenTableScrollPane = new AscScrollPane(getAusgewieseneKontenTable());
		}
		return ausgewieseneKontenTableScrollPane;
	}

	public AscTable<AusgewiesenesKontoElement> getAusgewieseneKontenTable() {
		if (ausgewieseneKontenTable == null) {
			// The builder is given the same cached model instance that the add and delete buttons
			// later change, so rows added or removed there appear in this table.
			ausgewieseneKontenTable = new GenericTableBuilder<AusgewiesenesKontoElement>(getLauncherInterface(), getTranslator())
					.model(getAusgewieseneKontenTableModel())
					.get();
			// The editor is registered for FormattedKontoElement, which is the class the Konto
			// column declares. The argument 2 is passed on as the editor's click count.
			ausgewieseneKontenTable.setDefaultEditor(FormattedKontoElement.class, new KontoElementTableCellEditor(
					getLauncherInterface(),
					getModuleInterface(),
					2));
		}
		return ausgewieseneKontenTable;
	}

	public ListTableModel<AusgewiesenesKontoElement> getAusgewieseneKontenTableModel() {
		if (ausgewieseneKontenTableModel == null) {
			ausgewieseneKontenTableModel = new ListTableModel<AusgewiesenesKontoElement>();
			// Konto column: the getter wraps the row's account in a FormattedKontoElement for
			// display, and the setter takes the KontoElement that the cell editor returns.
			ausgewieseneKontenTableModel.addColumn(new ColumnDelegate<>(FormattedKontoElement.class, "Konto", new ColumnValue<AusgewiesenesKontoElement>() {
				@Override
				public Object getValue(AusgewiesenesKontoElement e) {
					// The account is looked up through the dataserver by its id each time the cell
					// value is requested. A row with no id gets a wrapper around null, which
					// displays as an empty string.
					if (e.getKontoElementId() != null) {
						final KontoElement kontoElement = (KontoElement) getLauncherInterface().getDataserver().getObject(e.getKontoElementId());
						return new FormattedKontoElement(kontoElement, null, BACKGROUND_EDITABLE);
					}
					return new FormattedKontoElement(null, null, BACKGROUND_EDITABLE);
				}
			}, new ColumnValueSetter<AusgewiesenesKontoElement>() {
				@Override
				public void setValue(AusgewiesenesKontoElement e, Object newValue) {
					// Any value that is not a KontoElement, null included, leaves the row
					// unchanged.
					if (newValue instanceof KontoElement) {
						final KontoElement kontoElement = (KontoElement) newValue;
						e.setKontoElement(kontoElement);
						// The account name is copied into the row only while the row has no name
						// yet. For example, a row whose name is already set keeps that name when
						// its account is changed.
						if (e.getBezeichnung() == null) {
							e.setBezeichnung(kontoElement.getName());
						}
					}
				}

				@Override
				public boolean isEditable(AusgewiesenesKontoElement e) {
					return true;
				}
			}));
			ausgewieseneKontenTableModel.addColumn(new ColumnDelegate<>(FormattedString.class, "Name", new ColumnValue<AusgewiesenesKontoElement>() {
				@Override
				public Object getValue(AusgewiesenesKontoElement e) {
					return new FormattedString(e.getBezeichnung(), null, BACKGROUND_EDITABLE);
				}
			}, new ColumnValueSetter<AusgewiesenesKontoElement>() {
				@Override
				public void setValue(AusgewiesenesKontoElement e, Object newValue) {
					// Whatever the cell editor returns is cast to String and stored as the row's
					// name.
					e.setBezeichnung((String) newValue);
				}

				@Override
				public boolean isEditable(AusgewiesenesKontoElement e) {
					return true;
				}
			}));
		}
		return ausgewieseneKontenTableModel;
	}

	public JMABPanel getAusgewieseneKontenButtonPanel() {
		if (ausgewieseneKontenButtonPanel == null) {
			ausgewieseneKontenButtonPanel = new JMABPanel(getLauncherInterface());
			// PAGE_AXIS stacks the add button above the delete button inside the fixed 23-wide
			// column.
			ausgewieseneKontenButtonPanel.setLayout(new BoxLayout(ausgewieseneKontenButtonPanel, BoxLayout.PAGE_AXIS));
			ausgewieseneKontenButtonPanel.add(getAusgewieseneKontenAnlegenButton());
			ausgewieseneKontenButtonPanel.add(getAusgewieseneKontenLoeschenButton());
		}
		return ausgewieseneKontenButtonPanel;
	}

	public JMABButtonLesendGleichKeinRecht getAusgewieseneKontenAnlegenButton() {
		if (ausgewieseneKontenAnlegenButton == null) {
			ausgewieseneKontenAnlegenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getLauncherInterface().getGraphic().getIconsForNavigation().getAdd());
			// Appends a new row built with the arguments (null, null, true, true). Until an
			// account is chosen, the row shows an empty Konto cell and an empty name.
			ausgewieseneKontenAnlegenButton.addActionListener(evt -> getAusgewieseneKontenTableModel().add(new AusgewiesenesKontoElement(null, null, true, true)));
		}
		return ausgewieseneKontenAnlegenButton;
	}

	public JMABButtonLesendGleichKeinRecht getAusgewieseneKontenLoeschenButton() {
		if (ausgewieseneKontenLoeschenButton == null) {
			ausgewieseneKontenLoeschenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getLauncherInterface().getGraphic().getIconsForNavigation().getDelete());
			// Removes from the model all rows that are currently selected in the table.
			ausgewieseneKontenLoeschenButton.addActionListener(evt -> getAusgewieseneKontenTableModel().removeAll(getAusgewieseneKontenTable().getSelectedObjects()));
		}
		return ausgewieseneKontenLoeschenButton;
	}

}
