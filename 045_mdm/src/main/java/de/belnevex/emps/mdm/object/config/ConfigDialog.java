/*
 * Modal settings dialog with a single "Allgemein" tab: the constructor lays out a header picture,
 * a form panel and an OK/Abbrechen button panel, then init builds the tab, feeds it the person's
 * data through a BaseModel and gives it a DelayAction. Callers supply the button actions, and
 * setDelay copies the delay picked in the tab into that model.
 */
package de.belnevex.emps.mdm.object.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.object.config.base.BaseModel;
import de.belnevex.emps.mdm.object.config.base.BaseTab;
import de.belnevex.emps.mdm.object.config.base.DelayAction;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

public class ConfigDialog extends ParentModalDialog {

	private static final long serialVersionUID = -6593347105461135042L;
	/* Begin Attribute */
	private final LauncherInterface launcherInterface;
	/**
	 * Each setVisible re-centres the dialog on this owner.
	 */
	protected Frame owner;
	private final Person person;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel formular;
	private final ModulabbildArgs objectMap;

	/*  Tabs  */
	private BaseTab lnkBaseTab;

	/*  Models    */
	private BaseModel baseModel;
	private JxTabbedPane tabbedPane;

	/* Ende Attribute */

	public ConfigDialog(LauncherInterface launcherInterface, Frame parent, String title,
			JxImageIcon smallHeaderIcon, Person person, ModulabbildArgs modulabbildArgs) {
		super(parent, "Einstellungen", true);
		this.objectMap = modulabbildArgs;
		this.launcherInterface = launcherInterface;
		owner = parent;
		this.person = person;

		// Keeps the window at least 350 by 350, the same as the preferred size set below.
		addComponentListener(new MinimumFrameSizeComponentListener(350, 350));
		setLayout(new BorderLayout());
		// Closing only hides the dialog, so the same instance can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setPreferredSize(new Dimension(350, 350));
		setLocationRelativeTo(owner);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false);
		// The OK button is relabelled "Beenden".
		okAbbrechenButtonPanel.getOkButton().setText("Beenden");

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				smallHeaderIcon, new Dimension(500, 70), "Einstellungen",
				JxHintergrundPanel.PICTURE_RED), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// One column and one row.
		double[][] table = {{TableLayout.FILL}, {TableLayout.PREFERRED}};
		formular = new JMABPanel(launcherInterface, new TableLayout(table));
		formular.setBorder(BorderFactory.createEmptyBorder());
		formular.setEMPSModulAbbildId("M_MDM_PJM.D_MDM_PJM_Einstellungen",
				new ModulabbildArgs[]{objectMap});
		// init must run after formular exists, because it adds the tab pane to it.
		init();
	}

	private void init() {
		tabbedPane = new JxTabbedPane(launcherInterface);
		// Allgemein Tab
		lnkBaseTab = new BaseTab(launcherInterface);
		lnkBaseTab.setEMPSModulAbbildId("M_MDM_PJM.D_MDM_PJM_Einstellungen.L_EinstellungBasis",
				objectMap);

		// BaseModel
		baseModel = new BaseModel();
		// The tab is registered before the person's data is loaded, so it is already listening
		// when setPerson and updateData run.
		baseModel.addListener(lnkBaseTab);
		baseModel.setPerson(person);
		baseModel.updateData(person, null, null);

		// Delay selection
		lnkBaseTab.setDelayAction(new DelayAction(this));

		Translator t = launcherInterface.getTranslator();
		tabbedPane.addTab(t.translate("Allgemein"), lnkBaseTab);

		formular.add(tabbedPane, "0,0");
		add(formular, BorderLayout.CENTER);
	}

	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	public void setOKButtonEnabled(boolean enabled) {
		okAbbrechenButtonPanel.setOKButtonEnabled(enabled);
	}

	public void setDelay() {
		// Passes the delay currently chosen in the tab to the model.
		baseModel.setNewDelay(lnkBaseTab.getSelectedDelay());
	}

	@Override
	public void setVisible(boolean visible) {
		// Centring again on every show matters because a hidden dialog can be shown again later.
		setLocationRelativeTo(owner);
		super.setVisible(visible);
	}
}
