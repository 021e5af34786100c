package unnamed;

import java.util.Comparator;

/** Compares a byte array sorting first by size. */
public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override public int compare(byte[] s1, byte[] s2) {
        // Lengths are never negative, so the subtraction cannot overflow; empty arrays sort first.
        return s1.length - s2.length;
    }
}
