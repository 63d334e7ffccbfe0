/*
 * Table model listing the Aktivitaet objects attached to a parent object, offering one factory
 * method per column that pairs a translated header and tooltip with a per-row value and optional
 * cell tooltip. Rows come from getData, which asks the parent for activities of the type and
 * affiliation fixed in the constructor. setParent moves this model's listener from the old parent
 * to the new one and then calls update(). setParent should run before rows are shown: with no
 * parent, getData returns an empty list. The staff column also reads the parent's name once an
 * activity has a person.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIconSortable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValuePerson;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class AbstractTableModelAktivitaeten extends PersistentEMPSObjectListTableModel<Aktivitaet> {
	private static final long serialVersionUID = 1L;

	protected final LauncherInterface launcher;
	protected final AktivitaetTyp aktivitaetTyp;
	protected final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	/**
	 * Source of the rows; stays null until setParent is called.
	 */
	protected IAbstractPersistentEMPSObject parent;

	protected final Translator dict;
	protected final ModuleInterface moduleInterface;

	public IAbstractPersistentEMPSObject getParent() {
		return parent;
	}

	/**
	 * The translator is fetched once here, so every header and tooltip built later uses this same
	 * translator.
	 */
	public AbstractTableModelAktivitaeten(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher,
			final AktivitaetTyp aktivitaetTyp,
			final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.aktivitaetTyp = aktivitaetTyp;
		this.zugehoerigkeit = zugehoerigkeit;
	}

	//ColumnDelegate Methoden
	public ColumnDelegate<Aktivitaet> getColumnDelegateDauer() {
		// Declared as a FormattedDate column, but the value is a duration text computed from start
		// to end date.
		return new ColumnDelegate<Aktivitaet>(FormattedDate.class, dict.translate("Dauer"), StringUtils.createToolTip(
				dict.translate("Dauer"), dict.translate("Dauer der Aktivität")), new ColumnValue<Aktivitaet>() {
			@Override
			public Object getValue(Aktivitaet e) {
				if (e.getDatumEnde() != null) {
					// A missing end date yields null, so the cell stays empty for open activities.
					return DurationFormat.getInstanceDurationFormatGerundet(dict).format(new Duration(e.getDatumStart(), e.getDatumEnde()));
				}
				return null;
			}

			@Override
			public String getTooltipText(Aktivitaet e) {
				String TooltipTitel = dict.translate("Datum Ende");
				if (e.getDatumEnde() != null) {

					Date date = e.getDatumEnde();

					// DateFormat instances use the JVM default locale, not the translator's
					// language; the tooltip shows the long date, a line break, then the short time
					// followed by the translated "Uhr".
					DateFormat formatterDay = DateFormat.getDateInstance(DateFormat.LONG);
					DateFormat formatterHour = DateFormat.getTimeInstance(DateFormat.SHORT);

					return StringUtils.createToolTip(TooltipTitel, formatterDay.format(date) + "<br>" + formatterHour.format(date) + " " + dict.translate("Uhr"));

				} else {
					// Without an end date the tooltip explains that no end or duration is defined
					// yet instead of staying blank.
					return StringUtils.createToolTip(TooltipTitel, dict.translate("Es wurde bisher kein Ende bzw. Dauer definiert."));
				}

			}
		});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateInOut() {

		return new ColumnDelegate<Aktivitaet>(FormattedIcon.class, dict.translate("Richtung"),
				StringUtils.createToolTip(dict.translate("Richtung"), dict.translate("Kommunikationsrichtung der Aktivität")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						// Outgoing rows get the outgoing navigation icon and all others the
						// incoming one; the tooltip below applies the same test.
						if (e.getAusgehend()) {
							return new FormattedIcon(launcher.getGraphic().getIconsForNavigation().getAusgehend2());
						}
						return new FormattedIcon(launcher.getGraphic()
								.getIconsForNavigation().getEingehend2());
					}

					@Override
					public String getTooltipText(Aktivitaet e) {

						if (e.getAusgehend()) {
							return dict.translate("ausgehend");
						}
						return dict.translate("eingehend");
					}
				});

	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateKontakt() {

		return new ColumnDelegate<Aktivitaet>(String.class, dict.translate("Kontakt"),
				StringUtils.createToolTip(dict.translate("Kontakt"), dict.translate("Name des Kontaktes")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						// "--" marks a missing linked object; the other text columns use the same
						// placeholder for null fields.
						if (e.getObject() != null) {
							return e.getObject().getName();
						}
						return "--";
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateAktivitaetsArt() {

		return new ColumnDelegate<Aktivitaet>(String.class, dict.translate("Aktivitätsart"),
				StringUtils.createToolTip(dict.translate("Aktivitätsart"), dict.translate("Art der Aktivität")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						if (e.getAktivitaetArt() != null) {
							return e.getAktivitaetArt().getName();
						}
						return "--";
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateTyp() {

		return new ColumnDelegate<Aktivitaet>(String.class, dict.translate("Typ"),
				StringUtils.createToolTip(dict.translate("Typ"), dict.translate("Typ der Notiz")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						if (e.getAktivitaetTyp() != null) {
							return e.getAktivitaetTyp().getName();
						}
						return "--";
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateText() {

		return new ColumnDelegate<Aktivitaet>(String.class, dict.translate("Beschreibung"),
				StringUtils.createToolTip(dict.translate("Beschreibung"), dict.translate("Beschreibung der Aktivität")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						// HTML is stripped from the description so the cell shows plain text only.
						if (e.getBeschreibung() == null) {
							return "--";
						}
						return StringUtils.entferneHTML(e.getBeschreibung());
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateBetreff() {

		return new ColumnDelegate<Aktivitaet>(String.class, dict.translate("Thema"),
				StringUtils.createToolTip(dict.translate("Thema"), dict.translate("Thema der Aktivität")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						if (e.getBetreff() == null) {
							return "--";
						}
						return e.getBetreff();
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateDatum() {

		return new ColumnDelegate<Aktivitaet>(FormattedDate.class, dict.translate("Datum"),
				StringUtils.createToolTip(dict.translate("Datum"), dict.translate("Datum oder Beginn der Aktivität")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						if (e.getDatumStart() != null) {
							// The start date is wrapped with the FormatUtils
							// DATE_TIME_FORMAT_DMYHM pattern; a missing start gives an empty cell.
							return new FormattedDate(e.getDatumStart(), null, null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
						}
						return null;
					}

					@Override
					public String getTooltipText(Aktivitaet e) {

						Date date = e.getDatumStart();
						if (date != null) {
							DateFormat formatterDay = DateFormat.getDateInstance(DateFormat.LONG);
							DateFormat formatterHour = DateFormat.getTimeInstance(DateFormat.SHORT);

							return StringUtils.createToolTip(dict.translate("Datum"), formatterDay.format(date) + "<br>" + formatterHour.format(date) + " "
									+ dict.translate("Uhr"));
						}
						// With no start date there is no tooltip at all, unlike the duration
						// column, which explains a missing end.
						return null;
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateFertigstellung() {

		return new ColumnDelegate<Aktivitaet>(FormattedNumber.class, dict.translate("Fertigstellung"),
				StringUtils.createToolTip(dict.translate("Fertigstellung"), dict.translate("Grad der Fertigstellung in Prozent")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						// Values appear only in modules named PSM or OGM, compared
						// case-insensitively. In any other module the cell is empty without
						// reading the configuration.
						if (moduleInterface.getModuleName().equalsIgnoreCase("PSM")
								|| moduleInterface.getModuleName().equalsIgnoreCase("OGM")) {

							// The configuration entry is fetched again for each cell value, so a
							// changed setting shows on the next repaint.
							Konfiguration konfiFertigstellung = launcher.getDataserver().getKonfig("orga.eigene_notizen.fertigstellung", new Object[] { false });

							// Both the setting must be true and the activity must have a
							// completion value; otherwise null leaves the cell empty.
							if (konfiFertigstellung.getBool() && e.getFertigstellung() != null) {
								return new FormattedNumber(e.getFertigstellung(), null, null);
							}
						}

						return null;
					}
				});
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateObjectIcon() {

		return new ColumnDelegate<Aktivitaet>(JxImageIconSortable.class, dict.translate("Element"), StringUtils.createToolTip(dict.translate("Element"),
				dict.translate("Element der Notiz")), new ColumnValue<Aktivitaet>() {
			@Override
			public Object getValue(Aktivitaet e) {
				// IconRenderer chooses a sortable icon from the linked object, so this column can
				// be sorted by icon.
				return IconRenderer.getSortableIcon(e.getObject(), launcher.getGraphic());
			}
		});
	}

	/**
	 * Package-private, unlike the other factories, and it gets its values from
	 * getColumnValueMitarbeiter.
	 */
	ColumnDelegate<Aktivitaet> getColumnDelegateMitarbeiter() {
		return new ColumnDelegate<Aktivitaet>(FormattedString.class, dict.translate("Mitarbeiter"), StringUtils.createToolTip(dict.translate("Mitarbeiter"),
				dict.translate("Verantwortlicher Mitarbeiter im eigenen Unternehmen")), getColumnValueMitarbeiter());
	}

	public ColumnValue<Aktivitaet> getColumnValueMitarbeiter() {
		return new ColumnValue<Aktivitaet>() {
			@Override
			public Object getValue(final Aktivitaet e) {
				// When the activity has no person, or its person has the same name as the parent,
				// the cell shows the linked object instead. Example: parent and person both named
				// A and the object is Person B, so the cell shows B. If the person is named C
				// instead, the cell shows C. getParent() must be set whenever a row has a person,
				// because its name is read here.
				if (e.getPerson() == null || e.getPerson().getName().equals(getParent().getName())) {
					final Person p;
					// The Person is held in a final local so that the anonymous ColumnValuePerson
					// returns it for whatever row it is given.
					if (e.getObject() instanceof Person) {
						p = (Person) e.getObject();
						return new ColumnValuePerson<Aktivitaet>() {
							@Override
							public Person getPerson(Aktivitaet e) {
								return p;
							}
						}.getValue(e);
					} else {
						// A linked object that is not a Person shows only as its name, without the
						// person formatting.
						return e.getObject().getName();
					}
				} else {
					return new ColumnValuePerson<Aktivitaet>() {
						@Override
						public Person getPerson(Aktivitaet e) {
							return e.getPerson();
						}

					}.getValue(e);
				}
			}

			@Override
			public String getTooltipText(final Aktivitaet e) {
				// The tooltip differs from the value: with no person there is no tooltip, even
				// though the value may show the linked object.
				if (e.getPerson() == null) {
					return null;
				} else if (e.getPerson().getName().equals(getParent().getName())) {
					final Person p;
					if (e.getObject() instanceof Person) {
						p = (Person) e.getObject();
						return new ColumnValuePerson<Aktivitaet>() {
							@Override
							public Person getPerson(Aktivitaet e) {
								return p;
							}
						}.getTooltipText(e);
					} else {
						// A same-name person whose linked object is not a Person gets no tooltip,
						// while the value still shows that object's name.
						return null;
					}
				} else {
					return new ColumnValuePerson<Aktivitaet>() {
						@Override
						public Person getPerson(Aktivitaet e) {
							return e.getPerson();
						}
					}.getTooltipText(e);
				}
			}
		};
	}

	@Override
	protected List<Aktivitaet> getData() {
		// Only a PersistentAdmileoObject parent supplies activities, filtered by the constructor's
		// type and affiliation. Any other parent, including null, gives an empty immutable list.
		if (getParent() instanceof PersistentAdmileoObject) {
			PersistentAdmileoObject o = (PersistentAdmileoObject)getParent();
			return o.getAktivitaeten(aktivitaetTyp, zugehoerigkeit);
		} else {
			return Collections.emptyList();
		}
	}

	public void setParent(IAbstractPersistentEMPSObject parent) {
		// Unregistering from the old parent first means only the current parent's change events
		// reach this model. Passing the same parent again removes and then re-adds the listener.
		if (this.parent != null) {
			this.parent.removeEMPSObjectListener(this);
		}

		this.parent = parent;

		if (this.parent != null) {
			this.parent.addEMPSObjectListener(this);
		}

		// update() is called even when the new parent is null.
		update();
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateDokumente() {

		return new ColumnDelegate<Aktivitaet>(FormattedNumber.class, dict.translate("Dokumente"),
				StringUtils.createToolTip(dict.translate("Dokumente"), dict.translate("Anzahl der Dokumente")), new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {

						// All documents of the activity are counted, and a count of zero leaves
						// the cell empty instead of showing 0.
						int size = e.getAllDokumente().size();
						if (size > 0) {
							return new FormattedNumber(size, null, null);
						}
						return null;
					}
				});
	}
}
