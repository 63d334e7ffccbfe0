/*
 * Wraps the node show options 1, 2, 4 and Integer.MAX_VALUE as JComEnumeration constants, compared
 * by int in equals and looked up by int in intToEnumeratedValue.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class SHOW_NODE_OPTIONS extends JComEnumeration {
  public static SHOW_NODE_OPTIONS SHOW 																		= new SHOW_NODE_OPTIONS(1);
  public static SHOW_NODE_OPTIONS HIDE 																			= new SHOW_NODE_OPTIONS(2);
  public static SHOW_NODE_OPTIONS ISOLATE 																		= new SHOW_NODE_OPTIONS(4);
  public static SHOW_NODE_OPTIONS SHOW_NODE_OPTIONS_FORCE_DWORD 							= new SHOW_NODE_OPTIONS(2147483647);


  protected SHOW_NODE_OPTIONS(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof SHOW_NODE_OPTIONS) && val!=null && ((SHOW_NODE_OPTIONS)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static SHOW_NODE_OPTIONS intToEnumeratedValue(int val) {
    switch(val){
      case 1: return SHOW;
      case 2: return HIDE;
      case 4: return ISOLATE;
      case 2147483647: return SHOW_NODE_OPTIONS_FORCE_DWORD;
    }
    // Values with no case, such as 3 (1 | 2) or 0, return a new instance holding that int.
    return new SHOW_NODE_OPTIONS(val);
  }
}
