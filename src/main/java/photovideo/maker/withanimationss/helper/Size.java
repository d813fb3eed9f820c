/*
 * Byte multiples in powers of 1024: KB = 1024, MB = 1,048,576, GB = 1,073,741,824 and TB =
 * 1,099,511,627,776.
 */
package photovideo.maker.withanimationss.helper;

public enum Size {
    B(1),
    KB(1024),
    /**
     * The constants are built in order, so each one can use the one before it; the math is done in
     * long, so TB does not overflow.
     */
    MB(KB.size() * 1024),
    GB(MB.size() * 1024),
    TB(GB.size() * 1024);

    private long filesize;

    Size(long filesize) {
        this.filesize = filesize;
    }

    public long size() {
        return filesize;
    }
}
