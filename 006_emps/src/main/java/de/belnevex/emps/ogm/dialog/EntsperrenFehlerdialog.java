/*
 * Modal dialog that lists the hour bookings for which no cancellation booking could be created,
 * each with a reason. The constructor builds the whole layout and then shows the dialog, so it
 * blocks until the dialog closes; the caller passes only the failed bookings and a parent window.
 * The main panel holds an information label above a sortable, filterable table. Its four columns
 * are computed per booking, and the last one derives a reason by checking, in order, import
 * status, whether the project element is bookable and the assignment status. The bottom panel
 * offers only Ok, because the Abbrechen button is removed.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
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

	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;

	/**
	 * Dialog size; its width is also used for the header picture, so the banner spans the dialog.
	 */
	private final Dimension dimension = new Dimension(600, 300);
	private OkAbbrButtonPanel okAbbrButtonPanel;

	private JPanel mainPanel;
	
	private final Translator dict;
	private JMABScrollPane scrollTable;
	/**
	 * Bookings to display; they are read once, when the table is first built.
	 */
	private final Set<Stundenbuchung> fehler;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/** Ob der Abbrechen-Button angezeigt wird. */
	private static final boolean showAbbrechenButton = false;

	/**
	 * Zeigt die Stundenbuchungen an, die nicht storniert werden konnten.
	 * @param moduleInterface
	 *            Modul
	 * @param launcher
	 *            Launcher
	 * @param fehler
	 *            nicht stornierbare Stundenbuchungen
	 * @param parentWindow
	 *            window
	 */
	public EntsperrenFehlerdialog(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			Set<Stundenbuchung> fehler, final Window parentWindow) {
		// The title is translated before super is called, since the launcher is the only source of
		// the translator at that point; getTopPanel later reads it back through getTitle.
		super(parentWindow, launcher.getTranslator()
				.translate("Fehler beim Entsperren"),
				DEFAULT_MODALITY_TYPE);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.fehler = fehler;
		this.dict = launcher.getTranslator();
		// The size is set before layout and positioning, so setLocationRelativeTo centres a dialog
		// of its final size.
		setSize(dimension);
		initLayout();

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				}
			}
		});

		setLocationRelativeTo(parentWindow);
		// Blocks here until the dialog is closed, because it is modal; all building is finished
		// before this call.
		setVisible(true);
	}

	/**
	 * Baut den Dialog aus Top-, Haupt- und Button-Panel auf.
	 * 
	 * @see EntsperrenFehlerdialog#getTopPanel()
	 * @see EntsperrenFehlerdialog#getBottomPanel()
	 */
	protected final void initLayout() {
		setLayout(new BorderLayout(GUI_SPACE, GUI_SPACE));

		add(getTopPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);

		// Focus is requested only once the dialog is shown, since a focus request on a window that
		// is not yet visible would not take effect. If the panel has no text field, no listener is
		// registered.
		Component firstTextField = UiUtils.getFirstTextField(getMainPanel());
		if (firstTextField != null) {
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(final ComponentEvent e) {
					firstTextField.requestFocusInWindow();
				}
			});

		}
	}

	private Component getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();

			// Column 0 is a GUI_SPACE indent and column 1 fills; row 0 holds the label at
			// preferred height and row 1 fills with the table. The label sits at 1,0 and is
			// indented, while the table spans 0,1 to 1,1 across the full width.
			final double[][] size = { { GUI_SPACE, F }, { P, F } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(GUI_SPACE);
			tableLayout.setVGap(GUI_SPACE);
			mainPanel.setLayout(tableLayout);
			mainPanel.add(new InformationLabel(dict, dict.translate("Für die folgenden Stundenbuchungen können zurzeit keine Stornobuchungen angelegt werden.")), "1,0");
			mainPanel.add(getTable(), "0,1 1,1");

		}
		return mainPanel;
	}

	private JScrollPane getTable() {
		if (scrollTable == null) {
			scrollTable = new JMABScrollPane(launcher);
			// The small preferred size lets the filling row, rather than the table's own size,
			// decide the height.
			scrollTable.setPreferredSize(new Dimension(100, 10));

			ListTableModel<Stundenbuchung> tableModel = new ListTableModel<Stundenbuchung>();
			tableModel.addAll(fehler);

			tableModel.addColumn(new ColumnDelegate<Stundenbuchung>(Duration.class, dict.translate("Dauer"), new ColumnValue<Stundenbuchung>() {

				@Override
				public Object getValue(Stundenbuchung e) {
					return e.getArbeitszeit();
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedDate.class, dict.translate("Buchungsdatum"), new ColumnValue<Stundenbuchung>() {

				@Override
				public Object getValue(Stundenbuchung e) {
					return new FormattedDate(e.getStandGeleistet(), null, null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Stundenbuchung>(String.class, dict.translate("Arbeitspaket"), new ColumnValue<Stundenbuchung>() {

				@Override
				public Object getValue(Stundenbuchung e) {
					return e.getArbeitspaket().getName();
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Stundenbuchung>(HTMLString.class, dict.translate("Fehlerbeschreibung"), new ColumnValue<Stundenbuchung>() {

				@Override
				public Object getValue(Stundenbuchung e) {
					// The first matching reason wins: an imported booking, then a non-bookable
					// project element, then an active or rework status, for which a retry is
					// advised; otherwise the status itself is shown. For example, an imported
					// booking on a non-bookable element reports only the import.
					if (e.getWurdeImportiert() != null) {
						return new HTMLString(dict.translate("<html>Es handelt sich um eine importierte Stundenbuchung</html>"));
					}
					IAbstractBuchbareAPZuordnung zuordnung = e.getZuordnung();
					ProjektElement projektElement = zuordnung.getArbeitspaket().getProjektElement();
					if (!projektElement.getIsbuchbar()) {
						return new HTMLString(String.format(dict.translate("<html>Das Projektelement <b>%s</b> ist nicht buchbar</html>"), projektElement));
					}

					APStatus status = zuordnung.getStatus();
					if (status.isAktiv() || status.isNacharbeit()) {
						return new HTMLString(dict.translate("<html>Probieren Sie bitte erneut, die Buchung zu stornieren</html>"));
					}

					return new HTMLString(dict.translate(String.format("<html>Die Zuordung hat den Status <b>%s</b></html>", zuordnung.getStatus())));

				}
			}));

			// Column settings are stored in the module properties under this class's canonical
			// name, with autoFilter and sorting enabled on the table.
			AscTable<Stundenbuchung> table = new GenericTableBuilder<Stundenbuchung>(launcher, dict).autoFilter().model(tableModel).sorted(true)
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName()).saveColumns(true).get();

			// Context-menu hook attached to the table: it opens no menu, and transform maps a
			// row's booking to its assignment.
			new AbstractKontextMenueEMPS<Stundenbuchung>(this, moduleInterface, launcher) {

				protected void kontextMenue(Object obj, int row, int col) {
					// Kein Kontextmenü
				}

				@Override
				public Object transform(Object obj) {
					Stundenbuchung s = (Stundenbuchung) obj;
					return s.getZuordnung();
				}
			}.setParent(table);

			scrollTable.setViewportView(table);
		}

		return scrollTable;
	}

	/**
	 * Liefert eine Komponente für das top panel.
	 * @return Kopfbild mit dem Dialogtitel.
	 */
	private Component getTopPanel() {
		final MeisGraphic graphic = launcher.getGraphic();
		// Red header picture that carries the title set in the constructor.
		return graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForProject().getProjectBraun(), new Dimension(dimension.width, 70), getTitle(), JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * Liefert eine Komponente für das bottom panel.
	 * @return Komponente, welche den OK-Button anzeigt und den Abbrechen-Button
	 *         je nach {@link EntsperrenFehlerdialog#showAbbrechenButton} flag.
	 */
	protected OkAbbrButtonPanel getBottomPanel() {
		// Created once and cached; with showAbbrechenButton constant false, only the Ok button
		// remains.
		if (this.okAbbrButtonPanel == null) {
			this.okAbbrButtonPanel = new OkAbbrButtonPanel(getCloseOnButton(), true);
			if (!showAbbrechenButton) {
				okAbbrButtonPanel.removeAbbrechenButton();
			}

		}

		return this.okAbbrButtonPanel;
	}

	/**
	 * Ermittelt die close on button value.
	 * @return boolean
	 */
	protected boolean getCloseOnButton() {
		// Always true; the value is passed as the first OkAbbrButtonPanel argument, and the method
		// is protected so a subclass can return something else.
		return true;
	}

}
