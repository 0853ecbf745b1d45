/*
 * Adds no quoting or escaping, so a plain string must already arrive quoted.
 */
package app.client.core.webcore;

/**
 * Builds the argument list of a JS function call from values that are already JS literals
 * (JSON text), e.g. {"a":1} and 2 give {"a":1},2.
 */
public class JsArgs {

    /**
     * No arguments give an empty string, which suits a call with no parameters.
     */
    public static String join(String... data) {
        return String.join(",", data);
    }
}
