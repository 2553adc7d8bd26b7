package load;

/** Options of a load, decode or encode. */
public class Options {
}
