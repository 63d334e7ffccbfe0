/*
 * Connects a panel that lists the holidays of one region with the per-year date records behind
 * them. setObject binds a region, subscribes this controller to the region, its country and each
 * of its holidays, and reloads the table. Picking a row sets the shared soeFerien field, fills the
 * date fields and sets their bounds. Committing a date edits, creates or removes the record for
 * the year chosen in the panel. Creation and deletion events for the region's country reload the
 * table. The year listener, the date commits and the event handlers all read soeLandesteil, so
 * setObject is expected to run before the panel is used.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFerien;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFerien;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.boundary.swing.AuswahlJahrPanel;
import de.belnevex.emps.soe.main.boundary.swing.FerienLandesteilPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller für die Ferien eines Landesteils
 */
public class FerienLandesteilController implements EMPSObjectListener {
	/**
	 * Standardattribute
	 */
	private final SoeController soeController;
	/**
	 * Created in the constructor and never replaced, so every listener and the table model refer
	 * to this one panel.
	 */
	private final FerienLandesteilPanel ferienLandesteilPanel;

	/**
	 * Attribute
	 */
	private SoeLandesteil soeLandesteil;
	/**
	 * Holiday taken from the first selected table row, or null when nothing is selected; the date
	 * commits and the bound calculation read it.
	 */
	private SoeFerien soeFerien;

	/**
	 * Created lazily by getTableModelFerien, so always read it through that getter.
	 */
	private PersistentEMPSObjectListTableModel<SoeFerien> tableModelFerien;

	/**
	 * The panel must exist before setAllListener and createTable, because both attach to its
	 * components.
	 */
	public FerienLandesteilController(SoeController soeController) {
		super();

		this.soeController = soeController;
		this.ferienLandesteilPanel = new FerienLandesteilPanel(soeController.getLauncher());

		this.setAllListener();
		this.createTable();
	}

