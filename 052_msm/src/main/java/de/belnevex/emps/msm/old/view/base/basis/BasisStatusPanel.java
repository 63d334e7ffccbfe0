/*
 * Shows a machine's status history as a table of Maschinenstatus rows, with add, edit and delete
 * icon buttons in a narrow column beside it. The table uses a ListTableModel with nine columns.
 * Each column is a ColumnDelegate that wraps an anonymous ColumnValue, which turns one
 * Maschinenstatus into a FormattedIcon or FormattedString when a cell is read. The table, its
 * model and the buttons are created lazily by their getters and reused. This class attaches no
 * action listeners to the buttons.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

public class BasisStatusPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -6575734809241106123L;

	/**
	 * Context that all MsmInterface methods forward to. It must be set before initLayout runs,
	 * because the layout needs the launcher.
	 */
	private final MsmInterface msmInterface;
	private AscTable<Maschinenstatus> statusTabelle;
	private ListTableModel<Maschinenstatus> statusTabelleModel;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht editButton;
	private JMABButtonLesendGleichKeinRecht deleteButton;

	public BasisStatusPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	private void initLayout() {

		// The layout has a fill column for the table and a 23-pixel column for the buttons. It has
		// three preferred-height rows, one per button, and a fill row that takes the leftover
		// height.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		JxScrollPane scrollPane = new JxScrollPane(getLauncher(), getTabelle());
		// The scroll pane spans column 0 over all four rows, so the table runs the full height
		// beside the buttons.
		this.add(scrollPane, "0,0,0,3");

		this.add(getAddButton(), "1,0");
		this.add(getEditButton(), "1,1");
		this.add(getDeleteButton(), "1,2");

		// The panel asks for only 200 by 100 pixels; the fill row and column absorb any extra
		// space it is given.
		this.setPreferredSize(new Dimension(200, 100));
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic()
			        .getIconsForNavigation().getAdd());
		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic()
			        .getIconsForNavigation().getEdit());
		}
		return editButton;
	}

	public JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic()
			        .getIconsForNavigation().getDelete());
		}
		return deleteButton;
	}

	/**
	 * The table is built once, and it takes its model from getTabelleModel, so the table and any
	 * caller of that getter share one model.
	 */
	public AscTable<Maschinenstatus> getTabelle() {
		if (statusTabelle == null) {
			statusTabelle = new GenericTableBuilder<Maschinenstatus>(getLauncher(), getLauncher().getTranslator())
			        .get();
			statusTabelle.setModel(getTabelleModel());
			// The columns are resized together to fit the table width, so no horizontal scrolling
			// is needed.
			statusTabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return statusTabelle;
	}

	public ListTableModel<Maschinenstatus> getTabelleModel() {
		if (statusTabelleModel == null) {
			// The model is created once. Its columns are added only at that point, so repeated
			// calls do not add them again.
			statusTabelleModel = new ListTableModel<Maschinenstatus>();

			// The order of these calls fixes the column order from left to right: status icon,
			// valid from, valid to, cost centre, hourly rate, location, shift plan, planning
			// method, comment.
			statusTabelleModel.addColumn(getIconCol());
			statusTabelleModel.addColumn(getGueltigVonCol());
			statusTabelleModel.addColumn(getGueltigBisCol());
			statusTabelleModel.addColumn(getKostenstelleCol());
			statusTabelleModel.addColumn(getStundensatzCol());
			statusTabelleModel.addColumn(getStandortCol());
			statusTabelleModel.addColumn(getSchichtmodellCol());
			statusTabelleModel.addColumn(getPlanungsmethodeCol());
			statusTabelleModel.addColumn(getKommentarCol());
		}
		return statusTabelleModel;

	}

	private ColumnDelegate<Maschinenstatus> getIconCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				JxImageIcon newIcon = null;
				// The future check runs first, so a status that reports both future and active
				// shows gray. Otherwise active gives green, and anything else gives red.
				if (e.isFutureStatus()) {
					newIcon = getLauncher().getGraphic().getIconsForAnything().getStatusGray();
				} else if (e.isActiveStatus()) {
					newIcon = getLauncher().getGraphic().getIconsForAnything().getStatusGreen();
				} else {
					newIcon = getLauncher().getGraphic().getIconsForAnything().getStatusRed();
				}
				return new FormattedIcon(newIcon);
			}
		};
		// The header is a single space, so the icon column has no visible title.
		return new ColumnDelegate<Maschinenstatus>(FormattedIcon.class, " ", result);

	}

	private ColumnDelegate<Maschinenstatus> getKostenstelleCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				// Expects the status to have a Kostenstelle, because its name is read without a
				// null check.
				return new FormattedString(e.getKostenstelle().getName());
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Kostenstelle", result);

	}

	private ColumnDelegate<Maschinenstatus> getStundensatzCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				// A default-locale number format is built for each cell. With a German default
				// locale, a rate of 1234.5 appears as "1.234,5".
				NumberFormat nf = NumberFormat.getNumberInstance();
				return new FormattedString(String.valueOf(nf.format(e.getStundensatz())));
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Stundensatz", result);

	}

	private ColumnDelegate<Maschinenstatus> getStandortCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				// Joins location, building and room with spaces and skips each part that is null.
				// A location "Halle B" and a room "R022B" with no building give "Halle B R022B".
				// With no location, the text starts with a space.
				StringBuilder str = new StringBuilder();
				if (e.getLocation() != null) {
					str.append(e.getLocation().getName());
				}
				if (e.getGebauede() != null) {
					str.append(" " + e.getGebauede().getName());
				}
				if (e.getRaum() != null) {
					str.append(" " + e.getRaum().getName());
				}
				return new FormattedString(str.toString());
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Standort", result);

	}

	private ColumnDelegate<Maschinenstatus> getGueltigVonCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				// A new formatter is made for each call, so no SimpleDateFormat is shared between
				// cells. The pattern gives a two-digit day and month and a four-digit year.
				SimpleDateFormat sd = new SimpleDateFormat("dd.MM.yyyy");
				return new FormattedString(sd.format(e.getGueltigkeitBeginn()));
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Gültig von", result);

	}

	private ColumnDelegate<Maschinenstatus> getGueltigBisCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				// A missing end date means the status has no end, shown as the translated word
				// "offen" instead of a date.
				if (e.getGueltigkeitEnde() == null) {
					return new FormattedString(getLauncher().getTranslator().translate("offen"));
				} else {
					SimpleDateFormat sd = new SimpleDateFormat("dd.MM.yyyy");
					return new FormattedString(sd.format(e.getGueltigkeitEnde()));
				}
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Gültig Bis", result);

	}

	private ColumnDelegate<Maschinenstatus> getSchichtmodellCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				// Reads the name of the shift plan without a null check, so the status must have
				// one.
				return new FormattedString(e.getSchichtplan().getName());
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Schichtplan", result);

	}

	private ColumnDelegate<Maschinenstatus> getPlanungsmethodeCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				// Reads the name of the planning method without a null check, so the status must
				// have one.
				return new FormattedString(e.getPlanungsmethode().getName());
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Planungsmethode", result);

	}

	private ColumnDelegate<Maschinenstatus> getKommentarCol() {
		ColumnValue<Maschinenstatus> result = new ColumnValue<Maschinenstatus>() {

			@Override
			public Object getValue(Maschinenstatus e) {
				// The status description is shown as is in the comment column.
				return new FormattedString(e.getBeschreibung());
			}
		};
		return new ColumnDelegate<Maschinenstatus>(FormattedString.class, "Kommentar", result);

	}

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
		return getLauncher().getTranslator();
	}
}
