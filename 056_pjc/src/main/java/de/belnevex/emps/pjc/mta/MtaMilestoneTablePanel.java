/*
 * Shows the milestone rows of either one jour fixe or one milestone in a sortable,
 * single-selection table, with add, edit and history buttons beside it. setJourfixe and
 * setMilestone store the source, clear the other one and call updateModel, which either builds a
 * new model through getModel or refreshes the current one, then selects the first row. getModel's
 * getData turns each XMtajourfixeZeitmarke link of the source into a VirtualJourFixeMilestone row
 * holding its text-field contents. The columns are fixed when the model is built, depending on
 * whether a jour fixe was set at that moment. Selection changes run through
 * handleMilestoneSelection, which keeps currentMilestone and the buttons' enabled state in step.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.mta.XMtatextfeldXZeitmarkejourfixe;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Zeigt eine {@link AscTable} mit Meilensteinen an. Die Tabelle wird je nach Konfiguration mit einem Jour fixe oder
 * einem Meilenstein gefüllt, {@link #setJourfixe(MtaJourfixe)} oder {@link #setMilestone(Zeitmarke)}
 * 
 *
 */
class MtaMilestoneTablePanel extends EMPSPanel {

	/**
	 * Module settings for "PJC", loaded in getTable and passed to the table builder together with
	 * tabellenId, so that the column layout is saved under that id.
	 */
	private Properties properties;
	private AscTable<VirtualJourFixeMilestone> table;
	private PersistentEMPSObjectListTableModel<VirtualJourFixeMilestone> model;
	private final ModuleInterface modInterface;
	/**
	 * Source of the rows; setJourfixe and setMilestone each clear the other field, so at most one
	 * of jourfixe and zeitmarke is non-null.
	 */
	private MtaJourfixe jourfixe;
	private final List<MtaTextfeld> mtaTextfelder;
	private JMABMenuItemLesendGleichKeinRecht buttonUebersicht;
	/**
	 * Zeitmarke of the selected row, or null when nothing is selected; the history and edit
	 * buttons are enabled only while it is non-null.
	 */
	protected Zeitmarke currentMilestone;
	private final String tabellenId;
	private Zeitmarke zeitmarke;
	/**
	 * When true, text-field columns render their content as HTML, rows take the renderer height
	 * and the side buttons are not added.
	 */
	private final boolean showHTMLasHTML;
	private JMABMenuItemLesendGleichKeinRecht editMilestone;
	private JMABMenuItemLesendGleichKeinRecht addMilestone;
	/**
	 * Newest jour fixe of the shown jour fixe's timeline; adding a milestone is allowed only while
	 * the shown jour fixe equals it.
	 */
	private MtaJourfixe latestJourfixe;


	MtaMilestoneTablePanel(ModuleInterface modInterface, LauncherInterface launcher, boolean showHTMLasHTML, String tabellenId) {
		super(launcher);
		this.modInterface = modInterface;
		this.showHTMLasHTML = showHTMLasHTML;
		this.tabellenId = tabellenId;

		setLayout(new BorderLayout());

		final JPanel buttonPanel = new JPanel(new TableLayout(
				new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 0));

		buttonPanel.add(getButtonAdd(), "0,0");
		buttonPanel.add(getButtonEdit(), "0,1");
		buttonPanel.add(getButtonUebersicht(), "0,2");
		// The history button starts disabled, as the add and edit buttons do in their getters;
		// handleMilestoneSelection enables them once conditions hold.
		getButtonUebersicht().setEnabled(false);

		// Must be read before getTable below, because building the model loops over mtaTextfelder
		// to add one column per text field.
		mtaTextfelder = launcher.getDataserver().getMtaTextfelder();

		// Table hinzufügen
		add(new JxScrollPane(launcher, getTable()), BorderLayout.CENTER);
		// The history dialog passes true, so there the table stands alone without the side
		// buttons.
		if (!showHTMLasHTML) {
			add(buttonPanel, BorderLayout.EAST);
		}
		// Gesamten Panel beschreiben
		setBorder(BorderFactory.createTitledBorder(tr("Meilensteine")));
	}


