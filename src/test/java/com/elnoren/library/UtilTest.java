/*
 * Exercises two library helpers under Robolectric. CLog's level filtering is checked through the
 * log entries that ShadowLog captures for a tag. Md5 is checked by hashing the same three bytes
 * given as a string, a file and a stream.
 */
package com.elnoren.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.elnoren.library.log.CLog;
import com.elnoren.library.util.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void clogLogsAtAndAboveItsLevelAndNothingWhenDisabled() {
        // With the threshold at WARN, the info call must emit nothing, so exactly two entries are
        // expected: the warn entry first, then the error entry.
        CLog.configure(CLog.LEVEL.WARN, "T");
        CLog.info("quiet");
        CLog.warn("loud");
        CLog.error("louder");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith("loud"));
        assertEquals(Log.ERROR, logs.get(1).type);

        // Clears the captured logs so that the emptiness check below sees only output written
        // after the level switches to DISABLED.
        ShadowLog.reset();
        CLog.configure(CLog.LEVEL.DISABLED, null);
        CLog.error("T", "never");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
    }

    @Test
    public void md5OfStringFileAndStream() throws Exception {
        // This is the standard MD5 digest of "abc", and all three input forms must match it.
        String abc = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(abc, Md5.md5("abc"));
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals(abc, Md5.md5(file));
        assertEquals(abc, Md5.md5(new ByteArrayInputStream("abc".getBytes())));
        // The short form is the middle 16 hex characters of the full digest, indices 8 through 23:
        // 900150983cd24fb0d6963f7d28e17f72 gives 3cd24fb0d6963f7d.
        assertEquals("3cd24fb0d6963f7d", Md5.md5Short("abc"));
        // Hashing a path that does not exist yields null rather than throwing.
        assertNull(Md5.md5(new File(file.getPath() + ".missing")));
    }
}
