/*
 * Dialog that edits one SPlankostenSpeicher through three inputs: a name, a sub-project number and
 * an account. Each input's commit or selection listener writes into element, which is created on
 * demand, and then rechecks whether OK may be enabled. setElement fills the inputs and switches
 * between create and edit titles; the constructor calls it with null. After the dialog closes,
 * callers read isDialogOK and getElement. Abbrechen clears element, so a cancelled dialog yields
 * null.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.SPlankostenSpeicher;

import java.awt.Dimension;
import java.awt.Window;

public class PlankostenspeicherDialog extends AdmileoDialog {

	private AscTextField<String> bezeichnungTextField;
	private SelectKontoElementPanel selectKontoElementPanel;
	private AscTextField<String> projektnummerTextField;
	/**
	 * Object being built or edited; after the constructor's setElement(null) it already holds an
	 * empty instance, because updateOkButton goes through createOrGetElement.
	 */
	private SPlankostenSpeicher element;
	private boolean isDialogOK;
	
	public PlankostenspeicherDialog(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(window, module, launcher);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK sets the flag; Abbrechen also drops the element, and any other command
				// leaves element unchanged.
				isDialogOK = CommandActions.OK.equals(commandAction);
				if(CommandActions.ABBRECHEN.equals(commandAction)) {
					element = null;
				}
				
				dispose();
				setVisible(false);
				
			}
		});
 
		// One column that fills the width and three rows at preferred height; the constraints
		// "0,0" to "0,2" place the three inputs in column 0, one per row.
		getMainPanel().setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL},{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}}));
		
		getMainPanel().add(getBezeichnungTextField(),"0,0");
		getMainPanel().add(getProjektnummerTextField(),"0,1");
		getMainPanel().add(getSelectKontoElementPanel(),"0,2");
 
		setSpaceArroundMainPanel(true);
		
		pack();
		
		removeDefaultButton();
		// After pack, the size is fixed at a preferred and minimum size of 200 by 300.
		Dimension dimension = new Dimension(200, 300);
		setPreferredSize(dimension);
		setMinimumSize(dimension);
		
		// Starts in create state: empty inputs and the "anlegen" title, with OK disabled because
		// the fresh element has no values.
		setElement(null);
	}

	private void updateOkButton() {
		// OK is enabled only when account, name and project number are all non-null on the
		// element.
		setEnabledByCommand(CommandActions.OK, createOrGetElement().getKontoElement() != null && createOrGetElement().getName() != null && createOrGetElement().getProjektnummerString() != null );
	}

	public boolean isDialogOK() {
		return isDialogOK;
	}

	public SPlankostenSpeicher getElement() {
		return element;
	}
	
	private SPlankostenSpeicher createOrGetElement() {
		// Lazily creates an element with all three constructor arguments null, so the listeners
		// always have a target to write into.
		if (element == null) {
			element = new SPlankostenSpeicher(null,null,null);
		}
		return element;
	}

	public void setElement(SPlankostenSpeicher element) {
		this.element = element;
		
		if (element == null) {
			setTitle(getTranslator().translate("Plankostenspeicher anlegen"));
			getBezeichnungTextField().setValue(null);
			getProjektnummerTextField().setValue(null);
			getSelectKontoElementPanel().setSelectedKonto(null);
		} else {
			// Edit state: the title also shows the element's name, and the inputs are filled from
			// its fields.
			setTitle(getTranslator().translate("Plankostenspeicher bearbeiten"), element.getName());
			getBezeichnungTextField().setValue(element.getName());
			getProjektnummerTextField().setValue(element.getProjektnummerString());
			KontoElement selectedKontoElement = null;
			if(element.getKontoElement() != null) {
				// The element holds an SKontoElement, but the selection panel needs a
				// KontoElement, so it is fetched from the data server by its id.
				selectedKontoElement = (KontoElement) getLauncherInterface().getDataserver().getObject(element.getKontoElement().getId());
			}
			getSelectKontoElementPanel().setSelectedKonto(selectedKontoElement);
		}
		
		updateOkButton();
	}

	public AscTextField<String> getBezeichnungTextField() {
		if (bezeichnungTextField == null) {
			bezeichnungTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
					.caption("Bezeichnung")
					.mandatory()
					.get();
			bezeichnungTextField.addCommitListener(new CommitListener<String>() {
				
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Each committed name is written straight into the element and OK is
					// rechecked.
					createOrGetElement().setName(textField.getValue());
					updateOkButton();
				}
			});
		}
		return bezeichnungTextField;
	}
	
	
	public AscTextField<String> getProjektnummerTextField() {
		if (projektnummerTextField == null) {
			projektnummerTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
					.caption(getTranslator().translate("Teilprojekt (ab Wurzelelement)"))
					.mandatory()
					.get();
			projektnummerTextField.setToolTipText(getTranslator().translate("Teilprojekt (ab Wurzelelement)"), getTranslator().translate("<html>Geben Sie die Projektnummer des Teilprojekts ein.<br>Wenn Sie zum Beispiel immer ein Teilprojekt <br><i>Projektwurzel</i>.60.1<br>als Kostenspeicher haben geben Sie hier '60.1' ein.</html>"));
			projektnummerTextField.addCommitListener(new CommitListener<String>() {
				
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Same pattern for the sub-project number, which the tooltip describes as the
					// path below the root, such as 60.1.
					createOrGetElement().setProjektnummerString(textField.getValue());
					updateOkButton();
				}
			});
		}
		return projektnummerTextField;
	}
 
	public SelectKontoElementPanel getSelectKontoElementPanel() {
		if (selectKontoElementPanel == null) {
			selectKontoElementPanel = new SelectKontoElementPanel(this, getLauncherInterface(), null, false);
			selectKontoElementPanel.addSelectionListener(new SelectionListener<KontoElement>() {

				@Override
				public void itemGotSelected(KontoElement o) {
					// The selected account is wrapped in an SKontoElement, and a cleared selection
					// sets null, which disables OK.
					createOrGetElement().setKontoElement(o == null ? null : new SKontoElement(o));
					updateOkButton();
				}
			});
		}
		return selectKontoElementPanel;
	}
}
