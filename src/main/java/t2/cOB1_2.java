package t2;

public final class cOB1_2 {

    // Compares the segment at index of two addresses.
    public interface aUM_2 {
        boolean aux(Object first, Object second, int index);
    }
}
