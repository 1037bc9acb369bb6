/*
 * Checks how SqliteStatementExecutor runs statements against a one-row table T. Each runsWhen call
 * pairs a test query, which carries a type, condition and result, with an insert that depends on
 * it; whether the marker row 99 appears shows whether the condition held. Other tests load the
 * statements file and parse statement XML through StatementXmlHandler.
 */
package com.cyvotia.app151983;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app151983.statements.SqliteStatementExecutor;
import com.cyvotia.app151983.statements.Statement;
import com.cyvotia.app151983.statements.StatementXmlHandler;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import static org.junit.Assert.assertEquals;

public class StatementsTest extends AppTestCase {
    private SQLiteDatabase db;
    private SqliteStatementExecutor executor;

    @Before
    public void openDatabase() throws Exception {
        ServiceManager.getInstance().getLogManager().start(app);
        db = app.openOrCreateDatabase("statements.db", 0, null);
        // T holds exactly one row, a = 5, and every condition below is judged against that value.
        db.execSQL("CREATE TABLE T (a INTEGER)");
        db.execSQL("INSERT INTO T VALUES (5)");
        executor = new SqliteStatementExecutor(db, "db_create.xml");
    }

    /**
     * Attributes come as name and value pairs; names it does not know are ignored, and the mode
     * stays "update" unless a "mode" pair is given.
     */
    private static Statement statement(String id, String text, String... attributes) {
        Statement statement = new Statement();
        statement.setId(id);
        statement.setText(text);
        statement.setMode("update");
        // Steps two at a time; an odd-length list throws ArrayIndexOutOfBoundsException when it
        // reads the value of the last name.
        for (int i = 0; i < attributes.length; i += 2) {
            String name = attributes[i];
            String value = attributes[i + 1];
            if (name.equals("depends")) statement.setDependsOn(value);
            if (name.equals("type")) statement.setType(value);
            if (name.equals("condition")) statement.setCondition(value);
            if (name.equals("result")) statement.setResult(value);
            if (name.equals("mode")) statement.setMode(value);
            if (name.equals("column")) statement.setColumnName(value);
        }
        return statement;
    }

    /** Runs a test query and an insert of the marker that depends on it; true when the insert ran. */
    private boolean runsWhen(String query, String... condition) {
        Statement test = statement("test", query, condition);
        test.setDependent(true);
        // LinkedHashMap keeps "test" ahead of "insert" when the map is iterated.
        Map statements = new LinkedHashMap();
        statements.put("test", test);
        statements.put("insert", statement("insert", "INSERT INTO T VALUES (99)", "depends", "test"));
        // The same table is reused across calls, so any earlier marker is removed and the count
        // below can only be 0 or 1.
        db.execSQL("DELETE FROM T WHERE a = 99");
        executor.executeAll(statements);
        return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM T WHERE a = 99", null) == 1;
    }

    @Test
    public void dependentStatementsRunOnlyWhenTheirConditionHolds() {
        // a = 5 gives: exists on a returned row runs and on no rows does not; the column check
        // finds a but not b; 5 greaterthan 4 runs; 5 lessthan 5 does not.
        assertEquals(true, runsWhen("SELECT a FROM T", "mode", "select", "type", "bool", "condition", "exists", "result", "true"));
        assertEquals(false, runsWhen("SELECT a FROM T WHERE a = 0", "mode", "select", "type", "bool", "condition", "exists", "result", "true"));
        assertEquals(true, runsWhen("SELECT a FROM T", "mode", "select", "type", "bool", "condition", "column_exists", "result", "true", "column", "a"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "bool", "condition", "column_exists", "result", "true", "column", "b"));
        assertEquals(true, runsWhen("SELECT a FROM T", "mode", "select", "type", "integer", "condition", "greaterthan", "result", "4"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "integer", "condition", "lessthan", "result", "5"));
        // The CASE query returns 1 here, and the bool condition "equal" to "true" accepts it.
        assertEquals(true, runsWhen("SELECT CASE WHEN EXISTS (SELECT * FROM T) THEN 1 ELSE 0 END", "mode", "select", "type", "bool",
                "condition", "equal", "result", "true"));
    }

    @Test
    public void aConditionThatDoesNotFitItsTypeIsNotRun() {
        // Each case pairs a type with a condition or result that does not suit it ("exists" on an
        // integer, "five" as an integer), or names a type or condition that is not known; none may
        // run the insert.
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "integer", "condition", "exists", "result", "1"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "integer", "condition", "equal", "result", "five"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "string", "condition", "equal", "result", "x"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "number", "condition", "exists", "result", "true"));
        assertEquals(false, runsWhen("SELECT a FROM T", "mode", "select", "type", "bool", "condition", "present", "result", "true"));
        // "query" is no known mode, yet the insert still runs, as it would for a select.
        assertEquals("an unknown mode is a select", true,
                runsWhen("SELECT a FROM T", "mode", "query", "type", "bool", "condition", "exists", "result", "true"));
    }

    @Test
    public void theStatementsFileCreatesTheTables() throws Exception {
        // loadStatements returns 3, and three tables, Feed, Entity and FeedEntity, must exist
        // afterwards.
        assertEquals(3, executor.loadStatements(app));
        assertEquals(3, DatabaseUtils.longForQuery(db,
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN ('Feed', 'Entity', 'FeedEntity')", null));
        // storedFeed goes through the app's own database, which must get the entity_status index
        // beyond the created tables.
        FeedSyncTest.storedFeed(app);
        assertEquals("a new database gets the updates too", 1, DatabaseUtils.longForQuery(
                ServiceManager.getInstance().getDatabase().getHelper().getReadableDatabase(),
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'index' AND name = 'entity_status'", null));
    }

    @Test
    public void aStatementReadInPiecesKeepsItsSpaces() throws Exception {
        StatementXmlHandler handler = new StatementXmlHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The &amp; entity decodes to &, and a SAX parser may pass the text around it in separate
        // characters() calls, so the handler must join the pieces without trimming them.
        reader.parse(new InputSource(new StringReader(
                "<statements><statement id='s' mode='insert'>INSERT INTO S VALUES ('fish &amp; chips')</statement></statements>")));
        assertEquals("INSERT INTO S VALUES ('fish & chips')", ((Statement) handler.getStatements().get("s")).getText());
    }
}
