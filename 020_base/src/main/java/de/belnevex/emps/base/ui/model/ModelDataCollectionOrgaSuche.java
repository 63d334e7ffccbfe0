/*
 * Table model for the results of an organisation search, where each row is a
 * DataCollectionOrgaSuche of class person, team or company. The constructor fixes the column set
 * once. Ten columns are always present. A first-name column is added when a person search
 * configuration exists, a personnel-number column when mitPersonalNummer is true, and a team
 * short-sign column when a person or team configuration exists, giving ten to thirteen columns.
 * Each column is a ColumnDelegate whose anonymous ColumnValue maps a row to its cell value and,
 * where overridden, to its tooltip. Column indexes shift with these flags and must not be
 * hard-coded.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche;

import java.awt.Color;

import javax.swing.ImageIcon;

public final class ModelDataCollectionOrgaSuche extends ListTableModel<DataCollectionOrgaSuche> {

	/**
	 * Translator taken from the launcher; every header and tooltip text passes through it.
	 */
	private final Translator dict;
	private final boolean personalNummer;
	private final LauncherInterface launcher;
	private final SearchOrganisationselement searchOrganisationselement;
	boolean mitPersonalNummer = false;


	public ModelDataCollectionOrgaSuche(ModuleInterface moduleInterface, LauncherInterface launcher, SearchOrganisationselement searchOrganisationselement, boolean mitPersonalNummer) {
		this.launcher = launcher;
		this.searchOrganisationselement = searchOrganisationselement;
		this.personalNummer = mitPersonalNummer;
		// dict must be set before any column factory runs, since each factory translates its
		// header when called.
		this.dict = launcher.getTranslator();

		// The order of the addColumn calls is the column order; the optional columns sit between
		// fixed ones, so Name is the third column without a person configuration and the fourth
		// with one.
		addColumn(getAktiv(moduleInterface, launcher));

		addColumn(getStatus());
		if(searchOrganisationselement.getSuchePersonKonfig() != null){
			addColumn(getVorname());
		}
		addColumn(getName());
		if(mitPersonalNummer){
			addColumn(getPersonalnummer());
		}
		addColumn(getParent());
		addColumn(getModul());
		if(searchOrganisationselement.getSuchePersonKonfig() != null || searchOrganisationselement.getSucheTeamKonfig() != null){
			addColumn(getTeamKurzzeichen());
		}
		addColumn(getTelefon());

		addColumn(getKundennummer());

		addColumn(getLieferantennummer());

		addColumn(getCompanytyp());
		addColumn(getKostenstellen());

	}

	private ColumnDelegate<DataCollectionOrgaSuche> getTelefon() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Telefon"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// The cell is null when the row has no default telephone number; the tooltip
				// follows the same rule.
				if(e.getDefaultTelefonNummer() != null){
					return e.getDefaultTelefonNummer().getTelefonKomplett();
				}
				else{
					return null;
				}
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				if(e.getDefaultTelefonNummer() != null){
					return e.getDefaultTelefonNummer().getTooltipText();
				}
				else{
					return null;
				}
			}

		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getTeamKurzzeichen() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Team Kurzz."), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// A row without a team gets an empty cell and no tooltip.
				if(e.getTeam() != null){
					return e.getTeam().getTeamKurzzeichen();
				}
				else{
					return null;
				}
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				if(e.getTeam() != null){
					return e.getTeam().getToolTipText();
				}
				else{
					return null;
				}
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getCompanytyp() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Firmentyp"), new ColumnValue<DataCollectionOrgaSuche>() {


			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// The company type is shown as the text of its translatable string, and the
				// tooltip repeats it.
				return e.getCompanyTyp() != null ? e.getCompanyTyp().getTranslatableString().toString() : null;
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				return e.getCompanyTyp() != null ? e.getCompanyTyp().getTranslatableString().toString() : null;
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getKostenstellen() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Kostenstellen"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// Cost centre numbers are joined with ", " and the trailing separator is cut by
				// dropping the last two characters: numbers 10 and 20 give "10, 20, " and then
				// "10, 20". A null or empty list returns null before substring is reached.
				if(e.getKostenstellen() != null && !e.getKostenstellen().isEmpty()){
					String s = "";
					for (Costcentre costcentre : e.getKostenstellen()) {
						s += costcentre.getNummer() + ", ";
					}
					s = s.substring(0, s.length()-2);
					return s;
				}
				return null;
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				if(e.getKostenstellen() != null && !e.getKostenstellen().isEmpty()){
					// HTML tooltip: a heading that depends on the row's class, then a bullet list
					// of cost centre names.
					StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					DataCollectionOrgaSuche.Klasse klasse = e.getKlasse();
					// Only PERSON and TEAM have a heading; for any other class the tooltip starts
					// directly with the line break and the list.
					switch (klasse) {
					case PERSON:
						sb.append(dict.translate("Folgende Kostenstelle ist der Person zugewiesen"));
						break;
					case TEAM:
						sb.append(dict.translate("Folgende Kostenstellen sind dem Team zugewiesen"));
						break;
					}

					sb.append("<br>");
					sb.append("<ul>");
					for (Costcentre costcentre : e.getKostenstellen()) {
						sb.append("<li>");
						sb.append(costcentre.getName());
						sb.append("</li>");
					}
					sb.append("</ul>");
					sb.append("</html>");
					return sb.toString();
				}
				else{
					return null;

				}
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getAktiv(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// The template is translated before formatting, so the translated text must keep the %1s
		// placeholder, which String.format fills with the translated short name of the module the
		// search runs in.
		final String fmtAktivToolTip = dict.translate(
				"<html>Zeigt an, ob eine Element in seinem Hauptbereichen als aktiv geführt wird. <br><ul>"
				+ "<li><b>Firma:</b> Eine Firma ist nicht aktiv, wenn sie nicht mehr gültig ist. </li>"
				+ "<li><b>Team:</b> Ein Team ist nicht aktiv, wenn es versteckt ist. </li>"
				+ "<li><b>Person:</b> Eine Person ist nicht aktiv, wenn sie keinen aktuellen Status hat und im letzten Status ein Austrittsdatum hat und nicht für dem %1s freigegeben ist, oder im aktuellen Status eine Abwesenheit eingetragen hat. Personen die in der Zukunft einen Personenstatus haben, gehören zu den aktiven Personen.</li></ul></html>");

		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedBoolean.class, dict.translate("Aktiv"),String.format(fmtAktivToolTip, launcherInterface.translateModulKuerzel(moduleInterface.getModuleName())), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// Wrapped in a FormattedBoolean without colours so the boolean renderer draws it.
				return new FormattedBoolean(e.isAktiv(), null, null);
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getModul() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Modul"),
				StringUtils.createToolTip(
						dict.translate("Modul"),
						dict.translate("Name des Moduls, in dem das Organisationselement gepflegt wird.")),
						new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				Object value = null;
				// Maps the row's module criterion to one of six module codes and shows the
				// launcher's translated short form; a null or unmatched criterion leaves the cell
				// empty.
				DataCollectionOrgaSuche.Anzeigekriterium modul = e.getModul();
				if(modul != null){
					String text = null;
					switch (modul) {
					case MODUL_BWM:
						text = launcher.translateModulKuerzel("BWM");
						break;
					case MODUL_FLM:
						text = launcher.translateModulKuerzel("FLM");
						break;
					case MODUL_KLM:
						text = launcher.translateModulKuerzel("KLM");
						break;
					case MODUL_KTM:
						text = launcher.translateModulKuerzel("KTM");
						break;
					case MODUL_PSM:
						text = launcher.translateModulKuerzel("PSM");
						break;
					case MODUL_REM:
						text = launcher.translateModulKuerzel("REM");
						break;
					}
					value = text;
				}
				return value;
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				// Same mapping as getValue, but the tooltip uses translateModul instead of
				// translateModulKuerzel.
				String value = null;
				DataCollectionOrgaSuche.Anzeigekriterium modul = e.getModul();
				if(modul != null){
					String text = null;
					switch (modul) {
					case MODUL_BWM:
						text = launcher.translateModul("BWM");
						break;
					case MODUL_FLM:
						text = launcher.translateModul("FLM");
						break;
					case MODUL_KLM:
						text = launcher.translateModul("KLM");
						break;
					case MODUL_KTM:
						text = launcher.translateModul("KTM");
						break;
					case MODUL_PSM:
						text = launcher.translateModul("PSM");
						break;
					case MODUL_REM:
						text = launcher.translateModul("REM");
						break;
					}
					value = text;
				}
				return value;
			}

		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getParent() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(String.class, dict.translate("Übergeordnetes Element"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				if(e.getParent() != null){
					// The parent is shown by its string form, and the tooltip comes from the
					// parent itself.
					return String.valueOf(e.getParent());
				}
				else{
					return null;
				}
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				if(e.getParent() != null){
					return e.getParent().getToolTipText();
				}
				else{
					return null;
				}
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getPersonalnummer() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedString.class, dict.translate("Personalnummer"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// Rows for which isFlm is true are drawn in the FREMDLEISTUNG foreground colour,
				// and a null colour keeps the renderer's default; the name and first-name columns
				// use the same rule.
				Color foreGround = e.isFlm() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
				return new FormattedString(e.getPersonelnumber(), foreGround, null);
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getKundennummer() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedNumber.class, dict.translate("Kundennummer"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// Wrapped for the number renderer without colours; the supplier number column does
				// the same.
				return new FormattedNumber(e.getKundennummer(), null, null);
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getLieferantennummer() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedNumber.class, dict.translate("Lieferantennummer"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				return new FormattedNumber(e.getLieferantennummer(), null, null);
			}
		});
	}


	private ColumnDelegate<DataCollectionOrgaSuche> getName() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedString.class, dict.translate("Name"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				Color foreGround = e.isFlm() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
				return new FormattedString(e.getName(), foreGround, null);
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				// The tooltip looks up the row's organisation element through the dataserver on
				// every call.
				return e.getOrganisationsElement(launcher.getDataserver()).getToolTipText();
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getVorname() {

		return new ColumnDelegate<DataCollectionOrgaSuche>(FormattedString.class, dict.translate("Vorname"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				Color foreGround = e.isFlm() ? Colors.FREMDLEISTUNG_FOREGROUND : null;
				return new FormattedString(e.getVorname(), foreGround, null);
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {
				return e.getOrganisationsElement(launcher.getDataserver()).getToolTipText();
			}
		});
	}

	private ColumnDelegate<DataCollectionOrgaSuche> getStatus() {
		return new ColumnDelegate<DataCollectionOrgaSuche>(ImageIcon.class, dict.translate("Status"), new ColumnValue<DataCollectionOrgaSuche>() {

			@Override
			public Object getValue(DataCollectionOrgaSuche e) {
				// The icon is fetched from the shared icon map by the row's icon key; a row
				// without a key shows no icon.
				if(e.getIconkey()!= null){
					return MeisGraphic.getIcons().get(e.getIconkey());
				}
				else{
					return null;
				}
			}

			@Override
			public String getTooltipText(DataCollectionOrgaSuche e) {

				DataCollectionOrgaSuche.Klasse klasse = e.getKlasse();
				// PERSON rows use the salutation's tooltip and fall back to null when no
				// salutation is set; TEAM and FIRMA get a fixed translated word.
				switch (klasse) {
				case PERSON:
					if(e.getSalutation() != null){
						return e.getSalutation().getToolTipText();
					}
					break;
				case TEAM:
					return dict.translate("Team");
				case FIRMA:
					return dict.translate("Firma");
				}
				return null;
			}
		});
	}

}
