package com.beltador.niuess.device;

import static org.junit.Assert.assertEquals;

import com.beltador.niuess.util.CollectionUtils;

import org.junit.Test;

/** The frame checksum the app and the station share: low byte of the sum of every byte before it, FA included. */
public class FrameChecksumTest {

    @Test
    public void checksumIsTheLowByteOfTheSumOfAllPrecedingBytes() {
        assertEquals("FA0B015056", CollectionUtils.getChargingLimit(80));
        assertEquals("FA0C01141B", CollectionUtils.getLowerDischargeLimit(20));
        // the ambient-light frame DeviceOperationActivity completes with getHex(getCrcLen(..))
        assertEquals("07", CollectionUtils.getHex(CollectionUtils.getCrcLen("FA070401000001")));
        // upgrade frames: 2-byte length, same sum
        assertEquals("FA2000042103017EC1", CollectionUtils.toUpdate("USB", "01", "7E"));
        String[] image = {"01", "02", "03", "04", "05", "06"};
        assertEquals("FA2000142103027E00020004000100000006ABCD0002050664",
                CollectionUtils.getOrder(2, 1, 4, image, "ABCD", "03", 6, "7E"));
    }
}
