package u.aly;

/** Stand-in for the analytics library's struct be: the same struct as Location, read and written by its schemes. */
public class be extends Location {
}
