/*
 * Maps integer result codes to typed JComEnumeration values. Each known code has one shared static
 * instance. intToEnumeratedValue returns that instance for a matching int, or a new wrapper for
 * any other int, so callers can test a returned code against the constants with equals. The codes
 * fall in bands: 0 and 1, 100 to 103, 1000 to 1020, then 10000, 20000 to 20001, 30000, 100000 and
 * -1.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class ERROR_CODE extends JComEnumeration 
{
	/**
	 * Being protected, this constructor leaves outside callers to get instances through the
	 * constants or intToEnumeratedValue. It stores the code in the __Ezj_value field inherited
	 * from JComEnumeration.
	 */
	protected ERROR_CODE(int intValue)
	{
		__Ezj_value = intValue;
	}

	/**
	 * Equality depends only on the integer code. Two results of intToEnumeratedValue(5) are
	 * different objects, but they compare equal here. Two different codes, or an argument that is
	 * not an ERROR_CODE, give false.
	 */
	public boolean equals(Object other)
	{
		boolean result = (other instanceof ERROR_CODE) && other != null;
		return result ? (((ERROR_CODE)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	/**
	 * For example, 1003 hits its case and returns the shared ERR_UNSUPPORTED_3DVS_FILE_FORMAT, so
	 * == holds against that constant. 1021 has no case and comes back as a new instance holding
	 * 1021.
	 */
	public static ERROR_CODE intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return ERROR_CODE.ERR_SUCCESS;
			case 1: return ERROR_CODE.ERR_GENERIC_ERROR;
			case 100: return ERROR_CODE.ERR_UNABLE_TO_LOAD_3DX_LIB;
			case 101: return ERROR_CODE.ERR_UNABLE_TO_INIT_3DX_LIB;
			case 102: return ERROR_CODE.ERR_UNABLE_TO_SET_PROGRESS_CALLBACKS;
			case 103: return ERROR_CODE.ERR_3DX_NOT_INITIALIZED;
			case 1000: return ERROR_CODE.ERR_UNABLE_TO_LOAD_FILE;
			case 1001: return ERROR_CODE.ERR_UNABLE_TO_ACCESS_FILE;
			case 1002: return ERROR_CODE.ERR_UNSUPPORTED_FILE_FORMAT;
			case 1003: return ERROR_CODE.ERR_UNSUPPORTED_3DVS_FILE_FORMAT;
			case 1004: return ERROR_CODE.ERR_UNABLE_TO_FIND_3D_CONTENT;
			case 1005: return ERROR_CODE.ERR_UNABLE_TO_CREATE_TEMP_FILE;
			case 1006: return ERROR_CODE.ERR_UNABLE_TO_PARSE_MODEL;
			case 1007: return ERROR_CODE.ERR_UNABLE_TO_CREATE_FILE;
			case 1008: return ERROR_CODE.ERR_UNABLE_TO_READ_XML;
			case 1009: return ERROR_CODE.ERR_UNABLE_TO_CREATE_MARKUP;
			case 1010: return ERROR_CODE.ERR_NO_MARKUP_CREATED;
			case 1011: return ERROR_CODE.ERR_NO_GLYPH_CREATED;
			case 1012: return ERROR_CODE.ERR_UNABLE_TO_WRITE_PREVIEW;
			case 1013: return ERROR_CODE.ERR_UNABLE_TO_READ_VIEW_XML;
			case 1014: return ERROR_CODE.ERR_NO_FILE_LOADED;
			case 1015: return ERROR_CODE.ERR_USER_CANCELED_LOAD;
			case 1016: return ERROR_CODE.ERR_NOT_IMPLEMENTED;
			case 1017: return ERROR_CODE.ERR_UNABLE_TO_FIND_VS;
			case 1018: return ERROR_CODE.ERR_BUFFER;
			case 1019: return ERROR_CODE.ERR_ID_ALREADY_EXISTS;
			case 1020: return ERROR_CODE.ERR_ID_NOT_FOUND;
			case 10000: return ERROR_CODE.ERR_LICENSE_ERROR;
			case 20000: return ERROR_CODE.ERR_API;
			case 20001: return ERROR_CODE.ERR_API_UNABLE_TO_START_3DVS;
			case 30000: return ERROR_CODE.ERR_AX;
			case 100000: return ERROR_CODE.WARN_FILE_FORMAT_WITH_NEWER_VERSION;
			// -1 is matched like any other case and maps to ERR_NONE, which is distinct from
			// ERR_SUCCESS at 0.
			case -1: return ERROR_CODE.ERR_NONE;
			// Unknown codes are kept rather than rejected, so no input int makes this method throw
			// or return null.
			default: return new ERROR_CODE(intValue);
		}
	}

	public static ERROR_CODE ERR_SUCCESS = new ERROR_CODE(0);
	public static ERROR_CODE ERR_GENERIC_ERROR = new ERROR_CODE(1);
	public static ERROR_CODE ERR_UNABLE_TO_LOAD_3DX_LIB = new ERROR_CODE(100);
	public static ERROR_CODE ERR_UNABLE_TO_INIT_3DX_LIB = new ERROR_CODE(101);
	public static ERROR_CODE ERR_UNABLE_TO_SET_PROGRESS_CALLBACKS = new ERROR_CODE(102);
	public static ERROR_CODE ERR_3DX_NOT_INITIALIZED = new ERROR_CODE(103);
	public static ERROR_CODE ERR_UNABLE_TO_LOAD_FILE = new ERROR_CODE(1000);
	public static ERROR_CODE ERR_UNABLE_TO_ACCESS_FILE = new ERROR_CODE(1001);
	public static ERROR_CODE ERR_UNSUPPORTED_FILE_FORMAT = new ERROR_CODE(1002);
	public static ERROR_CODE ERR_UNSUPPORTED_3DVS_FILE_FORMAT = new ERROR_CODE(1003);
	public static ERROR_CODE ERR_UNABLE_TO_FIND_3D_CONTENT = new ERROR_CODE(1004);
	public static ERROR_CODE ERR_UNABLE_TO_CREATE_TEMP_FILE = new ERROR_CODE(1005);
	public static ERROR_CODE ERR_UNABLE_TO_PARSE_MODEL = new ERROR_CODE(1006);
	public static ERROR_CODE ERR_UNABLE_TO_CREATE_FILE = new ERROR_CODE(1007);
	public static ERROR_CODE ERR_UNABLE_TO_READ_XML = new ERROR_CODE(1008);
	public static ERROR_CODE ERR_UNABLE_TO_CREATE_MARKUP = new ERROR_CODE(1009);
	public static ERROR_CODE ERR_NO_MARKUP_CREATED = new ERROR_CODE(1010);
	public static ERROR_CODE ERR_NO_GLYPH_CREATED = new ERROR_CODE(1011);
	public static ERROR_CODE ERR_UNABLE_TO_WRITE_PREVIEW = new ERROR_CODE(1012);
	public static ERROR_CODE ERR_UNABLE_TO_READ_VIEW_XML = new ERROR_CODE(1013);
	public static ERROR_CODE ERR_NO_FILE_LOADED = new ERROR_CODE(1014);
	public static ERROR_CODE ERR_USER_CANCELED_LOAD = new ERROR_CODE(1015);
	public static ERROR_CODE ERR_NOT_IMPLEMENTED = new ERROR_CODE(1016);
	public static ERROR_CODE ERR_UNABLE_TO_FIND_VS = new ERROR_CODE(1017);
	public static ERROR_CODE ERR_BUFFER = new ERROR_CODE(1018);
	public static ERROR_CODE ERR_ID_ALREADY_EXISTS = new ERROR_CODE(1019);
	public static ERROR_CODE ERR_ID_NOT_FOUND = new ERROR_CODE(1020);
	public static ERROR_CODE ERR_LICENSE_ERROR = new ERROR_CODE(10000);
	public static ERROR_CODE ERR_API = new ERROR_CODE(20000);
	public static ERROR_CODE ERR_API_UNABLE_TO_START_3DVS = new ERROR_CODE(20001);
	public static ERROR_CODE ERR_AX = new ERROR_CODE(30000);
	/**
	 * 100000 is the only constant named as a warning rather than an error. No method here sorts
	 * codes into errors and warnings, so callers must check it explicitly.
	 */
	public static ERROR_CODE WARN_FILE_FORMAT_WITH_NEWER_VERSION = new ERROR_CODE(100000);
	/**
	 * ERR_NONE holds -1, the only negative code in the table.
	 */
	public static ERROR_CODE ERR_NONE = new ERROR_CODE(-1);
}
