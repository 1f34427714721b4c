/*
 * Adapts opencsv's CSVParser so every line is parsed in multi-line mode. This lets CsvReader join
 * a quoted field that spans several lines.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import au.com.bytecode.opencsv.CSVParser;

import java.io.IOException;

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

    /**
     * CsvReader reads on while isPending, so each line may continue a quoted field; opencsv's
     * plain parseLine would throw on such a line.
     */
    @Override
    public String[] parseLine(String nextLine) throws IOException
    {
        // parseLineMulti holds the unfinished field inside this parser, so one instance must parse
        // one file's lines, in order.
        return parseLineMulti(nextLine);
    }
}
