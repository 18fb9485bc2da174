// Stand-in for jaygoo M3U8Downloader's M3U8DownloaderConfig (library not served): holds the save directory.
package jaygoo.library.m3u8downloader;

import android.content.Context;

public class M3U8DownloaderConfig {
    private static String saveDir;

    /** Until setSaveDir is called, downloads go to the cache dir's "m3u8Downloader" folder. */
    public static M3U8DownloaderConfig build(Context context) {
        if (saveDir == null) {
            saveDir = context.getCacheDir().getAbsolutePath() + "/m3u8Downloader";
        }
        return new M3U8DownloaderConfig();
    }

    public M3U8DownloaderConfig setSaveDir(String dir) {
        saveDir = dir;
        return this;
    }

    public static String getSaveDir() {
        return saveDir;
    }
}
