/*
 * Shows two trees side by side: organisation-element areas on the left and contact filters on the
 * right, each inside its own titled, scrolling panel. The constructor takes the data server and
 * translator from the launcher and then builds the layout through the lazily created center panel.
 * setOrganisationsElementEbenenTrennung passes one organisation element to both trees together. It
 * relies on both trees having been created during construction.
 */
package de.belnevex.emps.ogm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ogm.CrmBereichKontaktFilterTree;
import de.belnevex.emps.ogm.CrmBereichOrganisationsElementTree;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TabCrmBereichFreigaben  extends JMABPanel {
	protected ModuleInterface moduleInterface;
	protected LauncherInterface launcher;
	private final DataServer dataServer;
	protected Translator dict;
	private JPanel jPCenter;
	private CrmBereichOrganisationsElementTree crmBereichOrganisationsElementTree;
	private CrmBereichKontaktFilterTree crmBereichKontaktFilterTree;

	public TabCrmBereichFreigaben(final ModuleInterface moduleInterface,
			final LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		initialize();
	}

	private void initialize() {
		setLayout(new BorderLayout());

		add(getJPCenter(), BorderLayout.CENTER);
	}

	/**
	 * Builds the center panel only once. The two tree fields are assigned only inside this block,
	 * so they stay null until the first call, which the constructor makes through initialize.
	 */
	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			JPanel panelBereiche = new JMABPanel(launcher, new BorderLayout());
			crmBereichOrganisationsElementTree = new CrmBereichOrganisationsElementTree(
					moduleInterface, launcher, null, true);
			panelBereiche.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Bereiche")));
			JMABScrollPane scrollPaneOrganisationsElement = new JMABScrollPane(
					launcher);
			scrollPaneOrganisationsElement
					.setViewportView(crmBereichOrganisationsElementTree);
			panelBereiche.add(scrollPaneOrganisationsElement,
					BorderLayout.CENTER);

			JPanel panelFilter = new JMABPanel(launcher, new BorderLayout());
			crmBereichKontaktFilterTree = new CrmBereichKontaktFilterTree(
					moduleInterface, launcher, null, true);
			panelFilter.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Filter")));
			JMABScrollPane scrollPaneKontaktFilter = new JMABScrollPane(
					launcher);
			scrollPaneKontaktFilter.setViewportView(crmBereichKontaktFilterTree);
			panelFilter.add(scrollPaneKontaktFilter, BorderLayout.CENTER);

			// Two equal FILL columns and one FILL row, so each titled panel gets half the width
			// and the full height, with 3 pixel gaps between them.
			double[][] sizePanelCenter = { { TableLayout.FILL,
					TableLayout.FILL }, // Columns
					{ TableLayout.FILL } // Rows
			};
			TableLayout tableLayout = new TableLayout(sizePanelCenter);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPCenter.setLayout(tableLayout);

			// TableLayout constraints read "column,row", so the areas panel sits in column 0 and
			// the filter panel in column 1.
			jPCenter.add(panelBereiche, "0,0");
			jPCenter.add(panelFilter, "1,0");

		}

		return jPCenter;
	}

	/**
	 * Hands the same element to both trees so they share the same basis. Both tree fields must be
	 * non-null, which the constructor ensures through initialize.
	 */
	public void setOrganisationsElementEbenenTrennung(
			OrganisationsElement organisationsElementEbenenTrennung) {
		crmBereichOrganisationsElementTree
				.setOrganisationsElementEbenenTrennungAndTreeModel(organisationsElementEbenenTrennung);
		crmBereichKontaktFilterTree
				.setOrganisationsElementEbenenTrennungAndTreeModel(organisationsElementEbenenTrennung);

	}
}
