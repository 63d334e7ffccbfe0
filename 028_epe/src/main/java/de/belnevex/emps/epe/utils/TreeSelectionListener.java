/*
 * Turns a selection in a JEMPSTree into a form change on EpeController. The selected object's
 * class picks the form type, and the active form is switched only when its type differs from that
 * one. The form is then loaded with the object, and the enabled actions are refreshed.
 * ChangeTabListener also calls valueChanged to replay a tree's current selection.
 */
package de.belnevex.emps.epe.utils;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import javax.swing.event.TreeSelectionEvent;

public class TreeSelectionListener implements javax.swing.event.TreeSelectionListener {

	 private final EpeController epeController;

	 public TreeSelectionListener (EpeController epeController){
		 this.epeController = epeController;
	 }

	 @Override
	 public void valueChanged(TreeSelectionEvent event) {
		 if (event.getSource() instanceof JEMPSTree) {
			 JEMPSTree tree = (JEMPSTree) event.getSource();
			 PersistentEMPSObject obj = tree.getSelectedObject();
			 // No selection clears the form, refreshes actions and returns early, so none of the
			 // type branches below run.
			 if (obj == null) {
				 epeController.changeFormular(FormularListener.FORMULAR_EMPTY, null);
				 epeController.updateEnabledActions();
				 return;
			 }
			 // The instanceof checks run in this order, so an object that matches several types
			 // takes the first matching branch. XmlExporttyp uses the empty form type yet still
			 // gets updateFormular.
			 if (tree.getSelectedObject() instanceof XmlExporttyp) {

				 if (epeController.getFormularVerwalter().getAktivesFormular().getFormularModel().getTyp() != FormularListener.FORMULAR_EMPTY) {
					 epeController.changeFormular(FormularListener.FORMULAR_EMPTY, tree.getSelectedObject());
				 }
				 epeController.updateFormular(tree.getSelectedObject());
			 }
			 else if (tree.getSelectedObject() instanceof XmlExport) {

				 // The type comparison skips rebuilding the form: moving from one XmlExport to
				 // another keeps FORMULAR_XML_EXPORT and only updateFormular runs.
				 if (epeController.getFormularVerwalter().getAktivesFormular().getFormularModel().getTyp() != FormularListener.FORMULAR_XML_EXPORT) {
					 epeController.changeFormular(FormularListener.FORMULAR_XML_EXPORT, tree.getSelectedObject());
				 }
				 epeController.updateFormular(tree.getSelectedObject());
			 }
			 else if (tree.getSelectedObject() instanceof XmlExportXmlVorlage) {

				 if (epeController.getFormularVerwalter().getAktivesFormular().getFormularModel().getTyp() != FormularListener.FORMULAR_XML_VORLAGE) {
					 epeController.changeFormular(FormularListener.FORMULAR_XML_VORLAGE, tree.getSelectedObject());
				 }
				 epeController.updateFormular(tree.getSelectedObject());
			 }
			 else {

				 // Unknown object types get the empty form without updateFormular.
				 epeController.changeFormular(FormularListener.FORMULAR_EMPTY, tree.getSelectedObject());
			 }

			 epeController.updateEnabledActions();
		 }
		 else {
			 // A source other than a JEMPSTree only clears the form; actions are not refreshed on
			 // this path.
			 epeController.changeFormular(FormularListener.FORMULAR_EMPTY, null);
		 }
	 }
}
