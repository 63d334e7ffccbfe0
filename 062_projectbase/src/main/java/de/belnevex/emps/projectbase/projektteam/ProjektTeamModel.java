/*
 * Swing table model that lists the team members of one project element, one row per
 * ProjektTeamMember, with columns supplied by lazily built ColumnDelegate objects.
 * setProjektElement fetches the members from the server on the calling thread, then on the event
 * thread replaces the rows and sorts them by top role priority. The text columns and the share
 * column colour FLM members blue and show an HTML tooltip that lists the member's roles, capped at
 * maxRollenInTooltip entries. Columns are registered only when the constructor flag is true;
 * otherwise a caller adds the delegates it wants through the public getters.
 */
package de.belnevex.emps.projectbase.projektteam;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class ProjektTeamModel extends ListTableModel<ProjektTeamMember> {

	private final LauncherInterface launcher;
	/**
	 * Number of role entries listed in a tooltip before a single summary entry replaces the rest;
	 * with 0, the first loop pass already writes the summary.
	 */
	private final int maxRollenInTooltip;
	/**
	 * When true, the constructor registers all ten columns through initModel; when false, the
	 * model starts with no columns.
	 */
	private final boolean defaultolumns;

	/**
	 * Element passed to the last setProjektElement call; null until then.
	 */
	private ProjektElement projektElement;

	/**
	 * Each delegate is created on the first call to its getter and cached, so later calls and
	 * initModel share the same instance.
	 */
	private ColumnDelegate<ProjektTeamMember> columnDelegateIcon;
	private ColumnDelegate<ProjektTeamMember> columnDelegateName;
	private ColumnDelegate<ProjektTeamMember> columnDelegateAnteil;
	private ColumnDelegate<ProjektTeamMember> columnDelegateElementIcon;
	private ColumnDelegate<ProjektTeamMember> columnDelegateElementNummer;
	private ColumnDelegate<ProjektTeamMember> columnDelegateRolle;
	private ColumnDelegate<ProjektTeamMember> columnDelegateTeam;
    private ColumnDelegate<ProjektTeamMember> columnDelegateTelefon;
    private ColumnDelegate<ProjektTeamMember> columnDelegateKostenstelle;
    private ColumnDelegate<ProjektTeamMember> columnDelegateLeistungsart;

	public ProjektTeamModel(final LauncherInterface launcher,
			final int maxRollenInTooltip, final boolean defaultolumns) {
		super();
		this.launcher = launcher;
		this.maxRollenInTooltip = maxRollenInTooltip;
		this.defaultolumns = defaultolumns;
		if (defaultolumns) {
			initModel();
		}
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

    /**
     * The field is set at once, but the rows change only later on the event thread, so
     * getProjektElement can return the new element while the table still shows the old members.
     */
    public void setProjektElement(final ProjektElement projektElement) {
		this.projektElement = projektElement;

        //Herauslösen der Anfrage auf den Server
        List<ProjektTeamMember> projektTeamMembers = ProjektTeamMember.getMembersOnServer(launcher, projektElement);

        // Clearing, refilling and sorting run inside one event-thread task, so other event-thread
        // code never sees an empty or unsorted list between the steps.
        SwingUtilities.invokeLater(() -> {
            clear();
            addAll(projektTeamMembers);
            //nach addAll das Sortieren in diesem (Swing)thread
            Collections.sort(this, new Comparator<ProjektTeamMember>() {
                @Override
                public int compare(ProjektTeamMember o1, ProjektTeamMember o2) {
                    Firmenrolle f1 = o1.getTopRolle();
                    Firmenrolle f2 = o2.getTopRolle();
                    if (f1 != null) {
                        if (f2 != null) {
                            // Example: priorities 1 and 3 give -2, so the priority-1 member sorts
                            // first.
                            return (int) (f1.getPrioritaet() - f2.getPrioritaet());
                        } else {
                            return -1;
                        }
                    } else {
                        if (f2 != null) {
                            return 1;
                        } else {
                            // Two members without a top role are ordered by their Ersatzrolle
                            // strings, each passed through coalesce with "" as the second
                            // candidate.
                            return ObjectUtils.coalesce(new String[] { o1.getErsatzRolle(), ""
                            }).compareTo(ObjectUtils.coalesce(new String[] { o2.getErsatzRolle(), ""
                            }));
                        }
                    }
                }
            });
        });
	}

	/**
	 * The order of the addColumn calls sets the column order in the table.
	 */
	private void initModel() {
		addColumn(getColumnDelegateIcon());
		addColumn(getColumnDelegateName());
		addColumn(getColumnDelegateAnteil());
		addColumn(getColumnDelegateElementIcon());
		addColumn(getColumnDelegateElementNummer());
		addColumn(getColumnDelegateRolle());
		addColumn(getColumnDelegateTeam());
		addColumn(getColumnDelegateTelefon());
        addColumn(getColumnDelegateKostenstelle());
        addColumn(getColumnDelegateLeistungsart());
	}

	/**
	 * Builds an HTML tooltip: the translated heading with the member's name in bold, a
	 * double-click hint, then one bullet per Rollenzuweisung. Example with five roles and a cap of
	 * 3: entries 0 to 2 are listed, at i = 3 nochRollen is 2, the plural text gets 2 for %s, and
	 * the loop stops. With four roles nochRollen is 1 and the singular text is used; it has no %s,
	 * so the extra format argument is ignored.
	 */
	protected String getToolTipText(final ProjektTeamMember e) {
		final String praeambel1 = String
				.format(launcher
						.getTranslator()
						.translate(
								"Auflistung aller Rollen für %s im jeweiligen Projektelement oder Arbeitspaket"),
						"<b>" + e.getName() + "</b><br>");
		final String praeambel2 = launcher.getTranslator().translate(
				"(Doppelklick für weitere Informationen)");
		String s = "<html>" + praeambel1 + "<br>" + praeambel2
				+ "<ul type = \"disc\">";
		final ArrayList<Rollenzuweisung> alleRollen = e.getAlleRollen();
		for (int i = 0; i < alleRollen.size(); i++) {
			if (i >= maxRollenInTooltip) {
				final int nochRollen = alleRollen.size() - maxRollenInTooltip;
				String weitereRollenStr;
				if (nochRollen > 1) {
					weitereRollenStr = launcher
							.getTranslator()
							.translate(
									"(%s weitere Rollen, Doppelklick für weitere Informationen)");
				} else {
					weitereRollenStr = launcher
							.getTranslator()
							.translate(
									"(eine weitere Rolle, Doppelklick für weitere Informationen)");
				}
				s += String.format(
						"<li><b>... </b>" + weitereRollenStr + "</li>",
						nochRollen);
				break;
			}
			final Rollenzuweisung rz = alleRollen.get(i);
			final PersistentEMPSObject topElem = rz.getTargetObject();
			String elemName = "";
			String rolle = "";
			// The target object's type picks the label. Work-package assignments and work packages
			// show the package's full number and name, with the translated word Arbeitspaket when
			// the name is null, and take the role text from the member's getBucherString. Project
			// elements show their number and name together with the assignment's Firmenrolle. Any
			// other type yields an entry with empty element and role text.
			if (topElem instanceof IAbstractAPZuordnung) {
				final Arbeitspaket ap = ((IAbstractAPZuordnung) topElem)
						.getArbeitspaket();
				String apName = ap.getName();
				if (apName == null) {
					apName = launcher.getTranslator().translate("Arbeitspaket");
				}
				elemName = ap.getNummerFull() + " " + apName;
				rolle = e.getBucherString();
			} else if (topElem instanceof Arbeitspaket) {
				final Arbeitspaket ap = (Arbeitspaket) topElem;
				String apName = ap.getName();
				if (apName == null) {
					apName = launcher.getTranslator().translate("Arbeitspaket");
				}
				elemName = ap.getNummerFull() + " " + apName;
				rolle = e.getBucherString();
			} else if (topElem instanceof ProjektElement) {
				final ProjektElement pe = (ProjektElement) topElem;
				elemName = pe.getProjektNummerFull() + " " + pe.getName();
				rolle = rz.getFirmenrolle().toString();
			}
			s += "<li>" + elemName + ": <b>" + rolle + "</b></li>";
		}
		s += "</ul></html>";
		return s;
	}

	/**
	 * Subclasses supply only the plain text. It is wrapped in a FormattedString that is blue for
	 * FLM members and has no colour otherwise, and the tooltip comes from the enclosing model's
	 * getToolTipText.
	 */
	private abstract class ProjektTeamTabColumnValue extends
	ColumnValue<ProjektTeamMember> {
		@Override
		public Object getValue(final ProjektTeamMember e) {
			return new FormattedString(getString(e),
					e.getIsFLM() ? Color.blue : null, null);
		}

		@Override
		public String getTooltipText(final ProjektTeamMember e) {
			return getToolTipText(e);
		}

		protected abstract String getString(ProjektTeamMember e);
	}

	/**
	 * Icon column with a plain ColumnValue: no colouring and no tooltip override.
	 */
	public ColumnDelegate<ProjektTeamMember> getColumnDelegateIcon() {
		if (columnDelegateIcon == null) {
			columnDelegateIcon = new ColumnDelegate<ProjektTeamMember>(
					Icon.class,
					launcher.getTranslator().translate("Icon"),
			        new ColumnValue<ProjektTeamMember>( ) {
				@Override
				public Object getValue(final ProjektTeamMember e) {
					return e.getThePersonIcon();
				}
			});
		}
		return columnDelegateIcon;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateName() {
		if (columnDelegateName == null) {
			columnDelegateName = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Name"),
			        new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					// Person name first; without a person, the translated word Team plus the
					// team's Kurzzeichen when present; with neither, an italic NN placeholder.
					if (e.getThePerson() != null) {
						return e.getThePerson().getName();
					} else if (e.getTheTeam() != null) {
						final String token = e.getTheTeam()
								.getTeamKurzzeichen() != null ? " "
										+ e.getTheTeam().getTeamKurzzeichen()
								: "";
								return launcher.getTranslator().translate("Team")
										+ token;
					} else {
						return "<html><i>NN</i></html>";
					}
				}
			});
		}
		return columnDelegateName;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateAnteil() {
		if (columnDelegateAnteil == null) {
			// This delegate also receives a translated HTML text that describes how the share is
			// computed.
			columnDelegateAnteil = new ColumnDelegate<ProjektTeamMember>(
					FormattedProzentWert.class,
					launcher.getTranslator().translate("Anteil"),
					launcher.getTranslator()
					.translate(
							"<html>Anteil der von Person / Team <br>geleisteten Stunden an gesamt im Projekt<br>geleisteten Stunden</html>"),
							new ColumnValue<ProjektTeamMember>() {
				@Override
				public Object getValue(final ProjektTeamMember e) {
					// The element's actual hours go through coalesce with a zero duration as the
					// second candidate; a zero total returns null, so no division by zero takes
					// place and the cell stays empty.
					final Duration geleistetGesamt = ObjectUtils
							.coalesce(new Duration[] {
									e.getElem().getIstStunden(),
									Duration.ZERO_DURATION });
					if (geleistetGesamt.equals(Duration.ZERO_DURATION)) {
						return null;
					}
					final Long gelMember = new Long(e.getGeleistetInProjekt()
							.getMilliSekundenAbsolut());
					final Long gelElem = new Long(
							geleistetGesamt.getMilliSekundenAbsolut());

					// Share in percent from absolute milliseconds: a member with 30 hours on an
					// element with 120 hours gives 100 * 30 / 120 = 25.0.
					return new FormattedProzentWert(100.
							* gelMember.doubleValue() / gelElem.doubleValue(),
							e.getIsFLM() ? Color.blue : null, null);
				}

				@Override
				public String getTooltipText(final ProjektTeamMember e) {
					return getToolTipText(e);
				}
			});
		}
		return columnDelegateAnteil;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateElementIcon() {
		if (columnDelegateElementIcon == null) {
			columnDelegateElementIcon = new ColumnDelegate<ProjektTeamMember>(
					Icon.class,
					launcher.getTranslator().translate("Element"),
                    new ColumnValue<ProjektTeamMember>() {
				@Override
				public Object getValue(final ProjektTeamMember e) {
					return e.getTheElementIcon();
				}
			});
		}
		return columnDelegateElementIcon;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateElementNummer() {
		if (columnDelegateElementNummer == null) {
			columnDelegateElementNummer = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Element-Nummer"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					return e.getTopElementNumber();
				}
			});
		}
		return columnDelegateElementNummer;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateRolle() {
		if (columnDelegateRolle == null) {
			columnDelegateRolle = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Rolle"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					// Shows the top role's name, or the Ersatzrolle when there is no top role, the
					// same values the row sort uses.
					return e.getTopRolle() == null ? e.getErsatzRolle() : e
							.getTopRolle().getName();
				}
			});
		}
		return columnDelegateRolle;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateTeam() {
		if (columnDelegateTeam == null) {
			columnDelegateTeam = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Team"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					// Builds "Kurzzeichen Name" and drops either part when it is null; a member
					// without a team gets an empty cell.
					if (e.getTheTeam() != null) {
						final String token = e.getTheTeam()
								.getTeamKurzzeichen() != null ? e
										.getTheTeam().getTeamKurzzeichen() + " " : "";
										final String teamName = e.getTheTeam().getName() != null ? e
												.getTheTeam().getName() : "";
												return token + teamName;

					} else {
						return "";
					}
				}
			});
		}
		return columnDelegateTeam;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateTelefon() {
		if (columnDelegateTelefon == null) {
			columnDelegateTelefon = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Telefon"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					// Text is taken as returned by the member, wrapped by the shared base for
					// colour and tooltip.
					return e.getTelefonMitDurchwahl();
				}
			});
		}
		return columnDelegateTelefon;
	}

	public ColumnDelegate<ProjektTeamMember> getColumnDelegateKostenstelle() {
		if (columnDelegateKostenstelle == null) {
			columnDelegateKostenstelle = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Kostenstelle"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					return e.getKostenstelle();
				}
			});
		}
		return columnDelegateKostenstelle;
	}

	/**
	 * Last column, registered last in initModel.
	 */
	public ColumnDelegate<ProjektTeamMember> getColumnDelegateLeistungsart() {
		if (columnDelegateLeistungsart == null) {
			columnDelegateLeistungsart = new ColumnDelegate<ProjektTeamMember>(
					FormattedString.class,
					launcher.getTranslator().translate("Leistungsart"),
                    new ProjektTeamTabColumnValue() {
				@Override
				protected String getString(final ProjektTeamMember e) {
					return e.getLeistungsart();
				}
			});
		}
		return columnDelegateLeistungsart;
	}
}
