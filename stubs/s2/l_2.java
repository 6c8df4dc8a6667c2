// Stand-in for Glide's DiskCacheStrategy (s2.l_2): a is ALL.
package s2;

public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
