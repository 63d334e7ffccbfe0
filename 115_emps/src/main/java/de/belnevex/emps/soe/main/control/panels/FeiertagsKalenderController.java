/*
 * Keeps a holiday calendar panel in step with one calendar object and the holiday records it
 * depends on. The constructor builds the panel and wires the year selector so that each year
 * change redraws the calendar for that year. setObject moves this controller's listener
 * registration from the previous object's graph to the new one: the persistent object, its Land,
 * and each valid holiday with its Landesteil, Standort and date links. It then loads the new
 * object into the calendar. The three listener callbacks filter events by record type and by
 * whether the record belongs to the current object or its Land, refresh the calendar on a match,
 * and add or remove the listener on that record. Every callback ignores events until setObject has
 * received a non-null object.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.FeiertagsKalenderInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface;
import de.belnevex.emps.soe.main.boundary.swing.AuswahlJahrPanel;
import de.belnevex.emps.soe.main.boundary.swing.FeiertagsKalenderPanel;
import de.belnevex.emps.soe.main.control.SoeController;

public class FeiertagsKalenderController implements EMPSObjectListener {

	private final FeiertagsKalenderPanel	feiertagsKalenderPanel;
	/**
	 * Null until the first non-null setObject; objectDeleted sets it back to null when a
	 * SoeXOrtPostleitzahlStandort is deleted.
	 */
	private FeiertagsKalenderInterface	feiertagsKalenderObject;

	public FeiertagsKalenderController(final SoeController soeController) {
		this.feiertagsKalenderPanel = new FeiertagsKalenderPanel(soeController.getLauncher());
		setAllListener();
	}

	private void setAllListener() {
		// The year is read from the selector each time the event fires, so the calendar always
		// shows the year chosen last.
		feiertagsKalenderPanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(new AuswahlJahrPanel.KalenderJahrPanelListener() {
			@Override
			public void jahrChanged() {
				feiertagsKalenderPanel.getKalender().updateJahr(feiertagsKalenderPanel.getAuswahlJahrPanel().getJahr());
			}
		});
	}

	public FeiertagsKalenderPanel getFeiertagsKalenderPanel() {
		return feiertagsKalenderPanel;
	}

	public void setObject(final FeiertagsKalenderInterface feiertagsKalenderObject) {
		// Wenn null, dann nichts tun
		if (feiertagsKalenderObject == null) {
			return;
		}

		// wenn ungleich null, dann alten Feiertagskalender vergessen
		if (this.feiertagsKalenderObject != null) {
			this.feiertagsKalenderObject.getPersistentObject().removeEMPSObjectListener(this);
			this.feiertagsKalenderObject.getSoeLand().removeEMPSObjectListener(this);

			// Walks the same graph that registration walks below, so the old object's records stop
			// calling back into this controller.
			for(SoeFeiertag f : this.feiertagsKalenderObject.getAllGueltigenFeiertage()){
				f.removeEMPSObjectListener(this);
				for(SoeXFeiertagLandesteil fl: f.getAllSoeXFeiertagLandesteil()){
					fl.removeEMPSObjectListener(this);
				}
				for(SoeXFeiertagStandort fs: f.getAllSoeXFeiertagStandort()){
					fs.removeEMPSObjectListener(this);
				}
				for(SoeDatumFeiertag df: f.getAllSoeDatumFeiertag()){
					df.removeEMPSObjectListener(this);
				}
			}
		}
		// The field is assigned before registering, so any callback fired during registration is
		// compared against the new object, not the old one.
		this.feiertagsKalenderObject = feiertagsKalenderObject;
		feiertagsKalenderObject.getPersistentObject().addEMPSObjectListener(this);
		feiertagsKalenderObject.getSoeLand().addEMPSObjectListener(this);

		for(SoeFeiertag f : feiertagsKalenderObject.getAllGueltigenFeiertage()){
			f.addEMPSObjectListener(this);
			for(SoeXFeiertagLandesteil fl: f.getAllSoeXFeiertagLandesteil()){
				fl.addEMPSObjectListener(this);
			}
			for(SoeXFeiertagStandort fs: f.getAllSoeXFeiertagStandort()){
				fs.addEMPSObjectListener(this);
			}
			for(SoeDatumFeiertag df: f.getAllSoeDatumFeiertag()){
				df.addEMPSObjectListener(this);
			}
		}

		// Only an object that also implements KalenderTableEreignisseInterface is loaded into the
		// calendar. For any other object the listeners are still moved, but the calendar keeps its
		// previous contents.
		if (feiertagsKalenderObject instanceof KalenderTableEreignisseInterface) {
			feiertagsKalenderPanel.getKalender().updateObject((KalenderTableEreignisseInterface) feiertagsKalenderObject);
			// Runs after updateObject so the new object is shown for the year already selected,
			// not for a default year.
			feiertagsKalenderPanel.getKalender().updateJahr(feiertagsKalenderPanel.getAuswahlJahrPanel().getJahr());
		}
	}

	/**
	 * Landesteil and Standort links match only when their Landesteil or Standort equals the
	 * calendar object itself. Holidays and date entries match through the Land instead, so a
	 * calendar for any part of a Land reacts to every holiday change in that Land.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;
				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					// Registers the link whose change matched, so its later changes and deletion
					// are also reported here.
					soeXFeiertagLandesteil.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeFeiertag) {
				SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
				// Holidays were registered in setObject or objectCreated, so a change only needs a
				// redraw.
				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				// A date entry matches through its holiday. For example, a new date for a holiday
				// whose Land equals the calendar object's Land redraws the calendar.
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
				}
			}
		}
	}

	/**
	 * A newly created record that belongs to the current object or its Land gets the listener, so
	 * its later changes and its deletion reach this controller.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;
				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagLandesteil.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeFeiertag) {
				SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeFeiertag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeDatumFeiertag.addEMPSObjectListener(this);
				}
			}
		}

	}

	/**
	 * Each matching deletion redraws first and then drops the listener, because the deleted record
	 * sends no further events worth handling.
	 */
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;
				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagLandesteil.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXOrtPostleitzahlStandort) {
				// Any deleted SoeXOrtPostleitzahlStandort clears the current object without a
				// redraw. The listeners on the old graph stay registered, but every callback then
				// stops at the null check. The next setObject skips the unregistration step,
				// because the field is null.
				feiertagsKalenderObject = null;
			}
			else if (theObject instanceof SoeFeiertag) {
				SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeFeiertag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeDatumFeiertag.removeEMPSObjectListener(this);
				}
			}
		}
	}

}
