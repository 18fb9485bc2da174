// Stand-in for jaygoo M3U8Downloader's M3U8Task (library not served): one download; m3u8 is set once it has finished.
package jaygoo.library.m3u8downloader.bean;

public class M3U8Task {
    private final String url;
    private M3U8 m3u8;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public M3U8 getM3U8() {
        return m3u8;
    }

    public void setM3U8(M3U8 m3u8) {
        this.m3u8 = m3u8;
    }
}
