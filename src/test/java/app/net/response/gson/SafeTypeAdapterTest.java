/*
 * Checks that FileRequest's Gson turns wrongly typed fields into defaults and still reads the
 * fields that are well formed.
 */
package app.net.response.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

import app.net.file.FileRequest;

/** The network layer's Gson reads bad values as defaults instead of failing the whole reply. */
public class SafeTypeAdapterTest {

    /**
     * One field of each kind the adapter covers: a primitive int, a boxed Long, a List and a
     * String.
     */
    static class Reply {
        int count;
        Long time;
        List<String> tags;
        String name;
    }

    @Test
    public void badValuesBecomeDefaultsAndTheRestIsRead() {
        // The first three values have the wrong JSON shape and read as 0, 0 and null, while name
        // is still read.
        Reply reply = FileRequest.gson.fromJson("{\"count\":\"abc\",\"time\":{},\"tags\":\"oops\",\"name\":\"ok\"}", Reply.class);
        assertEquals(0, reply.count);
        assertEquals(Long.valueOf(0), reply.time);
        assertNull(reply.tags);
        assertEquals("ok", reply.name);
        // A number sent as a string is still converted, to 7.
        assertEquals(7, FileRequest.gson.fromJson("{\"count\":\"7\"}", Reply.class).count);
    }
}
