/*
 * Checks the StringUtils helpers that build per-owner chat table names and their rename statement,
 * pull the code and message out of a JSON reply's error field, and add or remove a size suffix in
 * a picture URL.
 */
package com.here.business.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    /** MessageCircleService.clearChatHistroy finds every chat table of an owner by "CHAT<uid>_". */
    @Test
    public void chatTablesOfOneOwnerShareAPrefixAndDifferByKind() {
        String point = StringUtils.buildPointTableName("7", "42");
        String circle = StringUtils.buildCircleTableName("7", "42");
        String old = StringUtils.buildChatTableName("7", "42");
        // Owner "7" with peer "42" gives "CHAT7_" at the front of all three names, so a search by
        // that prefix reaches every kind of table.
        assertTrue(point.startsWith("CHAT7_") && circle.startsWith("CHAT7_") && old.startsWith("CHAT7_"));
        assertNotEquals(point, circle);
        // Both builders must agree for the same ids, or a table made by one could not be found
        // through the other.
        assertEquals(point, StringUtils.genMd5PointChatTableName("7", "42"));
        // With kind "circlemsg", the rename moves the old-style table onto exactly the name the
        // circle builder gives.
        assertEquals("ALTER TABLE " + old + " RENAME TO " + circle,
                StringUtils.renameChatTableSql("7", "42", "circlemsg"));
    }

    @Test
    public void errorOfAReplyIsItsCodeAndMessage() {
        // A reply whose error is JSON null yields null, not an empty pair.
        assertNull(StringUtils.getErrorMsg("{\"id\":\"1\",\"error\":null,\"result\":true}"));
        // The numeric code comes back as its decimal text, with the message second.
        assertArrayEquals(new String[] { "1005", "token" },
                StringUtils.getErrorMsg("{\"error\":{\"code\":1005,\"message\":\"token\"}}"));
    }

    @Test
    public void sizedPictureUrls() {
        // The suffix goes in before the extension, and remove takes it back out.
        assertEquals("http://h/p/a_s.jpg", StringUtils.getImgUrl("http://h/p/a.jpg", "_s"));
        assertEquals("http://h/p/a.jpg", StringUtils.remove("http://h/p/a_s.jpg", "_s"));
    }
}
