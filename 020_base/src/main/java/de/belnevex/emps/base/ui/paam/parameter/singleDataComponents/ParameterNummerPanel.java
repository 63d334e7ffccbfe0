/*
 * Shows the number of a PaamBaumelement in a Long text field built as not editable, and checks any
 * committed number against the element's last-level group node before storing it. setObject stores
 * the element, listens on it and on its PaamElement, and fills the field; attributeChanged
 * refreshes the field when the PaamElement reports a nummer change. A rejected or unreadable
 * number brings up a dialog and puts the stored number back into the field. No undo action is
 * recorded here, and the undo stack consulted by setEnabled comes from the info interface passed
 * to the constructor instead of a setter.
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

public class ParameterNummerPanel extends AbstractDefaultForm implements EMPSObjectListener{

    private static final long serialVersionUID = 1L;

    /**
     * Must not be null, because setEnabled dereferences it on every call, including the ones from
     * setObject.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    private PaamBaumelement paamBaumelement;
    private AscTextField<Long> nummerPanel;

    public ParameterNummerPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface info) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = info;

        // Single filling column and single preferred-height row, so the text field occupies cell
        // 0,0 alone with 3-pixel gaps.
        TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getNummerPanel(), "0,0");
    }


    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(key, args);
		// The text field receives the same key and arguments as the panel.
		getNummerPanel().setEMPSModulAbbildId(key, args);
	}

    private AscTextField<Long> getNummerPanel() {
        if (nummerPanel == null) {
        	// Built with editable(false), so the field starts read-only; the column count comes
        	// from the inherited form constant.
        	nummerPanel = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(TranslatorTextePaam.NUMMER(true)).editable(false).get();
            nummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            nummerPanel.addCommitListener(new CommitListener<Long>() {
                @Override
				public void valueCommited(AscTextField<Long> source) {
                	try {
                		// Unboxing into a long throws when the field holds no value; that
                		// exception, like any thrown by the lookup or setNummer below, lands in
                		// the catch and shows the not-allowed dialog.
                		long nr = source.getValue();
                		// The number must be accepted by the nearest group node above the element;
                		// when there is no such node the number is rejected as well.
                		PaamGruppenknoten parent = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);
                		if (parent != null && parent.isPaamElementNummerAllowed(nr)) {
                			paamBaumelement.setNummer(nr);
                		}
                		else {
                			// Both a missing parent and a refused number show the already-taken
                			// warning, then the stored number is written back so the field never
                			// keeps a value that was not saved.
                			JOptionPane.showMessageDialog(getParentWindow(), TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_BEREITS_VERGEBEN_BITTE_GEBEN_SIE_EINE_ANDERE_NUMMER_EIN(true), TranslatorTextePaam.UNGUELTIGE_NUMMER(true), JOptionPane.WARNING_MESSAGE);
                            nummerPanel.setText(paamBaumelement.getNummer().toString());
                		}
                	}
                	catch (Exception e1) {
                        // Error dialog instead of warning; the stored number is restored the same
                        // way as in the rejected branch.
                        JOptionPane.showMessageDialog(getParentWindow(), TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN(true), TranslatorTextePaam.UNGUELTIGE_NUMMER(true), JOptionPane.ERROR_MESSAGE);
                        nummerPanel.setText(paamBaumelement.getNummer().toString());
					}
                }
            });
        }
        return nummerPanel;
    }

    public void setNummer(Long nummer) {
    	// nummer must not be null, since toString is called on it directly.
    	this.getNummerPanel().setText(nummer.toString());
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        this.paamBaumelement = (PaamBaumelement) object;
        this.paamBaumelement.addEMPSObjectListener(this);
        // Number changes are reported by the PaamElement, which is why the panel registers there
        // as well as on the PaamBaumelement.
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        this.setNummer(this.paamBaumelement.getNummer());

        setEnabled(true);
    }

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            if (paamBaumelement.getPaamElement() != null)
            {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
	}

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
    	if(theObject instanceof PaamElement ) {
    		PaamElement element = (PaamElement)theObject;
    		// Reads the number back through the PaamBaumelement rather than using newValue, so the
    		// field shows whatever the element returns after the change.
    		if(element.equals(paamBaumelement.getPaamElement()) && "nummer".equals(attribute)) {
    			setNummer(paamBaumelement.getNummer());
    		}
    	}
    }


    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {

    }


    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

    }

    @Override
    public void setEnabled(boolean enabled) {
    	// A non-modifiable undo stack from the info interface forces the panel disabled regardless
    	// of the argument.
    	if (this.getDefaultPaamBaumelementInfoInterface().getUndoStack() != null 
    			&& ! this.getDefaultPaamBaumelementInfoInterface().getUndoStack().checkIfModifiable()) {
    		enabled = false;
    	}
    	this.getNummerPanel().setEditable(enabled && false);
    	super.setEnabled(enabled);
    }
}
