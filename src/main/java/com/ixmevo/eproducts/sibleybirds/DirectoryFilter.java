/*
 * File filter that accepts only paths that are existing directories; plain files and paths that do
 * not exist are rejected.
 */
package com.ixmevo.eproducts.sibleybirds;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter
{
    final SibleyBirds activity;
    
    DirectoryFilter(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean accept(File pathname)
    {
        return pathname.isDirectory();
    }
}
