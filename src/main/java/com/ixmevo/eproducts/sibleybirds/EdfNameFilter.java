/*
 * Matches names that hold ".edf" at any position and is case sensitive, so "x.edf.tmp" passes and
 * "X.EDF" fails.
 */
package com.ixmevo.eproducts.sibleybirds;

import java.io.File;
import java.io.FilenameFilter;

class EdfNameFilter implements FilenameFilter
{
    final SibleyBirds activity;
    
    EdfNameFilter(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean accept(File dir, String name)
    {
        return name.indexOf(".edf") > -1;
    }
}
