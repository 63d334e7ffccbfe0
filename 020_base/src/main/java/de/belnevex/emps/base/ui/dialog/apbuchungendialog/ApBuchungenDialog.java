/*
 * Shows the time bookings (StundenbuchungInfo) of one project object in a filterable table, with
 * three read-only sums above it. A static showBuchungen... method builds and shows the dialog,
 * removes unwanted columns, then loads the bookings on a SwingWorker and fills the shared table
 * model on the event thread. Changes to the model, the selection and the sorter all lead to
 * updateGeleistetFields, which recomputes the sums. The Format used by the sum fields reads the
 * decimal-hours check box each time it formats, so one toggle switches both the table column and
 * the sums. Window geometry is read from the module properties on open and written back on close.
 */
package de.belnevex.emps.base.ui.dialog.apbuchungendialog;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UI parts are created lazily by their getters, so any getter can be called first and later calls
 * return the same instance.
 */
public class ApBuchungenDialog extends AdmileoDialogFrame {

	private static final Logger log = LoggerFactory.getLogger(ApBuchungenDialog.class);

	private AscTable<StundenbuchungInfo> table;
	private TableModelStundenbuchungInfo tableModel;

	private final boolean showAPColumn = true;

	private JPanel topPanel;
	private TabellenKonfigurationsPanel tabellenKonfigPanel;
	private JPanel buttonPanel;
	private JPanel summenPanel;

	private AscTextField<Duration> geleistetGesamt;
	private AscTextField<Duration> geleistetAnsicht;
	private AscTextField<Duration> geleistetSelektion;

	private JCheckBox dezimalstundenCheck;

	public ApBuchungenDialog(Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, String subtitle) {
		super(parent, moduleInterface, launcherInterface);
		setTitle(getTranslator().translate("Buchungen anzeigen"), subtitle);
		setIcon(getGraphic().getIconsForPerson().getTimeBooking());

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getTopPanel(), BorderLayout.NORTH);
		getMainPanel().add(new JScrollPane(getTable()), BorderLayout.CENTER);
		getMainPanel().add(getButtonPanel(), BorderLayout.EAST);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();

		// The properties are looked up under the canonical class name, and the same object is
		// captured by the close listener below so the saved state ends up where it is read next
		// time.
		final Properties properties = getLauncherInterface().getPropertiesForModule(getClass().getCanonicalName());
		final WindowState windowState = WindowState.create(properties);

