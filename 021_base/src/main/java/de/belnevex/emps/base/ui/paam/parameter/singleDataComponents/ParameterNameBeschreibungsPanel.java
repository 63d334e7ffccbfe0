/*
 * Embeds a multilingual name and description text panel in one filling cell and binds it to the
 * PaamElement of a selected tree element. setObject registers this panel as listener on the tree
 * element and its PaamElement, passes the PaamElement to the inner panel and enables it, while the
 * listener callbacks themselves do nothing. The undo stack comes from the
 * DefaultPaamBaumelementInfoInterface given to the constructor, which must not be null because
 * both the inner panel's creation and setEnabled call through it. setEnabled forces the disabled
 * state whenever that undo stack reports that it is not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

/**
 * Panel zum setzen von Name und Beschreibung.
 */
public class ParameterNameBeschreibungsPanel extends AbstractDefaultForm implements EMPSObjectListener {

	/** Id. */
	private static final long serialVersionUID = 1L;
	/** {@link DefaultPaamBaumelementInfoInterface}*/
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/** Baumelement*/
	private PaamBaumelement paamBaumelement;
	/** Text-Panel. */
	private Text_Multilanguage nameBeschreibungPanel;

	/**
	 * Konstruktor.
	 *
	 * @param owner
	 * 				owner
	 * @param modul
	 * 				modul
	 * @param launcher
	 * 				launcher
	 * @param defaultPaamBaumelementInfoInterface
	 * 				paamBaumelementinfoInterdface
	 */
	public ParameterNameBeschreibungsPanel(final Window owner, final ModuleInterface modul, final LauncherInterface launcher,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

		super(owner, modul, launcher);

		// Assigned before getNameBeschreibungPanel runs below, because building the inner panel
		// reads the undo stack through this field.
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// A filling row, so the text panel takes all available height, unlike the preferred-height
		// rows of the sibling panels.
		final TableLayout thisLayout = new TableLayout(new double[][] {
				// Columns
				{ TableLayout.FILL },
				// Rows
				{ TableLayout.FILL } });
		thisLayout.setVGap(3);
		thisLayout.setHGap(3);
		this.setLayout(thisLayout);

		add(getNameBeschreibungPanel(), "0,0");
	}

	/**
	 * Getter für die {@link DefaultPaamBaumelementInfoInterface}.
	 *
	 * @return
	 * 			DefaultPaamBaumelementInfoInterface
	 */
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Setzt die EmsModulAbbiltId.
	 *
	 * @param empsModulAbbildId
	 * 			string
	 * @param rechteStringArray
	 * 			string
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... rechteStringArray) {
		super.setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
		// Forwards the id and rights to the inner text panel so both follow the same module
		// mapping.
		getNameBeschreibungPanel().setEMPSModulAbbildId(empsModulAbbildId, rechteStringArray);
	}

	/**
	 * Getter für den Name-Beschreibungs-Panel.
	 *
	 * @return
	 * 			Text_Multilanguage
	 */
	private Text_Multilanguage getNameBeschreibungPanel() {

		if (nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(super.getLauncherInterface(),
					null, super.getModuleInterface(), true, true, false);
			// The undo stack is read once here, when the inner panel is created, and edits in the
			// text panel are recorded on it.
			nameBeschreibungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			nameBeschreibungPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	/**
	 * Setzt den Name-Beschreibungspanel.
	 *
	 * @param persistentAdmileoObject
	 * 			persistentAdmileoObject
	 */
	public void setNameBeschreibung(PersistentAdmileoObject persistentAdmileoObject) {
		// Accepts any PersistentAdmileoObject and passes it straight to the inner text panel.
		getNameBeschreibungPanel().setObject(persistentAdmileoObject);
	}

	/**
	 * Setzt eine neue PaamBaumelement.
	 *
	 * @param object
	 * 			IAbstractPersistentEMPSObject
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// For null or any other type only the disabled state is set; the previous element and its
		// listeners are kept.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement)object;
		this.paamBaumelement.addEMPSObjectListener(this);
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		// The inner panel shows the PaamElement, not the tree element itself; that PaamElement
		// must be non-null as it is dereferenced unchecked above.
		setNameBeschreibung(paamBaumelement.getPaamElement());
		setEnabled(true);
	}

	/**
	 * Entferne Listener.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Checked here so removal still works when the element has no PaamElement.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * The three listener callbacks are empty, so the registrations made in setObject cause no
	 * reaction in this panel.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	/**
	 * (De-)Aktiviere Komponenten.
	 *
	 * @param b
	 * 			boolean
	 */
	@Override
	public void setEnabled(boolean b) {
		// Fetched on every call rather than cached, so the stack currently held by the info
		// interface decides; a null stack leaves b unchanged.
		final UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			b = false;
		}
		// The inner panel gets the possibly forced value first, then the form itself.
		getNameBeschreibungPanel().setEnabled(b);
		super.setEnabled(b);
	}
}
