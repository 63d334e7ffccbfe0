/*
 * Renders each row of the resource tree: the value is unwrapped from its RSMTreeObject, matched by
 * type, and given a label text, an icon and, for RSM collections, a bold or blue font.
 * Organisation entries are resolved to their real Company, Person or Team object. Other
 * collections, team service-type links and work-package assignments get their own texts and icons.
 * Anything else goes back to the base renderer. Each render resets and then records a key for the
 * chosen icon, which getIconKey exposes afterwards, while fonts and the status icon variants are
 * created lazily and cached in fields.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;

public class RSMTreeCellRenderer extends EMPSTreeRender {

	/**
	 * Lazily built control icon variants, one per combination of the abgeschlossen and buchbar
	 * flags; each is created once by its getter below and then reused.
	 */
	private ControlIcon controlIcon;
	private ControlIcon controlIconAbgeschlossenBuchbar;
	private ControlIcon controlIconAbgeschlossenNichtBuchbar;
	private ControlIcon controlIconNichtBuchbar;
	/**
	 * The same four flag combinations for the brown not-plannable project icon, also cached after
	 * first use.
	 */
	private NichtPlanbarIcon nichtPlanbarIconNichtBuchbar;
	private NichtPlanbarIcon nichtPlanbarIconAbgeschlossenNichtBuchbar;
	private NichtPlanbarIcon nichtPlanbarIconAbgeschlossenBuchbar;
	private NichtPlanbarIcon nichtPlanbarIcon;

	/**
	 * Taken from the launcher once in the constructor and shared by every render.
	 */
	private final MeisGraphic graphic;
	private final Translator translator;
	private final Colors colors;
	/**
	 * Null until getDefaultFont or getBoldFont first runs, then cached.
	 */
	private Font defaultFont;
	private Font boldFont;

	/**
	 * Key of the icon chosen by the latest render; it is reset to null at the start of each call,
	 * so rows that match no branch leave it null.
	 */
	private String iconKey;

	public RSMTreeCellRenderer(LauncherInterface launcher) {
		super(launcher);
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.colors = launcher.getColors();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// The base render runs first so the label starts from its normal state; the branches below
		// only override text, icon, font and colour, and ret is what the assignment branch
		// returns.
		Component ret = super.getTreeCellRendererComponent(tree, value, selected,
				expanded, leaf, row, hasFocus);

		iconKey = null;

		// Tree nodes wrap the actual data object; unwrapping it lets the type checks below see the
		// payload.
		if(value instanceof RSMTreeObject){
			value = ((RSMTreeObject) value).getObject();
		}

		if(value instanceof RSMDataCollectionBase){
			RSMDataCollectionBase dataCollectionBase = (RSMDataCollectionBase) value;
			// Bold marks collections with roles. The blue foreground for FLM entries can still be
			// replaced later, for example by the not-in-team colour for persons.
			setFont(dataCollectionBase.hasRollen()?getBoldFont():getDefaultFont());
			if(dataCollectionBase.isFLM()){
				setForeground(Color.blue);
			}
		}

		if(value instanceof RSMOrgaDataCollection){
			// Daten aus dem RSMObjekt auswerten
			RSMOrgaDataCollection orgaDataCollection = (RSMOrgaDataCollection)value;

			// From here on value is the underlying organisation object; if it is none of Company,
			// Person or Team, control falls through to the final base render with this object.
			value = orgaDataCollection.getRealObject();

			if(value instanceof Company){
				Company company = (Company)value;
				String lname = company.getName();
				if ( company.getFormOfCompany() != null ) {
					lname += " " + company.getFormOfCompany();
				}
				// Example: name Nord, form GmbH and counts 3 and 5 give "Nord GmbH [3 5]"; with no
				// form the suffix is skipped.
				lname += " [" + company.getCompanyCount() + " " + company.getTeamCount() + "]";

				// The key is lowercased before the lookup in the static icon map, so a Company
				// must carry an icon key.
				iconKey = company.getIconkey().toLowerCase();
				setIcon(MeisGraphic.getIcons().get(iconKey));
				setText(lname);

				return this;
			}
			else if(value instanceof Person){
				Person the = (Person)value;
				Icon iicon = null;
				String lname;
				// Example: surname Muster, first name Max and no affix give "Muster, Max".
				if(the.getNameaffix() != null)
					lname = the.getSurname()+", "+the.getFirstname()+" "+the.getNameaffix();
				else
					lname = the.getSurname()+", "+the.getFirstname();
				// A custom key selects a named icon, and iconKey keeps that key in its original
				// case, unlike Company and Team. Without a key the generic person icon is used and
				// iconKey stays null.
				if(the.getIconkey() != null) {
					iicon = graphic.getIconByName((the.getIconkey()).toLowerCase());
					this.iconKey = the.getIconkey();
				}else {
					iicon = graphic.getIconsForPerson().getPerson();
				}
				// Persons not currently under a parent get a separate colour, which replaces any
				// blue set for FLM above.
				if(!orgaDataCollection.hasParentCurrently()){
					setForeground(colors.getPersonNichtImTeam());
				}
				setIcon(iicon);
				setText(lname);

				return this;
			}
			else if(value instanceof Team){
				// Re-renders with the real Team object before the text and icon are replaced.
				super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

				Team the = (Team)value;
				String lname = "";
				if(the.getTeamKurzzeichen() != null)
					lname += the.getTeamKurzzeichen() + " ";
				// Example: short sign QA, name Test, 2 sub-teams and 7 persons give "QA Test [2
				// 7]".
				lname += the.getName()+" ["+orgaDataCollection.getNoOfSubTeams()+" " +orgaDataCollection.getNoOfSubPersonen()+"]";

				iconKey = the.getIconkey().toLowerCase();
				setIcon(MeisGraphic.getIcons().get(iconKey));
				setText(lname);

				return this;
			}
		}
		else{
			// Collections that are not organisation entries start with their name as text; the
			// branches below prefix it or pick the icon.
			if(value instanceof RSMDataCollectionBase){
				RSMDataCollectionBase coll = (RSMDataCollectionBase)value;
				setText(coll.getName());

				if(coll instanceof RSMMoreInfoPEPEntryDataCollection){
					iconKey = "bewerbung";
					setIcon(graphic.getIconByName(iconKey));
				}else if(coll instanceof RSMApZuordnungDataCollection){
					RSMApZuordnungDataCollection apColl = (RSMApZuordnungDataCollection)coll;

					// Bookable team work packages get the future variant of the status icon; all
					// others get the plain status icon.
					if(apColl.isBuchbaresTeamAP()){
						setIcon(new JxImageIcon(new ApIcon(apColl.getAPStatus(),
								apColl.getAPTyp(),
								apColl.hasStundenInVergangenheit(),
								apColl.isExtern(),
								apColl.isPlanTerminUeberschreitung(),
								apColl.isUeberbucht(),
								graphic)).getIconFuture());
					}else{
						setIcon(new ApIcon(apColl.getAPStatus(),
								apColl.getAPTyp(),
								apColl.hasStundenInVergangenheit(),
								apColl.isExtern(),
								apColl.isPlanTerminUeberschreitung(),
								apColl.isUeberbucht(),
								graphic));
					}
					setText(apColl.getAPNummer() + " " + getText()); // statt nur name

					// The first matching status decides the icon key; a status matching none of
					// these five checks leaves iconKey null.
					if(apColl.getAPStatus().isAktiv()){
						this.iconKey = "workpackage_yellow";
					}else if(apColl.getAPStatus().isErledigt()){
						this.iconKey = "workpackage_green";
					}else if(apColl.getAPStatus().isPlanung()){
						this.iconKey = "workpackage_white";
					}else if(apColl.getAPStatus().isNacharbeit()){
						this.iconKey = "workpackage_orange";
					}else if(apColl.getAPStatus().isRuht()){
						this.iconKey = "workpackage_blue";
					}

				} else if(coll instanceof RSMEinzelPersonInProjektDataCollection){
					RSMEinzelPersonInProjektDataCollection c = (RSMEinzelPersonInProjektDataCollection) coll;

					// Male persons get the man icon and all others the woman icon; the key is
					// taken from the organisation element only when that element is a Person.
					setIcon(c.isMale()?graphic.getIconsForPerson().getMan():graphic.getIconsForPerson().getWoman());

					if(c.getOrgaElement() instanceof Person){
						this.iconKey = ((Person)c.getOrgaElement()).getIconkey();
					}

				} else if(coll instanceof RSMProjektElementDataCollection){
					RSMProjektElementDataCollection c = (RSMProjektElementDataCollection)coll;
					setText(c.getProjektNr() + " " + getText()); // statt nur name
					this.iconKey = c.getIconKey();
					// Non-plannable projects show the brown icon. Plannable ones show the future
					// icon when in the future, otherwise a new default ControlIcon built on every
					// render.
					if(!c.isPlanbar()){
						setIcon(graphic.getIconsForProject().getProjectBraun());
					}else{
						if(c.isZukunft()){
							setIcon(graphic.getIconsForProject().getZukunftsProject());
						}else{
							setIcon(new ControlIcon(-1, -1, -1));
						}
					}

				}else if(coll instanceof RSMVirtuellesAPDataCollection){
					setIcon(graphic.getIconsForProject().getVirtuellesArbeitspaket());
					this.iconKey = "virtual_ap";
				}else if(coll instanceof RSMVirtuelleAPGruppeDataCollection){
					setIcon(graphic.getIconsForProject().getVirtuelleGruppe());
					this.iconKey = "virtual_group";
				}else{
					// Any other collection type falls back to the LieferUndLeistungsart icon with
					// key "lla".
					this.iconKey = "lla";
					setIcon(graphic.getIconsForProject().getLieferUndLeistungsart());
				}

				return this;
			}
			else if(value instanceof XTeamXProjektLieferLeistungsart){
				XTeamXProjektLieferLeistungsart xTeam = (XTeamXProjektLieferLeistungsart)value;
				// After setting icon and text, this branch returns, so the final base render is
				// not applied to the label.
				setIcon(launcher.getGraphic().getIconsForPerson().getTeam());
				String text = xTeam.getTeam().getName();
				// The team name serves as both tooltip and label.
				setToolTipText(text);
				setText(text);
				return this;
			}
			else if (value instanceof IAbstractAPZuordnung){
				IAbstractAPZuordnung apz = (IAbstractAPZuordnung)value;
				// Only team assignments can show the future icon, and only when bookable; person
				// assignments and other kinds keep the plain icon.
				boolean showFuture = false;

				if(apz instanceof APZuordnungPerson){
					// Personen-Zuordnungen zeigen kein Zukunfts-Icon
				}else if(apz instanceof APZuordnungTeam){
					APZuordnungTeam apzt = (APZuordnungTeam)apz;

					showFuture = apzt.getIstBuchbar();
				}

				String apName = apz.getArbeitspaket().getName();
				// A work package without a name falls back to the translated word Arbeitspaket, so
				// a package numbered 12 reads "12 Arbeitspaket" instead of "12 null".
				if(apName == null){
					apName = translator.translate("Arbeitspaket");
				}
				setText(apz.getArbeitspaket().getNummer()+" "+ apName);

				if(showFuture){
					setIcon(new JxImageIcon(new ApIcon(apz.getAPStatus(),
							apz.getArbeitspaket().getTyp(),
							apz.getArbeitspaket().isOffeneStundenInVergangenheit(),
							apz.getArbeitspaket().isExtern(),
							apz.getArbeitspaket().getIsPlanTerminUeberschreitung(),
							apz.isUeberbuchtStunden(),
							getLauncher().getGraphic())).getIconFuture());
				}else{
					setIcon(new ApIcon(apz.getAPStatus(),
							apz.getArbeitspaket().getTyp(),
							apz.getArbeitspaket().isOffeneStundenInVergangenheit(),
							apz.getArbeitspaket().isExtern(),
							apz.getArbeitspaket().getIsPlanTerminUeberschreitung(),
							apz.isUeberbuchtStunden(),
							getLauncher().getGraphic()));
				}
				// Returns the component from the first base render rather than this; iconKey stays
				// null in this branch.
				return ret;
			}
		}

		// Reached for values no branch handled, including organisation objects other than Company,
		// Person or Team; the base renderer then draws the unwrapped value.
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
				hasFocus);
	}

	/**
	 * Each control icon getter builds its variant on the first call with ControlIcon(-1, -1, -1)
	 * and its two flags, then returns the cached instance.
	 */
	private Icon getControlIcon() {
		if(controlIcon == null){
			controlIcon = new ControlIcon(-1, -1, -1);
			controlIcon.setAbgeschlossen(false);
			controlIcon.setBuchbar(true);
		}
		return controlIcon;
	}

	/**
	 * Variant with both abgeschlossen and buchbar set.
	 */
	private Icon getControlIconAbgeschlossenBuchbar() {
		if(controlIconAbgeschlossenBuchbar == null){
			controlIconAbgeschlossenBuchbar = new ControlIcon(-1, -1, -1);
			controlIconAbgeschlossenBuchbar.setAbgeschlossen(true);
			controlIconAbgeschlossenBuchbar.setBuchbar(true);
		}
		return controlIconAbgeschlossenBuchbar;
	}

	/**
	 * Variant with abgeschlossen set and buchbar cleared.
	 */
	private Icon getControlIconAbgeschlossenNichtBuchbar() {
		if(controlIconAbgeschlossenNichtBuchbar == null){
			controlIconAbgeschlossenNichtBuchbar = new ControlIcon(-1, -1, -1);
			controlIconAbgeschlossenNichtBuchbar.setAbgeschlossen(true);
			controlIconAbgeschlossenNichtBuchbar.setBuchbar(false);
		}
		return controlIconAbgeschlossenNichtBuchbar;
	}

	/**
	 * Variant with both flags cleared.
	 */
	private Icon getControlIconNichtBuchbar() {
		if(controlIconNichtBuchbar == null){
			controlIconNichtBuchbar = new ControlIcon(-1, -1, -1);
			controlIconNichtBuchbar.setAbgeschlossen(false);
			controlIconNichtBuchbar.setBuchbar(false);
		}
		return controlIconNichtBuchbar;
	}


	/**
	 * The same lazy pattern for the not-plannable icon, which wraps the brown project icon from
	 * graphic.
	 */
	private Icon getnichtPlanbarIcon() {
		if(nichtPlanbarIcon == null){
			nichtPlanbarIcon = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIcon.setAbgeschlossen(false);
			nichtPlanbarIcon.setBuchbar(true);
		}
		return nichtPlanbarIcon;
	}

	/**
	 * Variant with both abgeschlossen and buchbar set.
	 */
	private Icon getnichtPlanbarIconAbgeschlossenBuchbar() {
		if(nichtPlanbarIconAbgeschlossenBuchbar == null){
			nichtPlanbarIconAbgeschlossenBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject()
					.getProjectBraun());
			nichtPlanbarIconAbgeschlossenBuchbar.setAbgeschlossen(true);
			nichtPlanbarIconAbgeschlossenBuchbar.setBuchbar(true);
		}
		return nichtPlanbarIconAbgeschlossenBuchbar;
	}

	/**
	 * Variant with abgeschlossen set and buchbar cleared.
	 */
	private Icon getnichtPlanbarIconAbgeschlossenNichtBuchbar() {
		if(nichtPlanbarIconAbgeschlossenNichtBuchbar == null){
			nichtPlanbarIconAbgeschlossenNichtBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject()
					.getProjectBraun());
			nichtPlanbarIconAbgeschlossenNichtBuchbar.setAbgeschlossen(true);
			nichtPlanbarIconAbgeschlossenNichtBuchbar.setBuchbar(false);
		}
		return nichtPlanbarIconAbgeschlossenNichtBuchbar;
	}

	/**
	 * Variant with both flags cleared.
	 */
	private Icon getnichtPlanbarIconNichtBuchbar() {
		if(nichtPlanbarIconNichtBuchbar == null){
			nichtPlanbarIconNichtBuchbar = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBraun());
			nichtPlanbarIconNichtBuchbar.setAbgeschlossen(false);
			nichtPlanbarIconNichtBuchbar.setBuchbar(false);
		}
		return nichtPlanbarIconNichtBuchbar;
	}

	/**
	 * Derived from the default font, so the first call also caches the default font if it is not
	 * cached yet.
	 */
	private Font getBoldFont() {
		if(boldFont == null){
			boldFont = getDefaultFont().deriveFont(Font.BOLD);
		}
		return boldFont;
	}

	/**
	 * Captures whatever font the label has at the first call, which comes after the base render;
	 * later renders reuse it even after setFont has changed the label.
	 */
	private Font getDefaultFont() {
		if(defaultFont == null){
			defaultFont = getFont();
		}
		return defaultFont;
	}

	/**
	 * Valid only right after a render call, since one renderer instance serves all rows.
	 */
	public String getIconKey() {
		return iconKey;
	}
}
