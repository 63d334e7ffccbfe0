/*
 * Renders the nodes of an RSM tree, choosing each node's text, font, foreground colour and icon
 * from the data object behind it. Each call first lets the base renderer set its defaults, unwraps
 * an RSMTreeObject to its payload, and gives every RSMDataCollectionBase a bold font when it has
 * roles and blue text when it is FLM. It then branches on the payload type: orga collections are
 * unwrapped to Company, Person or Team; other collections and raw LLA-team and AP-assignment
 * objects each get their own branch; anything else goes back to the base renderer. Every call also
 * records an icon key for the rendered cell, readable through getIconKey until the next call.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMEinzelPersonInProjektDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;

public class RSMTreeCellRenderer
		extends EMPSTreeRender {

	/**
	 * Icon instances are built lazily by the matching private getter and then reused; each
	 * ControlIcon and NichtPlanbarIcon variant differs only in its abgeschlossen and buchbar
	 * flags.
	 */
	private ControlIcon controlIcon;
	private ControlIcon controlIconAbgeschlossenBuchbar;
	private ControlIcon controlIconAbgeschlossenNichtBuchbar;
	private ControlIcon controlIconNichtBuchbar;
	private NichtPlanbarIcon nichtPlanbarIconNichtBuchbar;
	private NichtPlanbarIcon nichtPlanbarIconAbgeschlossenNichtBuchbar;
	private NichtPlanbarIcon nichtPlanbarIconAbgeschlossenBuchbar;
	private NichtPlanbarIcon nichtPlanbarIcon;
	private final MeisGraphic graphic;
	private final Translator translator;
	private final Colors colors;
	/**
	 * Captured from the component on the first getDefaultFont call; boldFont is derived from it
	 * once and then reused.
	 */
	private Font defaultFont;
	private Font boldFont;
	/**
	 * Reset to null at the start of every render call, so it only ever describes the most recently
	 * rendered cell; the XTeam, AP-assignment and fallback paths leave it null.
	 */
	private String iconKey;

	public RSMTreeCellRenderer(LauncherInterface launcher) {
		super(launcher);

		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.colors = launcher.getColors();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The base renderer runs first so selection colours and defaults are in place; the setters
		// below then override them, and this result is returned only by the AP-assignment branch.
		final Component ret = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		// Without this reset a cell whose branch sets no key would report the key of the
		// previously rendered cell.
		iconKey = null;

		// Unwrap first so that every instanceof check below sees the payload and not the tree
		// wrapper.
		if (value instanceof RSMTreeObject) {
			value = ((RSMTreeObject) value).getObject();
		}

		if (value instanceof RSMDataCollectionBase) {
			RSMDataCollectionBase dataCollectionBase = (RSMDataCollectionBase) value;
			// The font is set on every collection, not only on bold ones, because the same
			// component is reused for each row and would otherwise keep the bold font of an
			// earlier row.
			setFont(dataCollectionBase.hasRollen() ? getBoldFont() : getDefaultFont());
			if (dataCollectionBase.isFLM()) {
				// Blue marks FLM collections; a person branch below may still replace it with the
				// not-in-team colour.
				setForeground(Color.blue);
			}
		}

		if (value instanceof RSMOrgaDataCollection) {

			RSMOrgaDataCollection orgaDataCollection = (RSMOrgaDataCollection) value;

			// From here on value is the real orga object; if it is none of Company, Person or
			// Team, control reaches the final base-renderer call with this unwrapped object.
			value = orgaDataCollection.getRealObject();

			if (value instanceof Company) {
				Company company = (Company) value;

				String lname = company.getName();

				// For example a company named "X" with 3 companies and 5 teams is shown as "X [3
				// 5]".
				lname += " [" + company.getCompanyCount() + " " + company.getTeamCount() + "]";

				// The key is lowercased before it is stored and used for the lookup in the static
				// icon map.
				iconKey = company.getIconkey().toLowerCase();
				setIcon(MeisGraphic.getIcons().get(iconKey));

				setText(lname);

				return this;
			} else if (value instanceof Person) {

				Person person = (Person) value;
				String lname;
				Icon iicon = null;

				// The affix follows the first name, giving "Surname, Firstname Affix"; without one
				// the text is "Surname, Firstname".
				if (person.getNameaffix() != null) {
					lname = person.getSurname() + ", " + person.getFirstname() + " " + person.getNameaffix();
				} else {
					lname = person.getSurname() + ", " + person.getFirstname();
				}

				if (person.getIconkey() != null) {
					iicon = graphic.getIconByName(person.getIconkey().toLowerCase());
					// Unlike the company and team branches, the key is stored here in its original
					// case; only the icon lookup uses the lowercase form.
					iconKey = person.getIconkey();
				} else {
					iicon = graphic.getIconsForPerson().getPerson();
				}

				// A person whose orga collection currently has no parent is shown in the
				// not-in-team colour, which overrides the FLM blue set earlier.
				if (!orgaDataCollection.hasParentCurrently()) {
					setForeground(colors.getPersonNichtImTeam());
				}

				setIcon(iicon);
				setText(lname);

				return this;
			} else if (value instanceof Team) {

				// The base renderer is run again with the unwrapped Team before the team text and
				// icon are applied.
				super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

				Team team = (Team) value;
				String lname = "";

				if (team.getTeamKurzzeichen() != null) {
					lname += team.getTeamKurzzeichen() + " ";
				}

				// For example the short code "DEV", the name "Core", 2 subteams and 7 persons give
				// "DEV Core [2 7]"; without a short code there is no leading space.
				lname += team.getName() + " [" + orgaDataCollection.getNoOfSubTeams() + " " + orgaDataCollection.getNoOfSubPersonen() + "]";

				iconKey = team.getIconkey().toLowerCase();
				setIcon(MeisGraphic.getIcons().get(iconKey));

				setText(lname);

				return this;
			}
		} else {

			if (value instanceof RSMDataCollectionBase) {
				final RSMDataCollectionBase coll = (RSMDataCollectionBase) value;

				// The collection name is the base text; the AP and project branches prefix a
				// number onto it through getText().
				setText(coll.getName());

				if (coll instanceof RSMMoreInfoPEPEntryDataCollection) {
					iconKey = "bewerbung";
					setIcon(graphic.getIconByName(iconKey));
				} else if (coll instanceof RSMApZuordnungDataCollection) {
					final RSMApZuordnungDataCollection apColl = (RSMApZuordnungDataCollection) coll;

					// Bookable team work packages get the future variant of the AP icon through
					// JxImageIcon.getIconFuture; all others get the plain ApIcon with the same
					// inputs.
					if (apColl.isBuchbaresTeamAP()) {
						setIcon(new JxImageIcon(new ApIcon(apColl.getAPStatus(),
								apColl.getAPTyp(),
								apColl.hasStundenInVergangenheit(),
								apColl.isExtern(),
								apColl.isPlanTerminUeberschreitung(),
								apColl.isUeberbucht(),
								graphic)).getIconFuture());
					} else {
						setIcon(new ApIcon(apColl.getAPStatus(),
								apColl.getAPTyp(),
								apColl.hasStundenInVergangenheit(),
								apColl.isExtern(),
								apColl.isPlanTerminUeberschreitung(),
								apColl.isUeberbucht(),
								graphic));
					}

					// AP number "1.2" and name "Design" give "1.2 Design"; the key is then chosen
					// from the status below and stays null if none of the five status checks
					// matches.
					setText(apColl.getAPNummer() + " " + getText());

					//Icon-Key abhängig vom AP-Status
					if (apColl.getAPStatus().isAktiv()) {
						iconKey = "workpackage_yellow";
					} else if (apColl.getAPStatus().isErledigt()) {
						iconKey = "workpackage_green";
					} else if (apColl.getAPStatus().isPlanung()) {
						iconKey = "workpackage_white";
					} else if (apColl.getAPStatus().isNacharbeit()) {
						iconKey = "workpackage_orange";
					} else if (apColl.getAPStatus().isRuht()) {
						iconKey = "workpackage_blue";
					}
				} else if (coll instanceof RSMEinzelPersonInProjektDataCollection) {
					final RSMEinzelPersonInProjektDataCollection einzelPerson = (RSMEinzelPersonInProjektDataCollection) coll;
					// The icon follows the person's gender, but the key is taken only when the
					// orga element is a Person; otherwise it stays null.
					setIcon(einzelPerson.isMale() ? graphic.getIconsForPerson().getMan() : graphic.getIconsForPerson().getWoman());
					if (einzelPerson.getOrgaElement() instanceof Person) {
						iconKey = ((Person) einzelPerson.getOrgaElement()).getIconkey();
					}
				} else if (coll instanceof RSMProjektElementDataCollection) {
					final RSMProjektElementDataCollection projektElement = (RSMProjektElementDataCollection) coll;

					setText(projektElement.getProjektNr() + " " + getText());

					iconKey = projektElement.getIconKey();

					// Not plannable takes precedence over future; a plannable, current project
					// gets a new ControlIcon on every call.
					if (!projektElement.isPlanbar()) {
						setIcon(graphic.getIconsForProject().getProjectBraun());
					} else if (projektElement.isZukunft()) {
						setIcon(graphic.getIconsForProject().getZukunftsProject());
					} else {
						setIcon(new ControlIcon(-1, -1, -1));
					}
				} else if (coll instanceof RSMVirtuellesAPDataCollection) {
					setIcon(graphic.getIconsForProject().getVirtuellesArbeitspaket());
					iconKey = "virtual_ap";
				} else if (coll instanceof RSMVirtuelleAPGruppeDataCollection) {
					setIcon(graphic.getIconsForProject().getVirtuelleGruppe());
					iconKey = "virtual_group";
				} else {
					// Any collection subtype not matched above is treated as a
					// delivery-and-service type.
					iconKey = "lla";
					setIcon(graphic.getIconsForProject().getLieferUndLeistungsart());
				}

				return this;
			}

			if (value instanceof XTeamXProjektLieferLeistungsart) {
				XTeamXProjektLieferLeistungsart xTeam = (XTeamXProjektLieferLeistungsart) value;
				// Tooltip and text are both the team name; this path sets no icon key.
				setIcon(launcher.getGraphic().getIconsForPerson().getTeam());

				String text = xTeam.getTeam().getName();
				setToolTipText(text);
				setText(text);
				return this;
			} else if (value instanceof IAbstractAPZuordnung) {

				final IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;

				// Only a bookable APZuordnungTeam gets the future icon; person assignments and any
				// other implementation get the plain icon.
				final boolean showFuture;
				if (apz instanceof APZuordnungPerson) {
					showFuture = false;
				} else if (apz instanceof APZuordnungTeam) {
					showFuture = ((APZuordnungTeam) apz).getIstBuchbar();
				} else {
					showFuture = false;
				}

				String apName = apz.getArbeitspaket().getName();

				if (apName == null) {
					// A missing name is replaced by the translated placeholder, so the text still
					// reads "<number> <placeholder>".
					apName = translator.translate("Arbeitspaket");
				}

				setText(apz.getArbeitspaket().getNummer() + " " + apName);

				if (showFuture) {
					setIcon(new JxImageIcon(new ApIcon(apz.getAPStatus(),
							apz.getArbeitspaket().getTyp(),
							apz.getArbeitspaket().isOffeneStundenInVergangenheit(),
							apz.getArbeitspaket().isExtern(),
							apz.getArbeitspaket().getIsPlanTerminUeberschreitung(),
							apz.isUeberbuchtStunden(),
							getLauncher().getGraphic())).getIconFuture());
				} else {
					setIcon(new ApIcon(apz.getAPStatus(),
							apz.getArbeitspaket().getTyp(),
							apz.getArbeitspaket().isOffeneStundenInVergangenheit(),
							apz.getArbeitspaket().isExtern(),
							apz.getArbeitspaket().getIsPlanTerminUeberschreitung(),
							apz.isUeberbuchtStunden(),
							getLauncher().getGraphic()));
				}

				// Returns the component from the first base-renderer call rather than this.
				return ret;
			}
		}

		// Fallback for every value not handled above, including an orga collection whose real
		// object is none of the three orga types.
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	}

	/**
	 * Each control-icon getter creates its icon once with all three constructor values -1 and
	 * fixes its two flags; later calls return the same instance.
	 */
	private Icon getControlIcon() {
		if (controlIcon == null) {
			controlIcon = new ControlIcon(-1, -1, -1);
			controlIcon.setAbgeschlossen(false);
			controlIcon.setBuchbar(true);
		}
		return controlIcon;
	}

	private Icon getControlIconAbgeschlossenBuchbar() {
		if (controlIconAbgeschlossenBuchbar == null) {
			controlIconAbgeschlossenBuchbar = new ControlIcon(-1, -1, -1);
			controlIconAbgeschlossenBuchbar.setAbgeschlossen(true);
			controlIconAbgeschlossenBuchbar.setBuchbar(true);
		}
		return controlIconAbgeschlossenBuchbar;
	}

	private Icon getControlIconAbgeschlossenNichtBuchbar() {
		if (controlIconAbgeschlossenNichtBuchbar == null) {
			controlIconAbgeschlossenNichtBuchbar = new ControlIcon(-1, -1, -1);
			controlIconAbgeschlossenNichtBuchbar.setAbgeschlossen(true);
			controlIconAbgeschlossenNichtBuchbar.setBuchbar(false);
		}
		return controlIconAbgeschlossenNichtBuchbar;
	}

	private Icon getControlIconNichtBuchbar() {
		if (controlIconNichtBuchbar == null) {
			controlIconNichtBuchbar = new ControlIcon(-1, -1, -1);
			controlIconNichtBuchbar.setAbgeschlossen(false);
			controlIconNichtBuchbar.setBuchbar(false);
		}
		return controlIconNichtBuchbar;
	}

	/**
	 * Each not-plannable getter wraps the brown project icon once and fixes its abgeschlossen and
	 * buchbar flags; later calls return the same instance.
	 */
	private Icon getnichtPlanbarIcon() {

		if (nichtPlanbarIcon == null) {
			nichtPlanbarIcon = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIcon.setAbgeschlossen(false);
			nichtPlanbarIcon.setBuchbar(true);
		}

		return nichtPlanbarIcon;
	}

	private Icon getnichtPlanbarIconAbgeschlossenBuchbar() {

		if (nichtPlanbarIconAbgeschlossenBuchbar == null) {
			nichtPlanbarIconAbgeschlossenBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIconAbgeschlossenBuchbar.setAbgeschlossen(true);
			nichtPlanbarIconAbgeschlossenBuchbar.setBuchbar(true);
		}

		return nichtPlanbarIconAbgeschlossenBuchbar;
	}

	private Icon getnichtPlanbarIconAbgeschlossenNichtBuchbar() {

		if (nichtPlanbarIconAbgeschlossenNichtBuchbar == null) {
			nichtPlanbarIconAbgeschlossenNichtBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIconAbgeschlossenNichtBuchbar.setAbgeschlossen(true);
			nichtPlanbarIconAbgeschlossenNichtBuchbar.setBuchbar(false);

		}

		return nichtPlanbarIconAbgeschlossenNichtBuchbar;
	}

	private Icon getnichtPlanbarIconNichtBuchbar() {

		if (nichtPlanbarIconNichtBuchbar == null) {
			nichtPlanbarIconNichtBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIconNichtBuchbar.setAbgeschlossen(false);
			nichtPlanbarIconNichtBuchbar.setBuchbar(false);
		}

		return nichtPlanbarIconNichtBuchbar;
	}

	private Font getBoldFont() {

		if (boldFont == null) {
			// Derived once from the cached default font, so later font changes on the component do
			// not alter it.
			boldFont = getDefaultFont().deriveFont(Font.BOLD);
		}

		return boldFont;
	}

	private Font getDefaultFont() {

		if (defaultFont == null) {
			// The first call comes after the base renderer has run, so the cached font is whatever
			// the component carried at that moment.
			defaultFont = getFont();

		}
		return defaultFont;
	}

	/**
	 * Valid right after getTreeCellRendererComponent returns; null when the rendered cell set no
	 * key.
	 */
	public String getIconKey() {
		return iconKey;
	}
}
