package com.cyvotia.app151983.statements;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.error.WrappedException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class AbstractStatementLoader extends StatementExecutor
{
    private String assetPath;

    /**
     * Constructs an instance.
     * @param path The Android asset path to an SQL statements xml file
     */
    public AbstractStatementLoader(String path)
    {
        assetPath = path;
    }

    /**
     * Loads the statements XML file and executes all statements within.
     * Subsequently calls {@link #executeAll(java.util.Map)}
     *
     * @param context The application Context reference, from which
     * the assets are retrieved
     *
     * @return the number of statements executed successfully
     */
    public final int loadStatements(final Context context) throws WrappedException
    {
        InputStream is = null;
        StatementHolder statementHolder;
        try
        {
            is = context.getAssets().open(assetPath);
            StatementXmlHandler handler = new StatementXmlHandler();

            //get new XML Reader
            XMLReader xmlReader = SAXParserFactory.newInstance().
                    newSAXParser().getXMLReader();
            //do not resolve external entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setContentHandler(handler);
            xmlReader.parse(new InputSource(is));

            statementHolder = new StatementHolder();
            statementHolder.setStatements(handler.getStatements());
        }
        catch (Exception e)
        {
            throw new WrappedException(e);
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException ioe)
                {
                    ErrorReporter.report(ioe);
                }
            }
        }
        return executeAll(statementHolder.getStatements());
    }


}
