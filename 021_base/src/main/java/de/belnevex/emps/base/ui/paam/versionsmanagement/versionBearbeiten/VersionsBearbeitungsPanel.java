/*
 * Shows and edits one PaamVersion: a multilingual name/description/short-name panel above a
 * release-date picker. setObject binds a version or null, registers this panel as that version's
 * listener and fills both subpanels. Picking a date writes it straight into the bound version, and
 * a "freigabedatum" change reported by the version is written back into the picker. Editing is
 * allowed only while a version is shown and the undo stack from the tree-element info object
 * allows changes, which setEnabled checks on every call.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionBearbeiten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import javax.swing.BorderFactory;

public class VersionsBearbeitungsPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private Text_Multilanguage nameBeschreibungPanel;
	private JxPanelSingleDate freigabedatumPanel;

	private PaamVersion paamVersion;

	private UndoStack undoStack;

	public VersionsBearbeitungsPanel(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VERSION(true)));

		// One full-width column, with three rows: the name/description panel at a fixed height of
		// 220, a gap of 3, and the date panel at its preferred height.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {220, 3, TableLayout.PREFERRED}}));

		// The name/description panel and the release-date panel are placed in the layout here;
		// setObject removes and re-adds the name/description panel at the same cell.
		add(getNameBeschreibungPanel(), "0,0");
		add(getFreigabedatumpanel(), "0,2");

	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Besides keeping the stack, hands it to the name/description panel and sets the translated
	 * version label as that panel's undo-stack name extension.
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
		getNameBeschreibungPanel().setUndoStack(undoStack);
		getNameBeschreibungPanel().setUndoStackNameExtention(TranslatorTextePaam.VERSION(true));
	}

	@Override
	public void setEMPSModulAbbildId(final String rrmId, final ModulabbildArgs... args) {
		// This panel and both subpanels get the same module-image id and args.
		super.setEMPSModulAbbildId(rrmId, args);
		getNameBeschreibungPanel().setEMPSModulAbbildId(rrmId, args);
		getFreigabedatumpanel().setEMPSModulAbbildId(rrmId, args);
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			// Created on first use, with its languages limited to those the data server lists as
			// released; setEnabled turns the add/delete button off again until a version is shown
			// and the undo stack allows changes.
			nameBeschreibungPanel = new Text_Multilanguage(launcherInterface, null, moduleInterface, true, true, true);
			nameBeschreibungPanel.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			nameBeschreibungPanel.setEnabledAddDeleteButton(true);
		}
		return nameBeschreibungPanel;
	}

	private JxPanelSingleDate getFreigabedatumpanel() {
		if (freigabedatumPanel == null) {
			freigabedatumPanel = new JxPanelSingleDate(TranslatorTextePaam.FREIGABEDATUM(true),
					launcherInterface);
			freigabedatumPanel.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(final DateUtil date) {
					// Writes the picked date straight into the version last passed to setObject;
					// range selections below are ignored.
					paamVersion.setFreigabedatum(date);

				}

				@Override
				public void itemDateSelected(final DateUtil from, final DateUtil to) {
				}
			});

		}
		return freigabedatumPanel;
	}

	private void setFreigabedatum(final DateUtil freigabedatum) {
		getFreigabedatumpanel().setDate(freigabedatum);

	}

	public void setObject(final PaamVersion paamVersion) {
		if (paamVersion == null) {
			// Listener removal has to run before the field is cleared, because
			// removeAllEMPSObjectListener reads this.paamVersion.
			removeAllEMPSObjectListener();
			this.paamVersion = null;

			((TableLayout) getLayout()).removeLayoutComponent(getNameBeschreibungPanel());
			getNameBeschreibungPanel().setObject(null);

			setFreigabedatum(null);

			setEnabled(false);
		} else {
			this.paamVersion = paamVersion;
			this.paamVersion.addEMPSObjectListener(this);

			// The panel gets the version first and is then re-added at cell 0,0, the cell the
			// constructor used and the one the null branch takes it out of.
			getNameBeschreibungPanel().setObject(paamVersion);
			((TableLayout) getLayout()).removeLayoutComponent(getNameBeschreibungPanel());
			add(getNameBeschreibungPanel(), "0,0");

			// setEnabled(true) still ends up false here if the undo stack is not modifiable.
			setFreigabedatum(this.paamVersion.getFreigabedatum());

			setEnabled(true);
		}
	}

	public void removeAllEMPSObjectListener() {
		if (this.paamVersion != null) {
			this.paamVersion.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Only a "freigabedatum" change on the bound version refreshes the picker; other
		// attributes, other objects and calls made while no version is bound are ignored.
		if (this.paamVersion != null) {
			if (this.paamVersion.equals(theObject)) {
				if ("freigabedatum".equals(attribute)) {
					setFreigabedatum(paamVersion.getFreigabedatum());
				}

			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Aktiviert die Komponenten auf dem Panel entsprechend des Übergebenen Paramters enabled
	 * @param enabled Wenn > true Komponenten werden aktiviert, bei Wert ==
	 *                false Komponenten werden deaktiviert
	 */
	@Override
	public void setEnabled(final boolean enabled) {

		// The stack comes from the tree-element info object, not from the undoStack field.
		// Example: enabled = true with checkIfModifiable() returning false gives enabledUndoStack
		// = false; with no stack (null) the argument passes through unchanged.
		UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
		boolean enabledUndoStack = enabled;
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabledUndoStack = false;
		}

		// Everything is disabled first and re-enabled below only when the name/description panel
		// holds an object, so with no version shown the controls stay off even for enabled = true.
		getNameBeschreibungPanel().setEnabledAddDeleteButton(false);
		getNameBeschreibungPanel().setEnabled(false);
		getFreigabedatumpanel().setEnabled(false);

		if (getNameBeschreibungPanel().getObject() != null) {
			getNameBeschreibungPanel().setEnabledAddDeleteButton(enabledUndoStack);
			getNameBeschreibungPanel().setEnabled(enabledUndoStack);
			getFreigabedatumpanel().setEnabled(enabledUndoStack);
		}

		// The panel itself gets the undo-adjusted value, not the raw argument.
		super.setEnabled(enabledUndoStack);
	}

}
