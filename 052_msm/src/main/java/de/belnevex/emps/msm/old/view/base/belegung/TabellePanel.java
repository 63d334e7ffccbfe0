/*
 * Shows a single-selection table of BelegungTabelleItem rows with number, name, end date and
 * duration columns. Above the table sits a TabellenKonfigurationsPanel bound to that same table,
 * and edit and remove buttons can optionally sit beside it. The constructor builds the layout at
 * once, while the table, its model and the configuration panel are created lazily on the first
 * getter call and then reused, so every caller gets the same instances. Each cell gets its
 * foreground colour from getForeground, which turns rows backed by a Planungseinheit dark grey.
 * Launcher, module interface, frame presenter and translator all come from the wrapped
 * MsmInterface.
 */
package de.belnevex.emps.msm.old.view.base.belegung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.msm.old.model.tabelle.BelegungTabelleItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class TabellePanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -318728343285238820L;

	/**
	 * Source of launcher, module interface and frame presenter; the MsmInterface methods at the
	 * end delegate to it.
	 */
	private final MsmInterface msmInterface;
	private AscTable<BelegungTabelleItem> tabelle;
	private ListTableModel<BelegungTabelleItem> tabelleModel;
	private TabellenKonfigurationsPanel panelKonfiguration;
	/**
	 * Fixed at construction; chooses between the two layouts in initLayout and decides whether the
	 * edit and remove buttons are placed at all.
	 */
	private final boolean withButtons;
	private JMABButtonLesendGleichKeinRecht editButton;
	private JMABButtonLesendGleichKeinRecht removeButton;

	/**
	 * Convenience constructor that builds the panel without the edit and remove buttons.
	 */
	public TabellePanel(MsmInterface controller) {
		this(controller, false);
	}

	public TabellePanel(MsmInterface msmInterface, boolean withButtons) {
		// The field is not yet set during the super call, so the launcher is read from the
		// parameter; it must be assigned before initLayout because every lazy getter reaches the
		// launcher through getLauncher().
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		this.withButtons = withButtons;

		initLayout();
	}

	private void initLayout() {
		if (withButtons) {
			// Two columns (a filling area plus a 23-pixel button strip) and four rows: preferred
			// height for the configuration panel, two 23-pixel rows for the buttons and a filling
			// rest. The configuration panel spans both columns in row 0, the scroll pane spans
			// rows 1 to 3 of column 0, and the buttons sit in column 1, rows 1 and 2.
			setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED, 23, 23, JxTableLayout.FILL } }));
			// getKonfigurationsPanel already creates the table through getTabelle, so the
			// getTabelle call below returns that same instance.
			add(getKonfigurationsPanel(), "0,0,1,0");

			JxScrollPane scrollPane = new JxScrollPane(getLauncher(), getTabelle());
			add(scrollPane, "0,1,0,3");

			add(getEditButton(), "1,1");
			add(getRemoveButton(), "1,2");

		} else {
			// Without buttons, a single column holds the configuration panel above the scroll
			// pane.
			setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
			add(getKonfigurationsPanel(), "0,0");

			JxScrollPane scrollPane = new JxScrollPane(getLauncher(), getTabelle());
			add(scrollPane, "0,1");
		}

		setPreferredSize(new Dimension(200, 100));
	}

	/**
	 * Created on first call even when the panel was built without buttons; it is then simply not
	 * placed in the layout. No action is set here, so callers attach their own.
	 */
	public JMABButtonLesendGleichKeinRecht getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JMABButtonLesendGleichKeinRecht(getLauncher(),
					getLauncher().getGraphic().getIconsForNavigation().getDelete());
		}
		return removeButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(getLauncher(),
					getLauncher().getGraphic().getIconsForNavigation().getEdit());
		}
		return editButton;
	}

	/**
	 * Bound to getTabelle(), so its settings act on the table shown below it.
	 */
	private TabellenKonfigurationsPanel getKonfigurationsPanel() {
		if (panelKonfiguration == null) {
			panelKonfiguration = new TabellenKonfigurationsPanel(getTabelle(), getTranslator(), getLauncher());
		}
		return panelKonfiguration;
	}

	public AscTable<BelegungTabelleItem> getTabelle() {
		if (tabelle == null) {
			// Unsorted, with user-reorderable columns, automatic column widths and an automatic
			// filter.
			tabelle = new GenericTableBuilder<BelegungTabelleItem>(getLauncher(), getLauncher().getTranslator()).sorted(false)
					.reorderingAllowed(true).automaticColumnWidth().autoFilter().get();
			// Setting the model here is what supplies the four columns built in getTabelleModel.
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Only one row can be selected at a time.
			tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		}
		return tabelle;
	}

	/**
	 * Column order in the table follows the order of the addColumn calls: Nr., Name, Endtermin,
	 * Dauer.
	 */
	public ListTableModel<BelegungTabelleItem> getTabelleModel() {
		if (tabelleModel == null) {
			tabelleModel = new ListTableModel<BelegungTabelleItem>();
			tabelleModel.addColumn(getNrCol());
			tabelleModel.addColumn(getNameCol());
			tabelleModel.addColumn(getEndterminCol());
			tabelleModel.addColumn(getDauerCol());
		}
		return tabelleModel;
	}

	private ColumnDelegate<BelegungTabelleItem> getNrCol() {
		ColumnValue<BelegungTabelleItem> result = new ColumnValue<BelegungTabelleItem>() {

			@Override
			public Object getValue(BelegungTabelleItem e) {
				return new FormattedNumber(e.getNummer(), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<BelegungTabelleItem>(FormattedString.class, "Nr.", result);
	}

	private ColumnDelegate<BelegungTabelleItem> getNameCol() {
		ColumnValue<BelegungTabelleItem> result = new ColumnValue<BelegungTabelleItem>() {

			@Override
			public Object getValue(BelegungTabelleItem e) {
				return new FormattedString(e.getName(), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<BelegungTabelleItem>(FormattedString.class, "Name", result);
	}

	private ColumnDelegate<BelegungTabelleItem> getEndterminCol() {
		ColumnValue<BelegungTabelleItem> result = new ColumnValue<BelegungTabelleItem>() {

			@Override
			public Object getValue(BelegungTabelleItem e) {
				// A new formatter per call renders the end date as two-digit day, two-digit month
				// and four-digit year joined by dots; SimpleDateFormat is not thread-safe, so a
				// local instance avoids sharing one.
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				return new FormattedString(String.valueOf(df.format(e.getEndtermin())), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<BelegungTabelleItem>(FormattedString.class, "Endtermin", result);
	}

	private ColumnDelegate<BelegungTabelleItem> getDauerCol() {
		ColumnValue<BelegungTabelleItem> result = new ColumnValue<BelegungTabelleItem>() {

			@Override
			public Object getValue(BelegungTabelleItem e) {
				// String.valueOf gives Java's plain number text for the duration, not a
				// locale-formatted one.
				return new FormattedString(String.valueOf(e.getDauer()), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<BelegungTabelleItem>(FormattedString.class, "Dauer", result);
	}

	private Color getBackground(BelegungTabelleItem e) {
		return null;
	}

	/**
	 * Rows backed by a Planungseinheit get dark grey text; all other rows pass null on to the cell
	 * value.
	 */
	private Color getForeground(BelegungTabelleItem e) {
		if (e.getEMPSObject() instanceof Planungseinheit) {
			return Color.DARK_GRAY;
		}
		return null;
	}

	/**
	 * Delegates to the wrapped MsmInterface, as do the module interface and frame presenter
	 * methods below.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		// Resolved through the launcher rather than asked of msmInterface directly.
		return getLauncher().getTranslator();
	}

}
