/*
 * Feeds VerifyLoginByAuthTokenParser the reply shapes of the token login: an object whose d field
 * holds the account as a JSON string, escaped twice here (once for Java, once inside the JSON), a
 * refusal carrying an error message, and replies with no d or no JSON at all, which must give null
 * rather than throw.
 */
package com.au.solvevex.helpers.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;

import org.junit.Test;

/** The token login reads the server's {"d":"<json text>"} reply through this parser. */
public class VerifyLoginByAuthTokenParserTest {

    private final VerifyLoginByAuthTokenParser parser = new VerifyLoginByAuthTokenParser();

    @Test
    public void readsTheAccountFromTheStringUnderD() {
        // Unescaped, d holds {"IsSuccess":true,"AuthToken":"t-1",...}, text that the parser must
        // parse a second time to fill the model.
        VerifyLoginByAuthTokenModal reply = parser.parserJsonData(
                "{\"d\":\"{\\\"IsSuccess\\\":true,\\\"AuthToken\\\":\\\"t-1\\\",\\\"RegistrationKey\\\":\\\"1001\\\","
                        + "\\\"InstallationID\\\":\\\"i-1\\\",\\\"NameFirst\\\":\\\"Ann\\\"}\"}");
        assertTrue(reply.isIsSuccess());
        assertEquals("t-1", reply.getAuthToken());
        assertEquals("1001", reply.getRegistrationKey());
        assertEquals("i-1", reply.getInstallationID());
        assertEquals("Ann", reply.getNameFirst());
    }

    @Test
    public void aRefusalKeepsTheServersMessage() {
        VerifyLoginByAuthTokenModal reply = parser.parserJsonData(
                "{\"d\":\"{\\\"IsSuccess\\\":false,\\\"ErrorMessage\\\":\\\"Token expired\\\"}\"}");
        assertFalse(reply.isIsSuccess());
        assertEquals("Token expired", reply.getErrorMessage());
    }

    @Test
    public void noDOrNoJsonGivesNull() {
        // A top-level IsSuccess without d is not accepted, so the account must come from inside d.
        assertNull(parser.parserJsonData("{\"IsSuccess\":true}"));
        assertNull(parser.parserJsonData("<html>502</html>"));
    }
}
