package com.ixmevo.eproducts.sibleybirds.util;

import au.com.bytecode.opencsv.CSVParser;

/**
 * CsvReader's line parser, served by opencsv: parseLine, and isPending while a quoted field runs
 * on to the next line.
 */
class CsvParser extends CSVParser
{
    CsvParser(char separator, char quotechar, char escape, boolean strictQuotes, boolean ignoreLeadingWhiteSpace)
    {
        super(separator, quotechar, escape, strictQuotes, ignoreLeadingWhiteSpace);
    }
}
