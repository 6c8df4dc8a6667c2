// Stand-in for androidx.activity's string helper k_2: f(String) gives the text back as given.
package androidx.activity;

public class k_2 {
    public static String f(String s) {
        return s;
    }
}
