package com.garvolin.contect233621.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An app or firmware update is offered when the server's version compares greater than the one in use. */
public class VersionUtilTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // The parts compare as numbers, so 10 beats 9, although "1.0.10" sorts before "1.0.9" as
        // text.
        assertEquals(1, VersionUtil.compareVersion("1.0.10", "1.0.9"));
        assertEquals(-1, VersionUtil.compareVersion("1.0.7", "1.1"));
        // A missing part counts as zero, so "1.2" equals "1.2.0".
        assertEquals(0, VersionUtil.compareVersion("1.2", "1.2.0"));
        // Underscores are accepted as separators too.
        assertEquals(0, VersionUtil.compareVersion("1_2_3", "1.2.3"));
        assertEquals(1, VersionUtil.compareVersion("2.0.0.1", "2.0"));
        assertEquals(-1, VersionUtil.compareVersion("10.2.3", "10.2.3.4"));
    }

    @Test(expected = NumberFormatException.class)
    public void aNonNumericPartIsRefused() {
        // Letters throw instead of comparing, so "7b" against "7a" has no order.
        VersionUtil.compareVersion("1.0.7b", "1.0.7a");
    }
}
