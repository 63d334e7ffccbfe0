/*
 * Shows a titled checkbox that displays and edits whether AP managers may rebook, for the current
 * ProjektSettingsHolder. Setting a holder moves one shared listener from the old holder's settings
 * object to the new one, then refreshes the checkbox. The listener refreshes it again whenever the
 * settings report a change to the matching attribute. A click writes the checkbox state back to
 * the holder; without a holder the checkbox is unchecked and disabled.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Objects;

import javax.swing.border.TitledBorder;

public class UmbuchenApVerantwortlicherPanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel umbuchenPanel;
	private AscCheckBox umbuchenCheckBox;

	private ProjektSettingsHolder projektSettingsHolder;
	/**
	 * Created once and reused, so the same instance can be removed from one settings object and
	 * added to the next.
	 */
	private EMPSObjectListener empsObjectListener;


	public UmbuchenApVerantwortlicherPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		double sizes[][] = { { TableLayout.PREFERRED }, { TableLayout.PREFERRED } };
		JxTableLayout layout = new JxTableLayout(sizes);
		setLayout(layout);

		add(getUmbuchenPanel(), "0,0");

		// Runs the null-holder path once so the checkbox starts unchecked and disabled before any
		// holder is set.
		setProjektSettingsHolder(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getUmbuchenPanel().setEMPSModulAbbildId(modulabbildId, args);
		getUmbuchenCheckBox().setEMPSModulAbbildId(modulabbildId, args);
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
		// The listener is detached from the old settings first, so later changes there no longer
		// refresh this panel.
		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}
		this.projektSettingsHolder = projektSettingsHolder;
		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}
		updatePanel();
	}

	private void updatePanel() {
		// With no holder, the checkbox is unchecked and disabled but stays visible.
		if (getProjektSettingsHolder() == null) {
			getUmbuchenCheckBox().setSelected(false);
			getUmbuchenCheckBox().setEnabled(false);
			getUmbuchenCheckBox().setVisible(true);
		} else {
			// The state is read from the holder, while change events come from its settings
			// object.
			getUmbuchenCheckBox().setSelected(getProjektSettingsHolder().isUmbuchenErlaubt());
			getUmbuchenCheckBox().setEnabled(true);

			getUmbuchenCheckBox().setVisible(true);
		}
	}

	private EMPSObjectListener getEmpsObjectListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					// Events are handled only if they come from the current holder's settings and
					// name this attribute; all others are ignored.
					if (getProjektSettingsHolder() != null
							&& Objects.equals(theObject, getProjektSettingsHolder().getSettings())) {
						if ("is_apv_umbuchen_erlaubt".equals(attribute)) {
							updatePanel();
						}
					}
				}
			};
		}
		return empsObjectListener;
	}

	public JMABPanel getUmbuchenPanel() {
		if (umbuchenPanel == null) {
			umbuchenPanel = new JMABPanel(launcher);
			umbuchenPanel.setLayout(new BorderLayout());
			umbuchenPanel.add(getUmbuchenCheckBox(), BorderLayout.NORTH);

			umbuchenPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Berechtigung für AP-Verantwortliche")));
		}
		return umbuchenPanel;
	}

	public AscCheckBox getUmbuchenCheckBox() {
		if (umbuchenCheckBox == null) {
			umbuchenCheckBox = new AscCheckBox(launcher);
			// Preferred size is 200 by 23.
			umbuchenCheckBox.setPreferredSize(new Dimension(200, 23));
			umbuchenCheckBox.setText(launcher.getTranslator().translate("Umbuchen zulassen"));
			umbuchenCheckBox.addActionListener(actionEvent -> {
				// Writes the clicked state to the holder; with no holder the click is not stored.
				if (getProjektSettingsHolder() != null) {
					getProjektSettingsHolder().setUmbuchenErlaubt(umbuchenCheckBox.isSelected());
				}
			});
		}
		return umbuchenCheckBox;
	}
}
