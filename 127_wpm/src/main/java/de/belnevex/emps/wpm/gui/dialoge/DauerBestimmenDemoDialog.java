/*
 * Runs a demo calculation of available working minutes per day from inputs the user picks: a
 * location, a shift plan, a start day, a duration in minutes and an offset. Each input widget is
 * built lazily by its getter, and the constructor calls the getters in row order to place them in
 * a one-column table. Pressing "Anwenden" feeds the current selections into a new
 * VerfuegbareArbeitsminutenProTag and prints its day list, leaving the dialog open so the user can
 * change inputs and apply again. The contract handed to the calculation accepts every date and
 * reports whichever location the combo box shows at call time.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.msm.wpm.VerfuegbareArbeitsminutenProTag;

import java.awt.Window;

public class DauerBestimmenDemoDialog extends AdmileoDialog {
	private static final long serialVersionUID = 7439970721323094894L;

	private IContract contract;
	private TableLayout tableLayout;
	private AscComboBox locationComboBox;
	private AscComboBox schichtplanComboBox;
	private AscSingleDatePanel startTagPanel;
	private AscTextField<Long> minutenPanel;
	private AscTextField<Long> offsetPanel;

	private DoActionListener doActionListener;

	/**
	 * Create the dialog.
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public DauerBestimmenDemoDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle("Dauer bestimmen", "ein Demo-Programm");
		super.setIcon(super.getGraphic().getIconsForNavigation().getCalendar());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK is renamed because it computes without closing the dialog; only the other button ends
		// it.
		super.setNameByCommand(CommandActions.OK, "Anwenden");
		super.setNameByCommand(CommandActions.ABBRECHEN, "Schließen");
		super.setSpaceArroundMainPanel(true);
		// The cell strings "0,0" to "0,4" match the five PREFERRED rows of getTableLayout, so
		// adding an input also needs a new row there.
		super.getMainPanel().setLayout(getTableLayout());
		super.getMainPanel().add(getLocationComboBox(), "0,0");
		super.getMainPanel().add(getSchichtplanComboBox(), "0,1");
		super.getMainPanel().add(getStartTagPanel(), "0,2");
		super.getMainPanel().add(getMinutenPanel(), "0,3");
		super.getMainPanel().add(getOffsetPanel(), "0,4");

		// The listener is the only place the inputs are read; nothing is computed while the user
		// edits.
		super.addDoActionListenerList(getDoActionListener());

		// Packing after all five inputs are added sizes the dialog to fit them.
		super.pack();
	}

	private DoActionListener getDoActionListener() {
		if(doActionListener == null) {
			doActionListener = new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// A new result object is built on every press, so earlier runs leave no state
					// behind.
					if(CommandActions.OK.equals(commandAction)) {
						VerfuegbareArbeitsminutenProTag verfuegabareArbeitsminutenProTag = new VerfuegbareArbeitsminutenProTag();
						verfuegabareArbeitsminutenProTag.setContract(getContract());
						// The casts hold because both combo boxes are filled only with objects of
						// exactly these classes.
						verfuegabareArbeitsminutenProTag.setLocation((Location) getLocationComboBox().getSelectedItem());
						verfuegabareArbeitsminutenProTag.setSchichtplan((Schichtplan) getSchichtplanComboBox().getSelectedItem());
						verfuegabareArbeitsminutenProTag.setInitialDay(getStartTagPanel().getDate());
						// Empty numeric fields give null and count as zero, so a duration of 90
						// with an empty offset calls addMinuten(90, 0).
						verfuegabareArbeitsminutenProTag.addMinuten((getMinutenPanel().getValue() == null ? 0 : getMinutenPanel().getValue()), (getOffsetPanel().getValue() == null ? 0 : getOffsetPanel().getValue()));

						// The result goes to standard output only; the dialog shows nothing of it.
						System.out.println(verfuegabareArbeitsminutenProTag.getDauerAmTagListAsString());
					} else {
						// Any command other than OK hides the window and then releases it.
						setVisible(false);
						dispose();
					}
				}
			};
		}

		return doActionListener;
	}

	/**
	 * Created once and reused, so every calculation sees the same contract object.
	 */
	public IContract getContract() {
		if(contract == null) {
			contract = new IContract() {
				// Every date counts as inside the contract, so no day is excluded on contract
				// grounds.
				public boolean isValidAtDate(DateUtil datum) {
					return true;
				}

				public Location getLocationAtDate(DateUtil datum) {
					// Read at call time rather than captured, so the result follows the location
					// currently selected.
					return (Location) getLocationComboBox().getSelectedItem();
				}
			};
		}

		return contract;
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// One filling column and five rows sized to their content, one row per input.
			tableLayout = new TableLayout(new double[][] {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED
					}
			});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscComboBox getLocationComboBox() {
		if(locationComboBox == null) {
			locationComboBox = new AscComboBox(
					getRRMHandler(),
					getDataServer().getAllEMPSObjects(Location.class, null).toArray()
			);

			locationComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			locationComboBox.setCaption("Standort wählen");
		}
		return locationComboBox;
	}

	private AscComboBox getSchichtplanComboBox() {
		if(schichtplanComboBox == null) {
			schichtplanComboBox = new AscComboBox(
					getRRMHandler(),
					getDataServer().getAllEMPSObjects(Schichtplan.class, null).toArray()
			);

			schichtplanComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			schichtplanComboBox.setCaption("Schichtplan wählen");
		}
		return schichtplanComboBox;
	}

	private AscSingleDatePanel getStartTagPanel() {
		if(startTagPanel == null) {
			startTagPanel = new AscSingleDatePanel(
					getRRMHandler(),
					getTranslator(),
					getGraphic(),
					getLauncherInterface().getColors(),
					"Starttag wählen"
			);
		}
		return startTagPanel;
	}

	private AscTextField<Long> getMinutenPanel() {
		if(minutenPanel == null) {
			// The Long builder makes getValue return a Long, which the OK handler unboxes after
			// its null check.
			minutenPanel = new TextFieldBuilderLong(
					getRRMHandler(),
					getTranslator()
			).caption("Dauer in Minuten").get();
		}
		return minutenPanel;
	}

	private AscTextField<Long> getOffsetPanel() {
		if(offsetPanel == null) {
			offsetPanel = new TextFieldBuilderLong(
					getRRMHandler(),
					getTranslator()
			).caption("Offset am Starttag").get();
		}

		return offsetPanel;
	}
}
