package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für BlMaterial
 */
public interface BlMaterialBeanConstants
{
       /**
    * Name der Tabelle bl_material
    */
    public static final String TABLE_NAME = "bl_material"; 
        	
	/** Konstante für die Spalte id. */
    public static final String SPALTE_ID = "id";
    /** Konstante für das Attribut kurztext der Klasse BlMaterial.*/
    public static final String SPALTE_KURZTEXT = "kurztext";
    /** Konstante für das Attribut materialKennung der Klasse BlMaterial.*/
    public static final String SPALTE_MATERIAL_KENNUNG = "material_kennung";
    /** Konstante für das Attribut mengeneinheit der Klasse BlMaterial.*/
    public static final String SPALTE_MENGENEINHEIT = "mengeneinheit";
    
}
