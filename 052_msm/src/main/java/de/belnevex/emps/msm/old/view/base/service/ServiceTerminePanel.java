/*
 * Lists service appointments in a table, with a narrow column of add, edit and delete buttons
 * beside it. The table and its ListTableModel are created lazily and linked in getTabelle. The
 * model gets five columns, each a ColumnDelegate whose ColumnValue turns one ServiceTermin into a
 * formatted icon or string. The buttons, table and model are exposed through public getters, and
 * MsmInterface calls go through to the wrapped interface.
 */
package de.belnevex.emps.msm.old.view.base.service;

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
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTerminTyp;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceTerminePanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -3629774510581106845L;
	private final MsmInterface msmInterface;

	private AscTable<ServiceTermin> tabelle;
	private ListTableModel<ServiceTermin> tabelleModel;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht editButton;
	private JMABButtonLesendGleichKeinRecht deleteButton;

	public ServiceTerminePanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;

		initLayout();
	}

	private void initLayout()
	{

		// Two columns: the table fills the width and a 23-pixel strip holds the buttons. The table
		// spans all four rows, the three buttons take the first three preferred rows, and the last
		// FILL row leaves empty space below them.
		this.setLayout(new JxTableLayout(new double[][] {
				{JxTableLayout.FILL, 23 },
				{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.FILL }}));

		final JxScrollPane scrollPane = new JxScrollPane(getLauncher(),getTabelle());
		this.add(scrollPane, "0,0,0,3");
		this.add(getAddButton(), "1,0");
		this.add(getEditButton(),"1,1");
		this.add(getDeleteButton(),"1,2");
		setPreferredSize(new Dimension(200, 100));
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			// The icon comes from the launcher's navigation icon set; the edit and delete buttons
			// follow the same pattern with their own icons.
			addButton = new JMABButtonLesendGleichKeinRecht(this.getLauncher(),getLauncher().getGraphic().getIconsForNavigation().getAdd());
		}

		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(this.getLauncher(),getLauncher().getGraphic().getIconsForNavigation().getEdit());
		}

		return editButton;
	}

	public JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(this.getLauncher(),getLauncher().getGraphic().getIconsForNavigation().getDelete());

		}

		return deleteButton;
	}

	public AscTable<ServiceTermin> getTabelle() {
		if (tabelle == null) {
			tabelle = new GenericTableBuilder<ServiceTermin>(getLauncher(), getLauncher().getTranslator()).get();
			// The table uses the same model instance that getTabelleModel returns, so rows added
			// to that model show up here.
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(AscTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return tabelle;
	}

	public ListTableModel<ServiceTermin> getTabelleModel() {
		if (tabelleModel == null) {
			tabelleModel = new ListTableModel<ServiceTermin>();

			// The order of addColumn calls is the column order: status icon, date, begin, end,
			// reason.
			tabelleModel.addColumn(getIconCol());
			tabelleModel.addColumn(getDatumCol());
			tabelleModel.addColumn(getUhrzeitBeginnCol());
			tabelleModel.addColumn(getUhrzeitEndeCol());
			tabelleModel.addColumn(getGrundCol());
		}
		return tabelleModel;
	}

	private ColumnDelegate<ServiceTermin> getIconCol()
	{
		ColumnValue<ServiceTermin> result = new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {
					JxImageIcon newIcon = null;
				// Checks run in order and later ones overwrite earlier ones. A start now or later
				// gives yellow, a past start gives red, and a finished appointment is green
				// whatever its time. For example, a past appointment that is not finished ends up
				// red, and the same one marked done ends up green. Each comparison creates its own
				// current Date.
				if (e.getStart().after(new Date()) || e.getStart().equals(new Date())) {

					newIcon= getLauncher().getGraphic().getIconsForAnything().getStatusYellow();
				}
				if (e.getStart().before(new Date())) {

					newIcon= getLauncher().getGraphic().getIconsForAnything().getStatusRed();
				}
				if (e.getErledigt()){
					newIcon= getLauncher().getGraphic().getIconsForAnything().getStatusGreen();
				}

				return new FormattedIcon(newIcon);
			}
		};

		// The header is a single space, so the icon column shows no title.
		return new ColumnDelegate<ServiceTermin>(FormattedIcon.class, " ",result);

	}

	private ColumnDelegate<ServiceTermin> getGrundCol()
	{
		ColumnValue<ServiceTermin> result = new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {
				ServiceTerminTyp typ = e.getServiceTerminTypEnum();
				// A missing type gives an empty cell instead of a failure.
				return new FormattedString(typ == null ? "" : typ.getName());

			}
		};
		return new ColumnDelegate<ServiceTermin>(FormattedString.class, "Grund",result);
	}

	private ColumnDelegate<ServiceTermin> getDatumCol()
	{
		ColumnValue<ServiceTermin> result = new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {
				// A new formatter on each call means no formatter is shared between cells. The
				// pattern gives two-digit day and month and a four-digit year, separated by dots.
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				return new FormattedString(String.valueOf(df.format(e.getStart())));

			}
		};

		return new ColumnDelegate<ServiceTermin>(FormattedString.class, "Datum",result);
	}

	private ColumnDelegate<ServiceTermin> getUhrzeitBeginnCol()
	{
		ColumnValue<ServiceTermin> result = new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {

				SimpleDateFormat df = new SimpleDateFormat("HH:mm");
				// HH is a 24-hour clock, so a start at 14:05 shows as 14:05 followed by the
				// translated suffix.
				return new FormattedString(df.format(e.getStart())  + getTranslator().translate(" Uhr"));

			}
		};

		return new ColumnDelegate<ServiceTermin>(FormattedString.class, "Beginn" ,result);
	}

	private ColumnDelegate<ServiceTermin> getUhrzeitEndeCol()
	{
		ColumnValue<ServiceTermin> result = new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {
				SimpleDateFormat df = new SimpleDateFormat("HH:mm");
				// Same format as the begin column, but taken from the end time.
				return new FormattedString(df.format(e.getEnde()) + getTranslator().translate(" Uhr"));

			}
		};

		return new ColumnDelegate<ServiceTermin>(FormattedString.class, "Ende",result);
	}

	/**
	 * Each MsmInterface method returns what the wrapped interface returns; the translator is taken
	 * from the launcher.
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
		return getLauncher().getTranslator();
	}
}
