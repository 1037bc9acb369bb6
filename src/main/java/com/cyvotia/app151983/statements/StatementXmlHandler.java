/*
 * Collects the statement definitions from a SAX parse of the statements XML into an id-keyed map,
 * in document order. startElement creates a Statement for each statement element and copies its
 * attributes. characters appends text to the most recently started statement, and getStatements
 * returns the live map once parsing ends.
 */
package com.cyvotia.app151983.statements;

import com.cyvotia.app151983.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handles the SAX parsing of the statements XML file and places
 * the statements in a holding Map for the subject and future processing
 *
 */
public final class StatementXmlHandler extends DefaultHandler
{
    /**
     * Keyed by the id attribute. A repeated id replaces the earlier Statement but keeps its
     * original position, and a missing id gives a null key.
     */
    private final Map statements = new LinkedHashMap();
    private Statement currentStatement = null;

    @Override
    public final void startElement(String uri, String localName, String qName,
                                   Attributes attributes)
    {
        // Matched case-insensitively on the qualified name. Other elements are ignored, and
        // currentStatement keeps pointing at the last statement.
        if (qName.equalsIgnoreCase("statement"))
        {
            //create a new Statement object and put it to a map
            currentStatement = new Statement();
            currentStatement.setId(attributes.getValue("id"));
            currentStatement.setDependsOn(attributes.getValue("depends"));
            currentStatement.setResult(attributes.getValue("result"));
            currentStatement.setType(attributes.getValue("type"));
            currentStatement.setCondition(attributes.getValue("condition"));
            currentStatement.setMode(attributes.getValue("mode"));
            currentStatement.setRunAt(attributes.getValue("runat"));

            // Set only when StringUtils.isBlank rejects the value, so an empty attribute leaves
            // the Statement's default in place.
            if (!StringUtils.isBlank(attributes.getValue("column_name")))
            {
                currentStatement.setColumnName(attributes.getValue("column_name"));
            }

            // Boolean.parseBoolean makes anything other than "true" (any case) false.
            if (!StringUtils.isBlank(attributes.getValue("dependent")))
            {
                currentStatement.setDependent(Boolean.parseBoolean(
                        attributes.getValue("dependent")));
            }

            //add it to the map
            statements.put(currentStatement.getId(), currentStatement);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length)
    {
        // currentStatement is never cleared, so character data after a statement element, such as
        // whitespace before the next one, is also appended to that statement.
        if (currentStatement != null)
        {
            //get the statement text
            String value = new String(ch, start, length);
            if (value.length() > 0)
            {
                if (currentStatement.getText() == null)
                {
                    currentStatement.setText(value);
                }
                else
                {
                    // SAX may split one text node across several calls, so chunks are concatenated
                    // rather than replaced.
                    currentStatement.setText(currentStatement.getText() + value);
                }
            }
        }
    }

    public final Map getStatements()
    {
        return statements;
    }
}
