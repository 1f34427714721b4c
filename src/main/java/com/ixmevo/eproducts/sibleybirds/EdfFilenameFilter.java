/*
 * Accepts any name containing ".edf" anywhere, so "a.edf" and "a.edf.bak" pass while "A.EDF" does
 * not.
 */
package com.ixmevo.eproducts.sibleybirds;

import java.io.File;
import java.io.FilenameFilter;

class EdfFilenameFilter implements FilenameFilter
{
    final SibleyBirds activity;
    
    EdfFilenameFilter(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean accept(File dir, String filename)
    {
        return filename.indexOf(".edf") > -1;
    }
}
