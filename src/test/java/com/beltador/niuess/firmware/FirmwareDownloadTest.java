/*
 * Follows the download step of the firmware check screen. A four-module package of 2000-byte
 * images is published, the check screen opens, and a text watcher records every value the download
 * label takes. The server's download pace is slowed while the download button is pressed and the
 * test waits for the install button. Each published file must then match its copy in the app's
 * file directory byte for byte, and exactly four download requests must follow the mark.
 */
package com.beltador.niuess.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.util.ToolUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirmwareDownloadTest extends FirmwareTestCase {

    /** Job b: "download" fetches every file of the package from the file service, shows its progress, then offers the install. */
    @Test
    public void downloadFetchesEveryFileWithProgressThenOffersTheInstall() throws Exception {
        station();
        // publish returns a LinkedHashMap from file name to image bytes in publishing order, used
        // below as the expected contents.
        Map<String, byte[]> files = publish(2000, "NE120USB_V6.bin", "6", "NE120INV_V2.3.bin", "2.3",
                "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        openCheckScreen("13800000611");
        List<String> shownProgress = new ArrayList<>();
        ((TextView) find(R.id.updateDownloadTv)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shownProgress.add(s.toString());
            }
        });
        // The mark is taken after the check screen has loaded, so its requests are not counted
        // among the downloads.
        int mark = server.requests().size();
        server.setDownloadPace(500, 30); // a slow link: the progress has time to show
        try {
            click(find(R.id.updateDownloadTapView));
            await(() -> shown(R.id.updatePerformTapView), "the downloaded package");
        } finally {
            // The pace is reset in finally, so a timeout here does not leave later tests on the
            // slowed link.
            server.setDownloadPace(0, 0);
        }

        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            assertArrayEquals(file.getKey(), file.getValue(),
                    Files.readAllBytes(new File(ToolUtils.filePath(app), file.getKey()).toPath()));
        }
        // The pattern accepts only 1 to 99 percent, so a label that went straight from 0 to 100
        // fails; the message prints every recorded label.
        assertTrue(shownProgress.toString(), shownProgress.stream().anyMatch(t -> t.matches("Downloading ([1-9]|[1-9][0-9])%")));
        assertEquals(4, requestsSince(mark).stream().filter(r -> r.startsWith("GET /file/fileoperation/download")).count());
    }
}
