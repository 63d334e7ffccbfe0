/*
 * Builds the modal configuration dialog for the AAM module. It stacks a header picture, a tab pane
 * holding four configuration panels and an OK/cancel button panel in a three-row TableLayout. The
 * controller supplies the owner frame and the launcher, which provides translation, graphics and
 * the data access the panels need. The constructor only relabels the OK button, so callers attach
 * the button behaviour afterwards through the setter methods. Closing hides the dialog, and each
 * later showing re-centres it over the controller's frame.
 */
package de.belnevex.emps.aam.gui.konfiguration;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.aam.gui.konfiguration.leistungserbringer.LeistungserbringerPanel;
import de.belnevex.emps.aam.gui.konfiguration.pflichtfelder.Pflichtfelder;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

/**
 * Modal dialog owned by the AAM frame; its three final fields are set once in the constructor and
 * later used by the button setters and setVisible.
 */
public class Modulkonfiguration extends ParentModalDialog {
	private static final long serialVersionUID = 1L;
	private static final int GAP = 3;
	/**
	 * Negative sizes in the sizes array below mark special sizes instead of pixel counts: FILL is
	 * used for the middle column and the tab-pane row, PREFERRED for the header and button rows.
	 */
	private static final double FILL = -1.0D;
	private static final double PREFERRED = -2.0D;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final AamController controller;
	private final JxTabbedPane tabbedPane;

	public Modulkonfiguration(AamController controller) {
		// The owner frame comes from the controller's AAM object, and the title is built from the
		// launcher's translated abbreviation for module code AAM.
		super(controller.getAam().getFrame(), String.format("Modulkonfiguration %s", new Object[] { controller.getLauncher().translateModulKuerzel("AAM") }), true);

		this.controller = controller;
		LauncherInterface launcher = controller.getLauncher();
		addComponentListener(new MinimumFrameSizeComponentListener(440, 575));

		// HIDE_ON_CLOSE: closing hides the dialog instead of disposing it, so the same
		// instance can be shown again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// Centred once here as well; setVisible repeats this before every later showing.
		setLocationRelativeTo(controller.getAam().getFrame());

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcher, this, false);
		// The OK button gets the label "Beenden"; its action is supplied later through
		// setOkButtonAction.
		this.okAbbrechenButtonPanel.getOkButton().setText("Beenden");

		// Columns are a 3-pixel margin, the content column and another margin; rows from the top
		// are margin, header picture, tab pane, button panel and margin.
		double[][] sizes = { { 3.0D, FILL, 3.0D }, { 3.0D, PREFERRED, FILL, PREFERRED, 3.0D } };

		TableLayout layout = new TableLayout(sizes);
		layout.setHGap(3);
		layout.setVGap(3);
		setLayout(layout);

		// The 300 x 70 header picture shows the settings icon with the same title text; the
		// constraint "0,0,2,1" spans from cell (0,0) to cell (2,1), covering both margin columns
		// and the top margin plus header row.
		add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForNavigation().getSettings(), new Dimension(300, 70), String.format("Modulkonfiguration %s", new Object[] { launcher.translateModulKuerzel("AAM") }), JxHintergrundPanel.PICTURE_RED), "0,0,2,1");

		// The button panel goes into the content column of row 3, below the tab pane.
		add(this.okAbbrechenButtonPanel, "1, 3");

		this.tabbedPane = new JxTabbedPane(launcher);
		this.tabbedPane.setBorder(BorderFactory.createEmptyBorder());
		this.tabbedPane.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration", new ModulabbildArgs[0]);
		add(this.tabbedPane, "1, 2");

		// Tabs appear in the order they are added: Kostenänderungen, Leistungserbringer, Felder
		// für Vorgang, Sonstiges; the first and last panels take only the launcher, the middle two
		// take the controller.
		Kostenaenderungen aamConfigPanel = new Kostenaenderungen(launcher);
		aamConfigPanel.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration.L_Kostenaenderungen");
		this.tabbedPane.addTab(launcher.getTranslator().translate("Kostenänderungen"), aamConfigPanel);

		LeistungserbringerPanel leistungserbringerPanel = new LeistungserbringerPanel(controller);
		leistungserbringerPanel.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration.L_Leistungserbringer", new ModulabbildArgs[0]);
		this.tabbedPane.addTab(launcher.getTranslator().translate("Leistungserbringer"), leistungserbringerPanel);

		Pflichtfelder pflichtfelderPanel = new Pflichtfelder(controller);
		pflichtfelderPanel.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration.L_Pflichtfelder", new ModulabbildArgs[0]);
		// Only this tab gets an HTML tooltip, which is translated as one string; the null argument
		// means the tab has no icon.
		this.tabbedPane.addTab(launcher.getTranslator().translate("Felder für Vorgang"), null, pflichtfelderPanel, launcher.getTranslator().translate("<html><b>Felder für Vorgang<b><hr>" + "Für jeden Vorgangstyp (Spalten) können die Felder ein- und ausgeblendet und als Pflichtfeld festgelegt werden." + "<br>Ausgeblendete Felder sind nicht aktiv und grau hinterlegt." + "</html>"));

		SonstigesPanel sonstigesPanel = new SonstigesPanel(launcher);
		sonstigesPanel.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration.L_Sonstiges");
		this.tabbedPane.addTab(launcher.getTranslator().translate("Sonstiges"), null, sonstigesPanel);

		setMinimumSize(new Dimension(250, 250));
		// The initial 800 x 600 size is applied after all content has been added.
		setSize(800, 600);
	}

	/**
	 * The constructor sets no button actions of its own; callers supply them through these three
	 * delegating setters.
	 */
	public void setOkButtonAction(AbstractAction action) {
		this.okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		this.okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	public void setOKButtonEnabled(boolean enabled) {
		this.okAbbrechenButtonPanel.setOKButtonEnabled(enabled);
	}

	@Override
	public void setVisible(boolean visible) {
		// Re-centres on every call because the same instance is reused after being hidden, and the
		// owner frame may have moved since the last showing.
		setLocationRelativeTo(this.controller.getAam().getFrame());
		super.setVisible(visible);
	}
}
