/*
 * Wraps export format codes as JComEnumeration values. Each named format is a distinct power of
 * two from 1 to 1024, with NONE at 0 and one more constant at Integer.MAX_VALUE.
 * intToEnumeratedValue maps a raw int back to its shared constant, and equals compares by value.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class EXPORT_FORMAT extends JComEnumeration 
{
	protected EXPORT_FORMAT(int intValue)
	{
		__Ezj_value = intValue;
	}

	public boolean equals(Object other)
	{
		boolean result = (other instanceof EXPORT_FORMAT) && other != null;
		return result ? (((EXPORT_FORMAT)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	public static EXPORT_FORMAT intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return EXPORT_FORMAT.NONE;
			case 1: return EXPORT_FORMAT._3DVS;
			case 2: return EXPORT_FORMAT.PRC;
			case 4: return EXPORT_FORMAT.PDFPRC;
			case 8: return EXPORT_FORMAT.STEP;
			case 16: return EXPORT_FORMAT.IGES;
			case 32: return EXPORT_FORMAT.Parasolid;
			case 64: return EXPORT_FORMAT.STL;
			case 128: return EXPORT_FORMAT.U3D;
			case 256: return EXPORT_FORMAT.ACIS;
			case 512: return EXPORT_FORMAT.JT;
			case 1024: return EXPORT_FORMAT.VRML;
			case 2147483647: return EXPORT_FORMAT.EXPORTER_FORMAT_FORCE_DWORD;
			// A sum of several formats, such as STEP (8) plus IGES (16) = 24, matches no case. It
			// returns a new EXPORT_FORMAT(24), which equals only other wrappers of 24 and never
			// STEP or IGES.
			default: return new EXPORT_FORMAT(intValue);
		}
	}

	public static EXPORT_FORMAT NONE = new EXPORT_FORMAT(0);
	public static EXPORT_FORMAT _3DVS = new EXPORT_FORMAT(1);
	public static EXPORT_FORMAT PRC = new EXPORT_FORMAT(2);
	public static EXPORT_FORMAT PDFPRC = new EXPORT_FORMAT(4);
	public static EXPORT_FORMAT STEP = new EXPORT_FORMAT(8);
	public static EXPORT_FORMAT IGES = new EXPORT_FORMAT(16);
	public static EXPORT_FORMAT Parasolid = new EXPORT_FORMAT(32);
	public static EXPORT_FORMAT STL = new EXPORT_FORMAT(64);
	public static EXPORT_FORMAT U3D = new EXPORT_FORMAT(128);
	public static EXPORT_FORMAT ACIS = new EXPORT_FORMAT(256);
	public static EXPORT_FORMAT JT = new EXPORT_FORMAT(512);
	public static EXPORT_FORMAT VRML = new EXPORT_FORMAT(1024);
	public static EXPORT_FORMAT EXPORTER_FORMAT_FORCE_DWORD = new EXPORT_FORMAT(2147483647);
}
