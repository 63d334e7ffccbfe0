/*
 * Table model listing the document servers linked to one document category, with one row per link
 * object taken from that category. The constructor registers four columns in order. Server name
 * and server type are read-only, and their indices are kept for callers. Two editable boolean
 * flags, for permanent and for timed replication, write straight into the link object through
 * their setters. getData supplies the rows and yields an empty list while no category is set, and
 * setDokumentenkategorie swaps the category and reloads.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.util.Collections;
import java.util.List;

public class ServerTableModel extends PersistentEMPSObjectListTableModel<XDokumentenkategorieDokumentenserver>  {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the rows; it may be null, in which case the table shows no rows.
	 */
	private Dokumentenkategorie dokumentenkategorie;
	
	/**
	 * Indices returned by addColumn, exposed through the getters so callers can locate these
	 * columns without hard-coding positions.
	 */
	private int columnIndexServername;
	private int columnIndexServertyp;

		
	public ServerTableModel(LauncherInterface launcher, Dokumentenkategorie dk) {
		this.dokumentenkategorie = dk;
		final Translator translator = launcher.getTranslator();
		
		
		// Servername
		columnIndexServername = addColumn(new ColumnDelegate<XDokumentenkategorieDokumentenserver>(String.class, translator.translate("Servername"), new ColumnValue<XDokumentenkategorieDokumentenserver>()
		{
			@Override
			public Object getValue(XDokumentenkategorieDokumentenserver e) {
				return e.getDokumentenserver().getName();
			}
		}));
		
		
		//Servertyp
		columnIndexServertyp = addColumn(new ColumnDelegate<XDokumentenkategorieDokumentenserver>(String.class, translator.translate("Servertyp"), new ColumnValue<XDokumentenkategorieDokumentenserver>()
		{
			@Override
			public Object getValue(XDokumentenkategorieDokumentenserver e) {
				// Maps the primary-server flag to one of two translated labels; any link not
				// marked primary is shown as secondary.
				if(e.getIsPrimaerserver()) {
					return translator.translate("Primärserver");
				}else {
					return translator.translate("Sekundärserver");
				}
			}
		}));
		
		// Dauerhaft Spalte
		addColumn(new ColumnDelegate<XDokumentenkategorieDokumentenserver>(
				Boolean.class, 
				translator.translate("Dauerhaft"),
				StringUtils.createToolTip(
						translator.translate("Dauerhafte Replikation"),
						translator.translate("Nicht replizierte Dokumente werden unmittelbar transferiert.")),
				new ColumnValue<XDokumentenkategorieDokumentenserver>() {
					@Override
					public Object getValue(XDokumentenkategorieDokumentenserver e) {
						return e.getIsReplikationPermanent();
					}
				},
				new ColumnValueSetter<XDokumentenkategorieDokumentenserver>(){
					@Override
					public void setValue(XDokumentenkategorieDokumentenserver e, Object value) {
						// The column is declared Boolean.class, so the editor hands back a Boolean
						// that is stored unchanged on the link.
						e.setIsReplikationPermanent((Boolean)value);
					}
				}));
		
		// Zeitgesteuert Spalte
				addColumn(new ColumnDelegate<XDokumentenkategorieDokumentenserver>(
						Boolean.class, 
						translator.translate("Zeitgesteuert"),
						StringUtils.createToolTip(
								translator.translate("Zeitgesteuerte Replikation"),
								translator.translate("Dokumente werden täglich zu einem für den Server festgelegten Zeitpunkt repliziert.")),
						new ColumnValue<XDokumentenkategorieDokumentenserver>() {
							@Override
							public Object getValue(XDokumentenkategorieDokumentenserver e) {
								return e.getIsReplikationZeitgesteuert();
							}
						},
						new ColumnValueSetter<XDokumentenkategorieDokumentenserver>(){
							@Override
							public void setValue(XDokumentenkategorieDokumentenserver e, Object value) {
								e.setIsReplikationZeitgesteuert((Boolean)value);
							}

							@Override
							public boolean isEditable(XDokumentenkategorieDokumentenserver persistentObject) {
								// While permanent replication is on, the timed flag is locked;
								// otherwise the setter's usual editability rule applies. Example:
								// a row with Dauerhaft ticked cannot have Zeitgesteuert toggled
								// until Dauerhaft is cleared.
								if (persistentObject.getIsReplikationPermanent()) {
									return false;
								}
								return super.isEditable(persistentObject);
							}
						}));
	
		
		
	}
	
	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		this.dokumentenkategorie = dokumentenkategorie;
		// update reloads the rows through getData, so the table shows the new category's servers
		// at once.
		update();
	}
	
	@Override
	protected List<? extends XDokumentenkategorieDokumentenserver> getData() {
		if(dokumentenkategorie == null) {
			return Collections.emptyList();
		}
		return dokumentenkategorie.getAllXDokumentenkategorieDokumentenserver();
	}
	
	/**
	 * Gibt den Index für die Spalte Servername zurück
	 * @return the columnIndexServername
	 */
	public int getColumnIndexServername() {
		return columnIndexServername;
	}
	
	/**
	 * Gibt den Index für die Spalte Servertyp zurück
	 * @return the columnIndexServertyp
	 */
	public int getColumnIndexServertyp() {
		return columnIndexServertyp;
	}

	
}
