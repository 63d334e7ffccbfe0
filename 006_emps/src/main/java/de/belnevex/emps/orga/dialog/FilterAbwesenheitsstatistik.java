/*
 * Filter dialog for an absence statistic that adds a gross working-days check box and a table of
 * absence kinds to the period, gender, team, personnel and location panels inherited from
 * AbstractFilterDialog. getJPCenter lays the panels out and lazily creates the check box, the
 * table and its model, which the constructor then fills and preselects. Callers read the chosen
 * absence kinds through getAbwesenheitsarten and the gross flag through getArbeitstageBrutto.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AbstractFilterDialog;
import de.belnevex.emps.orga.model.hilfsElement.TableModelAbwesenheitsarten;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog, um Filter für die Statistik zu setzen.
 * DomainObject ist ein Unternehmen/Team oder eine Person für die all die
 * gefilterten Abwesenheitstage statistisch dargestellt werden sollen.
 *
 */

public class FilterAbwesenheitsstatistik extends AbstractFilterDialog {

	private static final Logger log = LoggerFactory.getLogger(FilterAbwesenheitsstatistik.class);
	/**
	 * Replaced in the constructor by the data server's full list; the empty list is only the
	 * initial value.
	 */
	private List<AbwesenheitsartAnTag> alleAbwesenheiten = new ArrayList<AbwesenheitsartAnTag>();
	private JPanel jPCenter;
	private JPanel jPBruttoNetto;
	private JCheckBox jCBBruttoNetto;
	private JMABScrollPane scrollTableAbwesenheiten;
	private Person person;
	private AscTable<IAbwesenheitsartAnTag> table;
	private TableModelAbwesenheitsarten tableModel;
	private int selectColumn;


	public FilterAbwesenheitsstatistik(ModuleInterface moduleInterface, LauncherInterface launcher, Object obj) {
		super(moduleInterface, launcher, obj);

		setTitle(dict.translate("Abwesenheitsstatistik - Filter"));

		// Only organisation elements are kept, and getJPCenter checks orgaElement to decide
		// whether the team panel is shown.
		if (obj instanceof OrganisationsElement) {
			orgaElement = (OrganisationsElement) obj;
		}

		// tableModel and jCBBruttoNetto are created only in the lazy builders reached from
		// getJPCenter, so the following lines rely on that panel already having been built.
		alleAbwesenheiten = launcher.getDataserver().getAllAbwesenheitsartAnTag();

		initAbwesenheitsTable();

		// Gross counting, which includes vacation days, is the default.
		jCBBruttoNetto.setSelected(true);
	}

	public boolean getArbeitstageBrutto() {
		return jCBBruttoNetto.isSelected();
	}

	@Override
	protected JPanel getJPCenter() {

		if (jPCenter == null){
			jPCenter = new JPanel();

			// Two equal fill columns; the rows hold the period and gross box, then gender and
			// personnel, then teams beside the absence table, then locations, with the table
			// spanning the last two rows of column 1.
			double[][] size2 = {
					{ TableLayout.FILL, TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.FILL, TableLayout.PREFERRED} };
			TableLayout tableLayout= new TableLayout(size2);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPCenter.setLayout(tableLayout);

			jPCenter.add(getJPZeitraum(), "0,0");
			jPCenter.add(getJPBruttoNetto(), "1,0");
			getJPGeschlecht(); //Damit die jCBGeschl immer gefüllt ist.
			getJPTeams();//Damit table mit den Teams gefüllt wird.
			getJPPersonal(); //Damit die table mit den Personen gefüllt wird.
			getTableLocations();

			// The gender, personnel and location panels are placed only when no person is set.
			if (person == null) {
				jPCenter.add(getJPGeschlecht(), "0,1");
			}

			// The team panel is placed only for a team or a company, not for a person or when
			// orgaElement is null.
			if ((orgaElement != null) && ((orgaElement instanceof Team) || (orgaElement instanceof Company))) {
				jPCenter.add(getJPTeams(), "0,2");
			}

			if (person == null) {
				jPCenter.add(getJPPersonal(), "1,1");
			}



			if (person == null) {
				jPCenter.add(getTableLocations(), "0,3");
			}


			// The range "1,2, 1,3" spans column 1 across rows 2 and 3.
			jPCenter.add(getTableAbwesenheiten(), "1,2, 1,3");

		}

		return jPCenter;
	}

	private JPanel getJPBruttoNetto() {

		if (jPBruttoNetto == null){
			jPBruttoNetto = new JPanel();

			log.info("{}", dict);

			jPBruttoNetto.setBorder(BorderFactory.createTitledBorder(dict.translate("Arbeitstage")));

			jCBBruttoNetto = new JCheckBox(dict.translate("Arbeitstage Brutto"));
			jCBBruttoNetto.setToolTipText(dict.translate("Urlaubstage werden mit berücksichtigt."));

			double[][] size2 = {
					{ TableLayout.FILL},
					{ TableLayout.PREFERRED} };

			jPBruttoNetto.setLayout(new TableLayout(size2));

			jPBruttoNetto.add(jCBBruttoNetto, "0,0");
		}

		return jPBruttoNetto;
	}

	private AscTable<IAbwesenheitsartAnTag> getAbwesenheitsTable() {
		if (table == null) {
			tableModel = new TableModelAbwesenheitsarten(launcher, moduleInterface);
			// The saved column layout is keyed by the OGM module properties plus this class's
			// canonical name, so it belongs to this dialog alone.
			table = new GenericTableBuilder<IAbwesenheitsartAnTag>(launcher, dict)
					.model(tableModel)
					.settings(launcher.getPropertiesForModule("OGM"), FilterAbwesenheitsstatistik.class.getCanonicalName())
					.autoFilter()
					.sorted(true)
					.saveColumns(true)
					.get();

			table.setRowSelectionAllowed(true);
			table.setColumnSelectionAllowed(false);
			tableModel.enableKontextmenue(table);
		}
		return table;
	}

	private void initAbwesenheitsTable() {
		// Adds every absence kind in the order the data server returned them.
		for (AbwesenheitsartAnTag aAbwesenheit : alleAbwesenheiten) {
			tableModel.add(aAbwesenheit);
		}
	}

	/**
	 * Gibt alle Abwesenheitsarten zurück welche gefiltert werden sollen.
	 *
	 * @return Liste von Abwesenheitsarten
	 */
	public List<IAbwesenheitsartAnTag> getAbwesenheitsarten() {
		// The result comes from the model's own tracked selection.
		return tableModel.getSelektierteAbwesenheitsarten();

	}

	private JMABScrollPane getTableAbwesenheiten() {
		if (scrollTableAbwesenheiten == null) {
			scrollTableAbwesenheiten = new JMABScrollPane(launcher);
			// Setting the viewport builds the table and its model on the first call, which is what
			// makes tableModel available to the constructor.
			scrollTableAbwesenheiten.setPreferredSize(new Dimension(300, 280));
			scrollTableAbwesenheiten.setBorder(BorderFactory.createTitledBorder(dict.translate("Abwesenheitsarten")));
			scrollTableAbwesenheiten.setViewportView(getAbwesenheitsTable());
		}

		return scrollTableAbwesenheiten;
	}
}