		// On close the current bounds are captured from the live window and saved before dispose,
		// because after dispose the geometry would no longer be read from a showing window.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				WindowState windowState = WindowState.create(ApBuchungenDialog.this);
				windowState.save(properties);
				ApBuchungenDialog.this.dispose();
			}
		});

		// pack() lays out the components, then a fixed 800x600 default is set; a stored
		// WindowState applied next overrides that size.
		pack();

		setSize(800, 600);

		// falls eine WindowState exisitiert
		if (windowState != null) {
			windowState.apply(this);
		}

		// The dialog becomes visible here with an empty model; showBuchungen fills it afterwards,
		// behind a waiting glass pane.
		setVisible(true);

		// Every model change, including clear, addAll and the column swap of the decimal check
		// box, leads to a recompute of the sums.
		getTableModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				updateGeleistetFields();
			}
		});
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events while a selection is still being dragged are skipped, so the
				// sums are computed once per finished selection.
				if (!e.getValueIsAdjusting()) {
					updateGeleistetFields();
				}
			}
		});

		getTable().getRowSorter().addRowSorterListener(new RowSorterListener() {

			@Override
			public void sorterChanged(RowSorterEvent e) {
				// The recompute is deferred to a later turn of the event queue, so it runs after
				// this sorter event has been fully handled instead of inside it.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						updateGeleistetFields();
					}
				});
			}
		});

		// The context menu adds no entries of its own in kontextMenue; transform replaces a row's
		// StundenbuchungInfo with the persistent object fetched from the data server by its id,
		// and other entities go to the default handling.
		new AbstractKontextMenueEMPS(this, getModuleInterface(), getLauncherInterface()) {

			@Override
			protected void kontextMenue(Object objekt, int intColumn, int intRow) {
			}

			@Override
			public Object transform(Object entity) {
				if (entity instanceof StundenbuchungInfo) {
					StundenbuchungInfo info = (StundenbuchungInfo) entity;
					return getDataServer().getObject(info.getId());
				}
				return super.transform(entity);
			};
		}.setParent(getTable());

		// At this point the model is still empty, so all three fields start at zero.
		updateGeleistetFields();
	}

	/**
	 * Gesamt sums every model row, including rows hidden by the filter; Ansicht sums the rows the
	 * view shows; Selektion sums only the selected view rows. Example: bookings of 2h, 3h and 5h,
	 * the 5h row filtered out and the 3h row selected, give Gesamt 10h, Ansicht 5h (50%) and
	 * Selektion 3h (30%).
	 */
	private void updateGeleistetFields() {
		Duration geleistetGesamt = Duration.ZERO_DURATION;
		Duration geleistetAnsicht = Duration.ZERO_DURATION;
		Duration geleistetSelektion = Duration.ZERO_DURATION;

		for (StundenbuchungInfo info : getTableModel()) {
			geleistetGesamt = geleistetGesamt.plus(info.getGeleistet());
		}

		// getSelectedRows returns view indices, so the set is checked against the view index i in
		// the loop below, not against model indices.
		Set<Integer> selectedRows = new HashSet<>();
		for (int row : getTable().getSelectedRows()) {
			selectedRows.add(row);
		}

		for (int i = 0; i < getTable().getRowCount(); i++) {
			// Each view row is mapped to its model index, because sorting and filtering change the
			// order and number of view rows.
			StundenbuchungInfo info = getTableModel().get(getTable().convertRowIndexToModel(i));
			Duration geleistet = info.getGeleistet();
			geleistetAnsicht = geleistetAnsicht.plus(geleistet);

			if (selectedRows.contains(i)) {
				geleistetSelektion = geleistetSelektion.plus(geleistet);
			}
		}

		// Gesamt is set first, because the percent suffix of the other two fields divides by the
		// value held in the Gesamt field.
		getGeleistetGesamt().setValue(geleistetGesamt);
		getGeleistetAnsicht().setValue(geleistetAnsicht);
		getGeleistetSelektion().setValue(geleistetSelektion);
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			// The shared insets constant is cloned because the next lines change its top value;
			// without the clone that change would reach every other user of
			// UIKonstanten.SPACE_INSETS.
			gbc.insets = (Insets) UIKonstanten.SPACE_INSETS.clone();
			gbc.gridx = 0;
			gbc.weighty = 0;
			gbc.insets.top = 0;
			gbc.anchor = GridBagConstraints.NORTH;

			TableExcelExportButton excelButton = new TableExcelExportButton(ApBuchungenDialog.this, getLauncherInterface());
			excelButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			excelButton.setTableOfInteresst(getTable());
			// buttonPanel is already assigned above, so this call to its own getter returns the
			// same panel and does not recurse.
			getButtonPanel().add(excelButton, gbc);

			gbc.weighty = 1;
			// The filler with weighty 1 takes up the remaining height, which keeps the export
			// button pinned to the top.
			getButtonPanel().add(new JPanel(), gbc);
		}
		return buttonPanel;
	}

	private JPanel getTopPanel() {
		if (topPanel == null) {
			// A single column of equal rows puts the sums above the table configuration panel.
			topPanel = new JPanel(new GridLayout(0, 1));
			topPanel.add(getSummenPanel());
			topPanel.add(getTabellenKonfigPanel());
		}
		return topPanel;
	}

	private JPanel getSummenPanel() {
		if (summenPanel == null) {
			summenPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = UIKonstanten.SPACE_INSETS;
			gbc.weightx = 0;

			summenPanel.add(getGeleistetGesamt(), gbc);
			summenPanel.add(getGeleistetAnsicht(), gbc);
			summenPanel.add(getGeleistetSelektion(), gbc);
			summenPanel.add(getDezimalstundenCheck(), gbc);

			gbc.weightx = 1;
			// The last filler with weightx 1 takes the spare width, so the sum fields and the
			// check box stay packed on the left.
			summenPanel.add(new JPanel(), gbc);
		}
		return summenPanel;
	}

	private JCheckBox getDezimalstundenCheck() {
		if (dezimalstundenCheck == null) {
			dezimalstundenCheck = new JCheckBox(getTranslator().translate("Geleistet als Dezimalstunden"));
			dezimalstundenCheck.setBorder(new CaptionBorder(" "));

			dezimalstundenCheck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The Geleistet column is replaced at the index it currently has, swapping
					// between the Duration variant and the double variant, so its position in the
					// model is kept.
					if (getDezimalstundenCheck().isSelected()) {
						int geleistetColumnIndex = getTableModel().indexOfColumn(getTableModel().getGeleistetColumnDuration());
						getTableModel().setColumn(geleistetColumnIndex, getTableModel().getGeleistetColumnDouble());
					} else {
						int geleistetColumnIndex = getTableModel().indexOfColumn(getTableModel().getGeleistetColumnDouble());
						getTableModel().setColumn(geleistetColumnIndex, getTableModel().getGeleistetColumnDuration());
					}
				}
			});
		}
		return dezimalstundenCheck;
	}

	private AscTextField<Duration> getGeleistetGesamt() {
		if (geleistetGesamt == null) {
			// Gesamt gets the format without a percent suffix, since its share of itself would
			// always be 100%.
			geleistetGesamt = new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).format(createDurationFormatWithPercent(false)).visibleColumns(12)
					.caption(getTranslator().translate("Geleistet Gesamt")).get();
			geleistetGesamt.setEditable(false);
			geleistetGesamt.setMinimumSize(geleistetGesamt.getPreferredSize());
		}
		return geleistetGesamt;
	}

	private AscTextField<Duration> getGeleistetAnsicht() {
		if (geleistetAnsicht == null) {
			geleistetAnsicht = new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).format(createDurationFormatWithPercent(true)).visibleColumns(12)
					.caption(getTranslator().translate("Geleistet Ansicht")).get();
			geleistetAnsicht.setEditable(false);
			geleistetAnsicht.setMinimumSize(geleistetAnsicht.getPreferredSize());
		}
		return geleistetAnsicht;
	}

	private AscTextField<Duration> getGeleistetSelektion() {
		if (geleistetSelektion == null) {
			geleistetSelektion = new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).format(createDurationFormatWithPercent(true)).visibleColumns(12)
					.caption(getTranslator().translate("Geleistet Selektion")).get();
			geleistetSelektion.setEditable(false);
			geleistetSelektion.setMinimumSize(geleistetSelektion.getPreferredSize());
		}
		return geleistetSelektion;
	}

	/**
	 * Builds a Format for the sum fields that shows either a duration or decimal hours, depending
	 * on the check box at the moment of formatting. With withPercent it also appends the value's
	 * share of Gesamt; parsing accepts the same text with that suffix.
	 */
	private Format createDurationFormatWithPercent(final boolean withPercent) {
		final FlexibleDurationFormat oldFormat = new FlexibleDurationFormat();
		final NumberFormat numberInstance = NumberFormat.getNumberInstance();
		numberInstance.setMinimumFractionDigits(2);
		numberInstance.setMaximumFractionDigits(2);

		return new Format() {

			@Override
			public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
				StringBuffer format;
				if (getDezimalstundenCheck().isSelected()) {
					// Decimal hours use the default locale with exactly two fraction digits; for
					// example 1h30 gives getStundenDezimal 1.5, shown as 1.50 or 1,50 depending on
					// the locale.
					format = numberInstance.format(((Duration) obj).getStundenDezimal(), toAppendTo, pos);
				} else {
					format = oldFormat.format(obj, toAppendTo, pos);
				}

				// No percent is shown while Gesamt is zero, which avoids the division. The int
				// cast truncates: 3h of 10h gives 0.3 * 100 = 30, so " (30%)", and 2h of 3h gives
				// 66.66..., shown as 66%.
				if (withPercent && !getGeleistetGesamt().getValue().equals(Duration.ZERO_DURATION)) {
					int prozent = (int) (((Duration) obj).div(getGeleistetGesamt().getValue()) * 100);
					toAppendTo.append(" (").append(prozent).append("%)");
				}

				return format;
			}

			@Override
			public Object parseObject(String source, ParsePosition pos) {
				// Everything from the first space on is cut off, so an appended " (30%)" is not
				// handed to the parser.
				int index = source.indexOf(' ');
				if (index >= 0) {
					source = source.substring(0, index);
				}

				if (getDezimalstundenCheck().isSelected()) {
					// In decimal mode the parsed number is paired with 1000*60*60, the millisecond
					// count of one hour, as the unit of the new Duration.
					return new Duration(((Number) numberInstance.parseObject(source, pos)).doubleValue(), 1000L * 60 * 60);
				}

				return oldFormat.parseObject(source, pos);
			}
		};
	}

	private TabellenKonfigurationsPanel getTabellenKonfigPanel() {
		if (tabellenKonfigPanel == null) {
			tabellenKonfigPanel = new TabellenKonfigurationsPanel(getTable(), getTranslator(), getRRMHandler());
			tabellenKonfigPanel.setShowLineAndColumnNumbers(true);
		}
		return tabellenKonfigPanel;
	}

	private AscTable<StundenbuchungInfo> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getRRMHandler(), getTranslator()).autoFilter().saveAutoFilter(false).sorted(false).model(getTableModel())
					.automaticColumnWidth().freezable().get();
			// Any popup menu set on the table component is cleared.
			table.setComponentPopupMenu(null);
		}
		return table;
	}

	private TableModelStundenbuchungInfo getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelStundenbuchungInfo(getLauncherInterface());
		}
		return tableModel;
	}

	/**
	 * The dialog is shown at once with a waiting glass pane, and the AP and Leistungsart columns
	 * are removed on request before loading starts. The bookings of obj are then fetched off the
	 * event thread and optionally limited to the given persons. A null personen list means no
	 * person filter.
	 */
	private static void showBuchungen(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final IAbstractPersistentEMPSObject obj, final List<Person> personen, String subtitle, boolean showAPColumn, boolean showColumnLeistungsart) {
		final ApBuchungenDialog dlg = new ApBuchungenDialog(parent, module, launcher, subtitle);
		// The glass pane covers the dialog while loading and is hidden in done(), whether or not
		// loading succeeded.
		final GlassPane waitingInstance = GlassPane.getWaitingInstance(dlg.getRootPane());
		waitingInstance.setVisible(true);

		if (!showAPColumn) {
			dlg.getTableModel().removeColumn(dlg.getTableModel().getAPColumn());
		}

		if (!showColumnLeistungsart) {
			dlg.getTableModel().removeColumn(dlg.getTableModel().getLeistungsartColumn());
		}

		new SwingWorker<List<StundenbuchungInfo>, Void>() {
			@Override
			protected List<StundenbuchungInfo> doInBackground() throws Exception {
				// Person ids are collected into a set for the filter lookup; an empty personen
				// list, unlike null, filters out every booking.
				Set<Long> personIds = personen == null ? null : personen.stream().map(person -> person.getId()).collect(Collectors.toSet());
				return dlg.getDataServer().getPM().getBuchungsInfoFor(obj, null)
						.stream().filter(info -> {
							return personIds == null ? true : personIds.contains(info.getPersonId());
						})
						.collect(Collectors.toList());
			}

			@Override
			protected void done() {
				waitingInstance.setVisible(false);

				// The model is cleared before the new rows are added; if the worker failed or was
				// interrupted, the table stays empty and only the log records the exception.
				dlg.getTableModel().clear();
				try {
					dlg.getTableModel().addAll(this.get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		}.execute();
	}

	public static void showBuchungenFuerAp(final LauncherInterface launcher, final ModuleInterface module, final Window parent, final Arbeitspaket ap,
			boolean showColumnLeistungsart) {
		// Passes false for showAPColumn, so the AP column is removed from this dialog; the AP name
		// becomes the subtitle.
		showBuchungen(launcher, module, parent, ap, null, ap.getName(), false, showColumnLeistungsart);
	}

	public static void showBuchungenFuerProjektElement(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final ProjektElement projektElement, boolean showColumnLeistungsart) {
		showBuchungen(launcher, module, parent, projektElement, null, projektElement.getName(), true, showColumnLeistungsart);
	}

	public static void showBuchungenFuerProjektElement(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final ProjektElement projektElement, List<Person> personen, boolean showColumnLeistungsart) {
		showBuchungen(launcher, module, parent, projektElement, personen, projektElement.getName(), true, showColumnLeistungsart);
	}

	public static void showBuchungenFuerApz(final LauncherInterface launcher, final ModuleInterface module, final Window parent, final IAbstractAPZuordnung ap,
			boolean showColumnLeistungsart) {
		// Like the AP variant, this removes the AP column and uses the assignment's name as
		// subtitle.
		showBuchungen(launcher, module, parent, ap, null, ap.getName(), false, showColumnLeistungsart);
	}

	public static void showBuchungenFuerVAP(final LauncherInterface launcher, final ModuleInterface module, final Window parent, final VirtuellesArbeitspaket vap,
			boolean showColumnLeistungsart) {
		showBuchungen(launcher, module, parent, vap, null, vap.getName(), true, showColumnLeistungsart);
	}

	public static void showBuchungenFuerVAPGruppe(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final VirtuellesArbeitspaketGruppe vapGruppe, boolean showColumnLeistungsart) {
		showBuchungen(launcher, module, parent, vapGruppe, null, vapGruppe.getName(), true, showColumnLeistungsart);
	}

	public static void showBuchungenFuerPaamAufgabe(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final PaamAufgabe paamAufgabe, boolean showColumnLeistungsart) {
		showBuchungen(launcher, module, parent, paamAufgabe, null, paamAufgabe.getName(), true, showColumnLeistungsart);
	}

	public static void showBuchungenFuerProjektKnoten(final LauncherInterface launcher, final ModuleInterface module, final Window parent,
			final ProjektKnoten projektKnoten, boolean showColumnLeistungsart) {
		// Arbeitspaket is tested before ProjektElement, so an object matching both branches takes
		// the AP variant; a node of none of the three types opens no dialog.
		if (projektKnoten instanceof Arbeitspaket) {
			showBuchungenFuerAp(launcher, module, parent, (Arbeitspaket) projektKnoten, showColumnLeistungsart);
		} else if (projektKnoten instanceof ProjektElement) {
			showBuchungenFuerProjektElement(launcher, module, parent, (ProjektElement) projektKnoten, showColumnLeistungsart);
		} else if (projektKnoten instanceof IAbstractAPZuordnung) {
			showBuchungenFuerApz(launcher, module, parent, (IAbstractAPZuordnung) projektKnoten, showColumnLeistungsart);
		}
	}
}
