/*
 * Reacts to selection in the MSE trees by choosing and filling the matching form through
 * MseController. Each event goes through a source check, then an empty-selection check, then a
 * check whether the current form may be left. Only after these does the class of the selected
 * object pick the form type; for strategy message types and containers, the message type's Java
 * constant decides. The form is switched only when its type differs from the active one, the
 * object is loaded into it, and then enabled actions and tooltips are refreshed.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.data.TreeModelStrategie;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MseTreeSelectionListener implements TreeSelectionListener {
	
	private final MseController mseController;
	/**
	 * Static, so all instances share it. True means the next event is taken to be the echo of
	 * restoring the old selection after a refused switch, and that event only resets the flag to
	 * false.
	 */
	private static boolean isFormularWechselErlaubtAktiv;

	public MseTreeSelectionListener(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		// Each new instance clears the flag for all instances.
		isFormularWechselErlaubtAktiv = false;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		
		// Events not coming from a JEMPSTree just clear the form, without refreshing actions or
		// tooltips.
		if(!(e.getSource() instanceof JEMPSTree)) {
			mseController.changeFormular(FormularListener.FORMULAR_EMPTY, null);
			return;
		}
		
		PersistentEMPSObject object = ((JEMPSTree) e.getSource()).getSelectedObject();
		// An empty selection clears the form and refreshes actions but skips tooltips.
		if(object == null) {
			mseController.changeFormular(FormularListener.FORMULAR_EMPTY, null);
			mseController.updateEnabledActions();
			return;
		}

		JEMPSTree tree = (JEMPSTree) e.getSource();
		// On refusal, the previous lead path is put back and the flag is set. If that restore
		// fires valueChanged again, the echo lands in the else branch and is swallowed, so it
		// causes no form change and no second permission check. If no echo arrives, the flag stays
		// true and the next real selection is ignored.
		if(!isFormularWechselErlaubtAktiv) {
			if(!mseController.isFormularWechselnErlaubt()) {
				tree.setSelectionPath(e.getOldLeadSelectionPath());
				isFormularWechselErlaubtAktiv = true;
				return;
			}
		} else {
			isFormularWechselErlaubtAktiv = false;
			return;
		}

		mseController.getMseGui().getMseTabbedPane().holdSelectionOfTreeClearOtherTreeSelection(tree);

		// Each branch calls changeFormular only when the target code differs from this active
		// type. Reselecting an object of the same kind therefore keeps the open form, and
		// updateFormular alone reloads its contents.
		int typ = mseController.getFormularVerwalter().getAktivesFormular().getTyp();
		final PersistentEMPSObject selectedObject = tree.getSelectedObject();

		// Branches are tested in this order, so an object matching several of these types takes
		// the first matching branch.
		if (selectedObject instanceof MeldeKlasse) {
			if(typ != FormularListener.FORMULAR_EMPTY) {
				mseController.changeFormular(FormularListener.FORMULAR_EMPTY, selectedObject);
			}
			mseController.updateFormular(selectedObject);

		} else if(selectedObject instanceof MeldeStrategie) {
			if(typ != FormularListener.FORMULAR_STRATEGIE) {
				mseController.changeFormular(FormularListener.FORMULAR_STRATEGIE, selectedObject);
			}
			mseController.updateFormular(selectedObject);
		} else if(selectedObject instanceof XMeldestrategieMeldeTyp) {
			int formular = this.getFormularForFormularStrategieMeldetyp((XMeldestrategieMeldeTyp) selectedObject);
			if(typ != formular) {
				mseController.changeFormular(formular, selectedObject);
			}
			mseController.updateFormular(selectedObject);
		} else if (selectedObject instanceof MeldungsDatenContainer) {
			int formular = this.getFormularForFormularStrategieMeldetyp((MeldungsDatenContainer) selectedObject);
			if(typ != formular) {
				mseController.changeFormular(formular, selectedObject);
			}
			mseController.updateFormular(selectedObject);
		} else if(selectedObject instanceof MeldungsDaten) {
			MeldungsDaten meldungsDaten = (MeldungsDaten) selectedObject;

			//Objektmeldung
			Boolean nurKommendMeldungen = meldungsDaten.getMeldeTyp().getNurKommendMeldungen();
			Meldungsdatentyp meldungsdatenTyp = meldungsDaten.getMeldungsdatentypEnum();
			// The form switches to FORMULAR_MELDUNG when getNurKommendMeldungen() is true or the
			// data type is SAMMELMELDUNG. If neither holds, the form is emptied; if either holds
			// and FORMULAR_MELDUNG is already active, nothing changes. Example: typ 3 with false
			// and no SAMMELMELDUNG gives FORMULAR_EMPTY, while typ 0 with true gives
			// FORMULAR_MELDUNG.
			if(typ != FormularListener.FORMULAR_MELDUNG && (nurKommendMeldungen || Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsdatenTyp))) {
				mseController.changeFormular(FormularListener.FORMULAR_MELDUNG, selectedObject);
			} else if (!nurKommendMeldungen && !Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsdatenTyp)){
				mseController.changeFormular(FormularListener.FORMULAR_EMPTY, selectedObject);
			}
			mseController.updateFormular(meldungsDaten);}
		else if (selectedObject instanceof TreeModelStrategie.KommendGehendMeldung) {
			TreeModelStrategie.KommendGehendMeldung kommendGehendMeldung = (TreeModelStrategie.KommendGehendMeldung) selectedObject;
			if(typ != FormularListener.FORMULAR_MELDUNG) {
				mseController.changeFormular(FormularListener.FORMULAR_MELDUNG, kommendGehendMeldung);
			}
			mseController.updateFormular(kommendGehendMeldung);
			
			
		} else if(selectedObject instanceof MeldeTyp) {
			if(typ != FormularListener.FORMULAR_MELDETYP_OBJEKTMELDUNG) {
				mseController.changeFormular(FormularListener.FORMULAR_MELDETYP_OBJEKTMELDUNG, selectedObject);
			}
			mseController.updateFormular(selectedObject);
		} else if (selectedObject instanceof MeldetypMeldungsdaten) {
			if(typ != FormularListener.FORMULAR_OBJEKTMELDUNG) {
				mseController.changeFormular(FormularListener.FORMULAR_OBJEKTMELDUNG, selectedObject);
			}
			mseController.updateFormular(selectedObject);

		} else {
			// Object types not listed above get an empty form and, unlike the other branches, no
			// updateFormular call.
			mseController.changeFormular(FormularListener.FORMULAR_EMPTY, selectedObject);
		}
		mseController.updateEnabledActions();
		mseController.updateTooltips();
	}
	
	// Ordnet der Java-Konstante des Meldetyps das passende Formular zu
	private int getFormularForFormularStrategieMeldetyp(MeldungsDatenContainer selObject) {
		MeldeTyp meldeTyp = selObject.getMeldeTyp();
		
		// The Java constant is cast to int and matched; only 40 maps to a form here, and every
		// other value yields FORMULAR_EMPTY.
		switch ((int)meldeTyp.getJavaConstant()) {
		case 40:
			return FormularListener.FORMULAR_EINZELNE_ABWESENHEIT;
		default:
			break;
		}
		
		return FormularListener.FORMULAR_EMPTY;
		
	}

	// Ordnet der Java-Konstante des Meldetyps das passende Formular zu
	private int getFormularForFormularStrategieMeldetyp(XMeldestrategieMeldeTyp selObject) {
		MeldeTyp meldeTyp = selObject.getMeldeTyp();
		
		// Constants 1, 2, 3 and 13 share one settings form. For example, constant 41 opens
		// FORMULAR_ZEITDATENFEHLER (104), while unlisted values such as 40 give FORMULAR_EMPTY.
		switch ((int)meldeTyp.getJavaConstant()) {
		case 1:
		case 2:
		case 3:
		case 13:
			return FormularListener.FORMULAR_EINSTELLUNG_EINZELMELDUNG_SAMMELMELDUNG;
		case 17:
			return FormularListener.FORMULAR_BUCHUNGSERINNERUNGS_VERSAND_RYTHMUS;
		case 38:
			return FormularListener.FORMULAR_UMBUCHUNGSERINNERUNGS_VERSAND_RYTHMUS;
		case 39:
			return FormularListener.FORMULAR_ARBEITSZEITKONFLIKTE;
		case 41:
			return FormularListener.FORMULAR_ZEITDATENFEHLER;
		case 44:
			return FormularListener.FORMULAR_FAELLIGKEITSDATUM;
		default:
			break;
		}
		
		return FormularListener.FORMULAR_EMPTY;
		
	}


}
