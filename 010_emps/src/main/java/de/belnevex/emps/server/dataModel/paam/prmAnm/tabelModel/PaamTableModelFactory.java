/*
 * Builds the server-side table model for a PAAM view, choosing the model class by the type string
 * fixed at construction and filling it from an initialize object passed in as context.
 * createTableModelForContext picks one private builder per type string. Each builder turns the
 * Long ids in the initialize object into PaamBaumelement instances through the shared DataServer
 * and hands them, with the DataServer itself, to the model's constructor. A type string that
 * matches none of the four cases yields null.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class PaamTableModelFactory extends ServerTableModelFactory{

	/**
	 * Resolves ids into persistent objects and language entries, and is also passed on to every
	 * model built here.
	 */
	private final DataServer dataServer;
	/**
	 * Decides which model createTableModelForContext builds; it is fixed per instance, so one
	 * factory only ever produces one kind of table.
	 */
	private final String tableModelType;
	
	public PaamTableModelFactory(String tableModelType, DataServer dataServer) {
		super();
		this.tableModelType = tableModelType;
		this.dataServer = dataServer;
	}
	
	public String getTableModelType() {
		return tableModelType;
	}

	@Override
	public ListTableModel<? extends IAbstractPersistentEMPSObject> createTableModelForContext(Object object) {
		// Stays null when the type matches no case, and also for the tabular-view type when the
		// context is not a PaamTabellarischeDarstellungInitializeObject.
		ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel = null;
		
		if("table_model_tabellarische_darstellung".equals(getTableModelType()) && object instanceof PaamTabellarischeDarstellungInitializeObject){
			tableModel = getTabellarischeDarstellungTableModel((PaamTabellarischeDarstellungInitializeObject)object);
		}else if("table_model_funktionskategorie".equals(getTableModelType())){
			// The remaining three types cast without an instanceof check, so the context must be a
			// PaamTableModelInitializeObject or the cast throws ClassCastException.
			tableModel = getFunktionskategorieTableModel((PaamTableModelInitializeObject)object);
		}else if("table_model_parameter_paketierung".equals(getTableModelType())){
			tableModel = getParameterPaketierungTableModel((PaamTableModelInitializeObject)object);
		}else if("table_model_parameter_paketierungsknoten_system".equals(getTableModelType())){
			tableModel = getParameterPaketierungsknotenSystemTableModel((PaamTableModelInitializeObject)object);
		}
		return tableModel;
	}
	
	
	/**
	 * Gibt das TableModel für das Modul tabellarische Darstellung zurück
	 */
	private PaamTableModel getTabellarischeDarstellungTableModel(PaamTabellarischeDarstellungInitializeObject initilizeObject){
		// Without an element id the model is built with a null element. With an id, the loaded
		// object is cast, which requires the DataServer to hold a PaamBaumelement under that id.
		PaamBaumelement paamBaumelement = null;
		if(initilizeObject.getPaamBaumelement() != null){
			paamBaumelement = (PaamBaumelement)dataServer.getObject(initilizeObject.getPaamBaumelement().longValue());
		}
		// Both languages arrive as codes and are resolved through getSpracheByIso2 here, so the
		// model receives language objects rather than strings.
		return new PaamTableModel(paamBaumelement, dataServer, initilizeObject.isAnm(), initilizeObject.isCheckIfModifiable(), dataServer.getSpracheByIso2(initilizeObject.getReferenzSprache()), dataServer.getSpracheByIso2(initilizeObject.getWeitereSprache()));
	}
	
	/**
	 * Gibt das TableModel für das Modul Funktionskategorie zurück
	 */
	private PaamFunktionskategorieTableModel getFunktionskategorieTableModel(PaamTableModelInitializeObject initilizeObject){
		PaamBaumelement paamBaumelement = null;
		// The Tabellenblatt flag is taken over only when an element id is present; with no element
		// it stays false whatever the initialize object says.
		boolean isTabellenblatt = false;
		if(initilizeObject.getPaamBaumelement() != null){
			paamBaumelement = (PaamBaumelement)dataServer.getObject(initilizeObject.getPaamBaumelement().longValue());
			isTabellenblatt = initilizeObject.isTabellenblatt();
		}
		return new PaamFunktionskategorieTableModel(paamBaumelement, dataServer, isTabellenblatt);
	}
	
	
	/**
	 * Gibt das TableModel für das Modul Parameter Paketierung zurück
	 */
	private PaamParameterPaketierungTableModel getParameterPaketierungTableModel(PaamTableModelInitializeObject initilizeObject){
		PaamBaumelement vorlagenParameterPaketierung = null;
		PaamBaumelement parameterToChange = null;
		if(initilizeObject.getPaamBaumelement() != null){
			vorlagenParameterPaketierung = (PaamBaumelement)dataServer.getObject(initilizeObject.getPaamBaumelement().longValue());
			// The additional id is read only after the main id was found, so an additional id
			// without a main id is ignored and parameterToChange stays null.
			if(initilizeObject.getPaamBaumelementAdditional() != null){
				parameterToChange = (PaamBaumelement)dataServer.getObject(initilizeObject.getPaamBaumelementAdditional().longValue());

			}
		}
		return new PaamParameterPaketierungTableModel(vorlagenParameterPaketierung, parameterToChange, dataServer);
	}
	
	
	/**
	 * Gibt das TableModel für das Modul ParameterPaketierungsknoten System zurück
	 */
	private PaamParameterPaketierungsknotenSystemTableModel getParameterPaketierungsknotenSystemTableModel(PaamTableModelInitializeObject initilizeObject){
		PaamBaumelement paamBaumelement = null;
		if(initilizeObject.getPaamBaumelement() != null){
			paamBaumelement = (PaamBaumelement)dataServer.getObject(initilizeObject.getPaamBaumelement().longValue());
		}
		return new PaamParameterPaketierungsknotenSystemTableModel(paamBaumelement, dataServer);
	}
}
