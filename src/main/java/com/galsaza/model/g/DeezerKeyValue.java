/*
 * Label and value pair of strings, both empty by default.
 */
package com.galsaza.model.g;

@SuppressWarnings("serial") final public class DeezerKeyValue {
    public String label = "";
    public String value = "";
}
