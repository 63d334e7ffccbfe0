/*
 * Shows the holidays of one bound SoeLandesteil in a table and lets the user set a validity start
 * and end for the selected holiday in that Landesteil. setObject binds the Landesteil, registers
 * this controller as listener on its land and on its holiday links, and reloads the table model. A
 * selection change copies the selected row into soeFeiertag and refills the detail fields.
 * Committing either date field writes into the existing SoeXFeiertagLandesteil link or creates
 * one. Listener callbacks repaint or reload the table and re-bound the two date verifiers so the
 * start cannot exceed the end.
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
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagLandesteil;
import de.belnevex.emps.soe.main.boundary.swing.UebersichtFeiertageLandesteilPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UebersichtFeiertageLandesteilController implements EMPSObjectListener {
	private final SoeController soeController;

	private final UebersichtFeiertageLandesteilPanel uebersichtFeiertageLandesteilPanel;

	/**
	 * Set only through setObject, which ignores null; until then the table shows no rows.
	 */
	private SoeLandesteil soeLandesteil;
	/**
	 * Holiday of the first selected row, or null when nothing is selected; updateEnabled makes the
	 * date fields editable only while this is non-null.
	 */
	private SoeFeiertag soeFeiertag;

	private PersistentEMPSObjectListTableModel<SoeFeiertag> tableModelFeiertage;

	public UebersichtFeiertageLandesteilController(SoeController soeController) {
		this.soeController = soeController;

		this.uebersichtFeiertageLandesteilPanel = new UebersichtFeiertageLandesteilPanel(soeController.getLauncher());

		// Listeners are attached before the model is set on the table in createTable.
		setAllListener();

		createTable();
	}

	private void setAllListener() {
		// The three updates run in this order because updateMinMaxValue and updateEnabled both
		// read soeFeiertag, which updateSelected sets first.
		uebersichtFeiertageLandesteilPanel.getTableFeiertage().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateSelected();
				updateMinMaxValue();
				updateEnabled();
			}
		});

		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().addCommitListener(new CommitListener<DateUtil>() {
			public void valueCommited(AscTextField<DateUtil> textField) {
				// soeFeiertag is not checked for null here; the handler relies on the field being
				// editable only while a holiday is selected.
				SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					// An existing link gets the year of the committed value, and an empty field
					// clears the start; without a link, a new one is created with only the start
					// given.
					soeXFeiertagLandesteil.setGueltigAb(uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getValue() != null ? uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getValue().getYear() : null);
				} else {
					soeFeiertag.createSoeXFeiertagLandesteil(soeLandesteil, uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getValue(), null);
				}

				// Re-bounds the end field so it cannot fall before the start just committed.
				updateMinMaxValue();
			}
		});

		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().addCommitListener(new CommitListener<DateUtil>() {
			public void valueCommited(AscTextField<DateUtil> textField) {
				// Same pattern as the start field, but for the end; a new link gets only the end
				// given.
				SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					soeXFeiertagLandesteil.setGueltigBis(uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getValue() != null ? uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getValue().getYear() : null);
				} else {
					soeFeiertag.createSoeXFeiertagLandesteil(soeLandesteil, null, uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getValue());
				}

				// Re-bounds the start field so it cannot exceed the end just committed.
				updateMinMaxValue();
			}
		});
	}

	/**
	 * Creates the model lazily and keeps one instance, so every caller adds columns to, updates
	 * and registers the same model.
	 */
	private PersistentEMPSObjectListTableModel<SoeFeiertag> getTableModelFeiertage() {
		if(tableModelFeiertage == null) {
			tableModelFeiertage = new PersistentEMPSObjectListTableModel<SoeFeiertag>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeFeiertag> getData() {
					// Before setObject has bound a Landesteil the model yields an empty list
					// instead of failing.
					if(soeLandesteil != null) {
						return soeLandesteil.getAllSoeFeiertage();
					} else {
						return Collections.emptyList();
					}
				}
			};
		}

		return tableModelFeiertage;
	}

	private void createTable() {
		// The model is registered with the dataserver as an object listener, apart from this
		// controller's own registrations.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelFeiertage());

		// Each column looks up the link between its row's holiday and the bound Landesteil. The
		// background is green only when a link exists and has a start or end set, and red
		// otherwise. Example: a link with start set and no end gives green, and no link at all
		// gives red.
		ColumnDelegate<SoeFeiertag> spalteName = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Name"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					return new FormattedString(soeFeiertag.getName(), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(soeFeiertag.getName(), Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		ColumnDelegate<SoeFeiertag> spalteTyp = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Typ"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		ColumnDelegate<SoeFeiertag> spalteFesterFeiertag = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("fester Feiertag"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		// Only a fixed holiday with a stored date shows text, formatted as day and month like
		// "24.12."; other rows keep the colour and show no text.
		ColumnDelegate<SoeFeiertag> spalteDatum = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Datum"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					if(soeFeiertag.getFesterFeiertag() && soeFeiertag.getSoeDatumFesterFeiertag() != null) {
						return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
					} else {
						return new FormattedString(null, Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
					}
				} else {
					if(soeFeiertag.getFesterFeiertag() && soeFeiertag.getSoeDatumFesterFeiertag() != null) {
						return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, SoeFarbenInterface.ROT);
					} else {
						return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
					}
				}
			}
		});

		// The stored start is shown with the "yyyy" pattern, so a value falling in 2021 shows as
		// "2021"; an unset start or a missing link shows empty.
		ColumnDelegate<SoeFeiertag> spalteGueltigAb = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("g\u00fcltig ab"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					return new FormattedString(soeXFeiertagLandesteil.getGueltigAb() != null ? new SimpleDateFormat("yyyy").format(soeXFeiertagLandesteil.getGueltigAb()) : null, Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		// Same as the start column, for the end value.
		ColumnDelegate<SoeFeiertag> spalteGueltigBis = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("g\u00fcltig bis"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(soeLandesteil);

				if(soeXFeiertagLandesteil != null) {
					return new FormattedString(soeXFeiertagLandesteil.getGueltigBis() != null ? new SimpleDateFormat("yyyy").format(soeXFeiertagLandesteil.getGueltigBis()) : null, Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagLandesteil) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				} else {
					return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		// Column order here is the display order: name, type, fixed holiday, date, start, end.
		getTableModelFeiertage().addColumn(spalteName);
		getTableModelFeiertage().addColumn(spalteTyp);
		getTableModelFeiertage().addColumn(spalteFesterFeiertag);
		getTableModelFeiertage().addColumn(spalteDatum);
		getTableModelFeiertage().addColumn(spalteGueltigAb);
		getTableModelFeiertage().addColumn(spalteGueltigBis);

		uebersichtFeiertageLandesteilPanel.getTableFeiertage().setModel(getTableModelFeiertage());
	}

	/**
	 * True when at least one bound is set, so an open-ended range counts as set.
	 */
	private boolean isGueltigkeitGesetzt(SoeXFeiertagLandesteil soeXFeiertagLandesteil) {
		return soeXFeiertagLandesteil.getGueltigAb() != null || soeXFeiertagLandesteil.getGueltigBis() != null;
	}

	/**
	 * Bounds are cleared first so that, with no selection, neither field keeps a limit from an
	 * earlier holiday. With a selection, the start may not exceed the end field's value and the
	 * end may not fall below the start field's value. Example: start 2020 and end 2025 allow
	 * starts up to 2025 and ends from 2020. The casts assume both fields carry a DatumVerifier.
	 */
	private void updateMinMaxValue() {
		((DatumVerifier)uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(null);
		((DatumVerifier)uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(null);

		if(soeFeiertag != null) {
			((DatumVerifier)uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getValue());
			((DatumVerifier)uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().getValue());
		}
	}

	private void updateSelected() {
		// Only the first selected object is used when several rows are selected.
		if(!uebersichtFeiertageLandesteilPanel.getTableFeiertage().getSelectedObjects().isEmpty()) {
			soeFeiertag = (SoeFeiertag) uebersichtFeiertageLandesteilPanel.getTableFeiertage().getSelectedObjects().get(0);
		} else {
			soeFeiertag = null;
		}
	}

	/**
	 * Every detail field is first reset to empty and read-only, so a cleared selection leaves
	 * nothing editable.
	 */
	private void updateEnabled() {
		uebersichtFeiertageLandesteilPanel.getTextFieldName().setEditable(false);
		uebersichtFeiertageLandesteilPanel.getTextFieldName().setValue(null);

		uebersichtFeiertageLandesteilPanel.getTextFieldTyp().setEditable(false);
		uebersichtFeiertageLandesteilPanel.getTextFieldTyp().setValue(null);

		uebersichtFeiertageLandesteilPanel.getTextFieldDatum().setEditable(false);
		uebersichtFeiertageLandesteilPanel.getTextFieldDatum().setValue(null);

		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().setEditable(false);
		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().setValue(null);

		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().setEditable(false);
		uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().setValue(null);

		if(soeFeiertag != null) {
			final SoeXFeiertagLandesteil soeXFeiertagLandesteil = soeFeiertag.getSoeXFeiertagLandesteil(this.soeLandesteil);

			// Name, type and date are filled for display but stay read-only; only the start and
			// end fields become editable.
			uebersichtFeiertageLandesteilPanel.getTextFieldName().setValue(soeFeiertag.getName());
			uebersichtFeiertageLandesteilPanel.getTextFieldTyp().setValue(soeFeiertag.getSoeTypFeiertag().getName());
			// A holiday without a stored fixed date leaves the date field empty.
			uebersichtFeiertageLandesteilPanel.getTextFieldDatum().setValue(soeFeiertag.getSoeDatumFesterFeiertag() != null ? soeFeiertag.getSoeDatumFesterFeiertag().getDatum() : null);

			uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().setEditable(true);
			// Without a link both date fields start empty; the first commit then creates the link.
			uebersichtFeiertageLandesteilPanel.getTextFieldGueltigAb().setValue(soeXFeiertagLandesteil != null ? soeXFeiertagLandesteil.getGueltigAb() : null);

			uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().setEditable(true);
			uebersichtFeiertageLandesteilPanel.getTextFieldGueltigBis().setValue(soeXFeiertagLandesteil != null ? soeXFeiertagLandesteil.getGueltigBis() : null);
		}
	}

	public UebersichtFeiertageLandesteilPanel getUebersichtFeiertageLandesteilPanel() {
		return uebersichtFeiertageLandesteilPanel;
	}

	/**
	 * A null argument leaves the current binding and view unchanged.
	 */
	public void setObject(SoeLandesteil soeLandesteil) {
		if(soeLandesteil == null) {
			return;
		}

		// Listeners on the previous Landesteil's land and its links are removed before rebinding,
		// so events from it no longer reach this controller.
		if(this.soeLandesteil != null) {
			this.soeLandesteil.getSoeLand().removeEMPSObjectListener(this);

			for(SoeXFeiertagLandesteil fl : this.soeLandesteil.getAllSoeXFeiertagLandesteil()) {
				fl.removeEMPSObjectListener(this);
			}
		}

		this.soeLandesteil = soeLandesteil;
		this.soeLandesteil.getSoeLand().addEMPSObjectListener(this);

		// The previous selection is dropped because it belongs to the old Landesteil.
		this.soeFeiertag = null;

		// Only links that already exist are registered here; links created later are registered in
		// objectCreated.
		for(SoeXFeiertagLandesteil fl : this.soeLandesteil.getAllSoeXFeiertagLandesteil()) {
			fl.addEMPSObjectListener(this);
		}

		// The model is reloaded before the selection is cleared so the table shows the new
		// Landesteil's rows.
		getTableModelFeiertage().update();

		uebersichtFeiertageLandesteilPanel.getTableFeiertage().getSelectionModel().clearSelection();
		uebersichtFeiertageLandesteilPanel.getTableFeiertage().repaint();

		// updateMinMaxValue runs while soeFeiertag is null, so both verifier bounds end up
		// cleared.
		updateMinMaxValue();
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to link changes, and only when the link's Landesteil shares a land with the
		// bound one. A repaint is enough because the row set is unchanged; the detail fields and
		// bounds are refreshed from the changed values. This compares against the bound
		// Landesteil's land, so it expects setObject to have run.
		if(theObject instanceof SoeXFeiertagLandesteil) {
			SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

			if(soeXFeiertagLandesteil.getSoeLandesteil().getSoeLand().equals(soeLandesteil.getSoeLand())) {
				uebersichtFeiertageLandesteilPanel.getTableFeiertage().repaint();

				updateMinMaxValue();
				updateEnabled();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new holiday of the bound land or a new link within that land reloads the rows. The new
		// object is then registered so its later attribute changes reach this controller.
		if(theObject instanceof SoeFeiertag) {
			SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

			if(soeFeiertag.getSoeLand().equals(soeLandesteil.getSoeLand())) {
				getTableModelFeiertage().update();

				updateMinMaxValue();
				updateEnabled();

				soeFeiertag.addEMPSObjectListener(this);
			}
		} else if(theObject instanceof SoeXFeiertagLandesteil) {
			SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

			if(soeXFeiertagLandesteil.getSoeLandesteil().getSoeLand().equals(soeLandesteil.getSoeLand())) {
				getTableModelFeiertage().update();

				updateMinMaxValue();
				updateEnabled();

				soeXFeiertagLandesteil.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletion within the bound land only removes this controller as listener of the deleted
		// object; no table or field update happens here.
		if(theObject instanceof SoeFeiertag) {
			SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

			if(soeFeiertag.getSoeLand().equals(soeLandesteil.getSoeLand())) {
				soeFeiertag.removeEMPSObjectListener(this);
			}
		} else if(theObject instanceof SoeXFeiertagLandesteil) {
			SoeXFeiertagLandesteil soeXFeiertagLandesteil = (SoeXFeiertagLandesteil) theObject;

			if(soeXFeiertagLandesteil.getSoeLandesteil().getSoeLand().equals(soeLandesteil.getSoeLand())) {
				soeXFeiertagLandesteil.removeEMPSObjectListener(this);
			}
		}
	}

}
