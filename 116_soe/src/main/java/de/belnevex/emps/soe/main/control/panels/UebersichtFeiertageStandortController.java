/*
 * Shows the holidays of one site's country in a table and lets the user set, for the selected
 * holiday, a validity start, a validity end and a weighting for that site. setObject picks the
 * site and rebuilds the table. A table selection copies the chosen holiday into the editor fields,
 * and commits on those fields write back to the holiday's site link, creating the link if it is
 * missing. The controller also listens for data changes and, on events that concern the site's
 * country, refreshes the table and editor. The site and the selected holiday are held in fields
 * that the listeners, column renderers and update methods all read.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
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
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.boundary.swing.UebersichtFeiertageStandortPanel;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.entity.Wertigkeiten;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UebersichtFeiertageStandortController implements EMPSObjectListener {

	/**
	 * Supplies the launcher, data server and translator used to build the panel and the columns.
	 */
	private final SoeController soeController;

	private final UebersichtFeiertageStandortPanel uebersichtFeiertageStandortPanel;

	/**
	 * Site whose holidays are shown; null until setObject gets a non-null site, and reset to null
	 * when a postcode-site link is deleted.
	 */
	private SoeStandort soeStandort;
	/**
	 * Holiday selected in the table, or null when nothing is selected; the commit listeners
	 * dereference it without a null check.
	 */
	private SoeFeiertag soeFeiertag;

	/**
	 * Created lazily by getTableModelFeiertage so every caller shares one model instance.
	 */
	private PersistentEMPSObjectListTableModel<SoeFeiertag> tableModelFeiertage;

	public UebersichtFeiertageStandortController(final SoeController soeController) {
		super();

		this.soeController = soeController;

		// The panel must exist before the three setup calls below, since each of them reaches into
		// its components.
		this.uebersichtFeiertageStandortPanel = new UebersichtFeiertageStandortPanel(soeController.getLauncher());

		setAllListener();
		setAllActions();
		createTable();
	}

	/**
	 * Wires the table selection, the take-over button and the three editor fields to the domain
	 * objects.
	 */
	private void setAllListener() {
		uebersichtFeiertageStandortPanel.getTableFeiertage().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// updateSelected must come first because the other two calls read the soeFeiertag
				// it sets.
				updateSelected();
				updateMinMaxValue();
				updateEnabled();
			}
		});

		uebersichtFeiertageStandortPanel.getButtonGueltigkeitenUebernehmen().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Drops every existing holiday link of the site before rebuilding, so the button
				// replaces the site's settings rather than adding to them; needs setObject to have
				// run, since soeStandort is used without a check.
				for (final SoeXFeiertagStandort fs : soeStandort.getAllSoeXFeiertagStandort()) {
					fs.removeFromSystem();
				}

				// A site whose place has a region copies the region's holiday links with their
				// validity years. Otherwise it takes every holiday of the country with the
				// holiday's own validity. Both branches use the full weighting.
				if (soeStandort.getSoeOrt().getSoeLandesteil() != null) {
					for (final SoeXFeiertagLandesteil fl : soeStandort.getSoeOrt().getSoeLandesteil().getAllSoeXFeiertagLandesteil()) {
						soeStandort.createSoeXFeiertagStandort(fl.getSoeFeiertag(), fl.getGueltigAb(), fl.getGueltigBis(), Wertigkeiten.GANZ.getWertigkeit());
					}
				}
				else {
					for (final SoeFeiertag f : soeStandort.getSoeOrt().getSoeLand().getAllSoeFeiertage()) {
						soeStandort.createSoeXFeiertagStandort(f, f.getGueltigAb(), f.getGueltigBis(), Wertigkeiten.GANZ.getWertigkeit());
					}
				}
			}
		});

		uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().addCommitListener(new CommitListener<DateUtil>() {

			@Override
			public void valueCommited(final AscTextField<DateUtil> textField) {
				// Editing needs a selected holiday. An existing link gets only the year of the
				// entered date, or null when the field is empty. Without a link, a new one is
				// created with this start, no end and full weighting.
				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);

				if (soeXFeiertagStandort != null) {
					soeXFeiertagStandort.setGueltigAb(uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getValue() != null
							? uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getValue().getYear() : null);
				}
				else {
					soeFeiertag.createSoeXFeiertagStandort(soeStandort, uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getValue(), null, Wertigkeiten.GANZ.getWertigkeit());
				}

				// Refreshes the end field's lower bound so it tracks the start just committed.
				updateMinMaxValue();
			}
		});

		uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().addCommitListener(new CommitListener<DateUtil>() {

			@Override
			public void valueCommited(final AscTextField<DateUtil> textField) {
				// Mirror of the start handler: stores the end year on an existing link, or creates
				// a link with no start, this end and full weighting.
				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);

				if (soeXFeiertagStandort != null) {
					soeXFeiertagStandort.setGueltigBis(uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getValue() != null
							? uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getValue().getYear() : null);
				}
				else {
					soeFeiertag.createSoeXFeiertagStandort(soeStandort, null, uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getValue(), Wertigkeiten.GANZ.getWertigkeit());
				}

				updateMinMaxValue();
			}
		});

		uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(final AscComboBox comboBox) {
				// Writes the chosen weighting to the existing link. Without a link, it creates one
				// with no validity years, which the columns then still colour red.
				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);

				if (soeXFeiertagStandort != null) {
					soeXFeiertagStandort.setWertigkeit(((Wertigkeiten) uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().getSelectedItem()).getWertigkeit());
				}
				else {
					soeFeiertag.createSoeXFeiertagStandort(soeStandort, null, null, ((Wertigkeiten) uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().getSelectedItem()).getWertigkeit());
				}
			}
		});
	}

	/**
	 * Add and edit are switched off because rows come from the country's holidays. Delete stays
	 * on, and the take-over button joins the table's button bar.
	 */
	private void setAllActions() {
		uebersichtFeiertageStandortPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.ADD, false);
		uebersichtFeiertageStandortPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
		uebersichtFeiertageStandortPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);

		uebersichtFeiertageStandortPanel.getScrollPaneTableWithButtons().addButton(uebersichtFeiertageStandortPanel.getButtonGueltigkeitenUebernehmen());
	}

	private PersistentEMPSObjectListTableModel<SoeFeiertag> getTableModelFeiertage() {
		if (tableModelFeiertage == null) {
			// getData is evaluated on each update, so it always reads the current soeStandort, and
			// with no site the table is empty rather than failing.
			tableModelFeiertage = new PersistentEMPSObjectListTableModel<SoeFeiertag>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeFeiertag> getData() {
					if (soeStandort != null) {
						return soeStandort.getAllSoeFeiertage();
					}

					return Collections.emptyList();
				}
			};
		}

		return tableModelFeiertage;
	}

	private void createTable() {
		// Registering the model with the data server lets it react to persistence events on its
		// own, independent of this controller's listener methods.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelFeiertage());

		// Every column follows one colour rule: the GRUEN colour when the holiday has a link for
		// this site with at least one validity year set, otherwise ROT; so an unconfigured holiday
		// is marked on every cell of its row.
		final ColumnDelegate<SoeFeiertag> spalteName = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("Name"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {
				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);

				if (soeXFeiertagStandort != null) {
					return new FormattedString(soeFeiertag.getName(), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}

				return new FormattedString(soeFeiertag.getName(), Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteTyp = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("Typ"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {
					return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}

				return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteFesterFeiertag = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("fester Feiertag"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {
					return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN
							: SoeFarbenInterface.ROT);
				}

				return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteDatum = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("Datum"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {
					// Only fixed holidays that have a stored date show day and month, for example
					// "03.10."; movable holidays show an empty cell but still get the colour.
					if (soeFeiertag.getFesterFeiertag() && soeFeiertag.getSoeDatumFesterFeiertag() != null) {
						return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN
								: SoeFarbenInterface.ROT);
					}

					return new FormattedString(null, Color.BLACK, isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}
				else {
					if (soeFeiertag.getFesterFeiertag() && soeFeiertag.getSoeDatumFesterFeiertag() != null) {
						return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, SoeFarbenInterface.ROT);
					}

					return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
				}
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteGueltigAb = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("gültig ab"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {
					// The link stores a date-like value, and only its year is shown, e.g. a start
					// in 2021 appears as "2021".
					return new FormattedString(soeXFeiertagStandort.getGueltigAb() != null ? new SimpleDateFormat("yyyy").format(soeXFeiertagStandort.getGueltigAb()) : null, Color.BLACK,
							isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}

				return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteGueltigBis = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("gültig bis"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {
					return new FormattedString(soeXFeiertagStandort.getGueltigBis() != null ? new SimpleDateFormat("yyyy").format(soeXFeiertagStandort.getGueltigBis()) : null, Color.BLACK,
							isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}

				return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		final ColumnDelegate<SoeFeiertag> spalteWertigkeit = new ColumnDelegate<>(FormattedString.class, soeController.getTranslator().translate("Wertigkeit"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(final SoeFeiertag soeFeiertag) {

				final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);
				if (soeXFeiertagStandort != null) {

					// The numeric weighting is shown via Double.toString, e.g. 0.5 appears as
					// "0.5"; a null weighting gives an empty cell.
					return new FormattedString(soeXFeiertagStandort.getWertigkeit() != null ? Double.toString(soeXFeiertagStandort.getWertigkeit()) : null, Color.BLACK,
							isGueltigkeitGesetzt(soeXFeiertagStandort) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}

				return new FormattedString(null, Color.BLACK, SoeFarbenInterface.ROT);
			}
		});

		// Column order here sets the table's left-to-right order.
		getTableModelFeiertage().addColumn(spalteName);
		getTableModelFeiertage().addColumn(spalteTyp);
		getTableModelFeiertage().addColumn(spalteFesterFeiertag);
		getTableModelFeiertage().addColumn(spalteDatum);
		getTableModelFeiertage().addColumn(spalteGueltigAb);
		getTableModelFeiertage().addColumn(spalteGueltigBis);
		getTableModelFeiertage().addColumn(spalteWertigkeit);

		uebersichtFeiertageStandortPanel.getTableFeiertage().setModel(getTableModelFeiertage());
	}

	/**
	 * True as soon as either end is set, e.g. a start year with an open end counts as configured;
	 * a link with only a weighting does not.
	 */
	private boolean isGueltigkeitGesetzt(final SoeXFeiertagStandort soeXFeiertagStandort) {
		return soeXFeiertagStandort.getGueltigAb() != null || soeXFeiertagStandort.getGueltigBis() != null;
	}

	/**
	 * Keeps the two date fields from crossing: with start 2020 and end 2025, the start may not go
	 * past 2025 and the end may not fall before 2020. Both bounds are cleared first so that with
	 * no selection nothing restricts input.
	 */
	private void updateMinMaxValue() {
		((DatumVerifier) uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(null);
		((DatumVerifier) uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(null);

		if (soeFeiertag != null) {
			((DatumVerifier) uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getValue());
			((DatumVerifier) uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().getValue());
		}
	}

	/**
	 * Only the first selected row is used; with several rows selected, edits apply to the topmost
	 * selected holiday only.
	 */
	private void updateSelected() {
		if (!uebersichtFeiertageStandortPanel.getTableFeiertage().getSelectedObjects().isEmpty()) {
			soeFeiertag = (SoeFeiertag) uebersichtFeiertageStandortPanel.getTableFeiertage().getSelectedObjects().get(0);
		}
		else {
			soeFeiertag = null;
		}
	}

	private void updateEnabled() {
		// Resets every editor field to read-only and empty, and the weighting to full, so that a
		// cleared selection leaves no stale values behind.
		uebersichtFeiertageStandortPanel.getTextFieldName().setEditable(false);
		uebersichtFeiertageStandortPanel.getTextFieldName().setValue(null);

		uebersichtFeiertageStandortPanel.getTextFieldTyp().setEditable(false);
		uebersichtFeiertageStandortPanel.getTextFieldTyp().setValue(null);

		uebersichtFeiertageStandortPanel.getTextFieldDatum().setEditable(false);
		uebersichtFeiertageStandortPanel.getTextFieldDatum().setValue(null);

		uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().setEditable(false);
		uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().setValue(null);

		uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().setEditable(false);
		uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().setValue(null);

		uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().setEnabled(false);
		uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().setSelectedItem(Wertigkeiten.GANZ);

		// With a holiday selected, name, type and date are filled but stay read-only; only the
		// validity years and weighting become editable. Without a link the validity fields stay
		// empty and the weighting shows full.
		if (soeFeiertag != null) {
			final SoeXFeiertagStandort soeXFeiertagStandort = soeFeiertag.getSoeXFeiertagStandort(soeStandort);

			uebersichtFeiertageStandortPanel.getTextFieldName().setValue(soeFeiertag.getName());
			uebersichtFeiertageStandortPanel.getTextFieldTyp().setValue(soeFeiertag.getSoeTypFeiertag().getName());
			uebersichtFeiertageStandortPanel.getTextFieldDatum().setValue(soeFeiertag.getSoeDatumFesterFeiertag() != null ? soeFeiertag.getSoeDatumFesterFeiertag().getDatum() : null);

			uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().setEditable(true);
			uebersichtFeiertageStandortPanel.getTextFieldGueltigAb().setValue(soeXFeiertagStandort != null ? soeXFeiertagStandort.getGueltigAb() : null);

			uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().setEditable(true);
			uebersichtFeiertageStandortPanel.getTextFieldGueltigBis().setValue(soeXFeiertagStandort != null ? soeXFeiertagStandort.getGueltigBis() : null);

			uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().setEnabled(true);
			uebersichtFeiertageStandortPanel.getComboBoxWertigkeit().setSelectedItem(soeXFeiertagStandort != null ? Wertigkeiten.getWertigkeitEnum(soeXFeiertagStandort.getWertigkeit()) : Wertigkeiten.GANZ);
		}
	}

	public UebersichtFeiertageStandortPanel getUebersichtFeiertageStandortPanel() {
		return uebersichtFeiertageStandortPanel;
	}

	/**
	 * A null site is ignored and the previous site stays shown.
	 */
	public void setObject(final SoeStandort soeStandort) {
		if (soeStandort == null) {
			return;
		}

		// Stops listening to the previous site's holiday links before switching, so their later
		// changes no longer refresh this view.
		if (this.soeStandort != null) {
			for (final SoeXFeiertagStandort fs : this.soeStandort.getAllSoeXFeiertagStandort()) {
				fs.removeEMPSObjectListener(this);
			}
		}

		this.soeStandort = soeStandort;
		// Listening on the country lets new or deleted holidays of that country reach
		// objectCreated and objectDeleted.
		this.soeStandort.getSoeOrt().getSoeLand().addEMPSObjectListener(this);

		// The old selection belongs to the previous site, so it is cleared before the table
		// reloads.
		soeFeiertag = null;

		// Each current link is watched so that attribute changes to it call attributeChanged.
		for (final SoeXFeiertagStandort fs : this.soeStandort.getAllSoeXFeiertagStandort()) {
			fs.addEMPSObjectListener(this);
		}

		// Reloads rows via getData, which now reads the new site.
		getTableModelFeiertage().update();

		uebersichtFeiertageStandortPanel.getTableFeiertage().getSelectionModel().clearSelection();
		uebersichtFeiertageStandortPanel.getTableFeiertage().repaint();

		// Brings bounds and editor into the empty-selection state after the reset above.
		updateMinMaxValue();
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object object) {
		// Events arriving before a site is set, or after it was cleared, are ignored.
		if (soeStandort != null) {
			if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				// The filter compares countries, not sites, so a link change at another site in
				// the same country also repaints and refreshes the editor.
				if (soeXFeiertagStandort.getSoeStandort().getSoeOrt().getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					uebersichtFeiertageStandortPanel.getTableFeiertage().repaint();

					updateMinMaxValue();
					updateEnabled();
				}
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// A new holiday or link in the site's country reloads the rows and refreshes the editor.
		// The new object is then also watched so its later attribute changes arrive here.
		if (soeStandort != null) {
			if (theObject instanceof SoeFeiertag) {
				final SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

				if (soeFeiertag.getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					getTableModelFeiertage().update();

					updateMinMaxValue();
					updateEnabled();

					soeFeiertag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				if (soeXFeiertagStandort.getSoeStandort().getSoeOrt().getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					getTableModelFeiertage().update();

					updateMinMaxValue();
					updateEnabled();

					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			}
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// Deleted holidays and links of the site's country are only unregistered; the rows are
		// reloaded by the table model's own data-server listener.
		if (soeStandort != null) {
			if (theObject instanceof SoeFeiertag) {
				final SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;

				if (soeFeiertag.getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					soeFeiertag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				final SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;

				if (soeXFeiertagStandort.getSoeStandort().getSoeOrt().getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					soeXFeiertagStandort.removeEMPSObjectListener(this);
				}
			}
			else if(theObject instanceof SoeXOrtPostleitzahlStandort){
				// Deleting a postcode-site link clears the current site, so later events are
				// ignored and the next table reload yields an empty list.
				soeStandort = null;
			}
		}
	}
}
