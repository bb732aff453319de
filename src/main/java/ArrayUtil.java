public final class ArrayUtil {
    /**
     * Returns a copy of the array with n more slots, the new ones 0.
     */
    public static int[] grow(int[] a, int n) {
        // A negative n throws, either at the allocation or in arraycopy.
        int[] result = new int[a.length + n];
        System.arraycopy(a, 0, result, 0, a.length);
        return result;
    }
}
