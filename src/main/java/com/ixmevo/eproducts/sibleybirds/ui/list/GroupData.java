/*
 * Holds one section's title, its cells and item ids, and one checked flag per id, all false at
 * first and kept parallel by index.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import java.util.ArrayList;

public class GroupData {
    public String title;
    public ArrayList items;
    public ArrayList checked;
    public ArrayList ids;
    
    public GroupData(String key, ArrayList data, ArrayList ids){
        title = key;
        this.items = data;
        this.ids = ids;
        
        checked = new ArrayList();
        
        for(int i = 0; i < ids.size(); i++){
            checked.add(false);
        }
    }
}
