/*
 * Offers a settings panel where booking restrictions for planned hours and planned costs can be
 * switched on or off for one ProjektSettingsHolder. The checkboxes write their state straight to
 * the holder. A listener on the holder's settings object calls updatePanel again when either limit
 * attribute changes. setProjektSettingsHolder moves that listener from the old holder to the new
 * one, and after each change updatePanel sets which checkboxes and buttons are visible and which
 * dialog actions the buttons carry.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungStukturTyp;

import java.util.Arrays;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class BuchungsBeschraenkungPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel checkBoxPanel;
	private AscCheckBox stundenCheckBox;
	private AscCheckBox kostenCheckBox;

	private JMABPanel buttonPanel;
	private JMABButton showButton;
	private JMABButtonLesendGleichKeinRecht editButton;

	/**
	 * Current target of the panel; when it is null, the checkboxes and buttons stay hidden.
	 */
	private ProjektSettingsHolder projektSettingsHolder;
	private EMPSObjectListener empsObjectListener;

	public BuchungsBeschraenkungPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		// The checkbox panel takes its preferred width on the left, a fill column pushes the
		// 23-pixel-wide button column to the right edge.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED } }));
		add(getCheckBoxPanel(), "0,0");
		add(getButtonPanel(), "2,0");
		// When this runs the holder is still null, so the panel starts with every control hidden.
		updatePanel();
	}

	/**
	 * Passes the same module id and arguments to each child control, so every control gets the
	 * same module mapping as the panel.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getCheckBoxPanel().setEMPSModulAbbildId(id, args);
		getStundenCheckBox().setEMPSModulAbbildId(id, args);
		getKostenCheckBox().setEMPSModulAbbildId(id, args);
		getButtonPanel().setEMPSModulAbbildId(id, args);
		getShowButton().setEMPSModulAbbildId(id, args);
		getEditButton().setEMPSModulAbbildId(id, args);
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	/**
	 * The listener must be removed from the old holder's settings before the field is replaced;
	 * otherwise the old settings would keep calling updatePanel for a holder this panel no longer
	 * shows.
	 */
	public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
		if (getProjektSettingsHolder() != null ) {
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}

		this.projektSettingsHolder = projektSettingsHolder;

		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}

		updatePanel();
	}

	/**
	 * The listener is created only once, so the instance removed in setProjektSettingsHolder is
	 * the same one that was added earlier.
	 */
	public EMPSObjectListener getEmpsObjectListener() {
		if (empsObjectListener == null ) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					// Reacts only to the two limit attributes on the current holder's settings,
					// which ignores events for other objects or fields.
					if(getProjektSettingsHolder() != null
						&& Objects.equals(theObject, getProjektSettingsHolder().getSettings())
						&& Arrays.asList("is_planstunden_limit", "is_plankosten_limit").contains(attribute)) {
						updatePanel();
					}
				}
			};
		}
		return empsObjectListener;
	}

	/**
	 * Derives visibility, checkbox states and button actions entirely from the current holder; it
	 * can be called repeatedly.
	 */
	private void updatePanel() {

		// Actions are removed as well as hidden, so no button keeps a dialog bound to an old
		// holder.
		if(getProjektSettingsHolder() == null) {
			getStundenCheckBox().setVisible(false);
			getStundenCheckBox().setEnabled(false);
			getStundenCheckBox().setSelected(false);

			getKostenCheckBox().setVisible(false);
			getKostenCheckBox().setEnabled(false);
			getKostenCheckBox().setSelected(false);

			getShowButton().setAction(null);
			getShowButton().setVisible(false);

			getEditButton().setAction(null);
			getEditButton().setVisible(false);
		} else {

			// Holders that are neither a ProjektElement nor an Arbeitspaket keep the hours
			// checkbox visible.
			boolean planValidStunden = true;
			if(getProjektSettingsHolder() instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) getProjektSettingsHolder();
				planValidStunden = projektElement.getDLPlanungsStrategie().isPSEPlanStundenRelevant();
			} else if(getProjektSettingsHolder() instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) getProjektSettingsHolder();
				planValidStunden = arbeitspaket.getDLPlanungsStrategie().isArbeitspaketPlanValid();
			}
			getStundenCheckBox().setVisible(planValidStunden);
			// Enabled is set to true whatever the visibility, so a checkbox that becomes visible
			// later can be used at once.
			getStundenCheckBox().setEnabled(true);
			getStundenCheckBox().setSelected(getProjektSettingsHolder().isBuchungsBeschraenkungStunden());

			// Cost limits are never offered for an Arbeitspaket; every other holder type shows the
			// cost checkbox.
			boolean planValidKosten = true;
			if(getProjektSettingsHolder() instanceof Arbeitspaket) {
				planValidKosten = false;
			}
			getKostenCheckBox().setVisible(planValidKosten);
			getKostenCheckBox().setEnabled(true);
			getKostenCheckBox().setSelected(getProjektSettingsHolder().isBuchungsBeschraenkungKosten());

			// The handler marks every property hidden except the two limit flags, which take the
			// checkboxes' read and write states, so the dialog only shows these two settings.
			ProjektUeberwachungHandler handler = new ProjektUeberwachungHandler(ProjektUeberwachungStukturTyp.OK, ReadWriteState.HIDDEN, ReadWriteState.HIDDEN, ReadWriteState.HIDDEN, ReadWriteState.HIDDEN,
					getStundenCheckBox().getReadWriteState(), getKostenCheckBox().getReadWriteState(), ReadWriteState.HIDDEN);

			// The show action differs from the edit action only in the boolean flag (false here,
			// true there) and in its label; both share the same holder and handler.
			PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), handler, false,
				launcher.getTranslator().translate("Buchungsbeschränkung anzeigen"));
			getShowButton().setAction(showAction);
			// The show button appears as soon as either limit flag can be read.
			getShowButton().setVisible(getStundenCheckBox().getReadWriteState().isReadable() || getKostenCheckBox().getReadWriteState().isReadable());

			PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), handler, true,
					launcher.getTranslator().translate("Buchungsbeschränkung konfigurieren"));
				getEditButton().setAction(editAction);
				// The edit button appears only if at least one limit flag can be written.
				getEditButton().setVisible(getStundenCheckBox().getReadWriteState().isWriteable() || getKostenCheckBox().getReadWriteState().isWriteable());
		}
	}

	public JMABPanel getCheckBoxPanel() {
		if (checkBoxPanel == null) {
			checkBoxPanel = new JMABPanel(launcher);
			checkBoxPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

			checkBoxPanel.add(getStundenCheckBox(), "0,0");
			checkBoxPanel.add(getKostenCheckBox(), "0,1");

			checkBoxPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Buchungsbeschränkung")));
		}
		return checkBoxPanel;
	}

	public AscCheckBox getStundenCheckBox() {
		if (stundenCheckBox == null) {
			stundenCheckBox = new AscCheckBox(launcher);
			stundenCheckBox.setText(launcher.getTranslator().translate("Buchungsbeachränkung für Planstunden aktivieren"));
			// A click writes the new state to the holder at once; the null check covers clicks
			// made while no holder is set.
			stundenCheckBox.addActionListener(actionEvent -> {
				if(getProjektSettingsHolder() != null) {
					getProjektSettingsHolder().setBuchungsBeschraenkungStunden(stundenCheckBox.isSelected());
				}
			});
		}

		return stundenCheckBox;
	}

	public AscCheckBox getKostenCheckBox() {
		if (kostenCheckBox == null) {
			kostenCheckBox = new AscCheckBox(launcher);
			kostenCheckBox.setText(launcher.getTranslator().translate("Buchungsbeachränkung für Plankosten aktivieren"));
			kostenCheckBox.addActionListener(actionEvent -> {
				if(getProjektSettingsHolder() != null) {
					getProjektSettingsHolder().setBuchungsBeschraenkungKosten(kostenCheckBox.isSelected());
				}
			});
		}

		return kostenCheckBox;
	}

	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// PAGE_AXIS puts the show button above the edit button in the narrow right column.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

			buttonPanel.add(getShowButton());
			buttonPanel.add(getEditButton());
		}

		return buttonPanel;
	}

	public JMABButton getShowButton() {
		if (showButton == null) {
			showButton = new JMABButton(launcher);
			// Hiding the action text stops setAction from putting the action's label on the
			// button.
			showButton.setHideActionText(true);
		}
		return showButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			editButton.setHideActionText(true);
		}
		return editButton;
	}
}
