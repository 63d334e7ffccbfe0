/*
 * Keeps a holiday calendar panel in step with one selected calendar object and the holiday
 * entities around it. The constructor builds the panel and wires the year selector to the
 * calendar. setObject moves this controller's listener registrations from the old object's graph
 * (persistent object, land, valid holidays and their landesteil, standort and date records) to the
 * new one. Change, create and delete events are then matched against the current object or its
 * land and refresh the calendar, with create and delete also adding or removing the listener on
 * that entity.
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

	/**
	 * Created once in the constructor and handed out through the getter; every refresh in this
	 * class goes to its calendar.
	 */
	private final FeiertagsKalenderPanel feiertagsKalenderPanel;
	/**
	 * Stays null until the first non-null setObject call; while null, every event handler does
	 * nothing.
	 */
	private FeiertagsKalenderInterface feiertagsKalenderObject;

	public FeiertagsKalenderController(final SoeController soeController) {
		this.feiertagsKalenderPanel = new FeiertagsKalenderPanel(soeController.getLauncher());
		setAllListener();
	}

	/**
	 * The year listener works whether or not an object is set, because it only passes the
	 * selector's current year to the calendar.
	 */
	private void setAllListener() {
		this.feiertagsKalenderPanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(new AuswahlJahrPanel.KalenderJahrPanelListener() {

			@Override
			public void jahrChanged() {
				feiertagsKalenderPanel.getKalender().updateJahr(feiertagsKalenderPanel.getAuswahlJahrPanel().getJahr());
			}
		});
	}

	public FeiertagsKalenderPanel getFeiertagsKalenderPanel() {
		return this.feiertagsKalenderPanel;
	}

	/**
	 * A null argument is ignored, so the previously shown object and its listeners stay in place.
	 */
	public void setObject(final FeiertagsKalenderInterface feiertagsKalenderObject) {
		if (feiertagsKalenderObject == null) {
			return;
		} else {
			// detach the listeners from the previously shown object
			if (this.feiertagsKalenderObject != null) {
				// Deregistration walks the old object's graph before the field is replaced;
				// otherwise entities of the old object would keep sending events.
				this.feiertagsKalenderObject.getPersistentObject().removeEMPSObjectListener(this);
				this.feiertagsKalenderObject.getSoeLand().removeEMPSObjectListener(this);

				for (final SoeFeiertag f : this.feiertagsKalenderObject.getAllGueltigenFeiertage()) {
					f.removeEMPSObjectListener(this);
					for (final SoeXFeiertagLandesteil fl : f.getAllSoeXFeiertagLandesteil()) {
						fl.removeEMPSObjectListener(this);
					}
					for (final SoeXFeiertagStandort fs : f.getAllSoeXFeiertagStandort()) {
						fs.removeEMPSObjectListener(this);
					}
					for (final SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()) {
						df.removeEMPSObjectListener(this);
					}
				}
			}

			// The field is assigned before registration so events raised during registration are
			// matched against the new object.
			this.feiertagsKalenderObject = feiertagsKalenderObject;

			feiertagsKalenderObject.getPersistentObject().addEMPSObjectListener(this);
			feiertagsKalenderObject.getSoeLand().addEMPSObjectListener(this);

			for (final SoeFeiertag f : feiertagsKalenderObject.getAllGueltigenFeiertage()) {
				f.addEMPSObjectListener(this);
				for (final SoeXFeiertagLandesteil fl : f.getAllSoeXFeiertagLandesteil()) {
					fl.addEMPSObjectListener(this);
				}
				for (final SoeXFeiertagStandort fs : f.getAllSoeXFeiertagStandort()) {
					fs.addEMPSObjectListener(this);
				}
				for (final SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()) {
					df.addEMPSObjectListener(this);
				}
			}

			// Only objects that also implement KalenderTableEreignisseInterface are loaded into
			// the calendar; other objects get listeners, but the calendar keeps its previous
			// content.
			if (feiertagsKalenderObject instanceof KalenderTableEreignisseInterface) {
				this.feiertagsKalenderPanel.getKalender().updateObject((KalenderTableEreignisseInterface) feiertagsKalenderObject);
				// The year is reapplied after loading the object so the display matches the year
				// already chosen in the selector.
				this.feiertagsKalenderPanel.getKalender().updateJahr(this.feiertagsKalenderPanel.getAuswahlJahrPanel().getJahr());
			}
		}
	}

	/**
	 * Link records match only when their landesteil or standort is the current object itself,
	 * while holidays and dates match by the object's land.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

				// The current object is compared with the link's landesteil directly, so this
				// refresh happens only while a landesteil is being shown.
				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagLandesteil.addEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeFeiertag) {
				final SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

				// Any holiday of the same land triggers a refresh, including one not in the valid
				// set registered by setObject.
				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
				}
			} else if (theObject instanceof SoeDatumFeiertag) {
				final SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;

				// A date record reaches its land through its holiday, so a date of a holiday in
				// another land is ignored.
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
				}
			}
		}
	}

	/**
	 * Uses the same matching as attributeChanged and also registers on the new entity so its later
	 * changes arrive here.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagLandesteil.addEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeFeiertag) {
				final SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeFeiertag.addEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeDatumFeiertag) {
				final SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;

				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeDatumFeiertag.addEMPSObjectListener(this);
				}
			}
		}
	}

	/**
	 * Uses the same matching as objectCreated but removes this listener from the deleted entity
	 * after refreshing.
	 */
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (feiertagsKalenderObject != null) {
			if (theObject instanceof SoeXFeiertagLandesteil) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

				if (soeXFeiertagLandesteil.getSoeLandesteil().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagLandesteil.removeEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				if (soeXFeiertagStandort.getSoeStandort().equals(feiertagsKalenderObject)) {
					feiertagsKalenderPanel.getKalender().update();
					soeXFeiertagStandort.removeEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeXOrtPostleitzahlStandort) {
				// Deleting any SoeXOrtPostleitzahlStandort clears the shown object without
				// refreshing or removing listeners; later events are then ignored until setObject
				// is called again.
				this.feiertagsKalenderObject = null;
			} else if (theObject instanceof SoeFeiertag) {
				final SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

				if (soeFeiertag.getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeFeiertag.removeEMPSObjectListener(this);
				}
			} else if (theObject instanceof SoeDatumFeiertag) {
				final SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;

				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(feiertagsKalenderObject.getSoeLand())) {
					feiertagsKalenderPanel.getKalender().update();
					soeDatumFeiertag.removeEMPSObjectListener(this);
				}
			}
		}
	}

}
