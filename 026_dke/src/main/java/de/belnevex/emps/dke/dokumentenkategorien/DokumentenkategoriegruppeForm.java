/*
 * Shows and edits an existing Dokumentenkategoriegruppe, writing each change straight back to the
 * object instead of waiting for a save step. setObject loads the name and description into the
 * fields; a committed name goes through setNameIfNotUsed, and every description change goes
 * through setBeschreibung. The overridden setEMPSModulAbbildId passes the id to the name field and
 * description panel before the form itself. setObject must have run before any edit, since both
 * listeners use the stored group.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class DokumentenkategoriegruppeForm extends AbstractForm {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private Dokumentenkategoriegruppe dokumentenkategoriegruppe;
	private AscTextField<String> textfieldName;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private final Translator translator;
	
	//
	// Konstruktoren
	//
	
	public DokumentenkategoriegruppeForm(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		
		// The explicit super prefix skips the override, which would dereference textfieldName and
		// beschreibungsPanel before getDaten has created them.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie", new ModulabbildArgs[] {});
		// This id is the one getDaten later reads back through getEMPSModulAbbildId for its inner
		// panel.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieGruppeBasis", new ModulabbildArgs[] {});
		
		setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Dokumentenkategoriegruppe")));
		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED }}));
		
		add(getDaten(), "0,0");
		
		// Called after getDaten, so the override now reaches the created components as well as the
		// form.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieGruppeBasis");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... emsArgs) {
		textfieldName.setEMPSModulAbbildId(id, emsArgs);
		beschreibungsPanel.setEMPSModulAbbildId(id, emsArgs);
		super.setEMPSModulAbbildId(id, emsArgs);
	}

	//
	// Komponenten
	//

	private JMABPanel getDaten() {
		JMABPanel panel = new JMABPanel(launcherInterface, new JxTableLayout(new double[][] {
				{ 0.0, TableLayout.FILL, 0.0 },
				{ 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Daten der Dokumentenkategoriegruppe")));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		// Null is not allowed as a value for the name field.
		textfieldName = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator()).nullAllowed(false).caption(launcherInterface.getTranslator().translate("Name")).get();
		textfieldName.addCommitListener(new CommitListener<String>() {
			public void valueCommited(AscTextField<String> textField) {
				// When setNameIfNotUsed returns false, an error is shown and the field is reset to
				// the name the object still holds. For example, typing a name already used by
				// another group brings back the group's previous name.
				if (!dokumentenkategoriegruppe.setNameIfNotUsed(textField.getValue())) {
					UiUtils.showMessageDialog(textField, translator.translate("Der Name wird bereits für eine andere Dokumentenkategoriegruppe verwendet!"), JOptionPane.ERROR_MESSAGE, translator);
					textField.setValue(dokumentenkategoriegruppe.getName());
					return;
				}
			}
		});

		beschreibungsPanel = new AdmileoBeschreibungsPanel(Dke.getInstance().getFrame(), Dke.getInstance(), launcherInterface);
		beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));
		// Each text change is written to the group at once, with no separate save step.
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			public void textChanged(String text) {
				dokumentenkategoriegruppe.setBeschreibung(text);
			}
		});

		panel.add(textfieldName, "1,1");
		panel.add(beschreibungsPanel, "1,2");
		
		return panel;
	}

	//
	// Action-Listener
	//

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Objects of any other type are ignored and the form keeps showing the previously set
		// group.
		if (!(object instanceof Dokumentenkategoriegruppe))
			return;

		dokumentenkategoriegruppe = (Dokumentenkategoriegruppe) object;

		textfieldName.setText(dokumentenkategoriegruppe.getName());
		beschreibungsPanel.setText(dokumentenkategoriegruppe.getBeschreibung());
	}

	@Override
	public void removeAllEMPSObjectListener() { }

}
