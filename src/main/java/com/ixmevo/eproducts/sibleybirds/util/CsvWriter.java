/*
 * Writes each String array as one CSV line through a PrintWriter, wrapping every non-null field in
 * the quote character and joining fields with the separator. Defaults are a comma, a double quote
 * as both quote and escape character, and \n line ends.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class CsvWriter implements Closeable
{
    private PrintWriter printWriter;
    private Writer writer;
    private String lineEnd;
    private char separator;
    private char quote;
    private char escape;

    public CsvWriter(Writer writer)
    {
        this(writer, ',');
    }

    public CsvWriter(Writer writer, char separator)
    {
        this(writer, separator, '"');
    }

    public CsvWriter(Writer writer, char separator, char quote)
    {
        this(writer, separator, quote, '"');
    }

    public CsvWriter(Writer writer, char separator, char quote, char escape)
    {
        this(writer, separator, quote, escape, "\n");
    }

    public CsvWriter(Writer writer, char separator, char quote, char escape, String lineEnd)
    {
        this.writer = writer;
        printWriter = new PrintWriter(writer);
        this.separator = separator;
        this.quote = quote;
        this.escape = escape;
        this.lineEnd = lineEnd;
    }

    /**
     * Decides only whether escapeField runs; each field is quoted either way.
     */
    private boolean needsQuoting(String field)
    {
        return (field.indexOf(quote) != -1) || (field.indexOf(escape) != -1);
    }

    /**
     * Prefixes each quote or escape character with the escape character, so with the defaults she
     * said "hi" becomes she said ""hi"". An escape of 0 copies the field unchanged.
     */
    protected StringBuilder escapeField(String field)
    {
        StringBuilder buffer = new StringBuilder(128);

        for (int j = 0; j < field.length(); j++)
        {
            char c = field.charAt(j);
            if (escape != 0 && c == quote)
                buffer.append(escape).append(c);
            else if (escape != 0 && c == escape)
                buffer.append(escape).append(c);
            else
                buffer.append(c);
        }

        return buffer;
    }

    public void flush()
    {
        printWriter.flush();
    }

    /**
     * A null array writes nothing; a null element leaves an empty, unquoted slot, so [a, null, b]
     * becomes "a",,"b".
     */
    public void writeNext(String[] line)
    {
        if (line == null)
        	return;

        StringBuilder sb = new StringBuilder(128);
        for (int i = 0; i < line.length; i++)
        {
            if (i != 0)
                sb.append(separator);

            String nextElement = line[i];

            if (nextElement == null)
                continue;

            // A quote character of 0 turns quoting off.
            if (quote != '\0')
                sb.append(quote);

            sb.append(needsQuoting(nextElement) ? escapeField(nextElement) : nextElement);

            if (quote != '\0')
                sb.append(quote);
        }

        sb.append(lineEnd);
        printWriter.write(sb.toString());
    }

	/**
	 * Flushes before closing both the PrintWriter and the writer it wraps.
	 */
	public void close() throws IOException
	{
		flush();
        printWriter.close();
		writer.close();
	}
	
}
