/*
 * Mutable holder for PDF417 symbol fields: segment index and count, file id, last-segment flag,
 * sender, addressee, file name, size, timestamp, checksum and optional data. Each field is filled
 * through a setter, and only the file id and the last-segment flag can be read back.
 */
package pdf417;

public final class Pdf417ResultMetadata {
    private int segmentIndex;
    private String fileId;
    private boolean lastSegment;
    private String sender;
    private String addressee;
    private String fileName;
    private int[] optionalData;
    /**
     * fileSize, timestamp, checksum and segmentCount start at -1 rather than 0, so a stored 0
     * differs from a field never set; segmentIndex starts at 0.
     */
    private int fileSize = -1;
    private long timestamp = -1;
    private long checksum = -1;
    private int segmentCount = -1;

    public String getFileId() {
        return fileId;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    /**
     * The array reference is stored as given, so later changes by the caller show through.
     */
    public void setOptionalData(int[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }
}
