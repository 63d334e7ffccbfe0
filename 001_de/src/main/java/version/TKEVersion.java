/*
 * Each static getter returns a hard-coded version, date or name constant; nothing is computed.
 */
package version;

public class TKEVersion {
	
	public static int getMinorVersion(){
		return 475;
	}
	
	public static String getDate(){
		return "25.08.2014";
	}

	public static String getMajorVersion(){
		return "3.4.0";
	}
	

	public static String getName(){
		return "Tätigkeits-Editor"; 
	}

}
