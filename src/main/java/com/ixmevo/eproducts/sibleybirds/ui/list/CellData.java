/*
 * Holds one grid cell's section key, plus parallel lists of target view ids and the text values
 * shown in them.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import java.util.ArrayList;

public class CellData {    
    public String key;
    public ArrayList viewIds;
    public ArrayList values;
    
    public CellData(String key){
        this.key = key;
        viewIds = new ArrayList();
        values = new ArrayList();
    } 
}
