/*
 * Supplies the program version as a fixed major string and minor number.
 */
package version;

public class ADMVersion {

	public static int getMinorVersion(){
		return 475;
	}

	public static String getMajorVersion(){
		return "3.4.0";
	}

}
