package com.beltador.niuess.util.down;

/**
 * Progress of a {@link DownloadTask2}; called on the download thread.
 */
public interface DownloadListener2 {

    /** progress in percent of the expected total size, 0..100. */
    void onDownloading(float progress);

    /** Every file has been saved. */
    void onDownloaded();

    /** A file failed; tag is its file name. The remaining files are not fetched. */
    void onDownloadError(String tag);
}
