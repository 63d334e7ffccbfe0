/*
 * Edits two AAM configuration values held by the data server. One is the id of a Firmenrolle,
 * stored under key aam.firmenrolleVerantwortlich and chosen in a combo box; the other is a
 * boolean, stored under key aam.workflowStartenVorbelegung and shown as a checkbox. Both widgets
 * are created lazily, placed by initLayout and loaded from the stored values by updatePanel. Their
 * listeners write each change straight back to the Konfiguration object fetched by key, so the
 * panel keeps no copy of the values beyond the widgets. updatePanel is public and can be called
 * again to reload the role list and both values.
 */
package de.belnevex.emps.aam.gui.konfiguration;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.List;

public class SonstigesPanel extends JMABPanel {
	private final LauncherInterface launcher;
	/**
	 * Created on first access by its getter; code in this class reaches it only through that
	 * getter.
	 */
	private AscComboBox voreinstellungVerantwortlicherFirmenrolleComboBox;
	private AscCheckBox workflowStartenVorbelegungCheckbox;

	public SonstigesPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		initLayout();
		updatePanel();
	}

	private void initLayout() {
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		add(getVoreinstellungVerantwortlicherFirmenrolleComboBox(), "0,0");
		add(getWorkflowStartenVorbelegungCheckbox(), "0,1");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		// Passes the same id and args to both child widgets, so they are registered under the
		// panel's id rather than under ids of their own; calling the getters here also creates the
		// widgets if they do not exist yet.
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getVoreinstellungVerantwortlicherFirmenrolleComboBox().setEMPSModulAbbildId(empsModulAbbildId, args);
		getWorkflowStartenVorbelegungCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public void updatePanel() {
		List<Firmenrolle> firmenrollen = new ArrayList<>();
		// A null entry is placed first so that "no role" can be chosen; for example, roles A and B
		// give the list [null, A, B].
		firmenrollen.add(0, null);
		firmenrollen.addAll(this.launcher.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen());

		getVoreinstellungVerantwortlicherFirmenrolleComboBox().setModel(new ListComboBoxModel(firmenrollen));
		// Selects the stored role, or null when no id is stored or the id does not resolve to a
		// Firmenrolle.
		getVoreinstellungVerantwortlicherFirmenrolleComboBox().setSelectedItem(getVoreinstellungVerantwortlicherFirmenrolle());

		// If this changes the checkbox state, its item listener fires and writes the same value
		// back to the configuration.
		getWorkflowStartenVorbelegungCheckbox().setSelected(getWorkflowStartenVorbelegung());
	}

	private AscComboBox getVoreinstellungVerantwortlicherFirmenrolleComboBox() {
		if (this.voreinstellungVerantwortlicherFirmenrolleComboBox == null) {
			this.voreinstellungVerantwortlicherFirmenrolleComboBox = new AscComboBox(this.launcher);
			String title = this.launcher.getTranslator().translate("Voreinstellung Verantwortlicher");
			String text = this.launcher.getTranslator().translate("Beim Anlegen eines Vorgangs wird die verantworliche Person mit der Person aus der Rolle vorbelegt sofern dies möglich ist.");
			this.voreinstellungVerantwortlicherFirmenrolleComboBox.setCaption(title);
			this.voreinstellungVerantwortlicherFirmenrolleComboBox.setToolTipText(title, text);

			// On commit the selected item, possibly the leading null, is written back; choosing
			// null clears the stored id.
			this.voreinstellungVerantwortlicherFirmenrolleComboBox.addCommitListener(comboBox -> setVoreinstellungVerantwortlicherFirmenrolle((Firmenrolle) comboBox.getSelectedItem()));
		}
		return this.voreinstellungVerantwortlicherFirmenrolleComboBox;
	}

	private Firmenrolle getVoreinstellungVerantwortlicherFirmenrolle() {
		Firmenrolle firmenrolle = null;
		// The role is kept as a numeric id in the entry's Zahl field and resolved through the data
		// server; an object of any other type yields null.
		final Long firmenrolleId = getKonfigVoreinstellungVerantwortlicherFirmenrolle().getZahl();
		if (firmenrolleId != null) {
			PersistentEMPSObject object = this.launcher.getDataserver().getObject(firmenrolleId);
			if (object instanceof Firmenrolle) {
				firmenrolle = (Firmenrolle) object;
			}
		}
		return firmenrolle;
	}

	private void setVoreinstellungVerantwortlicherFirmenrolle(final Firmenrolle firmenrolle) {
		// Stores the role's id as a Long, or null for the empty entry.
		getKonfigVoreinstellungVerantwortlicherFirmenrolle().setZahl(firmenrolle == null ? null : Long.valueOf(firmenrolle.getId()));
	}

	private Konfiguration getKonfigVoreinstellungVerantwortlicherFirmenrolle() {
		// The entry is fetched again by key on every call; the panel caches no reference to it.
		return this.launcher.getDataserver().getKonfig("aam.firmenrolleVerantwortlich", new Object[] { Konfiguration.AAM_FIRMENROLLE_VERANTWORTLICH_DEFAULT });
	}

	public AscCheckBox getWorkflowStartenVorbelegungCheckbox() {
		if (this.workflowStartenVorbelegungCheckbox == null) {
			this.workflowStartenVorbelegungCheckbox = new AscCheckBox(this.launcher);
			this.workflowStartenVorbelegungCheckbox.setText(this.launcher.getTranslator().translate("Vorbelegung: Workflow starten"));
			// Every item event, whether it comes from the user or from setSelected in updatePanel,
			// persists the checkbox state immediately.
			this.workflowStartenVorbelegungCheckbox.addItemListener(itemEvent -> setWorkflowStartenVorbelegung(getWorkflowStartenVorbelegungCheckbox().isSelected()));
		}

		return this.workflowStartenVorbelegungCheckbox;
	}

	private boolean getWorkflowStartenVorbelegung() {
		Boolean starten = getKonfigWorkflowStartenVorbelegung().getBool();
		// When no boolean is stored, true is assumed and written back, so the first load of the
		// panel stores a value even without any user action.
		if (starten == null) {
			starten = Boolean.valueOf(true);
			setWorkflowStartenVorbelegung(starten.booleanValue());
		}
		return starten.booleanValue();
	}

	private void setWorkflowStartenVorbelegung(boolean starten) {
		getKonfigWorkflowStartenVorbelegung().setBool(starten);
	}

	private Konfiguration getKonfigWorkflowStartenVorbelegung() {
		// Boolean false is passed as the default argument here, while
		// getWorkflowStartenVorbelegung falls back to true only when getBool returns null.
		return this.launcher.getDataserver().getKonfig("aam.workflowStartenVorbelegung", new Object[] { Boolean.valueOf(false) });
	}
}
