/*
 * Builds a form holding a single non-floating toolbar of five toggle buttons for the day, week,
 * month, quarter and year actions, each created with the same Zeitachse, translator and graphic.
 * The constructor's call to getToolbarZeiteinheit builds the toolbar and its ButtonGroup once.
 * That call also stores each button's model, so setSelectedAufloesung can later pick a button by
 * number. The group keeps at most one button selected, and the month button starts selected.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class GanttToolBar extends AbstractDefaultForm {

	private static final long serialVersionUID = -428186636335047570L;
	private JToolBar toolBarZeiteinheit;
	private ButtonGroup group;
	private final Zeitachse zeitachse;

	private ButtonModel toolBarButtonModelTage;
	private ButtonModel toolBarButtonModelWochen;
	private ButtonModel toolBarButtonModelMonate;
	private ButtonModel toolBarButtonModelQuartale;
	private ButtonModel toolBarButtonModelJahre;

	public GanttToolBar(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Zeitachse zeitachse) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.zeitachse = zeitachse;

		// Components are left-aligned with a 10 pixel horizontal gap and no vertical gap.
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		add(getToolbarZeiteinheit());
	}

	private Zeitachse getZeitachse() {
		return zeitachse;
	}

	/**
	 * group and the five ButtonModel fields are assigned only inside this branch, so
	 * setSelectedAufloesung depends on the constructor having already called this method.
	 */
	private JToolBar getToolbarZeiteinheit() {
		if (toolBarZeiteinheit == null) {
			toolBarZeiteinheit = new JToolBar();
			toolBarZeiteinheit.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));

			group = new ButtonGroup();

			AbstractButton toolBarButtonTage = createToolBarButton(new TagesansichtAction(getZeitachse(), getTranslator(),
					getGraphic()), toolBarZeiteinheit);
			AbstractButton toolBarButtonWochen = createToolBarButton(new WochenansichtAction(getZeitachse(), getTranslator(),
					getGraphic()), toolBarZeiteinheit);
			AbstractButton toolBarButtonMonate = createToolBarButton(new MonatsansichtAction(getZeitachse(), getTranslator(),
					getGraphic()), toolBarZeiteinheit);
			AbstractButton toolBarButtonQuartale = createToolBarButton(new QuartalsansichtAction(getZeitachse(), getTranslator(),
					getGraphic()), toolBarZeiteinheit);
			AbstractButton toolBarButtonJahre = createToolBarButton(new JahresansichtAction(getZeitachse(), getTranslator(),
					getGraphic()), toolBarZeiteinheit);

			// The models are kept so that setSelectedAufloesung can select a button through the
			// group without holding references to the buttons.
			toolBarButtonModelTage = toolBarButtonTage.getModel();
			toolBarButtonModelWochen = toolBarButtonWochen.getModel();
			toolBarButtonModelMonate = toolBarButtonMonate.getModel();
			toolBarButtonModelQuartale = toolBarButtonQuartale.getModel();
			toolBarButtonModelJahre = toolBarButtonJahre.getModel();

			// One shared ButtonGroup makes the toggles mutually exclusive; the month button was
			// selected before being added, and it stays the initial choice.
			group.add(toolBarButtonTage);
			group.add(toolBarButtonWochen);
			group.add(toolBarButtonMonate);
			group.add(toolBarButtonQuartale);
			group.add(toolBarButtonJahre);

			toolBarZeiteinheit.setFloatable(false);
		}
		return toolBarZeiteinheit;
	}

	private AbstractButton createToolBarButton(Action action, JToolBar toolBar) {
		JToggleButton ret = new JToggleButton(action);
		toolBar.add(ret);

		// Only the month action's button starts selected, which makes month the default time
		// resolution.
		if (action instanceof MonatsansichtAction) {
			ret.setSelected(true);
		}

		return ret;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Nicht benötigt.
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Nicht benötigt.
	}

	/**
	 * Stellt die angegebene Zeitauflösung in der ToolBar ein.
	 * 
	 * @param aufloesung
	 *            1 = Tage, 2 = Wochen, 3 = Monate, 4 = Quartale, 5 = Jahre
	 */
	public void setSelectedAufloesung(int aufloesung) {
		// Values outside 1 to 5 match no case and leave the selection unchanged; for example, 4
		// selects the quarter button, and the group deselects the previously selected one.
		switch (aufloesung) {
		case 1:
			group.setSelected(this.toolBarButtonModelTage, true);
			break;
		case 2:
			group.setSelected(this.toolBarButtonModelWochen, true);
			break;
		case 3:
			group.setSelected(this.toolBarButtonModelMonate, true);
			break;
		case 4:
			group.setSelected(this.toolBarButtonModelQuartale, true);
			break;
		case 5:
			group.setSelected(this.toolBarButtonModelJahre, true);
			break;
		}

	}

}
