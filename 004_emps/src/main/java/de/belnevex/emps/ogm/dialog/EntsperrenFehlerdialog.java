/*
 * Shows a modal dialog listing hours bookings for which no reversal booking could be created, one
 * row each with duration, booking date, work package name and a translated reason. The constructor
 * stores its inputs, builds the layout and then shows the dialog itself, so all content must be
 * ready before setVisible is reached. initLayout assembles a graphic header, a main panel with an
 * explanatory label above a sortable, filterable table, and a button panel. The main panel, table
 * and button panel are created lazily and cached, so repeated getter calls return the same
 * components.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EntsperrenFehlerdialog extends JDialog implements UIKonstanten {

	private static final int GUI_SPACE = 5;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	private static final boolean showAbbrechenButton = false;

	/**
	 * Initial dialog size; its width also sets the width of the header picture in getTopPanel.
	 */
	private final Dimension dimension = new Dimension(600, 300);

	private OkAbbrButtonPanel okAbbrButtonPanel;
	private JPanel mainPanel;
	private final Translator dict;
	private JMABScrollPane scrollTable;
	private final Set<Stundenbuchung> fehler;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	public EntsperrenFehlerdialog(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			final Set<Stundenbuchung> fehler, final Window parentWindow) {
		// super must come first, so the translator is read straight from the launcher here,
		// because dict is not yet assigned.
		super(parentWindow, launcher.getTranslator().translate("Fehler beim Entsperren"), DEFAULT_MODALITY_TYPE);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.fehler = fehler;
		this.dict = launcher.getTranslator();

		setSize(dimension);
		initLayout();

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				}
			}
		});

		setLocationRelativeTo(parentWindow);
		// With the default (application) modality this call blocks until the dialog is closed, so
		// the constructor returns only after the user dismisses it.
		setVisible(true);
	}

	protected final void initLayout() {
		setLayout(new BorderLayout(GUI_SPACE, GUI_SPACE));
		add(getTopPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);

		// getMainPanel is called a second time here and its cache returns the panel already added
		// above; if that panel holds a text field, it gets focus once the dialog is shown.
		final Component firstTextField = UiUtils.getFirstTextField(getMainPanel());
		if (firstTextField != null) {
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					firstTextField.requestFocusInWindow();
				}
			});
		}
	}

	private Component getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			// Two columns (a GUI_SPACE gutter and a filling column) and two rows (label at
			// preferred height, table taking the rest). The label sits in column 1, indented by
			// the gutter, while the table spans cells 0,1 to 1,1 across the full width.
			double[][] size = new double[][] { { GUI_SPACE, FILL }, { PREFERRED, FILL } };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(GUI_SPACE);
			tableLayout.setVGap(GUI_SPACE);
			mainPanel.setLayout(tableLayout);
			mainPanel.add(new InformationLabel(dict, dict.translate("Für die folgenden Stundenbuchungen können zurzeit keine Stornobuchungen angelegt werden.")),
					"1,0");

			mainPanel.add(getTable(), "0,1 1,1");
		}

		return mainPanel;
	}

	private JScrollPane getTable() {
		if (scrollTable == null) {
			scrollTable = new JMABScrollPane(launcher);
			// A tiny preferred size keeps the table from pushing the dialog larger; the FILL row
			// stretches it into the space left.
			scrollTable.setPreferredSize(new Dimension(100, 10));

			ListTableModel<Stundenbuchung> tableModel = new ListTableModel<>();
			tableModel.addAll(fehler);

			tableModel.addColumn(new ColumnDelegate<Duration>(Duration.class, dict.translate("Dauer"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung arg) {
					return arg.getArbeitszeit();
				}
			}));
			tableModel.addColumn(new ColumnDelegate<FormattedDate>(FormattedDate.class, dict.translate("Buchungsdatum"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung arg) {
					return new FormattedDate(arg.getStandGeleistet(), null, null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
			}));
			tableModel.addColumn(new ColumnDelegate<String>(String.class, dict.translate("Arbeitspaket"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung arg) {
					return arg.getArbeitspaket().getName();
				}
			}));
			// Checks run in order and the first match wins: an imported booking is reported before
			// its assignment is looked up, then a non-bookable project element; an active or
			// rework status suggests a retry, and any other status is named in the message.
			tableModel.addColumn(new ColumnDelegate<HTMLString>(HTMLString.class, dict.translate("Fehlerbeschreibung"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung arg) {
					if (arg.getWurdeImportiert() != null) {
						return new HTMLString(dict.translate("<html>Es handelt sich um eine importierte Stundenbuchung</html>"));
					}

					IAbstractBuchbareAPZuordnung apZuordnung = arg.getZuordnung();
					ProjektElement projektElement = apZuordnung.getArbeitspaket().getProjektElement();
					if (!projektElement.getIsbuchbar()) {
						return new HTMLString(String.format(dict.translate("<html>Das Projektelement <b>%s</b> ist nicht buchbar</html>"), projektElement));
					}

					APStatus status = apZuordnung.getAPStatus();
					if (status.isAktiv() || status.isNacharbeit()) {
						return new HTMLString(dict.translate("<html>Probieren Sie bitte erneut, die Buchung zu stornieren</html>"));
					}

					return new HTMLString(String.format(dict.translate("<html>Die Zuordung hat den Status <b>%s</b></html>"), apZuordnung.getAPStatus()));
				}
			}));

			// Column layout is saved in the module's properties under this class's canonical name,
			// so it carries over between openings.
			final AscTable<Stundenbuchung> table = new GenericTableBuilder<Stundenbuchung>(launcher, dict).autoFilter().model(tableModel)
					.sorted(true)
					.settings(
							launcher.getPropertiesForModule(moduleInterface.getModuleName()),
							getClass().getCanonicalName())
					.saveColumns(true)
					.get();

			// The context menu works on the booking's assignment: transform maps each row object
			// to its assignment.
			new AbstractKontextMenueEMPS<Stundenbuchung>(this, moduleInterface, launcher) {
				protected void kontextMenue(Object target, int x, int y) {
				}

				@Override
				public Object transform(Object od) {
					Stundenbuchung s = (Stundenbuchung) od;
					return s.getZuordnung();
				}
			}.setParent(table);

			scrollTable.setViewportView(table);
		}
		return scrollTable;
	}

	private Component getTopPanel() {
		final MeisGraphic graphic = launcher.getGraphic();
		// Uses getTitle, already set by the super constructor, as header text on a red background
		// 70 pixels high.
		return graphic.getGraphicsDialog()
				.getDialogPicture(graphic.getIconsForProject().getProjectBraun(), new Dimension(dimension.width, 70), getTitle(), JxHintergrundPanel.PICTURE_RED);
	}

	protected OkAbbrButtonPanel getBottomPanel() {
		if (okAbbrButtonPanel == null) {
			okAbbrButtonPanel = new OkAbbrButtonPanel(getCloseOnButton(), true);

			// showAbbrechenButton is a constant false, so the panel ends up with only its OK
			// button.
			if (showAbbrechenButton == false) {
				okAbbrButtonPanel.removeAbbrechenButton();
			}
		}

		return okAbbrButtonPanel;
	}

	/**
	 * Passed to OkAbbrButtonPanel as its first argument; subclasses can override it.
	 */
	protected boolean getCloseOnButton() {
		return true;
	}
}
