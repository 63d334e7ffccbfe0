/*
 * Shows the number of a PaamBaumelement in a single read-only Long text field that fills a
 * one-cell table layout. setObject binds the element, subscribes this form to both the element and
 * its PaamElement, and copies the number into the field. attributeChanged refreshes the field when
 * the PaamElement reports a change of "nummer". A commit on the field checks the entered number
 * against the element's last-level group node, writes it back only if allowed, and otherwise shows
 * a dialog and restores the stored number. setEnabled reads the undo stack from the info interface
 * to decide the final enabled state.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ParameterNummerPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Source of the undo stack that setEnabled checks; it is fixed in the constructor.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * The element currently shown; null until setObject receives a PaamBaumelement, and left
	 * unchanged when setObject receives anything else.
	 */
	private PaamBaumelement paamBaumelement;


	private AscTextField<Long> nummerPanel;

	public ParameterNummerPanel(Window parentWindow, ModuleInterface modInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, modInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// One fill-width column and one preferred-height row, so the field alone occupies cell
		// "0,0".
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getNummerPanel(),"0,0");
	}

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getNummerPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Builds the field on the first call, so the constructor, setEMPSModulAbbildId and setEnabled
	 * all work on the same instance.
	 */
	private AscTextField<Long> getNummerPanel() {
		if(nummerPanel==null) {
		    nummerPanel = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			    .caption(TranslatorTextePaam.NUMMER(true))
			    .editable(false)
			    .get();
			nummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			nummerPanel.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(AscTextField<Long> ascField) {
					try {
						// Unboxing a null value throws here, so an empty field ends in the catch
						// block and its error dialog, not in the duplicate warning.
						long nr = ascField.getValue();
						// The number is accepted only when a group node is found and that node
						// allows nr; a null node takes the same rejection path as a taken number.
						PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);
						if (paamGruppenknoten != null && paamGruppenknoten.isPaamElementNummerAllowed(nr)) {
							paamBaumelement.setNummer(nr);
						} else {
							JOptionPane.showMessageDialog(getParentWindow(), TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_BEREITS_VERGEBEN_BITTE_GEBEN_SIE_EINE_ANDERE_NUMMER_EIN(true), TranslatorTextePaam.UNGUELTIGE_NUMMER(true), JOptionPane.WARNING_MESSAGE);
							// Puts the stored number back so the field does not keep showing the
							// rejected input.
							nummerPanel.setText(paamBaumelement.getNummer().toString());
						}
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(getParentWindow(), TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN(true), TranslatorTextePaam.UNGUELTIGE_NUMMER(true),JOptionPane.ERROR_MESSAGE);
						nummerPanel.setText(paamBaumelement.getNummer().toString());
					}
				}
			});

		}
		return nummerPanel;
	}

	/**
	 * value must not be null, because toString is called on it before the text is set.
	 */
	public void setNummer(Long value) {
		getNummerPanel().setText(value.toString());
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		// null also fails instanceof, so clearing the selection disables the form but keeps the
		// previous element and its listener registrations.
		if (!(empsObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
        }

		paamBaumelement = (PaamBaumelement) empsObject;
		// Subscribes to both objects; only removeAllEMPSObjectListener removes both, so it should
		// run before another element is set, or the old one keeps notifying this form.
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setNummer(paamBaumelement.getNummer());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject paraIAbstractPersistentEMPSObject, String attribute, Object paraObject) {
		// Reacts only to PaamElement events from the bound element's PaamElement, and rereads the
		// number from paamBaumelement instead of using the event value.
		if (paraIAbstractPersistentEMPSObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement) paraIAbstractPersistentEMPSObject;
			if (paamElement.equals(paamBaumelement.getPaamElement()) && "nummer".equals(attribute)) {
				setNummer(paamBaumelement.getNummer());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject paramIAbstractPersistentEMPSObject) {
	}
	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
		// A non-modifiable undo stack overrides the caller, so the setEnabled(true) from setObject
		// ends up disabled; a null stack leaves the request as it is.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		// the number field is always read-only
		getNummerPanel().setEditable(false);
		super.setEnabled(enabled);
	}
}
