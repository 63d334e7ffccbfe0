/*
 * Shows the chart configuration as a document-modal dialog with tabs. Both constructors store the
 * model, launcher, translator and panel flag, then call init. init builds a tab for SonstigesPanel
 * and, when the flag is set, the axis tabs from AchsenPanel. It then lays out the tab pane to fill
 * the dialog and makes the dialog visible. The axis tabs write to the shared DiagrammModel as
 * their fields change.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DatasetTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Dialog zur Konfiguration der Diagrammdarstellung,
 * setzt sich zusammen aus den Panels de.belnevex.emps.base.ui.diagramm.statistik.view#SonstigesPanel de.belnevex.emps.base.ui.diagramm.statistik.view#AchsenPanel.
 */
public class DarstellungKonfDialog extends JMABDialog {
	
	private JxTabbedPane tabPane;
	private JMABPanel dialogPanel;
	private SonstigesPanel sonstigesPanel;
	private AchsenPanel wertPanel;
	private AchsenPanel rubrikPanel;
	private JMABButton resetButton;

	private final Translator dict;

	private final GridBagConstraints gbc;
	private final DiagrammModel model;
	/**
	 * Fixed for the dialog's lifetime: true in the four-argument constructor and chosen by the
	 * caller in the five-argument one.
	 */
	private final boolean setPanelVisible;

	private final LauncherInterface launcherInterface;

	/**
	 * 
	 * @param f
	 * @param diagramm
	 * @param dModel
	 * @param launcher
	 */
	public DarstellungKonfDialog(JFrame f, JMABFrame diagramm,
			DiagrammModel dModel, LauncherInterface launcher) {
		super(launcher, diagramm, false);
		// With any modality other than modeless, setVisible(true) at the end of init blocks until
		// the dialog is hidden, so the constructor returns only after the dialog closes.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.model = dModel;
		this.launcherInterface = launcher;
        this.dict = launcherInterface.getTranslator();
        this.gbc = new GridBagConstraints();
        this.setPanelVisible = true;

        // Must run last, because init reads model, dict, gbc and setPanelVisible, which are all
        // assigned above.
        init(f);
    }
	
	private void init(JFrame parent) {
        setTitle(dict.translate("Diagrammkonfiguration"));
        setIconImage(launcherInterface.getGraphic().getLogo().getImage());

        tabPane = new JxTabbedPane(launcherInterface);

        // Both axis panels are built even when setPanelVisible is false; in that case they are
        // simply not added as tabs.
        sonstigesPanel = new SonstigesPanel(model, launcherInterface, setPanelVisible, this);
        wertPanel = new AchsenPanel(model, launcherInterface, "Wertebereich", AchsenPanel.WERT);
        rubrikPanel = new AchsenPanel(model, launcherInterface, "Rubrikbereich", AchsenPanel.RUBRIK);

        tabPane.addTab(dict.translate("Sonstiges"), sonstigesPanel);
        if (setPanelVisible) {
			// The category axis tab appears only when the first x dataset type is ZAHL; the value
			// axis tab is added whenever the flag is set.
			if (model.getXTyp(0) == DatasetTyp.ZAHL) {
				tabPane.addTab(dict.translate("Rubrikachse"), rubrikPanel);
			}
            tabPane.addTab(dict.translate("Werteachse"), wertPanel);
        }

        resetButton = new JMABButton(launcherInterface,dict.translate("Auf Geschäftsbereichseinstellungen zurücksetzen"));
        resetButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				model.resetAufGeschBer();
			}

        });
        dialogPanel = new JMABPanel(launcherInterface,new GridBagLayout());

        // A single cell with weight 1 and fill BOTH lets the tab pane take all the space of
        // dialogPanel, inside 3 pixel margins.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        dialogPanel.add(tabPane, gbc);

        add(dialogPanel);

        // pack sizes the dialog to its content before it is positioned and made non-resizable.
        pack();

        // Without a parent frame, the default position is kept.
        if (parent != null)
			setLocationRelativeTo(parent);

		setResizable(false);
        setVisible(true);
	}
	
	
	/**
	 * 
	 * @param f
	 * @param diagramm
	 * @param dModel
	 * @param launcher
	 * @param setPanelVisible zeigt zusätzlich die Achsen-Tabs an
	 */
    public DarstellungKonfDialog(JFrame f, JMABFrame diagramm,
			DiagrammModel dModel, LauncherInterface launcher, boolean setPanelVisible) {
    	super(launcher, diagramm, false);
    	this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    	this.model = dModel;
		this.launcherInterface = launcher;
        this.dict = launcherInterface.getTranslator();
        this.gbc = new GridBagConstraints();
        this.setPanelVisible = setPanelVisible;

		init(f);
    }
}
