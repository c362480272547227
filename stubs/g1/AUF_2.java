// Stand-in for Firebase's library-version component: its extractor reads a version from a context.
package g1;

public final class AUF_2 {

    public interface aux_2 {
        String auX(Object context);
    }
}
