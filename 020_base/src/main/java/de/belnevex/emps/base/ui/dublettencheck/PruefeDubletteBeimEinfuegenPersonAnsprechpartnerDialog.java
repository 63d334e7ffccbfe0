/*
 * Person variant of the duplicate dialog: it fuzzily searches existing persons by first name and
 * surname and lists the hits with name, first name, company, team and origin module. Surname,
 * first name and personengruppe are stored before initialize runs, because initialize calls the
 * search and builds the question from personengruppe. The group only picks the wording of the
 * question and is not passed to the search.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableModel;

public class PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog extends PruefeDubletteBeimEinfuegenBasicDialog implements UIKonstanten {
	private static final long serialVersionUID = 1L;
	private final String surname;
	private final String firstname;
	/**
	 * Selects the question text; it must not be null, because getRequestText switches on it and a
	 * switch on null throws NullPointerException.
	 */
	private final Person.PERSONEN_GRUPPE personengruppe;
	
	/**
	 * Initiert den Dialog welche erkennet das schon eine Person gefunden wurde. Die gefundene (Ansprech-)Person wird angezeigt.
	 */
	public PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent, String surname, String firstname, Person.PERSONEN_GRUPPE personengruppe) {
		super(moduleInterface, launcher, parent);
		this.surname = surname;
		this.firstname = firstname;
		this.personengruppe = personengruppe;
		// The title shows the first name before the surname, filling %1$s and %2$s in that order.
		setTitle(String.format(dict.translate("Es wurden Dubletten zum Namen %1$s %2$s gefunden"), firstname, surname));
		initialize();

	}


	@Override
	protected Component getNorth() {
		if (jPNorth == null) {
			jPNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(350, 70), dict.translate("Dubletten"), JxHintergrundPanel.PICTURE_GREEN);
		}
		return jPNorth;
	}

	@Override
	protected void findTheSearchObjectResults(UnscharfeSucheEinstellungen einstellungen) {
		final UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);
		// The server search takes the first name before the surname.
		dublettenList = new LinkedList<KontaktInterface>(dataServer.getGM().unscharfeSuchePerson(firstname, surname, einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false)));
		searchResultCounter = dublettenList.size();
	}
	
	@Override
	protected String getRequestText() {
		String description = "";
		// Each listed group gets its own question; any other group leaves the empty string, so the
		// label shows no question.
		switch (personengruppe) {
		case BWM:
			description = dict.translate("Soll der Bewerber trotzdem angelegt werden?");
			break;
		case FLM:
			description = dict.translate("Soll die Fremdleistungsperson trotzdem angelegt werden?");
			break;
		case KTM:
			description = dict.translate("Soll der Ansprechpartner trotzdem angelegt werden?");
			break;
		case PSM:
			description = dict.translate("Soll der Mitarbeiter trotzdem angelegt werden?");
			break;
		case REM:
			description = dict.translate("Soll die Res\u00fcmeeperson trotzdem angelegt werden?");
			break;
		default:
			break;
		}
		return description;
	}

	@Override
	protected TableModel getTableModelDubletten() {
		return new TableModelDubletten(dublettenList);
	}

	class TableModelDubletten extends JxEmpsTableModel<KontaktProxy> {
		private static final long serialVersionUID = 1L;
		private final List<KontaktProxy> tableDataList = new LinkedList<KontaktProxy>();
		
		public TableModelDubletten(List<KontaktInterface> dublettenList) {
			super(KontaktProxy.class, null, PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.this.launcher);
			
			for (final KontaktInterface kontaktInterface : dublettenList) {
				tableDataList.add(new KontaktProxy(kontaktInterface, null));
			}
			
			addSpalte(dict.translate("Name"), null, String.class);
			addSpalte(dict.translate("Vorname"), null, String.class);
			addSpalte(dict.translate("Firma"), null, String.class);
			addSpalte(dict.translate("Team"), null, String.class);
			addSpalte(dict.translate("Herkunft"), null, String.class);
		}

		
		@Override
		protected List<KontaktProxy> getData() {
			if (tableDataList == null) {
				return Collections.emptyList();
			}
			return tableDataList;
		}

		
		@Override
		protected Object getValue(KontaktProxy obj, int col) {
			switch (col) {
			case 0:
				return obj.getNachname();

			case 1:
				return obj.getVorname();
			
			case 2:
				if ((obj.getParentFirmaName() != null)) {
					return obj.getParentFirmaName();
				}
				return null;
                
			case 3:
				// Only person entries carry a team; for other contact types the cell stays empty.
				final Team team = obj.isPerson() ? ((Person) obj.getKontaktInterface()).getTeam() : null;
				// Hidden teams are not shown; a team with short code "VT" and name "Sales" appears
				// as "VT Sales", and without a short code just "Sales".
				if (team != null && !team.getHidden()) {
					String s = "";
					if (team.getTeamKurzzeichen() != null) {
						s = s + team.getTeamKurzzeichen() + " ";
					}
					s = s + team.getName();
					return s;
				}
				return null;

			case 4:
				// The module key is turned into a readable short label by the launcher.
				return PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.this.launcher.translateModulKuerzel(obj.getModulIconKey());

			default:
				return null;
			}
		}
	}
}
