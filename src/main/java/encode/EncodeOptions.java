/*
 * Options handed to an encoder; the class adds nothing to the load options it extends.
 */
package encode;

public class EncodeOptions extends load.Options {
}
