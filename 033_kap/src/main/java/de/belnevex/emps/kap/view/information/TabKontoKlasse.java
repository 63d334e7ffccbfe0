/*
 * A scroll pane that stacks three sections: a status information tree, a settings tree, and a
 * cost-distribution tree that wraps a KostenVerteilungPanel. The settings tree holds two
 * side-by-side groups of two radio buttons each. Every part is created lazily by its getter. The
 * constructor's initLayout calls the top-level getters, and those in turn build everything beneath
 * them, so all later calls return the same instances. The public getters let other code fill,
 * label and wire the components.
 */
package de.belnevex.emps.kap.view.information;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.kap.kontoKlasse.view.KostenVerteilungPanel;

import java.awt.Dimension;

import javax.swing.BoxLayout;

public class TabKontoKlasse extends JMABScrollPane {

	private static final long					serialVersionUID	= 2455678185785250723L;

	private final LauncherInterface				launcher;
	private final ModuleInterface				module;

	// Status
	private InformationComponentTree			statusComponentTree;

	// Einstellungen
	private ComponentTree						einstellungenComponentTree;
	private JMABPanel							einstellungenPanel;
	private JMABPanel							methodePanel;
	private JMABRadioButton						automatischeVerteilungRadioButton;
	private JMABRadioButton						manuelleVerteilungRadioButton;
	private JMABPanel							ansichtPanel;
	private JMABRadioButton						positionenAnzeigenRadioButton;
	private JMABRadioButton						positionenAusblendenRadioButton;

	// Kostenverteilung
	private ComponentTree						kostenVerteilungComponentTree;
	private KostenVerteilungPanel				kostenverteilungPanel;

	public TabKontoKlasse(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	/**
	 * The layout has one column and three rows. The status and settings rows keep their preferred
	 * height, and the cost-distribution row takes all the remaining height.
	 */
	private void initLayout() {
		final JMABPanel mainPanel = new JMABPanel(launcher);
		mainPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		mainPanel.add(getStatusComponentTree(), "0,0");
		mainPanel.add(getEinstellungenComponentTree(), "0,1");
		mainPanel.add(getKostenVerteilungComponentTree(), "0,2");

		// A fixed preferred size of 300 by 600 is the content size the scroll pane measures
		// against, so scrollbars appear whenever the viewport is smaller than that.
		mainPanel.setPreferredSize(new Dimension(300, 600));
		setViewportView(mainPanel);
	}

	public InformationComponentTree getStatusComponentTree() {
		if (statusComponentTree == null) {
			// Uses getRRMHandler() from the scroll pane superclass as its first argument, whereas
			// TabUebersicht passes the launcher.
			statusComponentTree = new InformationComponentTree(getRRMHandler(), launcher.getTranslator(), " ", true);

		}
		return statusComponentTree;
	}

	public ComponentTree getEinstellungenComponentTree() {
		if (einstellungenComponentTree == null) {
			// Uses the same key string, "TabUebersicht_Componenttree", and the same module
			// properties as the cost-distribution tree below and the tree in TabUebersicht.
			einstellungenComponentTree = new ComponentTree(getRRMHandler(), "TabUebersicht_Componenttree", launcher.getPropertiesForModule(module.getModuleName()));
			// The settings panel is the only node in this tree, inserted at position 0.
			einstellungenComponentTree.insertNode(TranslatorTexteKap.EINSTELLUNGEN(true), getEinstellungenPanel(), true, false, -2.0, 0);
		}
		return einstellungenComponentTree;
	}

	public JMABPanel getEinstellungenPanel() {
		if (einstellungenPanel == null) {
			einstellungenPanel = new JMABPanel(launcher);
			// LINE_AXIS places the method group to the left of the view group, in the order they
			// are added.
			einstellungenPanel.setLayout(new BoxLayout(einstellungenPanel, BoxLayout.LINE_AXIS));

			einstellungenPanel.add(getMethodePanel());
			einstellungenPanel.add(getAnsichtPanel());
		}
		return einstellungenPanel;
	}

	public JMABPanel getMethodePanel() {
		if (methodePanel == null) {
			methodePanel = new JMABPanel(launcher);
			// PAGE_AXIS stacks the automatic and manual buttons vertically, with automatic on top.
			methodePanel.setLayout(new BoxLayout(methodePanel, BoxLayout.PAGE_AXIS));

			methodePanel.add(getAutomatischeVerteilungRadioButton());
			methodePanel.add(getManuelleVerteilungRadioButton());
		}
		return methodePanel;
	}

	public JMABRadioButton getAutomatischeVerteilungRadioButton() {
		if (automatischeVerteilungRadioButton == null) {
			// Created with only the launcher. No label, action, selection or button group is set
			// here.
			automatischeVerteilungRadioButton = new JMABRadioButton(launcher);
		}
		return automatischeVerteilungRadioButton;
	}

	public JMABRadioButton getManuelleVerteilungRadioButton() {
		if (manuelleVerteilungRadioButton == null) {
			manuelleVerteilungRadioButton = new JMABRadioButton(launcher);
		}
		return manuelleVerteilungRadioButton;
	}

	public JMABPanel getAnsichtPanel() {
		if (ansichtPanel == null) {
			ansichtPanel = new JMABPanel(launcher);
			ansichtPanel.setLayout(new BoxLayout(ansichtPanel, BoxLayout.PAGE_AXIS));

			// The hide option is added before the show option, so it appears above it.
			ansichtPanel.add(getPositionenAusblendenRadioButton());
			ansichtPanel.add(getPositionenAnzeigenRadioButton());
		}
		return ansichtPanel;
	}

	public JMABRadioButton getPositionenAnzeigenRadioButton() {
		if (positionenAnzeigenRadioButton == null) {
			positionenAnzeigenRadioButton = new JMABRadioButton(launcher);
		}
		return positionenAnzeigenRadioButton;
	}

	public JMABRadioButton getPositionenAusblendenRadioButton() {
		if (positionenAusblendenRadioButton == null) {
			positionenAusblendenRadioButton = new JMABRadioButton(launcher);
		}
		return positionenAusblendenRadioButton;
	}

	public ComponentTree getKostenVerteilungComponentTree() {
		if (kostenVerteilungComponentTree == null) {
			kostenVerteilungComponentTree = new ComponentTree(getRRMHandler(), "TabUebersicht_Componenttree", launcher.getPropertiesForModule(module.getModuleName()));
			// The cost-distribution panel is the only node in this tree, at position 0. It is the
			// same instance that getKostenverteilungPanel returns.
			kostenVerteilungComponentTree.insertNode(TranslatorTexteKap.UI_KOSTEN_VERTEILUNG(true), getKostenverteilungPanel(), true, false, -1.0, 0);
		}
		return kostenVerteilungComponentTree;
	}

	public KostenVerteilungPanel getKostenverteilungPanel() {
		if (kostenverteilungPanel == null) {
			// Created once with a decimal format from FormatUtils. Callers that fill it through
			// the getter work on the instance already shown in the tree.
			kostenverteilungPanel = new KostenVerteilungPanel(launcher, module, FormatUtils.DECIMAL_MIT_NKS);
		}
		return kostenverteilungPanel;
	}
}