	private void setAllListener() {
		this.ferienLandesteilPanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(new AuswahlJahrPanel.KalenderJahrPanelListener() {
			/**
			 * Jahr wurde geändert und dementsprechend wird auch reagiert
			 */
			@Override
			public void jahrChanged() {
				// A new year changes which date record each row resolves to, so the rows, the
				// fields and the bounds are all recomputed.
				FerienLandesteilController.this.getTableModelFerien().update();
				FerienLandesteilController.this.ferienLandesteilPanel.getTableFerien().repaint();
				FerienLandesteilController.this.updateEnabled();
				FerienLandesteilController.this.updateMinMaxValue();
			}
		});

		this.ferienLandesteilPanel.getTableFerien().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Order matters: the selection is read first, then the fields are filled, then the
				// bounds use the new field values.
				FerienLandesteilController.this.updateSelected();
				FerienLandesteilController.this.updateEnabled();
				FerienLandesteilController.this.updateMinMaxValue();
			}
		});

		this.ferienLandesteilPanel.getTextFieldDatumBeginn().addCommitListener(new CommitListener<DateUtil>() {
			@Override
			public void valueCommited(AscTextField<DateUtil> source) {
				// Uses the single-argument lookup by year on the selected holiday; this handler
				// calls soeFerien without a null check and relies on the begin field being
				// editable only while a holiday is selected.
				final SoeDatumFerien soeDatumFerien = FerienLandesteilController.this.soeFerien.getSoeDatumFerien(FerienLandesteilController.this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());
				if (soeDatumFerien != null) {
					if (FerienLandesteilController.this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue() != null) {
						soeDatumFerien.setAnfangsdatum((Date) FerienLandesteilController.this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue());
					} else {
						// Clearing the begin date deletes the whole record for that year, which
						// drops any end date too.
						soeDatumFerien.removeFromSystem();
					}
				} else {
					// No record for this year yet, so one is created with only the begin date and
					// no end date.
					FerienLandesteilController.this.soeFerien.createSoeDatumFerien(FerienLandesteilController.this.soeLandesteil, (Date) FerienLandesteilController.this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue(), null);
				}
				// The bounds are computed from the field values that are still shown, and
				// updateEnabled then reloads the fields from the model.
				FerienLandesteilController.this.updateMinMaxValue();
				FerienLandesteilController.this.updateEnabled();
			}
		});

		this.ferienLandesteilPanel.getTextFieldDatumEnde().addCommitListener(new CommitListener<DateUtil>() {
			@Override
			public void valueCommited(AscTextField<DateUtil> source) {
				final SoeDatumFerien soeDatumFerien = FerienLandesteilController.this.soeFerien.getSoeDatumFerien(FerienLandesteilController.this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());
				if (soeDatumFerien != null) {
					// Unlike the begin field, an empty end date is stored as null and the record
					// is kept.
					soeDatumFerien.setEnddatum((Date) FerienLandesteilController.this.ferienLandesteilPanel.getTextFieldDatumEnde().getValue());
				} else {
					// No record exists for this year yet, so one is created with only the end date
					// set.
					FerienLandesteilController.this.soeFerien.createSoeDatumFerien(FerienLandesteilController.this.soeLandesteil, null, (Date) FerienLandesteilController.this.ferienLandesteilPanel.getTextFieldDatumEnde().getValue());
				}
				FerienLandesteilController.this.updateMinMaxValue();
				FerienLandesteilController.this.updateEnabled();
			}
		});
	}

	/**
	 * @return tableModelFerien
	 */
	private PersistentEMPSObjectListTableModel<SoeFerien> getTableModelFerien() {
		if (this.tableModelFerien == null) {
			// getData is called on every update and reads the current region at that moment, so
			// after setObject an update is enough to show the new region's holidays.
			this.tableModelFerien = new PersistentEMPSObjectListTableModel<SoeFerien>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeFerien> getData() {
					if (FerienLandesteilController.this.soeLandesteil != null) {
						return FerienLandesteilController.this.soeLandesteil.getAllSoeFerien();
					} else {
						// With no region bound yet, the table stays empty instead of failing.
						return Collections.emptyList();
					}
				}
			};
		}

		return this.tableModelFerien;
	}

	/**
	 * Die Tabelle wird auf die passenden Spalten und ihre Daten gesetzt
	 */
	private void createTable() {

		// Das Tabellenmodell wird als Listener beim Datenserver angemeldet
		this.soeController.getLauncher().getDataserver().addEMPSObjectListener(this.getTableModelFerien());

		// Each column resolves the record by region and selected year; the background is green
		// only when both begin and end are set, and red when a date is missing or no record
		// exists.
		final ColumnDelegate<SoeFerien> spalteName = new ColumnDelegate<>(FormattedString.class, this.soeController.getTranslator().translate("Name"), new ColumnValue<SoeFerien>() {
			@Override
			public Object getValue(SoeFerien object) {

				// This column lookup passes the region as well as the year, whereas the commit
				// handlers look records up by year alone.
				final SoeDatumFerien soeDatumFerien = object.getSoeDatumFerien(FerienLandesteilController.this.soeLandesteil, FerienLandesteilController.this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());
				if (soeDatumFerien != null) {
					return new FormattedString(object.getName(), Color.BLACK, FerienLandesteilController.this.isFerienzeitraumGesetzt(soeDatumFerien) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(object.getName(), Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		final ColumnDelegate<SoeFerien> spalteDatumAnfang = new ColumnDelegate<>(FormattedString.class, this.soeController.getTranslator().translate("Datum Beginn"), new ColumnValue<SoeFerien>() {
			@Override
			public Object getValue(SoeFerien object) {

				final SoeDatumFerien soeDatumFerien = object.getSoeDatumFerien(FerienLandesteilController.this.soeLandesteil, FerienLandesteilController.this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());
				if (soeDatumFerien != null) {
					// Dates appear as day.month.year; a missing begin date shows as empty text
					// while the row stays red.
					return new FormattedString(soeDatumFerien.getAnfangsdatum() != null ? (new SimpleDateFormat("dd.MM.yyyy")).format(soeDatumFerien.getAnfangsdatum()) : null, Color.BLACK, FerienLandesteilController.this.isFerienzeitraumGesetzt(soeDatumFerien) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		final ColumnDelegate<SoeFerien> spalteDatumEnde = new ColumnDelegate<>(FormattedString.class, this.soeController.getTranslator().translate("Datum Ende"), new ColumnValue<SoeFerien>() {
			@Override
			public Object getValue(SoeFerien object) {

				final SoeDatumFerien soeDatumFerien = object.getSoeDatumFerien(FerienLandesteilController.this.soeLandesteil, FerienLandesteilController.this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());
				if (soeDatumFerien != null) {
					// Same formatting and colouring as the begin column, applied to the end date.
					return new FormattedString(soeDatumFerien.getEnddatum() != null ? (new SimpleDateFormat("dd.MM.yyyy")).format(soeDatumFerien.getEnddatum()) : null, Color.BLACK, FerienLandesteilController.this.isFerienzeitraumGesetzt(soeDatumFerien) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		/**
		 * Spalten werden gesetzt
		 */
		this.getTableModelFerien().addColumn(spalteName);
		// Columns appear in the order they are added: name, begin, end.
		this.getTableModelFerien().addColumn(spalteDatumAnfang);
		this.getTableModelFerien().addColumn(spalteDatumEnde);

		/**
		 * Model wird eingesetzt
		 */
		this.ferienLandesteilPanel.getTableFerien().setModel(this.getTableModelFerien());
	}

	/**
	 * Eine Validierung die überprüft ob die Eingaben gesetzt wurden
	 *
	 * @param soeDatumFerien
	 * @return Boolean ob gesetzt
	 */
	private boolean isFerienzeitraumGesetzt(SoeDatumFerien soeDatumFerien) {
		// A record counts as complete only when both dates are non-null; this decides green or red
		// in all three columns.
		return soeDatumFerien.getAnfangsdatum() != null && soeDatumFerien.getEnddatum() != null;
	}

	/**
	 * Setzt Mindestwert und Maximalwert für die Datumstextfelder
	 */
	private void updateMinMaxValue() {
		/**
		 * Minimal- und Maximalwert zurücksetzen
		 */
		((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumBeginn().getInputVerifier()).setMaxValue(null);
		((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumBeginn().getInputVerifier()).setMinValue(null);

		((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumEnde().getInputVerifier()).setMaxValue(null);
		((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumEnde().getInputVerifier()).setMinValue(null);

		// Without a selected holiday, every bound stays null and the fields are read-only anyway.
		// With one, for year J: begin runs from 1 Jan J to the end field's value, or to 31 Dec J
		// when that field is empty; end runs from the begin field's value, or 1 Jan J when it is
		// empty, to 31 Jan J+1, so holidays can reach into the next January.
		if (this.soeFerien != null) {
			/**
			 * Der Verifier wird auf das Jahr begrenzt
			 */
			((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumBeginn().getInputVerifier()).setMaxValue(this.ferienLandesteilPanel.getTextFieldDatumEnde().getValue() != null ? this.ferienLandesteilPanel.getTextFieldDatumEnde().getValue() : new DateUtil(this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr(), 12, 31));
			((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumBeginn().getInputVerifier()).setMinValue(new DateUtil(this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr(), 1, 1));

			((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumEnde().getInputVerifier()).setMaxValue(new DateUtil(this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr() + 1, 1, 31));
			((DatumVerifier) this.ferienLandesteilPanel.getTextFieldDatumEnde().getInputVerifier()).setMinValue(this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue() != null ? this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue() : new DateUtil(this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr(), 1, 1));
		}
	}

	/**
	 * Updatet die ausgewählten Ferien
	 */
	private void updateSelected() {
		// With several rows selected, only the first one counts.
		if (!this.ferienLandesteilPanel.getTableFerien().getSelectedObjects().isEmpty()) {
			this.soeFerien = (SoeFerien) this.ferienLandesteilPanel.getTableFerien().getSelectedObjects().get(0);
		} else {
			this.soeFerien = null;
		}
	}

	/**
	 * Setzt die Verarbeitbarkeit der SOEFerien
	 */
	private void updateEnabled() {
		// All three fields are first emptied and made read-only, so any path with no selected
		// holiday leaves the form blank.
		this.ferienLandesteilPanel.getTextFieldName().setEditable(false);
		this.ferienLandesteilPanel.getTextFieldName().setValue(null);

		this.ferienLandesteilPanel.getTextFieldDatumBeginn().setEditable(false);
		this.ferienLandesteilPanel.getTextFieldDatumBeginn().setValue(null);

		this.ferienLandesteilPanel.getTextFieldDatumEnde().setEditable(false);
		this.ferienLandesteilPanel.getTextFieldDatumEnde().setValue(null);

		if (this.soeFerien != null) {
			// May be null when the holiday has no record for this region and year; both date
			// fields then stay empty.
			final SoeDatumFerien soeDatumFerien = this.soeFerien.getSoeDatumFerien(this.soeLandesteil, this.ferienLandesteilPanel.getAuswahlJahrPanel().getJahr());

			this.ferienLandesteilPanel.getTextFieldName().setValue(this.soeFerien.getName());

			this.ferienLandesteilPanel.getTextFieldDatumBeginn().setEditable(true);
			this.ferienLandesteilPanel.getTextFieldDatumBeginn().setValue(soeDatumFerien != null ? soeDatumFerien.getAnfangsdatum() : null);
			// The end field can be edited only once a begin date is shown, so a record is normally
			// started from the begin field.
			this.ferienLandesteilPanel.getTextFieldDatumEnde().setEditable(this.ferienLandesteilPanel.getTextFieldDatumBeginn().getValue() != null);
			this.ferienLandesteilPanel.getTextFieldDatumEnde().setValue(soeDatumFerien != null ? soeDatumFerien.getEnddatum() : null);
		}
	}

	/**
	 * @return ferienLandesteilPanel
	 */
	public FerienLandesteilPanel getFerienLandesteilPanel() {
		return this.ferienLandesteilPanel;
	}

	/**
	 * @param newObject setzt gewähltes Objekt
	 */
	public void setObject(SoeLandesteil newObject) {
		// A null region is ignored, and the previous region stays bound.
		if (newObject == null) {
			return;
		}

		if (this.soeLandesteil != null) {
			// Listeners on the old region, its country and its holidays are removed first, so
			// events from the old region no longer reach this controller.
			this.soeLandesteil.removeEMPSObjectListener(this);
			this.soeLandesteil.getSoeLand().removeEMPSObjectListener(this);
			for (final SoeFerien f : this.soeLandesteil.getAllSoeFerien()) {
				f.removeEMPSObjectListener(this);
			}
		}

		this.soeLandesteil = newObject;
		this.soeLandesteil.addEMPSObjectListener(this);
		this.soeLandesteil.getSoeLand().addEMPSObjectListener(this);

		// The old selection belongs to another region, so it is dropped before the table is
		// reloaded.
		this.soeFerien = null;

		for (final SoeFerien f : this.soeLandesteil.getAllSoeFerien()) {
			f.addEMPSObjectListener(this);
		}

		this.getTableModelFerien().update();
		// Clearing a non-empty selection fires the selection listener; the explicit calls below
		// also cover the case where nothing was selected and no event fires.
		this.ferienLandesteilPanel.getTableFerien().getSelectionModel().clearSelection();
		this.ferienLandesteilPanel.getTableFerien().repaint();

		// With soeFerien null at this point, this only resets all bounds to null.
		this.updateMinMaxValue();
		this.updateSelected();
		this.updateEnabled();
	}

	/**
	 * Attribute changes are ignored here; only the creation and deletion of holidays cause a
	 * reload through this listener.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theChangedObject, String attributeKey, Object value) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject) {
		if (theCreatedObject instanceof SoeFerien) {
			final SoeFerien soeFerien = (SoeFerien) theCreatedObject;
			// Holidays are matched by country, not by region, so holidays created for any region
			// of the same country trigger a reload and get this controller as a listener.
			if (soeFerien.getSoeLand().equals(this.soeLandesteil.getSoeLand())) {
				this.getTableModelFerien().update();
				// updateEnabled refills the fields from the model without changing the selection,
				// so unsaved field text is replaced by the stored values.
				this.updateEnabled();
				soeFerien.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject) {
		if (theDeletedObject instanceof SoeFerien) {
			final SoeFerien soeFerien = (SoeFerien) theDeletedObject;
			// The same country check as in objectCreated; the deleted holiday stops being watched
			// once the table has been reloaded.
			if (soeFerien.getSoeLand().equals(this.soeLandesteil.getSoeLand())) {
				this.getTableModelFerien().update();
				this.updateEnabled();
				soeFerien.removeEMPSObjectListener(this);
			}
		}
	}
}
