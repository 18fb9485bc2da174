// Stand-in for jaygoo M3U8Downloader's M3U8 bean (library not served): where a finished download lives.
package jaygoo.library.m3u8downloader.bean;

public class M3U8 {
    /** The remote URL up to and including its last '/'. */
    private final String basePath;
    /** The local folder of this download. */
    private final String dirFilePath;
    /** The local playlist (segment URIs rewritten to local files), or the downloaded file for a non-m3u8 URL. */
    private final String m3u8FilePath;

    public M3U8(String basePath, String dirFilePath, String m3u8FilePath) {
        this.basePath = basePath;
        this.dirFilePath = dirFilePath;
        this.m3u8FilePath = m3u8FilePath;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getDirFilePath() {
        return dirFilePath;
    }

    public String getM3u8FilePath() {
        return m3u8FilePath;
    }
}
