/*
 * Detail view for one work package assignment, with a status box and a plan-hours field side by
 * side. setCurrentElement only points the status box at an assignment and sets the title, while
 * showData also fills the status and the plan hours from an ApZuordnungDataCollection. Both end by
 * updating the outer border title from the assigned resource. The panel keeps no data of its own
 * and hands the collection on to its two child components.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.mpm.gui.ap.PlanStundenTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import javax.swing.BorderFactory;

/**
 * Detail panel for an assignment that is plannable but not bookable: assignment status and plan
 * data side by side. Without bookings there are no actual data.
 */
public class PlanbarNichtBuchBarPanel extends JMABPanel {

	protected final Dispatcher dispatcher = Dispatcher.getInstance();
	protected final Translator translator = dispatcher.getTranslator();

	private final ApZuordnungenStatusCbPanel statusPanel;
	private final JMABPanel planDatenPanel;
	private final PlanStundenTextField aktPlanJxTF;

	public PlanbarNichtBuchBarPanel() {
		super(Dispatcher.getInstance().getLauncher());

		double p = TableLayout.PREFERRED;
		double f = TableLayout.FILL;
		// A 5 px margin runs around and between two equal fill columns, so status and plan data
		// each get half the width, and the single middle row takes the preferred height.
		setLayout(new TableLayout(new double[][] { { 5, f, 5, f, 5 }, { 5, p, 5 } }));

		// Created without an element; the current assignment arrives later through
		// setCurrentElement or showData.
		statusPanel = new ApZuordnungenStatusCbPanel(null);
		statusPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Status:")));

		planDatenPanel = new JMABPanel(dispatcher.getLauncher(), new TableLayout(new double[][] { { f }, { p } }));
		planDatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Plandaten")));
		aktPlanJxTF = new PlanStundenTextField(dispatcher.getLauncher(), dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
		planDatenPanel.add(aktPlanJxTF, "0,0");

		add(statusPanel, "1,1");
		add(planDatenPanel, "3,1");
	}

	/** Points the status box at the assignment without loaded data. */
	public void setCurrentElement(IAbstractAPZuordnung apz) {
		statusPanel.setCurrentElement(apz);
		setTitle(apz);
	}

	public void showData(ApZuordnungDataCollection data, PersistentEMPSObject elem) {
		// Any other kind of object leaves the panel unchanged, so a mismatched element never
		// reaches the child components.
		if (elem instanceof IAbstractAPZuordnung) {
			statusPanel.showData(data, elem);
			// The plan box title is rebuilt on every call from the flag: it adds "(kein Plan)"
			// when the assignment has no plan and shows the plain title otherwise.
			planDatenPanel.setBorder(BorderFactory.createTitledBorder(data.getBool(ApZuordnungDataCollection.IS_KEIN_PLAN_BOOL)
					? translator.translate("Zuordnungs-Plandaten (kein Plan)") : translator.translate("Zuordnungs-Plandaten")));
			aktPlanJxTF.set((DataCollection) data, elem);
			setTitle((IAbstractAPZuordnung) elem);
		}
	}

	private void setTitle(IAbstractAPZuordnung apz) {
		// With no assignment or no assigned resource the outer border stays as it was, and until a
		// resource is known this code sets no titled border at all.
		OrganisationsElement ressource = apz == null ? null : apz.getZugewieseneRessource();
		if (ressource != null) {
			// A Team gets the team title and any other organisation element gets the person title,
			// each followed by its name.
			setBorder(BorderFactory.createTitledBorder((ressource instanceof Team ? translator.translate("Team-Zuordnung")
					: translator.translate("Personen-Zuordnung")) + ": " + ressource.getName()));
		}
	}
}
