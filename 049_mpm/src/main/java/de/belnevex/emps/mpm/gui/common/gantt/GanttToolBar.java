/*
 * Builds a strip above a Gantt view with three controls placed left to right: a toggle that adds
 * the start-date schedule to the operative one, a toolbar of five time-scale buttons (day, week,
 * month, quarter, year) where only one can be selected, and a settings button. Each control is
 * created once by a lazy getter. The scale actions and the toggle's listener all call into the
 * GanttTab passed to the constructor. The settings button runs a UserSettingsAction whose
 * GanttParent is the inner MpmGanttParent, which returns fixed values and takes its frame from the
 * Mpm instance.
 */
package de.belnevex.emps.mpm.gui.common.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.base.util.gantt.GanttParent;
import de.belnevex.emps.base.util.gantt.UserSettingsAction;
import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class GanttToolBar extends JMABPanel {
	private JToolBar toolBarZeiteinheit;
	private ButtonGroup group;

	private final Dispatcher dispatcher;
	private LauncherInterface launcher;
	/**
	 * Taken from the dispatcher and used for the toggle and settings tooltips; the scale actions
	 * get the launcher's translator instead.
	 */
	private final Translator translator;

	private final GanttTab ganttTab;

	private JMABToggleButton anfangsTermineTb;
	private JMABButton einstellungenButton;
	private final Mpm pjm;

	public GanttToolBar(final LauncherInterface launcher, final GanttTab tab, final Mpm pjm) {
		super(launcher);
		this.dispatcher = Dispatcher.getInstance();
		this.launcher = dispatcher.getLauncher();
		this.translator = dispatcher.getTranslator();

		// The field is assigned twice, and this later assignment wins, so every control and
		// MpmGanttParent use the launcher passed in rather than the dispatcher's.
		this.launcher = launcher;
		this.ganttTab = tab;
		this.pjm = pjm;

		// Must run after all fields are set, because the lazy getters read launcher, translator,
		// ganttTab and pjm.
		init();
	}

	private void init() {
		// Left-aligned flow with 10 px between controls and no vertical gap; the add order fixes
		// their left-to-right order.
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		this.add(getAnfangsTermineTb());
		this.add(getToolbarZeiteinheit());
		this.add(getEinstellungenButton());
	}

	private JMABButton getEinstellungenButton() {
		if (einstellungenButton == null) {
			einstellungenButton = new JMABButton(launcher);
			einstellungenButton.setToolTipText(translator.translate("Einstellungen ..."));
			einstellungenButton.setIcon(dispatcher.getGraphic().getIconsForNavigation().getSettings());
			// The button's behaviour comes from UserSettingsAction, which receives an
			// MpmGanttParent wrapping pjm.
			einstellungenButton.setAction(new UserSettingsAction(new MpmGanttParent(pjm)));
		}
		return einstellungenButton;
	}

	/**
	 * Each of these three setters gives the settings button one fixed module id for the context
	 * its name states. They go through the getter, so they reach the same button that init already
	 * placed in the panel.
	 */
	public void setEMPSModulAbbildProjekt() {
		getEinstellungenButton().setEMPSModulAbbildId("M_PJM.L_Projekt.L_Gantt.A_Einstellungen");
	}

	public void setEMPSModulAbbildApPlanbar() {
		getEinstellungenButton().setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Gantt.A_Einstellungen");
	}

	public void setEMPSModulAbbildApNichtPlanbar() {
		getEinstellungenButton().setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Gantt.A_Einstellungen");
	}

	private JToolBar getToolbarZeiteinheit() {
		if (toolBarZeiteinheit == null) {
			toolBarZeiteinheit = new JToolBar();
			toolBarZeiteinheit.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
			// One ButtonGroup for all five scale buttons makes them mutually exclusive: selecting
			// a scale deselects the previous one.
			group = new ButtonGroup();
			group.add(createToolBarButton(new TagesansichtAction(ganttTab, launcher.getTranslator(), launcher.getGraphic()),
			        toolBarZeiteinheit));
			group.add(createToolBarButton(new WochenansichtAction(ganttTab, launcher.getTranslator(), launcher.getGraphic()),
			        toolBarZeiteinheit));
			group.add(createToolBarButton(new MonatsansichtAction(ganttTab, launcher.getTranslator(), launcher.getGraphic()),
			        toolBarZeiteinheit));
			group.add(createToolBarButton(new QuartalsansichtAction(ganttTab, launcher.getTranslator(), launcher.getGraphic()),
			        toolBarZeiteinheit));
			group.add(createToolBarButton(new JahresansichtAction(ganttTab, launcher.getTranslator(), launcher.getGraphic()),
			        toolBarZeiteinheit));
			// Not floatable, so the scale buttons cannot be dragged out of this panel.
			toolBarZeiteinheit.setFloatable(false);
		}

		return toolBarZeiteinheit;
	}

	private AbstractButton createToolBarButton(final Action action, final JToolBar tb) {
		final JToggleButton ret = new JToggleButton(action);
		tb.add(ret);

		// Month is the initial choice. It is selected before group.add, and ButtonGroup keeps a
		// selected button as its selection when the group has none yet. setSelected fires no
		// ActionEvent, so the month action itself is not run here.
		if (action instanceof MonatsansichtAction) {
			ret.setSelected(true);
		}

		return ret;
	}

	private JMABToggleButton getAnfangsTermineTb() {
		if (anfangsTermineTb == null) {
			anfangsTermineTb = new JMABToggleButton(launcher, launcher.getGraphic().getIconsForAnything().getAnfangstermin());
			anfangsTermineTb.setToolTipText(translator
			        .translate(
			                "<html>Zusätzlich zum operativen Terminplan auch den Anfangs-Terminplan darstellen.</html>"));
			// A fixed 23x23 preferred size keeps this icon-only toggle square.
			anfangsTermineTb.setPreferredSize(new Dimension(23, 23));
			anfangsTermineTb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Each click forwards the new selected state to the tab. The toggle starts
					// unselected, and that initial false is never pushed to the tab.
					ganttTab.setShowAnfangstermine(anfangsTermineTb.isSelected());
				}
			});
		}
		return anfangsTermineTb;
	}

	/**
	 * An inner (non-static) class, so getLauncher returns the enclosing toolbar's launcher. Every
	 * answer except the frame is a constant: no planning-state prompts, a null project element,
	 * not ZPP and no extended attributes. Both setters ignore their argument.
	 */
	class MpmGanttParent implements GanttParent {
		private final Mpm pjm;

		public MpmGanttParent(final Mpm pjm) {
			this.pjm = pjm;
		}

		@Override
		public boolean getAskPlanungszustandStart() {
			return false;
		}

		@Override
		public boolean getAskPlanungszustandStop() {
			return false;
		}

		@Override
		public LauncherInterface getLauncher() {
			return launcher;
		}

		@Override
		public ProjektElement getProjektElement() {
			return null;
		}

		@Override
		public boolean isZpp() {
			return false;
		}

		@Override
		public void setAskPlanungszustandStart(final boolean b) {
		}

		@Override
		public void setAskPlanungszustandStop(final boolean b) {
		}

		@Override
		public Frame getParentFrame() {
			return pjm.getFrame();
		}

		@Override
		public boolean showExtendedAttributes() {
			return false;
		}
	};
}
