/*
 * Wraps extended importer options as JComEnumeration values. 0 selects
 * UseCurrentSettingImporterOptionsEx, each Read option is its own bit from 1 through 256, and one
 * more constant sits at Integer.MAX_VALUE. intToEnumeratedValue turns a raw int into the matching
 * shared constant, and equals compares the stored integers.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class IMPORTER_SETTINGS_EX extends JComEnumeration 
{
	protected IMPORTER_SETTINGS_EX(int intValue)
	{
		__Ezj_value = intValue;
	}

	public boolean equals(Object other)
	{
		// Only another IMPORTER_SETTINGS_EX with the same integer is equal. A null argument fails
		// the instanceof test, so no cast is attempted.
		boolean result = (other instanceof IMPORTER_SETTINGS_EX) && other != null;
		return result ? (((IMPORTER_SETTINGS_EX)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	public static IMPORTER_SETTINGS_EX intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return IMPORTER_SETTINGS_EX.UseCurrentSettingImporterOptionsEx;
			case 1: return IMPORTER_SETTINGS_EX.ReadSolids;
			case 2: return IMPORTER_SETTINGS_EX.ReadSurfaces;
			case 4: return IMPORTER_SETTINGS_EX.ReadWireframes;
			case 8: return IMPORTER_SETTINGS_EX.ReadPMIs;
			case 16: return IMPORTER_SETTINGS_EX.ReadAttributes;
			case 32: return IMPORTER_SETTINGS_EX.ReadHiddenObjects;
			case 64: return IMPORTER_SETTINGS_EX.ReadConstructionAndReferences;
			case 128: return IMPORTER_SETTINGS_EX.ReadActiveFilter;
			case 256: return IMPORTER_SETTINGS_EX.ReadDrawings;
			case 2147483647: return IMPORTER_SETTINGS_EX.IMPORTER_OPTIONS_EX_FORCE_DWORD;
			// An int holding several bits, such as ReadSolids 1 plus ReadPMIs 8 = 9, matches no
			// case and comes back as a new instance holding 9. The individual flags cannot be read
			// back through this method.
			default: return new IMPORTER_SETTINGS_EX(intValue);
		}
	}

	public static IMPORTER_SETTINGS_EX UseCurrentSettingImporterOptionsEx = new IMPORTER_SETTINGS_EX(0);
	public static IMPORTER_SETTINGS_EX ReadSolids = new IMPORTER_SETTINGS_EX(1);
	public static IMPORTER_SETTINGS_EX ReadSurfaces = new IMPORTER_SETTINGS_EX(2);
	public static IMPORTER_SETTINGS_EX ReadWireframes = new IMPORTER_SETTINGS_EX(4);
	public static IMPORTER_SETTINGS_EX ReadPMIs = new IMPORTER_SETTINGS_EX(8);
	public static IMPORTER_SETTINGS_EX ReadAttributes = new IMPORTER_SETTINGS_EX(16);
	public static IMPORTER_SETTINGS_EX ReadHiddenObjects = new IMPORTER_SETTINGS_EX(32);
	public static IMPORTER_SETTINGS_EX ReadConstructionAndReferences = new IMPORTER_SETTINGS_EX(64);
	public static IMPORTER_SETTINGS_EX ReadActiveFilter = new IMPORTER_SETTINGS_EX(128);
	public static IMPORTER_SETTINGS_EX ReadDrawings = new IMPORTER_SETTINGS_EX(256);
	public static IMPORTER_SETTINGS_EX IMPORTER_OPTIONS_EX_FORCE_DWORD = new IMPORTER_SETTINGS_EX(2147483647);
}
