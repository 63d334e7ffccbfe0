/*
 * Table model that lists the contact persons of one PaamAnlage, one row per
 * PaamAnlagenAnsprechpartner, with columns for a gender icon, name, function, one phone number and
 * the e-mail addresses. setObject binds the model to an Anlage, registers the model as a listener
 * on it and fills the rows from getData. removeAllEMPSObjectListener detaches the model from the
 * bound Anlage again. While no Anlage is bound, getData returns an empty list.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner;
import de.belnevex.images.ui.IconsPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

public class AnsprechpartnerTableModel extends PersistentEMPSObjectListTableModel<PaamAnlagenAnsprechpartner> {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	/**
	 * Currently bound Anlage; while it is null, getData yields no rows.
	 */
	private PaamAnlage paamAnlage;

	public AnsprechpartnerTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;

		addColumn(new ColumnDelegate(Icon.class, TranslatorTexteAnm.ICON(true), new ColumnValue<PaamAnlagenAnsprechpartner>() {
			@Override
			public Object getValue(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner) {
				IconsPerson iconsForPerson = AnsprechpartnerTableModel.this.launcherInterface.getGraphic().getIconsForPerson();
				// The salutation's male flag picks the icon: true gives the external-man icon,
				// false the external-woman icon.
				return paamAnlagenAnsprechpartner.getPerson_2().getSalutation().getIsMale() ? iconsForPerson.getManExtern()
						: iconsForPerson.getWomanExtern();
			}
		}));
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.NAME(true), new ColumnValue<PaamAnlagenAnsprechpartner>() {
			@Override
			public Object getValue(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner) {
				return paamAnlagenAnsprechpartner.getName();
			}
		}));
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.FUNKTION(this.launcherInterface), new ColumnValue<PaamAnlagenAnsprechpartner>() {
			@Override
			public Object getValue(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner) {
				return paamAnlagenAnsprechpartner.getPerson_2().getFunktion();
			}
		}));
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.TELEFON(true), new ColumnValue<PaamAnlagenAnsprechpartner>() {
			@Override
			public Object getValue(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner) {
				List<Telefonnummer> telefonnummern = paamAnlagenAnsprechpartner.getPerson_2().getTelefonNummern();
				List<Telefonnummer> telefonnummernList = new ArrayList<>();
				// Only business and private numbers are kept. Default numbers go to index 0, so
				// element 0 is the last default seen, or the first matching number when there is
				// no default. Example: [private P, business B (default)] becomes [B, P], so B is
				// shown.
				for (Telefonnummer telefonnummer : telefonnummern) {
					// nur geschaeftliche und private Telefonnummern werden beruecksichtigt, die Standardnummer kommt an den Anfang
					if (telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_GESCHAEFTLICH
							|| telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_PRIVATE) {
						if (telefonnummer.getDefaultTelefonnummer()) {
							telefonnummernList.add(0, telefonnummer);
						} else {
							telefonnummernList.add(telefonnummer);
						}
					}
				}
				// With no business or private number, the cell shows an empty string.
				if (telefonnummernList.isEmpty()) {
					return "";
				} else {
					return telefonnummernList.get(0).toString();
				}
			}
		}));
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.E_MAIL(true), new ColumnValue<PaamAnlagenAnsprechpartner>() {
			@Override
			public Object getValue(PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner) {
				List<Email> emailAdressenList = paamAnlagenAnsprechpartner.getPerson_2().getEmailAdressen();
				if (emailAdressenList.isEmpty()) {
					return "";
				} else {
					// A non-empty list is returned whole, not as its first entry.
					return emailAdressenList;
				}
			}
		}));
	}

	protected List<PaamAnlagenAnsprechpartner> getData() {
		if(paamAnlage == null) {
			return Collections.emptyList();
		}
		return paamAnlage.getAllPrmAnlagenAnsprechpartner();
	}

	public void setObject(PaamAnlage paamAnlage) {
		if (paamAnlage == null) {
			// Rows are cleared before the field is reset to null.
			super.synchronize(Collections.emptyList(), true);
			this.paamAnlage = null;
		}else {
			// The field is set before getData runs because getData reads it.
			this.paamAnlage = paamAnlage;
			this.paamAnlage.addEMPSObjectListener(this);
			super.synchronize(getData(), true);		
		}		
	}

	public void removeAllEMPSObjectListener() {
		// Has no effect when no Anlage is bound.
		if(paamAnlage != null) {
			paamAnlage.removeEMPSObjectListener(this);
		}		
	}
}
