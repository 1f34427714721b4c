/*
 * Describes one section: its group name, its start position (a row index or a section index, as
 * the adapter chooses) and its row count. toString gives the name for a section index display.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public class SectionEntry {
     String name;
     int position = 0;
     int count = 0;

    public SectionEntry(String name, int position) {
        super();
        this.name = name;
        this.position = position;
    }
    
    public String getName(){ return name; }
    
    public void setCount(int count) { this.count = count; }
    
    public int getPosition(){ return position; }
    
    public int getCount(){ return count; }

    @Override
    public String toString() { return name; }
}