	private JMABMenuItemLesendGleichKeinRecht getButtonAdd() {
		if (addMilestone == null) {
			addMilestone = new JMABMenuItemLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd()).makeButtonView();
			addMilestone.setToolTipText(tr("Meilenstein anlegen"), tr(
					"Fügt dem Jour fixe einen Meilenstein hinzu. Dieser kann dann ab der nächsten Statusrunde verwendet werden. Diese Funktion ist nur bei dem jüngsten Jour fixe möglich."));
			addMilestone.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens MileStoneDialog with the current jour fixe and no Zeitmarke; the
					// button is enabled only while the shown jour fixe is the newest of its
					// timeline.
					new MileStoneDialog(modInterface, launcher, modInterface.getFrame(), jourfixe, null);
				}
			});
			addMilestone.setEnabled(false);
		}
		return addMilestone;
	}

	private JMABMenuItemLesendGleichKeinRecht getButtonEdit() {
		if (editMilestone == null) {
			editMilestone = new JMABMenuItemLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getEdit()).makeButtonView();
			editMilestone.setToolTipText(tr("Meilenstein ändern"),
					tr("Erlaubt das Ändern des Namens des selektierten Meilensteins. Das Datum kann nur innerhalb eines Jour fixes geändert werden."));
			editMilestone.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the dialog with the selected row's Zeitmarke and no jour fixe; the
					// button is enabled only while a row is selected.
					new MileStoneDialog(modInterface, launcher, modInterface.getFrame(), null, table.getSelectedObject().getxMtajourfixeZeitmarke()
							.getZeitmarke());
				}
			});
			editMilestone.setEnabled(false);
		}
		return editMilestone;
	}

	/**
	 * 
	 * @return Button mit Meilensteinhistorie
	 */
	private JMABMenuItemLesendGleichKeinRecht getButtonUebersicht() {
		if (buttonUebersicht == null) {
			buttonUebersicht = new JMABMenuItemLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForProject().getMeilenstein()).makeButtonView();
			buttonUebersicht.setToolTipText(tr("Meilenstein Historie"),
					tr("Öffnet einen Dialog mit einer druckbaren Ansicht der Historie des in der Tabelle ausgewählten Meilensteins."));
			buttonUebersicht.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Checked again at click time because currentMilestone follows the current
					// selection.
					if (currentMilestone != null) {
						new MtaMilestoneUebersichtDialog(modInterface, launcher, currentMilestone);
					}
				}
			});
		}
		return buttonUebersicht;
	}

	/**
	 * Setzt den anzuzeigenden Jour fixe. War zuvor kein Jour fixe gesetzt, wird das
	 * {@link PersistentEMPSObjectListTableModel} neu erstellt.
	 */
	void setJourfixe(MtaJourfixe jourfixe) {
		// A new model is built only when no jour fixe was shown before, for example on the first
		// call or after setMilestone, because the column set differs between the two modes;
		// switching from one jour fixe to another only reloads the rows.
		boolean resetModel = false;
		if (this.jourfixe == null) {
			resetModel = true;
			latestJourfixe = null;
		}
		if (jourfixe != null) {
			// The title shows the jour fixe timestamp with a medium date and a short time.
			setBorder(BorderFactory.createTitledBorder(String.format(tr("Meilensteine für den Jour fixe vom %1s"),
					DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(jourfixe.getTimestamp()))));
			latestJourfixe = jourfixe.getZeitlinie().getLatesJourfixe();
		}
		this.jourfixe = jourfixe;
		// Clearing zeitmarke makes getData read from the jour fixe, and makes a later setMilestone
		// rebuild the model.
		zeitmarke = null;
		updateModel(resetModel);
	}

	void setMilestone(Zeitmarke zeitmarke) {
		// zeitmarke must not be null, since its name goes into the title.
		setBorder(BorderFactory.createTitledBorder(String.format(tr("Übersicht für den Meilenstein %1s"), zeitmarke.getName())));
		boolean resetModel = false;
		// Rebuild only on the first call or when coming from jour fixe mode, so that the
		// milestone-mode columns are created; switching to another milestone just reloads the
		// rows.
		if (this.zeitmarke == null) {
			resetModel = true;
		}
		this.zeitmarke = zeitmarke;
		// Must be cleared before updateModel, because getModel picks the columns by jourfixe and
		// getData reads jourfixe first.
		jourfixe = null;
		updateModel(resetModel);
	}

	private void updateModel(boolean resetModel) {
		// Dropping the model makes getModel build a new one with the columns for the current mode
		// and register it with the data server; setModel then installs it in the table.
		if (resetModel) {
			model = null;
			getTable().setModel(getModel());
		} else {
			getModel().update();
		}
		// The first row is selected automatically, so currentMilestone and the buttons reflect it
		// right away.
		if (!getModel().isEmpty()) {
			getTable().getSelectionModel().setSelectionInterval(0, 0);
		}
		// Also called directly, so the buttons are updated even when no row could be selected.
		handleMilestoneSelection();
	}

	private void handleMilestoneSelection() {
		// Reads the table field directly, so this may only run after getTable has built the table.
		final VirtualJourFixeMilestone selectedObject = table.getSelectedObject();
		if (selectedObject != null) {
			currentMilestone = selectedObject.getxMtajourfixeZeitmarke().getZeitmarke();
		} else {
			currentMilestone = null;
		}
		getButtonUebersicht().setEnabled(currentMilestone != null);
		getButtonEdit().setEnabled(currentMilestone != null);
		// In milestone mode jourfixe is null, so adding is always disabled there.
		getButtonAdd().setEnabled(jourfixe != null && jourfixe.equals(latestJourfixe));
	}


	/**
	 * 
	 * @return table
	 */
	AscTable<VirtualJourFixeMilestone> getTable() {
		if (table == null) {
			properties = launcher.getPropertiesForModule("PJC");
			// HTML mode adds considerRendererHeight so that rows grow to fit the rendered HTML;
			// otherwise both builders are identical.
			if (showHTMLasHTML) {
				table = new GenericTableBuilder<VirtualJourFixeMilestone>(launcher, launcher.getTranslator()).model(getModel())
						.settings(properties, tabellenId).sorted(true).automaticColumnWidth().maxColumnWidth(300).considerRendererHeight()
						.saveColumns(true).reorderingAllowed(false).get();
			} else {
				table = new GenericTableBuilder<VirtualJourFixeMilestone>(launcher, launcher.getTranslator()).model(getModel())
						.settings(properties, tabellenId).sorted(true).automaticColumnWidth().maxColumnWidth(300).saveColumns(true)
						.reorderingAllowed(false).get();
			}
			// Single selection keeps currentMilestone tied to exactly one row.
			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					handleMilestoneSelection();
				}
			});

			// For developer mode or admin users, the context menu gains an inspect entry for the
			// clicked row's XMtajourfixeZeitmarke.
			AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// Developermode oder Admin
					if (launcher.getDeveloperMode() || launcher.getRechteUser().getIsAdmin()) {
						subMenuFunktionen.add(getKontextmenueErweiterungDeveloper().getInspect(((VirtualJourFixeMilestone) obj).getxMtajourfixeZeitmarke()));
					}
				}
			};
			// Kontextmenu setzen
			kontextMenu.setParent(table);

		}
		return table;
	}

	/**
	 * Liefert das Tabellenmodell und legt es bei Bedarf an.
	 * 
	 */
	private PersistentEMPSObjectListTableModel<VirtualJourFixeMilestone> getModel() {
		if (model == null) {
			model = new PersistentEMPSObjectListTableModel<VirtualJourFixeMilestone>() {

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					// Each create, change or delete event passed to this model reloads all rows
					// through update() after the base handling.
					super.objectCreated(theObject);
					update();
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					super.attributeChanged(theObject, attribute, obj);
					update();
				}

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					super.objectDeleted(theObject);
					update();
				}

				/**
				 * Für die Datenbeschaffung zuständig
				 */
				@Override
				protected List<VirtualJourFixeMilestone> getData() {
					final List<VirtualJourFixeMilestone> ret = new ArrayList<VirtualJourFixeMilestone>();
					List<XMtajourfixeZeitmarke> xZeitmarken = new ArrayList<>();
					// The jour fixe takes precedence; with neither source set, the list stays
					// empty and the table shows no rows.
					if (jourfixe != null) {
						xZeitmarken = jourfixe.getXZeitmarken();
					} else if (zeitmarke != null) {
						xZeitmarken = zeitmarke.getXMtaJourfixeZeitmarken();
					}
					// Textfeldinhalte je Meilenstein sammeln
					for (XMtajourfixeZeitmarke jourfixeZeitmarke : xZeitmarken) {
						// Maps each text field to its content for this milestone; a field without
						// an entry is absent, so its cell receives null.
						final HashMap<MtaTextfeld, String> map = new HashMap<MtaTextfeld, String>();
						for (XMtatextfeldXZeitmarkejourfixe textFeldZeitmarkeJourfixe : jourfixeZeitmarke.getXMtaTextfelder()) {
							map.put(textFeldZeitmarkeJourfixe.getMtaTextfeld(), textFeldZeitmarkeJourfixe.getInhalt());
						}
						ret.add(new VirtualJourFixeMilestone(jourfixeZeitmarke, map));
					}
					return ret;
				}
			};

			// Unnamed first column holding the trend arrow built in VirtualJourFixeMilestone.
			model.addColumn(new ColumnDelegate<Icon>(Icon.class, "", null, new ColumnValue<VirtualJourFixeMilestone>() {

				@Override
				public Object getValue(VirtualJourFixeMilestone e) {
					return e.getIcon();
				}

			}));
			// The Name column exists only in jour fixe mode; in milestone mode the name already
			// appears in the panel title.
			if (jourfixe != null) {
				model.addColumn(new ColumnDelegate<String>(String.class, tr("Name"), null, new ColumnValue<VirtualJourFixeMilestone>() {

					@Override
					public Object getValue(VirtualJourFixeMilestone e) {
						return e.getName();
					}

				}));
			}
			// Jour fixe mode compares the old and current milestone dates, while milestone mode
			// lists each jour fixe's timestamp next to the date the milestone had there.
			if (jourfixe != null) {
				model.addColumn(new ColumnDelegate<DateUtil>(DateUtil.class, tr("Datum (alt)"), null, new ColumnValue<VirtualJourFixeMilestone>() {

					@Override
					public Object getValue(VirtualJourFixeMilestone e) {
						return e.getPredecessorDate();
					}

				}));
				model.addColumn(new ColumnDelegate<DateUtil>(DateUtil.class, tr("Datum (aktuell)"), null, new ColumnValue<VirtualJourFixeMilestone>() {

					@Override
					public Object getValue(VirtualJourFixeMilestone e) {
						return e.getDate();
					}

				}));
			} else {
				model.addColumn(new ColumnDelegate<DateUtil>(DateUtil.class, tr("Datum Jour fixe"), null, new ColumnValue<VirtualJourFixeMilestone>() {

					@Override
					public Object getValue(VirtualJourFixeMilestone e) {
						return e.getxMtajourfixeZeitmarke().getMtaJourfixe().getTimestamp();
					}

				}));
				model.addColumn(new ColumnDelegate<DateUtil>(DateUtil.class, tr("Datum Meilenstein"), null, new ColumnValue<VirtualJourFixeMilestone>() {

					@Override
					public Object getValue(VirtualJourFixeMilestone e) {
						return e.getDate();
					}

				}));
			}

			// One column per text field, headed by the field's name, with its description passed
			// as the second text.
			for (final MtaTextfeld tf : mtaTextfelder) {
				if (showHTMLasHTML) {
					// HTML mode wraps the content in HTMLString so the renderer treats it as HTML.
					model.addColumn(new ColumnDelegate<HTMLString>(HTMLString.class, tf.getName(), tf.getBeschreibung(),
							new ColumnValue<VirtualJourFixeMilestone>() {

								@Override
								public HTMLString getValue(VirtualJourFixeMilestone e) {
									return new HTMLString(e.getMtaTextFeldInhalte().get(tf));
								}

							}));
				} else {

					// Plain mode also returns the content as tooltip, so long text can be read
					// without widening the column.
					model.addColumn(new ColumnDelegate<String>(String.class, tf.getName(), tf.getBeschreibung(), new ColumnValue<VirtualJourFixeMilestone>() {

						@Override
						public String getValue(VirtualJourFixeMilestone e) {
							return e.getMtaTextFeldInhalte().get(tf);
						}

						@Override
						public String getTooltipText(VirtualJourFixeMilestone e) {
							return e.getMtaTextFeldInhalte().get(tf);
						}

					}));
				}
			}

			// Registering with the data server is what makes the event overrides above fire.
			launcher.getDataserver().addEMPSObjectListener(model);
		}
		return model;
	}


	/**
	 * One table row: a jour fixe–milestone link plus its text-field contents, with date, name and
	 * trend icon fixed when the row is constructed.
	 */
	class VirtualJourFixeMilestone extends VirtualEMPSObject {

		XMtajourfixeZeitmarke xMtajourfixeZeitmarke;

		HashMap<MtaTextfeld, String> mtaTextFeldInhalte;

		private final DateUtil predecessorDate;

		private final DateUtil date;

		private final String name;

		private Icon icon;

		/**
		 * 
		 * @return XMtajourfixeZeitmarke
		 */
		XMtajourfixeZeitmarke getxMtajourfixeZeitmarke() {
			return xMtajourfixeZeitmarke;
		}

		void setxMtajourfixeZeitmarke(XMtajourfixeZeitmarke xMtajourfixeZeitmarke) {
			this.xMtajourfixeZeitmarke = xMtajourfixeZeitmarke;
		}

		/**
		 *
		 * @return Hash mit MeilensteinTextfeld Objekten
		 */
		HashMap<MtaTextfeld, String> getMtaTextFeldInhalte() {
			return mtaTextFeldInhalte;
		}

		VirtualJourFixeMilestone(XMtajourfixeZeitmarke xMtajourfixeZeitmarke, HashMap<MtaTextfeld, String> textFeldInhalte) {
			super();
			this.xMtajourfixeZeitmarke = xMtajourfixeZeitmarke;
			this.mtaTextFeldInhalte = textFeldInhalte;
			this.date = xMtajourfixeZeitmarke.getDatumZeitmarke();
			this.name = xMtajourfixeZeitmarke.getZeitmarke().getName();
			final XMtajourfixeZeitmarke predecessor = xMtajourfixeZeitmarke.getPredecessor();
			// Without a predecessor there is no old date and no icon.
			predecessorDate = predecessor != null ? predecessor.getDatumZeitmarke() : null;
			if (predecessorDate != null) {
				// Only the day part is compared: an old day before the current one gives the red
				// up arrow (the milestone moved later), an old day after it gives the green down
				// arrow, and the same day gives the blue right arrow.
				if (!predecessorDate.getOnlyDate().equals(date.getOnlyDate())) {
					if (predecessorDate.getOnlyDate().before(date.getOnlyDate())) {
						icon = MeisGraphic.getIcons().get("arrowupred").scaleIcon(14, 14);
					} else {
						icon = MeisGraphic.getIcons().get("arrowdowngreen").scaleIcon(14, 14);
					}
				} else {
					icon = MeisGraphic.getIcons().get("arrowrightblue").scaleIcon(14, 14);
				}
			}
		}

		DateUtil getPredecessorDate() {
			return predecessorDate;
		}

		DateUtil getDate() {
			return date;
		}

		@Override
		public String getName() {
			return name;
		}

		Icon getIcon() {
			return icon;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 0;
			// Includes the outer panel, so rows built by different panels never count as equal;
			// this must stay consistent with equals.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((xMtajourfixeZeitmarke == null) ? 0 : xMtajourfixeZeitmarke.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final VirtualJourFixeMilestone other = (VirtualJourFixeMilestone) obj;
			// Rows belong to one panel: rows from another panel differ even when they have the
			// same link.
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (xMtajourfixeZeitmarke == null) {
				if (other.xMtajourfixeZeitmarke != null) {
					return false;
				}
			} else if (!xMtajourfixeZeitmarke.equals(other.xMtajourfixeZeitmarke)) {
				return false;
			}
			return true;
		}

		private MtaMilestoneTablePanel getOuterType() {
			return MtaMilestoneTablePanel.this;
		}

	}


}
